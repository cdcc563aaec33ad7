/*
 * VFO receiver whose baseData is a Vfo record; each action edits that record and pushes it to the
 * radio with hwdWrite, while refresh pulls it back with hwdRead. Frequencies travel as 11-digit
 * zero-padded strings and transmit offsets as 9-digit ones. The cloneReceiver overloads let memory
 * and call-channel receivers hand their settings to a VFO: cloneFrequencyParameter copies the
 * shared fields, then band, shift and offset are set on top.
 */
package dorvoNix.radio.receivers;

import dorvoNix.radio.Thf6f7;
import dorvoNix.radio.commands.Command;
import dorvoNix.radio.radioLogicalEntity.CallChannel;
import dorvoNix.radio.radioLogicalEntity.FrequencyParameter;
import dorvoNix.radio.radioLogicalEntity.Memory;
import dorvoNix.radio.radioLogicalEntity.Vfo;

public class ReceiverVfo extends Receiver {

    public ReceiverVfo(int receiver) {
        super(receiver);
        baseData = new Vfo();
    }

    @Override
    public int getBand() {
        return ((Vfo) baseData).getBand();
    }

    @Override
    public void setBand(int band) {
        ((Vfo) baseData).setBand(band);
    }

    @Override
    public void refresh() {
        baseData.hwdRead();
    }

    @Override
    public int getReceiverType() {
        return VFO;
    }

    @Override
    public void actionSetStep(int step) {
        // Unlike the other actions, the step change goes out through the radio's "FQ" command, so
        // refresh follows to pull the rounded frequency into baseData.
        Command fq = radio.getCommand("FQ");
        // parseInt accepts values only up to 2147483647, so the stored frequency must fit an int.
        int freq = Integer.parseInt(baseData.getFreq());
        System.out.println(freq / Thf6f7.stepValue[step]);

        System.out.println(((freq / Thf6f7.stepValue[step]) * Thf6f7.stepValue[step]));
        System.out.println(String.format("%1$011d", ((freq / Thf6f7.stepValue[step]) * Thf6f7.stepValue[step])));
        // Integer division rounds the frequency down to a multiple of the step: with a step value
        // of 5000, 145612500 becomes 145610000, sent as "00145610000" followed by "," and the step
        // index in hexadecimal, so index 10 is sent as "a".
        String fre = String.format("%1$011d", ((freq / Thf6f7.stepValue[step]) * Thf6f7.stepValue[step]));
        fq.setValue(fre.concat(",").concat(Integer.toString(step, 16)));
        refresh();
    }

    @Override
    public void actionSetBand(int band) {
        // On a TH-F7, band 1 of receiver 0 is mapped to 2; receiver 1 adds 4 to whatever band it
        // gets, so its band 1 is stored as 5.
        if (receiver == 0 && band == 1 && radio.getRadioType().equals("TH-F7")) {
            band = 2;
        }
        ((Vfo) baseData).setBand(band + (receiver == 0 ? 0 : 4));
    }

    @Override
    public void actionSetShift(int shift) {
        baseData.setShift(shift);
        baseData.hwdWrite();
    }

    @Override
    public void actionSetReverse(boolean rev) {
        // The current transmit frequency becomes the stored frequency before the reverse flag is
        // set, and both go out in a single write.
        baseData.setFreq(getTxFreq());
        baseData.setRev(rev ? 1 : 0);
        baseData.hwdWrite();
    }

    @Override
    public void actionSetTxFreqOffset(String value) {
        baseData.setTxFreqOffset(String.format("%1$09d", Integer.parseInt(value)));
        baseData.hwdWrite();
    }

    public void actionSetFrequency(String value) {
        // The band is taken from the raw input before padding; "145000000" is stored as
        // "00145000000".
        int band = getBandFromFrequency(value);
        ((Vfo) baseData).setBand(band);
        baseData.setFreq(String.format("%1$011d", Integer.parseInt(value)));
        baseData.hwdWrite();
    }

    @Override
    public void actionSetToneType(int type) {
        // Type 1, 2 or 3 turns on just the tone, CTCSS or DCS flag; 0 or any other value clears
        // all three.
        baseData.setToneEnable(type == 1 ? 1 : 0);
        baseData.setCtcssEnable(type == 2 ? 1 : 0);
        baseData.setDcsEnable(type == 3 ? 1 : 0);
        baseData.hwdWrite();
    }

    @Override
    public void actionSetToneFrequency(int selectedIndex) {
        // The index goes into the field of the active tone type, two digits for tone and CTCSS and
        // three for DCS (index 7 gives "07" or "007"); with no tone type the record is written
        // back unchanged.
        switch (getToneType()) {
            case 1:
                baseData.setTone(String.format("%1$02d", selectedIndex));
                break;
            case 2:
                baseData.setCtcss(String.format("%1$02d", selectedIndex));
                break;
            case 3:
                baseData.setDcs(String.format("%1$03d", selectedIndex));
                break;
        }
        baseData.hwdWrite();
    }

    @Override
    public void actionSetMode(int selectedIndex) {
        baseData.setModType(selectedIndex);
        baseData.hwdWrite();
    }

    @Override
    public void actionMemoryToVfo() {
        throw new UnsupportedOperationException("Not supported.");
    }

    /**
     * Copies a memory channel into this VFO. A non-empty transmit frequency that differs from the
     * receive frequency overrides the copied shift and offset. Example: freq 145600000 and tx
     * 145000000 give dif 600000, shift 2 and offset "000600000"; a higher tx gives shift 1.
     */
    public void cloneReceiver(ReceiverMem receiver) {
        Vfo bdTo = (Vfo) getBaseData();
        Memory bdFrom = (Memory) receiver.getBaseData();
        bdTo.setBand(receiver.getBand());
        cloneFrequencyParameter(bdTo, bdFrom);
        bdTo.band = receiver.getBand();
        // With no transmit frequency, or one equal to freq, the shift and offset copied from the
        // memory stay as they were.
        if (bdFrom.getTxFreq() != null && !bdFrom.getTxFreq().equals("")) {
            int dif = Integer.parseInt(bdFrom.getFreq()) - Integer.parseInt(bdFrom.getTxFreq());
            if (dif != 0) {
                bdTo.setShift((dif > 0 ? 2 : 1));
                bdTo.setTxFreqOffset(String.format("%1$09d", Math.abs(dif)));
            }
        }
        bdTo.hwdWrite();
    }

    /**
     * Same as the memory copy.
     */
    public void cloneReceiver(ReceiverCall receiver) {
        Vfo bdTo = (Vfo) getBaseData();
        CallChannel bdFrom = (CallChannel) receiver.getBaseData();
        // Mirrors the memory overload, without the extra direct band assignment.
        bdTo.setBand(receiver.getBand());
        cloneFrequencyParameter(bdTo, bdFrom);
        if (bdFrom.getTxFreq() != null && !bdFrom.getTxFreq().equals("")) {
            int dif = Integer.parseInt(bdFrom.getFreq()) - Integer.parseInt(bdFrom.getTxFreq());
            if (dif != 0) {
                bdTo.setShift((dif > 0 ? 2 : 1));
                bdTo.setTxFreqOffset(String.format("%1$09d", Math.abs(dif)));
            }
        }
        bdTo.hwdWrite();
    }

    /**
     * Copies twelve shared fields one by one; band is not among them, which is why both callers
     * set it separately.
     */
    private void cloneFrequencyParameter(FrequencyParameter to, FrequencyParameter from) {
        to.setCtcss(from.getCtcss());
        to.setCtcssEnable(from.getCtcssEnable());
        to.setDcs(from.getDcs());
        to.setDcsEnable(from.getDcsEnable());
        to.setFreq(from.getFreq());
        to.setModType(from.getModType());
        to.setRev(from.getRev());
        to.setShift(from.getShift());
        to.setStep(from.getStep());
        to.setTone(from.getTone());
        to.setToneEnable(from.getToneEnable());
        to.setTxFreqOffset(from.getTxFreqOffset());
    }
}
