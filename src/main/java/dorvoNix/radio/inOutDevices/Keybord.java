package dorvoNix.radio.inOutDevices;

import dorvoNix.radio.Thf6f7;
import dorvoNix.radio.receivers.Receiver;
import dorvoNix.radio.receivers.ReceiverMem;
import dorvoNix.radio.receivers.ReceiverVfo;

/**
 *
 * Are the physical key of the Kenwood TH-F6 and TH-F7E radios
 *
 */
public class Keybord {

    /**
     * Shared by all keyboards; setRadio must run before any key method.
     */
    static protected Thf6f7 radio;

    public static void setRadio(Thf6f7 radio) {
        Keybord.radio = radio;
    }

    /**
     * Act as a up button
     */
    public void upKey(){
        // Each key acts on whichever receiver is active at the moment of the call.
        radio.getReceivers(Receiver.getActiveReceiver()).actionUp();
    }
    
    /**
     * Act as a down button
     */
    public void downKey(){
        radio.getReceivers(Receiver.getActiveReceiver()).actionDown();
    }
    
    /**
     * Act as a RX button
     */
    public void rxKey() {
        radio.getReceivers(Receiver.getActiveReceiver()).actionRx();
    }
    /**
     * Act as a TX button
     */
    public void txKey() {
        radio.getReceivers(Receiver.getActiveReceiver()).actionTx();
    }

    /**
     * Act as a TT button
     */
    public void ttKey() {
        radio.getReceivers(Receiver.getActiveReceiver()).actionTt();

    }

    /**
     *
     * Performs the activation of the receiver change function
     */
    public void ABKey(int receiverToActivate) {
        // The currently active receiver carries out the switch to the other one.
        radio.getReceivers(Receiver.getActiveReceiver()).actionActivateReceiver(receiverToActivate);
    }

    public void dualKey(boolean dual) {
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetDual(dual);
    }

    /**
     *  Set the active receiver to mode VFO
     */
    public void vfoKey(){
        // Receiver type codes: 0 VFO, 1 memory, 2 call, 3 VFO fine, 4 information.
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetReceiverType(Receiver.VFO);
    }
    /**
     *  Set the active receiver to mode Memory
     */
    public void mrKey(){
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetReceiverType(Receiver.MEMORY);
    }
    /**
     *  Set the active receiver to mode Call
     */
    public void callKey(){
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetReceiverType(Receiver.CALL);
    }
    /**
     *  Set the active receiver to mode VFO Fine
     */
    public void fineKey(){
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetReceiverType(Receiver.FINE);
    }
    /**
     *  Set the active receiver to mode Infomrmation
     */
    public void infoKey(){
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetReceiverType(Receiver.INFO);
    }
    
    public void changeReceiverTypeKey(int receiverType){
        // Type 4 first activates receiver 1. The next line looks up the active receiver again, so
        // the type is set on receiver 1. Keep this order.
        if(receiverType == Receiver.INFO){ this.ABKey(1);}
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetReceiverType(receiverType);
    }
    
    /**
     *
     * Performs the activation of the key lock function
     */
    public void keyLockKey(boolean lock) {
        // Lock, attenuator, lamp and volume balance apply to the radio as a whole, not to a
        // receiver.
        radio.setKeyLock(lock);
    }

    /**
     *
     * Performs the activation of the TX lock function
     */
    public void txLockKey(boolean lock) {
        radio.setTxLock(lock);
    }

    /**
     *
     * Performs the activation of the sub receiver attenuator  function
     */
    public void attenuatorKey(boolean on) {
        radio.setAttenuator(on);
    }

    /**
     *
     * Performs the activation of the lamp function function
     */
    public void lampKey(boolean on) {
        radio.setLamp(on);
    }

    /**
     *
     * Performs the change of the TX power
     */
    public void powerKey(int power) {
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetPower(power);
    }

    public void squelchKey(int squelch) {
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetSquelch(squelch);
    }
    
    public void stepKey(int step) {
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetStep(step);
    }
    
    public void bandKey(int band){
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetBand(band);
    }

    public void shiftKey(int shift){
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetShift(shift);
    }

    public void reverseKey(boolean rev) {
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetReverse(rev);
    }
    
    public void volumesBalanceKey(int value){
        radio.setVolumesBalance(value);
    }
    
    public void txFreqOffsetKey(String value){
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetTxFreqOffset(value);
    }
    
    public void enterFreqMemKey(String value){
        Receiver r = radio.getReceivers(Receiver.getActiveReceiver());
        // The active receiver's type selects the entry action; a type not listed does nothing.
        switch( r.getReceiverType() ){
            case Receiver.VFO:
            // Both VFO types take a frequency, which requires the receiver to be a ReceiverVfo.
            case Receiver.FINE: ((ReceiverVfo)r).actionSetFrequency(value); break;
                
            // In memory mode the value selects a memory.
            case Receiver.MEMORY: ((ReceiverMem)r).actionSetMemory(value); break;
            
            case Receiver.CALL: 
            // Call and information modes take no direct entry and throw.
            case Receiver.INFO: throw new UnsupportedOperationException("Not supported yet."); 
        }
    }
    
    public void toneTypeKey(int tone){
         radio.getReceivers(Receiver.getActiveReceiver()).actionSetToneType(tone);
    }
     
    public void toneFrequencyKey(int selectedIndex){
        radio.getReceivers(Receiver.getActiveReceiver()).actionSetToneFrequency(selectedIndex);
    }
    
    public void modeKey(int selectedIndex){
       radio.getReceivers(Receiver.getActiveReceiver()).actionSetMode(selectedIndex);
    }
    
    public void memoryToVfoKey(){
        radio.getReceivers(Receiver.getActiveReceiver()).actionMemoryToVfo();
    }
    
}
