package dorvoNix.radio.commands;

public class CommandFL extends CommandR {

    int freqLimit[] = null;

    public CommandFL(String command, String commandDescription, String value, String[] valueDescription, int receiver) {
        super(command, commandDescription, value, valueDescription, receiver);

    }

    
    
    /**
     * Extracts the value from the radio answer and stores the band
     * frequency limits
     *
     * @param fromHwd the answer read from the radio
     * @return the value part of the answer
     */
    @Override
    protected String getValueFromAnswerForHwdSync(String fromHwd) {
        // Skips the command, space, receiver digit and comma, as CommandR does, then keeps the
        // comma-separated limits as low/high pairs.
        String out = fromHwd.substring(command.length() + 3);
        String[] fL = out.split(",");
        freqLimit = new int[fL.length];
        for (int i = 0; i < fL.length; i++) {
            // Five-digit fields get six zeros and others four, so "00136" becomes 136000000.
            freqLimit[i] = Integer.parseInt(fL[i].concat((fL[i].length() == 5) ? "000000" : "0000"));
        }
        return out;
    }
    
    /**
     * Needs freqLimit filled by a prior read. Returns the matching pair index, or the pair count
     * if none matches, offset for receiver 1 and for the TH-F7 gap.
     */
    public int bandFromFreq(int freq){
        int cont = 0;
        for (int i = 0; i < freqLimit.length; i = i + 2) {
            // A frequency equal to a limit belongs to that pair.
            if (freq >= freqLimit[i] && freq <= freqLimit[i+1]){break;}
            cont++;
        }
        return cont + (receiver == 1 ? 4 : 0) +
                     ((receiver == 0 && radio.getCommand("ID").getValue().equals("TH-F7") && cont == 1) ? 1 : 0) ; 
                }
}
