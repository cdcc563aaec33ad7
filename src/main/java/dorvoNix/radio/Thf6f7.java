/*
 * Models the radio as a map of Command objects, two Receiver slots and a concurrent map of
 * memories, all sharing one SerialRadioGate. The constructor first registers itself as the static
 * radio of Command, FrequencyParameter, Receiver and Keybord. It then builds the commands from
 * commandData, calling setValueFromRadio on each before storing it, and takes both receivers from
 * Receiver. Last, it starts a thread that fills the memories, so getMemory can return null until
 * that thread finishes. The small setters write radio-wide commands as "1"/"0" or a number string,
 * and completa pads values to a fixed width.
 */
package dorvoNix.radio;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jdesktop.application.FrameView;

import dorvoNix.comunication.SerialRadioGate;
import dorvoNix.radio.Interface.ProgressBar;
import dorvoNix.radio.commands.Command;
import dorvoNix.radio.commands.CommandFL;
import dorvoNix.radio.commands.CommandH;
import dorvoNix.radio.commands.CommandR;
import dorvoNix.radio.inOutDevices.Keybord;
import dorvoNix.radio.radioLogicalEntity.FrequencyParameter;
import dorvoNix.radio.radioLogicalEntity.Memory;
import dorvoNix.radio.receivers.Receiver;

/**
 * The Kenwood TH-F6 and TH-F7E radio: its commands, its two receivers and its memories, all
 * reached through one serial gate.
 */
public class Thf6f7 {

    /**
     * Passed to SerialRadioGate when a port is opened, as StandIn.openRadio does.
     */
    public static String applicationName = "DorvoNix";

    public static final String[] onOff = {"Off", "On"};
    public static final String[] shift = {"None", "+", "-", "-7.6 MHz"};
    /**
     * step and stepValue are parallel: index 5 is "12.5 kHz" and 12500.
     */
    public static final String[] step = {"5 kHz", "6.25 kHz", "8.33 kHz", "9 kHz", "10 kHz", "12.5 kHz",
        "15 kHz", "20 kHz", "25 kHz", "30 kHz", "50 kHz", "100 kHz"};
    public static final int[] stepValue = {5000, 6250, 8330, 9000, 10000, 12500, 15000, 20000, 25000,
        30000, 50000, 100000};
    public static final String[] modulation = {"FM", "WFM", "AM", "LSB", "USB", "CW"};
    public static final String[] power = {"High", "Low", "Extra Low"};
    /**
     * A tone's position in this list is the index the view selects and sends as the tone frequency
     * key.
     */
    public static final String[] subAudioTone = {"67.0", "69.3", "71.9", "74.4", "77.0", "79.7", "82.5",
        "85.4", "88.5", "91.5", "94.8", "97.4", "100.0", "103.5", "107.2", "110.9", "114.8", "118.8",
        "123.0", "127.3", "131.8", "136.5", "141.3", "146.2", "151.4", "156.7", "162.2", "167.9",
        "173.8", "179.9", "186.2", "192.8", "203.5", "206.5", "210.7", "218.1", "225.7", "229.1",
        "233.6", "241.8", "250.3"};
    public static final String[] dcsTone = {"023", "025", "026", "031", "032", "036", "043", "047", "051",
        "053", "054", "065", "071", "072", "073", "074", "114", "115", "116", "122", "125", "131", "132",
        "134", "143", "145", "152", "155", "156", "162", "165", "172", "174", "205", "212", "223", "225",
        "226", "243", "244", "245", "246", "251", "252", "255", "261", "263", "265", "266", "271", "274",
        "306", "311", "315", "325", "331", "332", "343", "346", "351", "356", "364", "365", "371", "411",
        "412", "413", "423", "431", "432", "445", "446", "452", "454", "455", "462", "464", "465", "466",
        "503", "506", "516", "523", "526", "532", "546", "565", "606", "612", "624", "627", "631", "632",
        "654", "662", "664", "703", "712", "723", "731", "732", "734", "743", "754"};
    public static final String[] fineStep = {"33 Hz", "100 Hz", "500 Hz", "1000 Hz"};
    public static final String[] toneType = {"Off", "Tone", "CTCSS", "DCS"};
    public static final String[] bandDescription = {"144 MHz", "220 MHz", "430 MHz", "n/a",
        "0.1-1.71 MHz", "1.71-29.7 MHz", "29.7-76 MHz", "76-108 MHz", "108-136 MHz", "136-174 MHz",
        "174-216 MHz", "216-300 MHz", "300-470 MHz", "470-860 MHz", "860-1300 MHz"};

    /**
     * Commands as {name, description, "n/a", value descriptions, type}. Type C is radio-wide, R
     * is kept once per receiver, L is the per-receiver band limits and H is kept once per ham band.
     */
    private static final String[][] commandData = {
        {"ID", "Radio Type", "n/a", "TH-F6,TH-F7", "C"},
        {"BC", "Active Receiver", "n/a", "0 A,1 B", "C"},
        {"DL", "Dual Receive", "n/a", "0 On,1 Off", "C"},
        {"FST", "Fine Step", "n/a", "0 33 Hz,1 100 Hz,2 500 Hz,3 1000 Hz", "C"},
        {"FQ", "Frequency and Step Size", "n/a", "", "C"},
        {"LK", "Key Lock", "n/a", "0 Off,1 On", "C"},
        {"TXS", "TX Lock", "n/a", "0 Off,1 On", "C"},
        {"ATT", "Attenuator", "n/a", "0 Off,1 On", "C"},
        {"LMP", "Lamp", "n/a", "0 Off,1 On", "C"},
        {"BAL", "Volumes Balance", "n/a", "0,1,2,3,4", "C"},
        {"PC", "Output Power", "n/a", "0 High,1 Low,2 Extra Low", "R"},
        {"SQ", "Squelch Level", "n/a", "00,01,02,03,04,05", "R"},
        {"VMC", "Receiver Mode", "n/a", "0 VFO,1 Memory,2 Call Channel,3 VFO Fine,4 Memory Information", "R"},
        {"BY", "Busy", "n/a", "0 Squelch Closed,1 Squelch Open", "R"},
        {"FL", "Frequency Limits", "n/a", "", "L"},
        {"NAR", "Narrow FM", "n/a", "0 Off,1 On", "H"}};

    private SerialRadioGate hwd;
    /**
     * C commands are stored under their name, and H commands under their name plus the band index.
     * R and L commands are stored under whatever getCommand() returns for each instance.
     */
    private Map<String, Command> commands = new HashMap<String, Command>();
    /**
     * The memory thread writes here while other threads read, hence a ConcurrentHashMap. It
     * rejects null keys and values.
     */
    Map<String, Memory> memories = new ConcurrentHashMap<String, Memory>();
    /**
     * Slot 0 is receiver A and slot 1 is receiver B. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private Receiver[] receivers = new Receiver[2];
    /**
     * Stays null until setRw is called; the test sets it to the view.
     */
    private FrameView rw;

    public Thf6f7(SerialRadioGate hwd) {
        this.hwd = hwd;
        Command.setRadio(this);
        FrequencyParameter.setRadio(this);
        Receiver.setRadio(this);
        Keybord.setRadio(this);
        for (String[] data : commandData) {
            // C commands are built once, H commands three times and R and L commands twice. For
            // example, NAR yields NAR0, NAR1 and NAR2.
            for (int i = 0; i < (data[4].equals("C") ? 1 : data[4].equals("H") ? 3 : 2); i++) {
                Command c;
                if (data[4].equals("C")) {
                    // data[2] is never read; null goes in its place.
                    c = new Command(data[0], data[1], null, data[3].split(","));
                } else if (data[4].equals("R")) {
                    c = new CommandR(data[0], data[1], null, data[3].split(","), i);
                } else if (data[4].equals("L")) {
                    c = new CommandFL(data[0], data[1], null, data[3].split(","), i);
                } else {
                    c = new CommandH(data[0], data[1], null, data[3].split(","), i);
                }
                c.setValueFromRadio();
                commands.put(data[4].equals("H") ? data[0].concat(String.valueOf(i)) : c.getCommand(), c);
            }
        }
        setReceivers(0, Receiver.getReceiver(0));
        setReceivers(1, Receiver.getReceiver(1));
        // The bar is set back to the value it started with once readMemory.run returns. If run
        // throws, that step is skipped.
        final ProgressBar progressBar = ProgressBar.startProgressBar(432);
        final ReadMemory readMemory = new ReadMemory(this);
        // run executes on a new thread, so the constructor returns before the memories are read.
        // The tests wait for memory Pr2 before relying on them.
        new Thread(new Runnable() {
            public void run() {
                readMemory.run();
                progressBar.setProgressValue(432);
            }
        }).start();
    }

    public SerialRadioGate getHwd() {
        return hwd;
    }

    public Command getCommand(String key) {
        return commands.get(key);
    }

    public String getRadioType() {
        return getCommand("ID").getValue();
    }

    public Memory getMemory(String id) {
        return memories.get(id);
    }

    public void setMemory(Memory m) {
        memories.put(m.getMemoryId(), m);
    }

    public Receiver getReceivers(int receiver) {
        return receivers[receiver];
    }

    public void setReceivers(int receiver, Receiver r) {
        receivers[receiver] = r;
    }

    public FrameView getRw() {
        return rw;
    }

    public void setRw(FrameView rw) {
        this.rw = rw;
    }

    public void setKeyLock(boolean lock) {
        getCommand("LK").setValue(lock ? "1" : "0");
    }

    public void setTxLock(boolean lock) {
        getCommand("TXS").setValue(lock ? "1" : "0");
    }

    public void setAttenuator(boolean on) {
        getCommand("ATT").setValue(on ? "1" : "0");
    }

    public void setLamp(boolean on) {
        getCommand("LMP").setValue(on ? "1" : "0");
    }

    public void setVolumesBalance(int value) {
        // No range check here; 3 is sent as "3".
        getCommand("BAL").setValue(String.valueOf(value));
    }

    /**
     * Left-pads in with baseChar to lengthOut characters, leaving startAt baseChar after it.
     * completa(3, "0", 0, "7") gives "007", and completa(3, "0", 1, "7") gives "070". An input of
     * lengthOut or more characters (with startAt 0) is returned unchanged, e.g. "1234".
     */
    public static String completa(int lengthOut, String baseChar, int startAt, String in) {
        String out = "";
        for (int i = 0; i < lengthOut; i++) {
            // Pads with baseChar while the position is still ahead of the text. For completa(5, "
            // ", 0, "ab"), i = 0, 1 and 2 add spaces, then i = 3 appends "ab", giving "   ab".
            if (lengthOut - i > startAt + in.length()) {
                out = out + baseChar;
            }
            if (lengthOut - i <= startAt + in.length() && lengthOut - i > startAt) {
                out = out + in;
                // Advances i past the inserted text, so the loop goes on from the end of out.
                i = out.length() - 1;
            }

            // Runs in the same pass after the insert, with the updated i, to add the startAt
            // trailing characters. completa(3, "0", 1, "1234") gives "12340", because the insert
            // makes i 3.
            if (lengthOut - i <= startAt) {
                out = out + baseChar;
            }
        }
        return out;
    }
}
