package dorvoNix.radio.commands;

/**
 *
 * MenuItem is not really a command it is an abstraction used to navigate the menu 
 * of the Kenwood TH-F6 and TH-F7E radios.
 *
 *
 *
 */
public interface MenuItem {
    
    /**
     * Name and number are set separately; nothing here keeps them consistent.
     */
    public String getMenuName();
    
    public int getMenuNumber();
    
    public void setMenuName(String mName);
    
    public void setMenuNumber(int mNumber);
}
