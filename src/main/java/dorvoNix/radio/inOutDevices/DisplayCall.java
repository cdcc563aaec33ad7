/*
 * Shows call-channel data: a TX frequency stored in the CallChannel replaces the computed one and
 * turns the shift label into "+-"; otherwise the inherited output is used. Bands are remapped
 * separately, and the channel id is always "C".
 */
package dorvoNix.radio.inOutDevices;

import dorvoNix.radio.radioLogicalEntity.CallChannel;
import dorvoNix.radio.receivers.Receiver;

public class DisplayCall extends Display {

    public DisplayCall(Receiver receiver) {
        super(receiver);
    }

    @Override
    public String displayGetTxFreq() {
        // The base data must be a CallChannel or the cast fails; the stored string is returned
        // unformatted.
        if (((CallChannel) receiver.getBaseData()).getTxFreq() != null && !((CallChannel) receiver.getBaseData()).getTxFreq().equals("")) {
            return ((CallChannel) receiver.getBaseData()).getTxFreq();
        } else {
            return super.displayGetTxFreq();
        }
    }

    @Override
    public String displayGetShift() {
        if (((CallChannel) receiver.getBaseData()).getTxFreq() != null && !((CallChannel) receiver.getBaseData()).getTxFreq().equals("")) {
            return "+-";
        } else {
            return super.displayGetShift();
        }
    }

    @Override
    public int displayGetBand() {
        // Receiver 1 bands 0, 1 and 2 become 5, 7 and 8, and other values pass unchanged; on a
        // TH-F7, receiver 0 band 2 becomes 1.
        int out = receiver.getBand();
        if (receiver.getReceiver() == 1 && out == 0) {
            out = 5;
        }
        if (receiver.getReceiver() == 1 && out == 1) {
            out = 7;
        }
        if (receiver.getReceiver() == 1 && out == 2) {
            out = 8;
        }
        if (receiver.getReceiver() == 0 && out == 2 && Receiver.getRadio().getRadioType().equals("TH-F7")) {
            out = 1;
        }
        return out;
    }

    public String displayGetChannelId() {
        return "C";
    }
}
