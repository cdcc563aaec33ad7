package dorvoNix.radio.inOutDevices;

import dorvoNix.radio.Thf6f7;
import dorvoNix.radio.commands.Command;
import dorvoNix.radio.commands.CommandR;
import dorvoNix.radio.receivers.Receiver;

/**
 *
 * The actual display of the Kenwood TH-F6 and TH-F7E radios, the main method
 * here are used to translate the radio data into formated data suitable for
 * display to the operator
 *
 */
public class Display {

    //receiver from which it read the info needed for display
    Receiver receiver;

    public Display(Receiver receiver) {
        this.receiver = receiver;
    }

    /**
     * @return the frequence in SI format
     */
    public String displayGetFreq() {
        //pad with zeros
        return String.format("%1$,013d", Integer.parseInt(receiver.getBaseData().getFreq()));
    }

    /**
     * the actual TX frequence offset format readable by the operator
     *
     * @return the TX frequence offset
     */
    public String displayGetTxFreqOffset() {
        // Zero-pads to 9 characters after grouping, with the locale's separator. Example: 600000
        // gives "00600,000" with a comma separator.
        return String.format("%1$,09d", Integer.parseInt(receiver.getBaseData().getTxFreqOffset()));
    }

    /**
     * @return the signal reverse status
     */
    public String displayGetReverse() {
        // These getters return indexes into Thf6f7 label tables; a value outside a table throws.
        return Thf6f7.onOff[receiver.getBaseData().getRev()];
    }

    /**
     * @return the TX shift current value
     */
    public String displayGetShift() {
        return Thf6f7.shift[receiver.getBaseData().getShift()];
    }

    /**
     * @return the displayable VFO step
     */
    public String displayGetStep() {
        return Thf6f7.step[receiver.getBaseData().getStep()];
    }

    /**
     * @return the displayble modulation
     */
    public String displayGetModulation() {
        // An "N" suffix marks narrow modulation.
        return Thf6f7.modulation[receiver.getBaseData().getModType()]
                .concat(receiver.isNarrow() ? "N" : "");
    }

    /**
     * @return the actual active TX power
     */
    public String displayGetTxPower() {
        // PC is per receiver, so the key is built with the receiver number. Its string value is
        // parsed as an index into the power labels.
        Command cP = Receiver.getRadio().getCommand(CommandR.getCommandFromNameReceiver("PC", receiver.getReceiver()));
        return Thf6f7.power[Integer.parseInt(cP.getValue())];
    }

    /**
     * @return the activation status of the Tone
     */
    public String displayGetToneOnOff() {
        return Thf6f7.onOff[receiver.getBaseData().getToneEnable()];
    }

    /**
     * @return the actual frequency of the Tone
     */
    public String displayGetToneFreq() {
        // Tone and CTCSS are stored as numeric strings indexing the same subAudioTone table.
        return Thf6f7.subAudioTone[Integer.parseInt(receiver.getBaseData().getTone())];
    }

    /**
     * @return the activation status of the CTCSS
     */
    public String displayGetCtcssOnOff() {
        return Thf6f7.onOff[receiver.getBaseData().getCtcssEnable()];
    }

    /**
     * @return the actual frequency of the CTCSS decoder tone
     */
    public String displayGetCtcssFreq() {
        return Thf6f7.subAudioTone[Integer.parseInt(receiver.getBaseData().getCtcss())];
    }

    /**
     * @return the activation status of the DCS
     */
    public String displayGetDcsOnOff() {
        return Thf6f7.onOff[receiver.getBaseData().getDcsEnable()];
    }

    /**
     * @return the type of Tone active
     */
    public String displayGetToneType() {

        return Thf6f7.toneType[receiver.getToneType()];
    }

    /**
     * @return the actual code of the DCS
     */
    public String displayGetDcsFreq() {
        return Thf6f7.dcsTone[Integer.parseInt(receiver.getBaseData().getDcs())];
    }

    /**
     * @return the TX Frequency
     */
    public String displayGetTxFreq() {
        // Same 13-wide zero-padded grouping as displayGetFreq, applied to the computed TX
        // frequency.
        return String.format("%1$,013d", receiver.getTxFreq());
    }

    /**
     * @return the label of the band(s) available in the receiver
     */
    public String[] displayGetBandLabels() {
        String out[] = null;
        // On receiver 0 the TH-F7 shows entries 0 and 2 only, and other radios show 0 to 2.
        if (receiver.getReceiver() == 0) {
            if (Receiver.getRadio().getRadioType().equals("TH-F7")) {
                out = new String[2];
                out[0] = Thf6f7.bandDescription[0];
                out[1] = Thf6f7.bandDescription[2];
            } else {
                out = new String[3];
                out[0] = Thf6f7.bandDescription[0];
                out[1] = Thf6f7.bandDescription[1];
                out[2] = Thf6f7.bandDescription[2];
            }
        } else {
            out = new String[11];
            // Receiver 1 shows entries 4 to 14, so bandDescription needs at least 15 entries.
            System.arraycopy(Thf6f7.bandDescription, 4, out, 0, 11);
        }
        return out;
    }

    /**
     * @return the actual band number of the receiver
     */
    public int displayGetBand() {
        // Receiver 1 bands start at 4, so 4 is subtracted to index the list from
        // displayGetBandLabels.
        int out = (receiver.getReceiver() == 0) ? receiver.getBand() : receiver.getBand() - 4;
        //fix out for the ham band for the TH-f7
        if (receiver.getReceiver() == 0 && out == 2 && Receiver.getRadio().getRadioType().equals("TH-F7")) {
            // TH-F7 band 2 sits at position 1 of its two-entry label list.
            out = 1;
        }
        return out;
    }

    /**
     * @return the possible shift labels
     */
    public String[] displayGetShiftLabels() {
        String out[] = null;
        // The full shift list is offered only on the TH-F7 with band 2 or 12; otherwise just the
        // first three entries.
        if (Receiver.getRadio().getRadioType().equals("TH-F7") && (receiver.getBand() == 2 || receiver.getBand() == 12)) {
            out = Thf6f7.shift;
        } else {
            out = new String[3];
            System.arraycopy(Thf6f7.shift, 0, out, 0, 3);
        }
        return out;
    }
}
