/*
 * Receiver in call channel mode, whose data is a CallChannel for the band derived from the rig's
 * current frequency. refresh rebuilds only the CallChannel. Up and down instead rebuild the whole
 * receiver through Receiver.getReceiver and store it in the radio, so the mode is read again.
 */
package dorvoNix.radio.receivers;

import dorvoNix.radio.commands.Command;
import dorvoNix.radio.commands.CommandFL;
import dorvoNix.radio.inOutDevices.Display;
import dorvoNix.radio.inOutDevices.DisplayCall;
import dorvoNix.radio.radioLogicalEntity.CallChannel;

public class ReceiverCall extends Receiver {

    /**
     * getCallChannel queries the rig, so constructing one sends FQ and CR commands.
     */
    public ReceiverCall(int receiver) {
        super(receiver);
        getCallChannel();
    }

    /**
     * Called from the Receiver constructor, before baseData exists.
     */
    @Override
    protected Display createDisplay() {
        return new DisplayCall(this);
    }

    private void getCallChannel() {
        baseData = new CallChannel(getBandFromFrequency());
    }

    @Override
    public int getBand() {
        return ((CallChannel) baseData).getBand();
    }

    /**
     * Reads FQ, takes its first 11 characters as the frequency, and looks up the band with FL.
     * Bands 9, 11 and 12 fold to 0, 1 and 2, the same pairs isNarrow treats as one.
     */
    @Override
    public int getBandFromFrequency() {
        CommandFL c = (CommandFL) radio.getCommand(CommandFL.getCommandFromNameReceiver("FL", receiver));
        String[] commandData = {"FQ", "Frequency and Step Size & (Fine Step Enable)", "n/a", "0 5.0 kHz (< 470 MHz.),1 6.25 kHz (< 470 MHz.),2 8.33 kHz (Air band),3 9.0 kHz (AM band),4 * 10.0 kHz,5 * 12.5 kHz,6 15.0 kHz (< 470 MHz.),7 * 20.0 kHz,8 * 25.0 kHz,9 * 30.0 kHz,A * 50.0 kHz,B * 100.0 kHz", "F"};
        Command fq = new Command(commandData[0], commandData[1], null, commandData[3].split(","));
        fq.setValueFromRadio();
        int b = c.bandFromFreq(Integer.parseInt(fq.getValue().substring(0, 11)));
        if (b == 9) {
            b = 0;
        }
        if (b == 11) {
            b = 1;
        }
        if (b == 12) {
            b = 2;
        }
        return b;
    }

    @Override
    public void refresh() {
        getCallChannel();
    }

    @Override
    public int getReceiverType() {
        return CALL;
    }

    /**
     * Replaces this receiver in the radio instead of calling refresh, so callers must fetch the
     * new object from the radio afterwards.
     */
    @Override
    public void actionUp() {
        up.setValueFromRadio();
        radio.setReceivers(receiver, Receiver.getReceiver(receiver));
    }

    @Override
    public void actionDown() {
        down.setValueFromRadio();
        radio.setReceivers(receiver, Receiver.getReceiver(receiver));
    }

    @Override
    public void actionSetStep(int step) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setBand(int band) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void actionSetBand(int band) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void actionSetShift(int shift) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void actionSetReverse(boolean rev) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void actionSetTxFreqOffset(String value) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void actionSetToneType(int type) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void actionSetToneFrequency(int selectedIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void actionSetMode(int selectedIndex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Order matters: actionSetReceiverType first swaps the radio's entry for a newly read
     * receiver. This method then fetches that receiver and casts it to ReceiverVfo before copying
     * this call channel into it. The cast holds only if VMC reads back as VFO.
     */
    @Override
    public void actionMemoryToVfo() {
        actionSetReceiverType(VFO);
        ((ReceiverVfo) radio.getReceivers(getReceiver())).cloneReceiver(this);
    }
}
