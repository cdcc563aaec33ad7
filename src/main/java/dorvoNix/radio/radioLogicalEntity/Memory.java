/*
 * Loads one memory slot from the rig when constructed, sending three queries through the shared
 * radio: the receive settings, the transmit frequency and step, and then the name. Each reply is
 * cut past the echoed command. The first two replies are parsed by field count, and the name is
 * taken as the remaining text.
 */
package dorvoNix.radio.radioLogicalEntity;

public class Memory extends FrequencyParameter {

    protected String memoryId;
    protected int scanLockout;
    protected String txFreq;
    protected int txStep;
    protected String name;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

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

    public String getMemoryId() {
        return memoryId;
    }

    public void setMemoryId(String memoryId) {
        this.memoryId = memoryId;
    }

    public String getTxFreq() {
        return txFreq;
    }

    public void setTxFreq(String txFreq) {
        this.txFreq = txFreq;
    }

    public int getScanLockout() {
        return scanLockout;
    }

    public void setScanLockout(int scanLockout) {
        this.scanLockout = scanLockout;
    }

    public Memory(String memoryId) {
        this.memoryId = memoryId;
        hwdRead();
    }

    /**
     * 13 fields mean the common 12 plus a hex scan-lockout flag; 2 fields mean transmit frequency
     * and hex step; other counts are ignored.
     */
    @Override
    void setValueFromHwdAnswer(String answer) {
        String[] values = answer.split(",");
        if (values.length == 13) {
            setValueFromHwdAnswer(values);
            scanLockout = Integer.parseInt(values[12], 16);
        } else if (values.length == 2) {
            txFreq = values[0];
            txStep = Integer.parseInt(values[1], 16);
        }
    }

    @Override
    public void hwdRead() {
        // Replies are expected to begin with the command text and one separator character, which
        // substring(command.length() + 1) skips.
        String command = "MR 0,".concat(memoryId);
        // A null or "?" reply ends hwdRead at once, so the later queries are skipped and their
        // fields keep earlier values; "N" clears the field instead.
        String fromHwd = radio.getHwd().writeRead(command);
        if (fromHwd == null)
            return;
        if (fromHwd.equals("?"))
            return;
        if (fromHwd.equals("N"))
            freq = "";
        else
            setValueFromHwdAnswer(fromHwd.substring(command.length() + 1));
        command = "MR 1,".concat(memoryId);
        fromHwd = radio.getHwd().writeRead(command);
        if (fromHwd == null)
            return;
        if (fromHwd.equals("?"))
            return;
        if (fromHwd.equals("N"))
            txFreq = "";
        else
            setValueFromHwdAnswer(fromHwd.substring(command.length() + 1));
        command = "MNA ".concat(memoryId);
        fromHwd = radio.getHwd().writeRead(command);
        if (fromHwd == null)
            return;
        if (fromHwd.equals("?"))
            return;
        // A reply exactly one character longer than the command carries no name text, so name is
        // set to empty.
        if (fromHwd.equals("N"))
            name = "";
        else
            if (fromHwd.length()==command.length() +1)
                name = "";
            else
                name = fromHwd.substring(command.length() + 1);
    }

    @Override
    public void hwdWrite() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
