/*
 * Shows a receiver's display state as read-only text in a scrolling area. The text is built once
 * in the constructor, and showReceiverData has to be called again to show later changes. Common
 * settings are always listed. Memory details and a channel id are added only when the display
 * object is a memory or call display.
 */
package dorvoNix.radio.Interface;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import dorvoNix.DorvoNixApp;
import dorvoNix.radio.inOutDevices.Display;
import dorvoNix.radio.inOutDevices.DisplayCall;
import dorvoNix.radio.inOutDevices.DisplayMem;
import dorvoNix.radio.receivers.Receiver;

public class ReceiverWindows extends JPanel{

    /**
     * Fixed at construction; each refresh reads its current display.
     */
    private Receiver receiver;

    /** Creates new form ReceiverWindows */
    public ReceiverWindows (Receiver receiver) {
        this.receiver = receiver;
        initComponents();
        // This needs jTAReceiver, so it must follow initComponents.
        showReceiverData();
    }

    public void showReceiverData(){
        Display d = receiver.getDisplay();
        // The band index picks an entry from the label array, so it must lie within that array's
        // bounds or an index exception is thrown.
        String text = "Band: " + d.displayGetBandLabels()[d.displayGetBand()]
                + "\nFrequency: " + d.displayGetFreq()
                + "\nTX frequency: " + d.displayGetTxFreq()
                + "\nOffset: " + d.displayGetTxFreqOffset()
                + "\nShift: " + d.displayGetShift()
                + "\nReverse: " + d.displayGetReverse()
                + "\nStep: " + d.displayGetStep()
                + "\nModulation: " + d.displayGetModulation()
                + "\nPower: " + d.displayGetTxPower()
                + "\nTone type: " + d.displayGetToneType()
                + "\nTone: " + d.displayGetToneOnOff() + " " + d.displayGetToneFreq()
                + "\nCTCSS: " + d.displayGetCtcssOnOff() + " " + d.displayGetCtcssFreq()
                + "\nDCS: " + d.displayGetDcsOnOff() + " " + d.displayGetDcsFreq();
        // The two type checks are independent: a display of both types gets the memory lines
        // followed by the channel line.
        if (d instanceof DisplayMem) {
            DisplayMem m = (DisplayMem) d;
            text += "\nMemory: " + m.displayGetMemoryId() + " " + m.displayGetMemoryName()
                    + "\nLock-out: " + m.displayGetMemoryLockOut();
        }
        if (d instanceof DisplayCall) {
            text += "\nChannel: " + ((DisplayCall) d).displayGetChannelId();
        }
        // Replaces the whole text instead of appending, so repeated calls do not pile up output.
        jTAReceiver.setText(text);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jTAReceiver = new JTextArea();

        setName("Form"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTAReceiver.setColumns(20);
        // Read-only, because the area only mirrors the receiver state.
        jTAReceiver.setEditable(false);
        jTAReceiver.setRows(5);
        jTAReceiver.setAutoscrolls(false);
        jTAReceiver.setName("jTAReceiver"); // NOI18N
        jScrollPane1.setViewportView(jTAReceiver);

        // Only the accessible name of the text area comes from the resource map.
        ResourceMap resourceMap = Application.getInstance(DorvoNixApp.class).getContext().getResourceMap(ReceiverWindows.class);
        jTAReceiver.getAccessibleContext().setAccessibleName(resourceMap.getString("jTAReceiver.AccessibleContext.accessibleName")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The scroll pane fills the panel inside the standard container gaps. Its preferred size
        // is 380 by 278, and it can grow without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration//GEN-BEGIN:variables
    private JScrollPane jScrollPane1;
    private JTextArea jTAReceiver;
    // End of variables declaration//GEN-END:variables

}
