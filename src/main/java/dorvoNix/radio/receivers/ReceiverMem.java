/*
 * Memory-channel receiver: the active channel number is read from or written to the radio through
 * an "MC" command, and the matching Memory record becomes this receiver's baseData. Records are
 * looked up in the radio's shared memory store first, and an unknown number gets a new Memory
 * registered there so later lookups reuse it. The frequency-editing actions are unsupported here;
 * editing goes through actionMemoryToVfo, which switches the slot to a VFO and copies the channel
 * into it.
 */
package dorvoNix.radio.receivers;

import dorvoNix.radio.commands.CommandR;
import dorvoNix.radio.inOutDevices.Display;
import dorvoNix.radio.inOutDevices.DisplayMem;
import dorvoNix.radio.radioLogicalEntity.Memory;

public class ReceiverMem extends Receiver {

    CommandR getSetMemory;

    public ReceiverMem(int receiver) {
        super(receiver);
        String[] commandData = {"MC", "Memory Channel activate (MR)", "n/a", "", "R"};
        getSetMemory = new CommandR(commandData[0], commandData[1], null, commandData[3].split(","), receiver);
        // Loads the current channel at construction, so baseData reflects the radio before the
        // first refresh.
        getMemory();
    }

    @Override
    protected Display createDisplay() {
        return new DisplayMem(this);
    }

    private void setMemory(String memId) {
        getSetMemory.setValue(memId);
        // Reads back the command's value rather than trusting memId; a channel not in the store
        // falls to refresh, which re-reads from the radio and may register it.
        String mem = getSetMemory.getValue();
        if (mem != null && radio.getMemory(mem) != null) {
            baseData = radio.getMemory(mem);
        } else {
            refresh();
        }
    }

    private void getMemory() {
        getSetMemory.setValueFromRadio();
        String mem = getSetMemory.getValue();
        if (mem != null && radio.getMemory(mem) != null) {
            baseData = radio.getMemory(mem);
        } else if (mem != null && radio.getMemory(mem) == null) {
            baseData = new Memory(mem);
            radio.setMemory((Memory) baseData);
        }
    }

    @Override
    public int getBand() {
        // The band is derived from the frequency, unlike the VFO, which stores it.
        return getBandFromFrequency();
    }

    @Override
    public void refresh() {
        getMemory();
    }

    @Override
    public int getReceiverType() {
        return MEMORY;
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

    public void actionSetMemory(String mem) {
        // Pads to three digits, so "7" becomes "007"; non-numeric text throws
        // NumberFormatException before setMemory is reached.
        setMemory(String.format("%1$03d", Integer.parseInt(mem)));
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

    @Override
    public void actionMemoryToVfo() {
        // The slot is switched first; the cast that follows expects the receiver now held for this
        // index to be a ReceiverVfo, which then copies this channel.
        actionSetReceiverType(VFO);
        ((ReceiverVfo) radio.getReceivers(getReceiver())).cloneReceiver(this);
    }
}
