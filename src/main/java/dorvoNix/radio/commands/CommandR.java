package dorvoNix.radio.commands;

/**
 * *
 * Class used to abstract commands and value of the Kenwood TH-F6 and TH-F7E
 * radios.
 *
 * 
 *
 *
 */
public class CommandR extends Command {

    //Identification number of the receiver to which commands are meant    
    protected int receiver;

    public CommandR(String command, String commandDescription, String value, String[] valueDescription, int receiver) {
        super(command, commandDescription, value, valueDescription);
        this.receiver = receiver;
    }

    /**
     * @return the receiver
     */
    public int getReceiver() {
        return receiver;
    }

    /**
     * @param receiver the receiver to set
     */
    public void setReceiver(int receiver) {
        this.receiver = receiver;
    }

    /**
     * 
     * @return the command keyword used as a key
     */
    @Override
    public String getCommand() {
        // Every use of the keyword, including sends and lookups, carries the receiver, so "PC" on
        // receiver 1 becomes "PC 1".
        return getCommandFromNameReceiver(command, receiver);
    }
    
    /**
     * method to generate the keyword format used as a key to search a command
     * @param commandName
     * @param receiver
     * @return the format used as a key to search command
     */
    public static String getCommandFromNameReceiver(String commandName, int receiver){
       // This must stay identical to the key used when commands are registered, or lookups such as
       // Display's PC query miss.
       return commandName.concat(" ").concat(String.valueOf(receiver)) ;
    }
    
    /**
     * Extracts the value from the radio answer, skipping the command and
     * the receiver number
     *
     * @param fromHwd the answer read from the radio
     * @return the value part of the answer
     */
    @Override
    protected String getValueFromAnswerForHwdSync(String fromHwd) {
        // The offset of 3 covers the space, a single-digit receiver and the comma: "PC 0,2" gives
        // "2". An answer carrying no value throws here.
        return fromHwd.substring(this.command.length() + 3);
    }

    /**
     * get the command formated with value in order to be send to hwd for the
     * update
     *
     * @param v the value to append, may be null or empty
     * @return the command string to send
     */
    @Override
    protected String getStringCommandForHwdSync(String v) {

        // A comma separates the value because the receiver number already follows the command
        // after a space.
        return (v == null || v.equals("")) ? getCommand() : getCommand().concat(",").concat(v);
    }

    
}
