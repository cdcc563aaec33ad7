package dorvoNix.radio.commands;

import dorvoNix.radio.Thf6f7;

/**
 * *
 * Class used to abstract commands and value of the Kenwood TH-F6 and TH-F7E
 * radios.
 *
 *
 *
 */
public class Command {

    //generic description fo the command
    protected String commandDescription;
    protected String command;
    //the value of the command
    protected String value;
    //sometimes a command take number values sometimes answer, this look up table are used to
    //gain some degree of comfortableness
    protected String[] valueDescription;
    //radio used to exchange the commands with the hardware
    static protected Thf6f7 radio;

    /**
     * Shared by every command instance, so it must be set before any value is read or written, or
     * hwdSync fails on a null radio.
     */
    public static void setRadio(Thf6f7 radio) {
        Command.radio = radio;
    }

    public Command(String command, String commandDescription, String value, String[] valueDescription) {
        this.commandDescription = commandDescription;
        this.command = command;
        this.value = value;
        this.valueDescription = valueDescription;
    }

    /**
     * @return the command
     */
    public String getCommand() {
        return command;
    }

    /**
     * @param command the command to set
     */
    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * @return the commandDescription
     */
    public String getCommandDescription() {
        return commandDescription;
    }

    /**
     * @param commandDescription the commandDescription to set
     */
    public void setCommandDescription(String commandDescription) {
        this.commandDescription = commandDescription;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        // Stores the value read back from the radio, not the argument, so after a rejected write
        // the value becomes null.
        this.value = hwdSync(value);
    }

    /**
     * @return the valueDescription
     */
    public String[] getValueDescription() {
        return valueDescription;
    }

    /**
     * @param valueDescription the valueDescription to set
     */
    public void setValueDescription(String[] valueDescription) {
        this.valueDescription = valueDescription;
    }

    public void setValueFromRadio() {
        // A null value sends the bare command, which only queries the radio.
        this.value = hwdSync(null);
    }

    /**
     * get the command formated with value in order to be send to hwd for the
     * update
     *
     * @param v the value to append, may be null or empty
     * @return the command string to send
     */
    protected String getStringCommandForHwdSync(String v) {

        // Example: command "AB" with "1" gives "AB 1"; with null or "" it gives "AB" alone, a
        // read.
        return (v == null || v.equals("")) ? getCommand() : getCommand().concat(" ").concat(v);

    }

    /**
     * The answer must begin with the command. A bare command is returned whole; otherwise the
     * command and one separator are skipped, so "AB 1" gives "1".
     */
    protected String getValueFromAnswerForHwdSync(String fromHwd) {
        if (fromHwd.length() == this.command.length()) {
            return fromHwd;
        }
        return fromHwd.substring(this.command.length() + 1);
    }

    /**
     * Writes the command to the radio and reads the value back from the
     * answer
     *
     * @param value the value to write, null to only read
     * @return the value read back, or null on error
     */
    protected String hwdSync(String value) {
        String data = getStringCommandForHwdSync(value);
        String fromHwd = radio.getHwd().writeRead(data);
        if (fromHwd == null) {
            return null;
        }
        // "?" is the radio's error answer and leaves the value null.
        if (fromHwd.equals("?")) {
            return null;
        }
        if (fromHwd.equals("N")) {
            // "N" after a write triggers one read-back so the value matches the radio. After a
            // read it returns null, which also ends the recursion.
            return (value == null) ? null : hwdSync(null);
        }
        return getValueFromAnswerForHwdSync(fromHwd);

    }

}
