package dorvoNix.radio.commands;

import dorvoNix.radio.Thf6f7;

/**
 * *
 * Class to abstract the special capability of the H command of the radio
 * that it needs out of band data in order to operate with the buffers (value)
 *
 * 
 * 
 */
public class CommandH extends Command {

    /**
     * Same array reference, so the limit follows Thf6f7.bandDescription.
     */
    static public String[] bandDescription = Thf6f7.bandDescription;
    private int hamBand;

    public CommandH(String command, String commandDescription, String value, String[] valueDescription, int hamBand) {
        super(command, commandDescription, value, valueDescription);
        this.hamBand = hamBand;
        
    }

    public static int getHamBandLimit(){
        return bandDescription.length;
    }
    
    /**
     * @return the hamBand
     */
    public int getHamBand() {
        return hamBand;
    }

    /**
     * @param hamBand the hamBand to set
     */
    public void setHamBand(int hamBand) {
        this.hamBand = hamBand;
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
        // With hamBand -1 no band is sent, only a space before a non-null value. Otherwise the band
        // goes in uppercase hex, and a comma is added only for a non-null value. Example: "H", band
        // 10, value "5" gives "H A,5"; null gives "H A".
        String c = getCommand().concat((hamBand == -1) ? ((v == null) ? "" : " ") :
                            " ".concat(Integer.toHexString(hamBand).toUpperCase())
                            .concat( (v == null) ? "" :","));
        return (v == null || v.equals("")) ? c : c.concat(v);
    }

    
   
   
   
     /**
      * The first two characters of the value are dropped, so the value must hold at least two.
      */
     public String getValueWithoutBand(){
    if (value == null) return null;
    return value.substring(2);
  }
    
}
