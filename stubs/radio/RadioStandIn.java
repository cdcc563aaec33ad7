/*
 * Stand-in for the Kenwood TH-F7 hand-held radio, which this machine lacks. It is not the radio:
 * it keeps the radio's state in memory and answers DorvoNix's serial commands from that state,
 * one line ending in a carriage return each way, on standard input and output.
 * stubs/radio.sh runs it behind a pseudo-terminal with socat.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RadioStandIn {

    /** A well-formed command that the radio refuses: it answers "N". */
    static class Refused extends RuntimeException {
    }

    // Band limits as the FL command gives them: receiver A holds bands 0 and 2, B bands 4 to 14.
    static final String[] LIMITS_A = {"00144", "00146", "00430", "00440"};
    static final int[] BANDS_A = {0, 2};
    static final String[] LIMITS_B = {"0000010", "0000171", "0000171", "0002970", "0002970", "0007600",
        "00076", "00108", "00108", "00136", "00136", "00174", "00174", "00216", "00216", "00300",
        "00300", "00470", "00470", "00860", "00860", "01300"};
    static final int[] STEP_HZ = {5000, 6250, 8330, 9000, 10000, 12500, 15000, 20000, 25000, 30000, 50000, 100000};
    static final int[] FINE_STEP_HZ = {33, 100, 500, 1000};
    static final int TONES = 41;
    static final int DCS_CODES = 104;

    final List<String> memoryIds = new ArrayList<String>();
    final long[][] limits = new long[15][];
    final String[][] vfo = new String[15][];
    final String[][] call = new String[3][];
    final Map<String, String[]> memories = new HashMap<String, String[]>();
    final Map<String, String> names = new HashMap<String, String>();
    final Map<String, String> splits = new HashMap<String, String>();
    // radio-wide settings: current value and highest value allowed
    final Map<String, int[]> settings = new LinkedHashMap<String, int[]>();
    final int[] power = {0, 0};
    final int[] squelch = {1, 1};
    final int[] mode = {0, 0};
    final int[] band = {0, 9};
    final String[] channel = {"000", "000"};
    final int[] narrow = {0, 0, 0};

    RadioStandIn() {
        for (int i = 0; i < 400; i++) {
            memoryIds.add(String.format("%03d", i));
        }
        for (String prefix : new String[]{"L", "U", "I-"}) {
            for (int i = 0; i < 10; i++) {
                memoryIds.add(prefix + i);
            }
        }
        memoryIds.add("Pr1");
        memoryIds.add("Pr2");
        for (int i = 0; i < BANDS_A.length; i++) {
            limits[BANDS_A[i]] = new long[]{hertz(LIMITS_A[2 * i]), hertz(LIMITS_A[2 * i + 1])};
        }
        for (int b = 4; b < 15; b++) {
            limits[b] = new long[]{hertz(LIMITS_B[2 * b - 8]), hertz(LIMITS_B[2 * b - 7])};
        }
        for (int b = 0; b < 15; b++) {
            if (limits[b] != null) {
                vfo[b] = fields((limits[b][0] + limits[b][1]) / 2 / 5000 * 5000, "0", "0", "000000000");
            }
        }
        vfo[0] = fields(145500000, "5", "0", "000600000");
        vfo[9] = fields(145000000, "5", "0", "000600000");
        call[0] = fields(145000000, "5", "0", "000600000");
        call[1] = fields(223500000, "5", "0", "001600000");
        call[2] = fields(433000000, "5", "0", "005000000");
        store("000", fields(145550000, "5", "0", "000600000"), "0", "SIMPLEX");
        store("001", fields(145650000, "5", "2", "000600000"), "0", "RPT 2M");
        store("005", fields(433500000, "5", "0", "005000000"), "1", "UHF");
        store("010", fields(145200000, "5", "0", "000600000"), "0", "SPLIT");
        splits.put("010", "00145800000,5");
        store("L0", fields(144100000, "5", "0", "000600000"), "0", "");
        store("U0", fields(145900000, "5", "0", "000600000"), "0", "");
        store("Pr1", fields(145500000, "5", "0", "000600000"), "0", "PRIO");
        settings.put("BC", new int[]{0, 1});
        settings.put("DL", new int[]{0, 1});
        settings.put("FST", new int[]{1, 3});
        settings.put("LK", new int[]{0, 1});
        settings.put("TXS", new int[]{0, 1});
        settings.put("ATT", new int[]{0, 1});
        settings.put("LMP", new int[]{0, 1});
        settings.put("BAL", new int[]{2, 4});
    }

    /** A 5-digit limit is in MHz, any other length in units of 10 kHz. */
    static long hertz(String limit) {
        return Long.parseLong(limit) * (limit.length() == 5 ? 1000000 : 10000);
    }

    static String[] fields(long freq, String step, String shift, String offset) {
        return new String[]{String.format("%011d", freq), step, shift, "0", "0", "0", "0", "08", "08", "000", offset, "0"};
    }

    void store(String id, String[] fields, String lockout, String name) {
        String[] memory = Arrays.copyOf(fields, 13);
        memory[12] = lockout;
        memories.put(id, memory);
        names.put(id, name);
    }

    static int number(String text, int radix, int max) {
        int value = Integer.parseInt(text, radix);
        if (value < 0 || value > max) {
            throw new Refused();
        }
        return value;
    }

    int active() {
        return settings.get("BC")[0];
    }

    boolean inBand(int b, long freq) {
        return b >= 0 && b < 15 && limits[b] != null && freq >= limits[b][0] && freq < limits[b][1];
    }

    boolean bandOf(int receiver, int b) {
        return b < 15 && limits[b] != null && (receiver == 0) == (b < 4);
    }

    /** Checks the twelve frequency fields for band b and returns them in the radio's own form. */
    String[] checked(String[] in, int b) {
        if (in.length != 12 || in[0].length() != 11 || in[7].length() != 2 || in[8].length() != 2
                || in[9].length() != 3 || in[10].length() != 9) {
            throw new NumberFormatException();
        }
        if (!inBand(b, Long.parseLong(in[0]))) {
            throw new Refused();
        }
        Long.parseLong(in[10]);
        int[] max = {0, 11, 3, 1, 1, 1, 1, TONES - 1, TONES - 1, DCS_CODES - 1, 0, 5};
        String[] out = in.clone();
        for (int i : new int[]{1, 2, 3, 4, 5, 6, 11}) {
            out[i] = Integer.toHexString(number(in[i], 16, max[i])).toUpperCase();
        }
        for (int i = 7; i < 10; i++) {
            number(in[i], 10, max[i]);
        }
        return out;
    }

    static String join(String[] values) {
        return String.join(",", values);
    }

    String answer(String line) {
        try {
            return execute(line);
        } catch (Refused e) {
            return "N";
        } catch (RuntimeException e) {
            return "?";
        }
    }

    String execute(String line) {
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String arg = space < 0 ? null : line.substring(space + 1);
        String[] args = arg == null ? new String[0] : arg.split(",", -1);
        if (settings.containsKey(name)) {
            int[] setting = settings.get(name);
            if (arg != null) {
                setting[0] = number(arg, 10, setting[1]);
            }
            return name + " " + setting[0];
        }
        switch (name) {
            case "ID":
                return arg == null ? "ID TH-F7" : "?";
            case "RBN":
                if (arg != null) {
                    int b = number(arg, 16, 14);
                    if (!bandOf(active(), b)) {
                        throw new Refused();
                    }
                    band[active()] = b;
                }
                return "RBN " + Integer.toHexString(band[active()]);
            case "FQ":
                String[] current = vfo[band[active()]];
                if (arg != null) {
                    long freq = Long.parseLong(args[0]);
                    int step = number(args[1], 16, 11);
                    if (args[0].length() != 11 || !inBand(band[active()], freq)) {
                        throw new Refused();
                    }
                    current[0] = args[0];
                    current[1] = Integer.toHexString(step).toUpperCase();
                }
                return "FQ " + current[0] + "," + current[1];
            case "UP":
            case "DW":
                if (arg != null) {
                    return "?";
                }
                step(active(), name.equals("UP") ? 1 : -1);
                return name;
            case "RX":
                return arg == null ? name : "?";
            case "TX":
            case "TT":
                if (arg != null) {
                    return "?";
                }
                if (settings.get("TXS")[0] == 1) {
                    throw new Refused();
                }
                return name;
            case "PC":
            case "SQ":
            case "VMC":
            case "MC":
            case "BY":
            case "FL":
                return receiverCommand(name, args);
            case "NAR":
            case "VR":
            case "VW":
            case "CR":
                return bandCommand(name, args);
            case "MR":
                String id = args[1];
                if (args.length != 2 || !memoryIds.contains(id)) {
                    throw new Refused();
                }
                if (args[0].equals("0") && memories.containsKey(id)) {
                    return "MR 0," + id + "," + join(memories.get(id));
                }
                if (args[0].equals("1") && splits.containsKey(id)) {
                    return "MR 1," + id + "," + splits.get(id);
                }
                if (args[0].equals("0") || args[0].equals("1")) {
                    throw new Refused();
                }
                return "?";
            case "MNA":
                if (args.length != 1 || !memoryIds.contains(arg)) {
                    throw new Refused();
                }
                return "MNA " + arg + "," + (names.containsKey(arg) ? names.get(arg) : "");
            default:
                return "?";
        }
    }

    /** UP and DW: a VFO steps its frequency, memory mode moves to the next stored memory. */
    void step(int receiver, int direction) {
        if (mode[receiver] == 0 || mode[receiver] == 3) {
            String[] data = vfo[band[receiver]];
            int hz = mode[receiver] == 3 ? FINE_STEP_HZ[settings.get("FST")[0]] : STEP_HZ[Integer.parseInt(data[1], 16)];
            long freq = Long.parseLong(data[0]) + direction * hz;
            if (!inBand(band[receiver], freq)) {
                throw new Refused();
            }
            data[0] = String.format("%011d", freq);
        } else if (mode[receiver] == 1 || mode[receiver] == 4) {
            int i = memoryIds.indexOf(channel[receiver]);
            do {
                i = (i + direction + memoryIds.size()) % memoryIds.size();
            } while (!memories.containsKey(memoryIds.get(i)));
            channel[receiver] = memoryIds.get(i);
        }
    }

    String receiverCommand(String name, String[] args) {
        int r = number(args[0], 10, 1);
        String value = args.length > 1 ? args[1] : null;
        if (args.length > 2 || (value != null && (name.equals("BY") || name.equals("FL")))) {
            return "?";
        }
        switch (name) {
            case "PC":
                power[r] = value == null ? power[r] : number(value, 10, 2);
                return "PC " + r + "," + power[r];
            case "SQ":
                if (value != null && value.length() != 2) {
                    return "?";
                }
                squelch[r] = value == null ? squelch[r] : number(value, 10, 5);
                return "SQ " + r + "," + String.format("%02d", squelch[r]);
            case "VMC":
                mode[r] = value == null ? mode[r] : number(value, 10, 4);
                return "VMC " + r + "," + mode[r];
            case "MC":
                if (value != null) {
                    if (!memories.containsKey(value)) {
                        throw new Refused();
                    }
                    channel[r] = value;
                }
                return "MC " + r + "," + channel[r];
            case "BY":
                return "BY " + r + "," + (squelch[r] == 0 ? 1 : 0);
            default:
                return "FL " + r + "," + join(r == 0 ? LIMITS_A : LIMITS_B);
        }
    }

    String bandCommand(String name, String[] args) {
        int b = number(args[0], 16, 14);
        if (name.equals("NAR")) {
            if (b > 2 || args.length > 2) {
                throw new Refused();
            }
            narrow[b] = args.length == 1 ? narrow[b] : number(args[1], 10, 1);
            return "NAR " + b + "," + narrow[b];
        }
        if (name.equals("CR")) {
            if (args.length != 2) {
                return "?";
            }
            if (b > 2 || !args[1].equals("0")) {
                throw new Refused();
            }
            return "CR " + b + ",0," + join(call[b]);
        }
        if (vfo[b] == null) {
            throw new Refused();
        }
        if (name.equals("VW")) {
            if (args.length == 1) {
                return "?";
            }
            vfo[b] = checked(Arrays.copyOfRange(args, 1, args.length), b);
        } else if (args.length != 1) {
            return "?";
        }
        return name + " " + Integer.toHexString(b) + "," + join(vfo[b]);
    }

    public static void main(String[] args) throws IOException {
        RadioStandIn radio = new RadioStandIn();
        InputStream in = System.in;
        OutputStream out = System.out;
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c != '\r') {
                if (c != '\n') {
                    line.append((char) c);
                }
                continue;
            }
            if (line.length() > 0) {
                out.write((radio.answer(line.toString()) + "\r").getBytes());
                out.flush();
            }
            line.setLength(0);
        }
    }
}
