/*
 * Base for one receiver of a dual-receiver rig, tying the rig's named commands to a
 * FrequencyParameter that subclasses load as baseData. getReceiver is the factory: it reads the
 * receiver's mode from VMC and builds the matching subclass, briefly switching the active receiver
 * through BC to do so. Shared state sits in static fields, the radio handle and the last-read
 * active receiver, so setRadio must run before any other call. Getters derive transmit frequency,
 * tone type and narrow mode from baseData, while action methods send commands and then refresh or
 * rebuild the receiver.
 */
package dorvoNix.radio.receivers;

import dorvoNix.radio.Thf6f7;
import dorvoNix.radio.commands.Command;
import dorvoNix.radio.commands.CommandFL;
import dorvoNix.radio.commands.CommandH;
import dorvoNix.radio.commands.CommandR;
import dorvoNix.radio.inOutDevices.Display;
import dorvoNix.radio.radioLogicalEntity.FrequencyParameter;

public abstract class Receiver {

    /**
     * Mode numbers as read from VMC; getReceiver maps each one to its subclass.
     */
    public static final int VFO = 0;
    public static final int MEMORY = 1;
    public static final int CALL = 2;
    public static final int FINE = 3;
    public static final int INFO = 4;
    /**
     * Receiver number used to pick per-receiver commands such as VMC, SQ, PC and FL.
     */
    protected int receiver;
    protected FrequencyParameter baseData;
    protected Display display;
    protected Command up = null;
    protected Command down = null;
    protected Command tx = null;
    protected Command tt = null;
    protected Command rx = null;
    static protected Thf6f7 radio;
    static protected int activeReceiver;

    public static void setRadio(Thf6f7 radio) {
        Receiver.radio = radio;
    }

    public static Thf6f7 getRadio() {
        return radio;
    }

    /**
     * Parses BC's value as decimal and caches it in activeReceiver, which isVisible and
     * getReceiver rely on.
     */
    public static int getActiveReceiver() {
        Command bc = radio.getCommand("BC");
        activeReceiver = Integer.parseInt(bc.getValue());
        return activeReceiver;
    }

    /**
     * Reads BC back after setting it, so the cache holds what the command reports rather than the
     * number requested.
     */
    public static void setActiveReceiver(int activeReceiver) {
        Command bc = radio.getCommand("BC");
        bc.setValue(String.valueOf(activeReceiver));
        Receiver.activeReceiver = Integer.parseInt(bc.getValue());
    }

    public static boolean isVisible(int receiver) {
        // With DL equal to "0" (dual on, as actionSetDual sends it) every receiver is visible,
        // otherwise only the cached active one.
        return receiver == activeReceiver || radio.getCommand("DL").getValue().equals("0");
    }

    public static boolean isDualMode() {
        return radio.getCommand("DL").getValue().equals("0");
    }

    /**
     * Records the active receiver first, switches only if the request differs, and restores the
     * previous one afterwards, so callers see no net change. A mode outside 0 to 4 returns null.
     */
    public static Receiver getReceiver(int receiver) {
        Receiver rOut = null;
        getActiveReceiver();
        int aR = activeReceiver;
        if (receiver != aR) {
            setActiveReceiver(receiver);
        }
        Command vmc = radio.getCommand(CommandR.getCommandFromNameReceiver("VMC", receiver));
        vmc.setValueFromRadio();
        int receiverMode = Integer.parseInt(vmc.getValue());
        switch (receiverMode) {
            case VFO:
                rOut = new ReceiverVfo(receiver);
                break;
            case MEMORY:
                rOut = new ReceiverMem(receiver);
                break;
            case CALL:
                rOut = new ReceiverCall(receiver);
                break;
            case FINE:
                rOut = new ReceiverVfoFine(receiver);
                break;
            case INFO:
                rOut = new ReceiverInfo(receiver);
                break;
        }
        if (receiver != aR) {
            setActiveReceiver(aR);
        }
        return rOut;
    }

    /**
     * createDisplay runs inside this constructor, before any subclass has set baseData, so an
     * override sees baseData still null.
     */
    public Receiver(int receiver) {
        this.receiver = receiver;
        up = new Command("UP", "UP", null, null);
        down = new Command("DW", "DOWN", null, null);
        rx = new Command("RX", "Receive", null, null);
        tx = new Command("TX", "Transmit", null, null);
        tt = new Command("TT", "Transmit Tone", null, null);
        display = createDisplay();
    }

    protected Display createDisplay() {
        return new Display(this);
    }

    public Display getDisplay() {
        return display;
    }

    public int getReceiver() {
        return receiver;
    }

    public FrequencyParameter getBaseData() {
        return baseData;
    }

    public abstract int getBand();

    public abstract void setBand(int band);

    public abstract int getReceiverType();

    public abstract void refresh();

    /**
     * Parses baseData's frequency as a decimal int, so the empty frequency the entities store
     * after a failed read throws NumberFormatException.
     */
    public int getBandFromFrequency() {
        CommandFL c = (CommandFL) radio.getCommand(CommandFL.getCommandFromNameReceiver("FL", receiver));
        return c.bandFromFreq(Integer.parseInt(getBaseData().getFreq()));
    }

    public int getBandFromFrequency(String freq) {
        CommandFL c = (CommandFL) radio.getCommand(CommandFL.getCommandFromNameReceiver("FL", receiver));
        return c.bandFromFreq(Integer.parseInt(freq));
    }

    /**
     * The switch key combines shift and reverse as shift + 4 * rev. Reverse swaps the offset
     * direction: shift 1 gives freq + offset (key 1) but freq - offset when reversed (key 5).
     * Shift 3 subtracts 7600000, or adds it when reversed (key 7). With shift 0 to 3 and rev 0 or
     * 1 every key is handled, and any other combination returns 0.
     */
    public int getTxFreq() {
        int out = 0;
        switch (getBaseData().getShift() + 4 * getBaseData().getRev()) {
            case 0:
            case 4:
                out = Integer.parseInt(getBaseData().getFreq());
                break;
            case 1:
            case 6:
                out = Integer.parseInt(getBaseData().getFreq()) + Integer.parseInt(getBaseData().getTxFreqOffset());
                break;
            case 2:
            case 5:
                out = Integer.parseInt(getBaseData().getFreq()) - Integer.parseInt(getBaseData().getTxFreqOffset());
                break;
            case 3:
                out = Integer.parseInt(getBaseData().getFreq()) - 76 * 100000;
                break;
            case 7:
                out = Integer.parseInt(getBaseData().getFreq()) + 76 * 100000;
                break;
        }
        return out;
    }

    public String getTxFreqOffset() {
        return baseData.getTxFreqOffset();
    }

    /**
     * Only mode type 0 is checked; bands 0 and 9, 1 and 11, and 2 and 12 share NAR0, NAR1 and
     * NAR2. Any other band, another mode or a missing value yields false.
     */
    public boolean isNarrow() {
        String narrow = "";
        if (getBaseData().getModType() == 0) {
            switch (getBand()) {
                case 0:
                case 9:
                    narrow = ((CommandH) radio.getCommand("NAR0")).getValueWithoutBand();
                    break;
                case 1:
                case 11:
                    narrow = ((CommandH) radio.getCommand("NAR1")).getValueWithoutBand();
                    break;
                case 2:
                case 12:
                    narrow = ((CommandH) radio.getCommand("NAR2")).getValueWithoutBand();
                    break;
            }
        }
        if (narrow == null) {
            narrow = "";
        }
        return narrow.equals("1");
    }

    /**
     * Queries the rig only when SQ has no stored value; later calls reuse that value.
     */
    public int getSquelch() {
        Command sq = radio.getCommand(CommandR.getCommandFromNameReceiver("SQ", receiver));
        if (sq.getValue() == null) {
            sq.setValueFromRadio();
        }
        return Integer.parseInt(sq.getValue());
    }

    public int getStep() {
        return getBaseData().getStep();
    }

    public int getShift() {
        return getBaseData().getShift();
    }

    public int getPower() {
        Command pc = radio.getCommand(CommandR.getCommandFromNameReceiver("PC", receiver));
        return Integer.parseInt(pc.getValue());
    }

    /**
     * Flags are checked in priority order, so DCS wins over CTCSS, which wins over plain tone,
     * even when several are set.
     */
    public int getToneType() {
        if (getBaseData().getDcsEnable() == 1) {
            return 3;
        }
        if (getBaseData().getCtcssEnable() == 1) {
            return 2;
        }
        if (getBaseData().getToneEnable() == 1) {
            return 1;
        }
        return 0;
    }

    /*
     * "R0=VFO,R1=Memory,R2=Call Channel,R3=VFO Fine,R4=Memory Information"
     */
    /**
     * This method send an up signal to the rig.
     */
    public void actionUp() {
        // Refreshes after the step so that baseData is read again from the rig.
        up.setValueFromRadio();
        refresh();
    }

    /**
     * This method send a down signal to the rig.
     */
    public void actionDown() {
        down.setValueFromRadio();
        refresh();
    }

    /**
     * This method send a Rx signal to the rig.
     */
    public void actionRx() {
        rx.setValueFromRadio();
    }

    /**
     * This method send a Tx signal to the rig.
     */
    public void actionTx() {
        tx.setValueFromRadio();
    }

    /**
     * This method send a Tx Tone signal to the rig.
     */
    public void actionTt() {
        tt.setValueFromRadio();
    }

    /**
     * This method select on the rig the actual receiver.
     *
     * @param receiver value of the number of the receiver to be activated.
     */
    public void actionActivateReceiver(int receiver) {
        // Unlike setActiveReceiver, this leaves the cached activeReceiver unchanged.
        Command bc = radio.getCommand("BC");
        bc.setValue(String.valueOf(receiver));
    }

    /**
     * This method configures the dual mode for the receiver.
     *
     * @param dual: true sends 0 to the rig, false sends 1
     */
    public void actionSetDual(boolean dual) {
        Command dl = radio.getCommand("DL");
        dl.setValue(dual ? "0" : "1");
    }

    /**
     * This method configures the type of receiver to the receiver.
     *
     * @param receiverType: The type of receiver. Can be between 0 and 4. Refer
     * to 0 for VFO, 1 for Memory, 2 for Call Channel, 3 for VFO Fine and 4 for
     * Memory Information.
     */
    public void actionSetReceiverType(int receiverType) {
        // Setting VMC changes the receiver kind, so the radio's entry is replaced with a freshly
        // built subclass and this object is left stale afterwards.
        Command vmc = radio.getCommand(CommandR.getCommandFromNameReceiver("VMC", receiver));
        vmc.setValue(String.valueOf(receiverType));
        radio.setReceivers(receiver, getReceiver(receiver));
    }

    /**
     * This method configures the power for receiver transmissions.
     *
     * @param power: power value.
     */
    public void actionSetPower(int power) {
        Command pc = radio.getCommand(CommandR.getCommandFromNameReceiver("PC", receiver));
        pc.setValue(String.valueOf(power));
    }

    /**
     * This method activates the squelch of the receiver.
     *
     * @param squelch squelch value. The decimal value is padded with "0" to
     * two characters before sending.
     */
    public void actionSetSquelch(int squelch) {
        Command sq = radio.getCommand(CommandR.getCommandFromNameReceiver("SQ", receiver));
        sq.setValue(Thf6f7.completa(2, "0", 0, String.valueOf(squelch)));
    }

    public abstract void actionSetBand(int band);

    public abstract void actionSetStep(int step);

    public abstract void actionSetShift(int shift);

    public abstract void actionSetReverse(boolean reverse);

    public abstract void actionSetTxFreqOffset(String txFreqOffset);

    public abstract void actionSetToneType(int toneType);

    public abstract void actionSetToneFrequency(int toneFrequency);

    public abstract void actionSetMode(int mode);

    public abstract void actionMemoryToVfo();

    public boolean isReverse() {
        return getBaseData().getRev() == 1;
    }
}
