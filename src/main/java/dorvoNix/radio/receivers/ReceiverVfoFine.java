/*
 * Fine-tuning variant of the VFO receiver with its own display type; each action runs the VFO
 * behaviour, which writes the change to the radio, and then registers the receiver returned by
 * getReceiver(receiver) in the radio's slot for this index.
 */
package dorvoNix.radio.receivers;

import dorvoNix.radio.inOutDevices.Display;
import dorvoNix.radio.inOutDevices.DisplayVfoFine;

public class ReceiverVfoFine extends ReceiverVfo {

    /**
     * Package-private, so only code in this package can create it.
     */
    ReceiverVfoFine(int receiver) {
        super(receiver);
    }

    @Override
    protected Display createDisplay() {
        return new DisplayVfoFine(this);
    }

    @Override
    public int getReceiverType() {
        return FINE;
    }

    @Override
    public void actionSetBand(int band) {
        super.actionSetBand(band);
        // The re-registration runs after the parent's write, so the radio holds that receiver once
        // the change is done; every other override follows the same pattern.
        radio.setReceivers(receiver, getReceiver(receiver));
    }

    @Override
    public void actionSetFrequency(String value) {
        super.actionSetFrequency(value);
        radio.setReceivers(receiver, getReceiver(receiver));
    }

    @Override
    public void actionSetMode(int selectedIndex) {
        super.actionSetMode(selectedIndex);
        radio.setReceivers(receiver, getReceiver(receiver));
    }

    @Override
    public void actionSetReverse(boolean rev) {
        super.actionSetReverse(rev);
        radio.setReceivers(receiver, getReceiver(receiver));
    }

    @Override
    public void actionSetShift(int shift) {
        super.actionSetShift(shift);
        radio.setReceivers(receiver, getReceiver(receiver));
    }

    @Override
    public void actionSetStep(int step) {
        super.actionSetStep(step);
        radio.setReceivers(receiver, getReceiver(receiver));
    }

    @Override
    public void actionSetToneFrequency(int selectedIndex) {
        super.actionSetToneFrequency(selectedIndex);
        radio.setReceivers(receiver, getReceiver(receiver));
    }

    @Override
    public void actionSetToneType(int type) {
        super.actionSetToneType(type);
        radio.setReceivers(receiver, getReceiver(receiver));
    }

    @Override
    public void actionSetTxFreqOffset(String value) {
        super.actionSetTxFreqOffset(value);
        radio.setReceivers(receiver, getReceiver(receiver));
    }
}
