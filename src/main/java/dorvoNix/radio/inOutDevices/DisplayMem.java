/*
 * Shows memory-channel data: when the Memory holds its own TX frequency, that string is returned
 * unformatted and the shift reads "+-"; otherwise the inherited Display output is used. It also
 * exposes the memory id, name and lockout.
 */
package dorvoNix.radio.inOutDevices;

import dorvoNix.radio.radioLogicalEntity.Memory;
import dorvoNix.radio.receivers.Receiver;

public class DisplayMem extends Display {
    public DisplayMem(Receiver receiver) {
        super(receiver);
    }

    @Override
    public String displayGetTxFreq() {
        // The base data must be a Memory, or each cast here fails.
        if (((Memory)receiver.getBaseData()).getTxFreq() != null && !((Memory)receiver.getBaseData()).getTxFreq().equals("")) {
            return ((Memory)receiver.getBaseData()).getTxFreq();
        } else {
            return super.displayGetTxFreq();
        }
    }

    @Override
    public String displayGetShift() {
        if (((Memory)receiver.getBaseData()).getTxFreq() != null && !((Memory)receiver.getBaseData()).getTxFreq().equals("")) {
            return "+-";
        } else {
            return super.displayGetShift();
        }
    }

    public String displayGetMemoryId() {
        return ((Memory)receiver.getBaseData()).getMemoryId();
    }

    public String displayGetMemoryName() {
        return ((Memory)receiver.getBaseData()).getName();
    }

    public String displayGetMemoryLockOut() {
        // Only a lockout value of 1 gives "NO SCAN"; any other value gives an empty string.
        return ((Memory)receiver.getBaseData()).getScanLockout() == 1 ? "NO SCAN" : "";
    }
}
