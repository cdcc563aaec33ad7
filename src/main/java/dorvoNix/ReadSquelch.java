/*
 * Polls one receiver's squelch state about once a second on its own thread and drives the view's
 * squelch light, switching it off when polling stops; running records whether the poller for
 * receiver 0 or 1 is active.
 */
package dorvoNix;

import dorvoNix.radio.Thf6f7;
import dorvoNix.radio.commands.CommandR;

/**
 * A thread to read the rx squelch status.
 */
class ReadSquelch
	implements Runnable {
    private Thf6f7 radio;
    private int receiver;
    private CommandR command;
    public static boolean running[] = new boolean[2];

    public ReadSquelch(Thf6f7 radio, int receiver) {
	running[receiver] = true;
	this.radio = radio;
	this.receiver = receiver;
	command = (CommandR) radio.getCommand(
			CommandR.getCommandFromNameReceiver("BY", receiver));
    }

    public void run() {
	for (;;) {
		if (!((DorvoNixView) radio.getRw()).checkSquelchControl()) {
			break;
		}
		// A null value ends polling; any other value lights the lamp only when it is "1".
		command.setValueFromRadio();
		if (command.getValue() == null) {
			break;
		}
		((DorvoNixView) radio.getRw())
			.setSquelchlightControl(
				receiver,
				command.getValue().equals("1"));

		try {
			Thread.sleep(1000);
		} catch (InterruptedException ex) {
		}

	}
	running[receiver] = false;
	((DorvoNixView) radio.getRw()).setSquelchlightControl(
		receiver,
		false);

    }
}
