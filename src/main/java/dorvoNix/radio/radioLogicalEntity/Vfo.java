/*
 * Models the rig's current VFO. It first asks which band is selected, then reads that band's VFO
 * settings, whose answer starts with the band number before the 12 common fields. Band changes and
 * writes are each followed by a fresh read, so the fields mirror what the rig reports.
 */
package dorvoNix.radio.radioLogicalEntity;

import dorvoNix.radio.commands.Command;
import dorvoNix.radio.commands.CommandH;

public class Vfo extends FrequencyParameter {

    Command bandCommand;
    CommandH vfoRead;
    CommandH vfoWrite;
    public int band;

    public Vfo() {
        String[] commandData = {"RBN", "Receive Band Number", "n/a", "", "H"};
        bandCommand = new Command(commandData[0], commandData[1], null, commandData[3].split(","));
        String[] commandDatavr = {"VR", "VFO Read", "n/a", "", "H"};
        vfoRead = new CommandH(commandDatavr[0], commandDatavr[1], null, commandDatavr[3].split(","), band);
        String[] commandDatavw = {"VW", "VFO Write", "n/a", "", "H"};
        vfoWrite = new CommandH(commandDatavw[0], commandDatavw[1], null, commandDatavw[3].split(","), band);
        hwdRead();
    }

    @Override
    public void hwdRead() {
        // If the band query gives no value, the method returns and every field keeps its previous
        // contents.
        bandCommand.setValueFromRadio();
        if (bandCommand.getValue() != null) {
            band = Integer.parseInt(bandCommand.getValue(), 16);
        } else {
            return;
        }
        vfoRead.setHamBand(band);
        vfoRead.setValueFromRadio();
        if (vfoRead.getValue() != null) {
            setValueFromHwdAnswer(vfoRead.getValue());
        } else {
            freq = "";
        }
    }

    /**
     * For example, a 13-field answer starting with "1," sets band to 1 and passes the remaining 12
     * fields on.
     */
    @Override
    void setValueFromHwdAnswer(String answer) {
        String[] values = answer.split(",");
        band = Integer.parseInt(values[0], 16);
        String[] baseValues = new String[values.length - 1];
        System.arraycopy(values, 1, baseValues, 0, values.length - 1);
        setValueFromHwdAnswer(baseValues);
    }

    public int getBand() {
        return band;
    }

    /**
     * The band is sent as hex, so 10 becomes "a", and the following re-read takes band back from
     * the rig.
     */
    public void setBand(int band) {
        bandCommand.setValue(Integer.toString(band, 16));
        hwdRead();
    }

    @Override
    public void hwdWrite() {
        vfoWrite.setHamBand(band);
        vfoWrite.setValue(getString4HwdWrite());
        hwdRead();
    }
}
