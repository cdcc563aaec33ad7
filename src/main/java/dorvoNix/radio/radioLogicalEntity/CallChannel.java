/*
 * Holds a call channel's receive and transmit settings, loaded from the rig at construction
 * through two band-tagged commands. The constructor builds the read and write commands for the
 * given band and immediately calls hwdRead. hwdRead queries index 0 for the receive fields and
 * index 1 for the transmit frequency and step. Both answers go through setValueFromHwdAnswer,
 * which picks the fields by how many there are.
 */
package dorvoNix.radio.radioLogicalEntity;

import dorvoNix.radio.commands.CommandH;

public class CallChannel extends FrequencyParameter {

    protected int band;
    protected String txFreq;
    protected int txStep;
    CommandH callChannelRead;
    CommandH callChannelWrite;

    /**
     * @return the txStep
     */
    public int getTxStep() {
        return txStep;
    }

    /**
     * @param txStep the txStep to set
     */
    public void setTxStep(int txStep) {
        this.txStep = txStep;
    }

    /**
     * @return the band
     */
    public int getBand() {
        return band;
    }

    /**
     * @param band the band to set
     */
    public void setBand(int band) {
        this.band = band;
    }

    public String getTxFreq() {
        return txFreq;
    }

    public void setTxFreq(String txFreq) {
        this.txFreq = txFreq;
    }

    public CallChannel(int band) {
        this.band = band;

        String[] commandDataccr = {"CR", "Call Channel Read [ much information ]", "n/a"};
        callChannelRead = new CommandH(commandDataccr[0], commandDataccr[1], null, null, band);
        String[] commandDataccw = {"CW", "Call Channel Write", "n/a"};
        callChannelWrite = new CommandH(commandDataccw[0], commandDataccw[1], null, null, band);
        hwdRead();
    }

    /**
     * Drops the first two characters, then routes by field count: 12 fields fill the shared base
     * fields, 2 fields fill txFreq and a hex txStep, and any other count changes nothing.
     */
    @Override
    void setValueFromHwdAnswer(String answer) {
        // 436550000,7,90,0,0,0,0,88.5,88.5,23,600000,1
        answer = answer.substring(2);
        String[] values = answer.split(",");
        if(values.length==12) {
            setValueFromHwdAnswer(values);
        } else if (values.length==2) {
            txFreq=values[0];
            txStep=Integer.parseInt(values[1], 16);
        }
    }

    @Override
    public void hwdRead() {
        callChannelRead.setHamBand(band);
        callChannelRead.setValue("0");
        if (callChannelRead.getValue() != null) {
            setValueFromHwdAnswer(callChannelRead.getValueWithoutBand());
        } else {
            freq = "";
        }
        // A missing answer clears only the matching frequency; the other fields keep whatever an
        // earlier read left in them.
        callChannelRead.setValue("1");
        if (callChannelRead.getValue() != null) {
            setValueFromHwdAnswer(callChannelRead.getValueWithoutBand());
        } else {
            txFreq = "";
        }
    }

    @Override
    public void hwdWrite() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
