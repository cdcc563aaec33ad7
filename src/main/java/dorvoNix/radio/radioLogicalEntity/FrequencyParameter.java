/*
 * Shared model for a radio channel's settings, kept as the rig's text fields, with flags and steps
 * held as ints. Subclasses fetch their data in hwdRead, cut the answer down to the 12 common
 * fields and hand them to setValueFromHwdAnswer(String[]), which parses them in a fixed order.
 * getString4HwdWrite emits the same order back for writing. The rig handle is a single static
 * field shared by every instance of every subclass.
 */
package dorvoNix.radio.radioLogicalEntity;

import dorvoNix.radio.Thf6f7;

public abstract class FrequencyParameter {

    /**
     * Static, so one setRadio call serves all subclasses; it must be set before any subclass reads
     * the rig through it.
     */
    static protected Thf6f7 radio;
    protected String ctcss;
    protected String dcs;
    protected int dcsEnable;
    protected String freq;
    protected int modType;
    protected int rev;
    protected int ctcssEnable;
    protected int shift;
    protected int step;
    protected String tone;
    protected int toneEnable;
    protected String txFreqOffset;

    public static void setRadio(Thf6f7 radio) {
        FrequencyParameter.radio = radio;
    }

    public String getCtcss() {
        return ctcss;
    }

    public String getDcs() {
        return dcs;
    }

    public int getDcsEnable() {
        return dcsEnable;
    }

    public String getFreq() {
        return freq;
    }

    public int getModType() {
        return modType;
    }

    public int getRev() {
        return rev;
    }

    public int getCtcssEnable() {
        return ctcssEnable;
    }

    public int getShift() {
        return shift;
    }

    public int getStep() {
        return step;
    }

    public String getTone() {
        return tone;
    }

    public int getToneEnable() {
        return toneEnable;
    }

    public void setCtcss(String ctcss) {
        this.ctcss = ctcss;
    }

    public void setDcs(String dcs) {
        this.dcs = dcs;
    }

    public void setDcsEnable(int dcsEnable) {
        this.dcsEnable = dcsEnable;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    /**
     * Zero-pads to 11 digits, so 145500000 becomes "00145500000", the same width ReceiverCall cuts
     * from the FQ answer.
     */
    public void setFreq(int freq){
        this.freq = String.format("%1$011d", freq);
    }

    public void setModType(int modType) {
        this.modType = modType;
    }

    public void setRev(int rev) {
        this.rev = rev;
    }

    public void setCtcssEnable(int rpl) {
        this.ctcssEnable = rpl;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTone(String tone) {
        this.tone = tone;
    }

    public void setToneEnable(int tpl) {
        this.toneEnable = tpl;
    }

    /**
     * @return the txFreqOffset
     */
    public String getTxFreqOffset() {
        return txFreqOffset;
    }

    /**
     * @param txFreqOffset the txFreqOffset to set
     */
    public void setTxFreqOffset(String txFreqOffset) {
        this.txFreqOffset = txFreqOffset;
    }


    /**
     * Each subclass strips or splits its own answer format and then delegates the common part to
     * the array overload.
     */
    abstract void setValueFromHwdAnswer(String answer);


    /**
     * Expects at least 12 entries in this order, and shorter arrays throw
     * ArrayIndexOutOfBoundsException. Flags and steps are parsed as hex, so "a" becomes 10, while
     * frequency, tone, CTCSS, DCS and offset are kept exactly as the rig sent them.
     */
    void setValueFromHwdAnswer(String[] values) {
        freq = values[0];
        step = Integer.parseInt(values[1], 16);
        shift = Integer.parseInt(values[2], 16);
        rev = Integer.parseInt(values[3], 16);
        toneEnable = Integer.parseInt(values[4], 16);
        ctcssEnable = Integer.parseInt(values[5], 16);
        dcsEnable = Integer.parseInt(values[6], 16);
        tone = values[7];
        ctcss = values[8];
        dcs = values[9];
        txFreqOffset = values[10];
        modType = Integer.parseInt(values[11], 16);
    }

    abstract public void hwdRead();

    /**
     * Writes the same 12-field order the parser reads. Numbers are written in hex, as the parser
     * reads them. A null string field makes concat throw NullPointerException.
     */
    String getString4HwdWrite() {
        String data = freq.concat(",").concat(Integer.toHexString(step)).concat(",").concat(Integer.toHexString(shift)).concat(",").concat(Integer.toHexString(rev));
        data = data.concat(",").concat(Integer.toHexString(toneEnable)).concat(",").concat(Integer.toHexString(ctcssEnable)).concat(",").concat(Integer.toHexString(dcsEnable)).concat(",").concat(tone).concat(",").concat(ctcss);
        data = data.concat(",").concat(dcs).concat(",").concat(txFreqOffset).concat(",").concat(Integer.toHexString(modType));
        return data;
    }

    abstract public void hwdWrite();
}
