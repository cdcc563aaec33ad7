/*
 * Display for VFO fine mode, whose step label indexes the fine step table with the radio-wide FST
 * command's value.
 */
package dorvoNix.radio.inOutDevices;

import dorvoNix.radio.Thf6f7;
import dorvoNix.radio.commands.Command;
import dorvoNix.radio.receivers.Receiver;

public class DisplayVfoFine extends Display {
    public DisplayVfoFine(Receiver receiver) {
        super(receiver);
    }

    @Override
    public String displayGetStep() {
        Command fst = Receiver.getRadio().getCommand("FST");
        return Thf6f7.fineStep[Integer.parseInt(fst.getValue())];
    }
    
    
}
