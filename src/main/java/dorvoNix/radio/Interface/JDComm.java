/*
 * Shows a modal dialog for choosing the serial port the radio is on, and exposes the choice
 * through getRadioPort. The combo box and the cp array are filled in the same loop, so a combo
 * index is also an index into cp; RefreshPortList rebuilds both. The three action methods are
 * bound to buttons by name through the framework's ActionMap. On success, findRadio and
 * closeWindows store the port, fire a closing event, then hide and dispose the dialog, which ends
 * the modal wait in the caller.
 */
package dorvoNix.radio.Interface;

import gnu.io.CommPortIdentifier;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.SplashScreen;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

import dorvoNix.DorvoNixApp;
import dorvoNix.comunication.SerialRadioGate;

public class JDComm extends JDialog{

    /**
     * Stays null until findRadio finds a port or closeWindows assigns the selected one.
     * closeWindows assigns it before its connection check, so after a failed check it holds the
     * rejected port.
     */
    private CommPortIdentifier radioPort = null;
    /**
     * Holds the ports in the same order as the combo items; it is replaced on every refresh.
     */
    private CommPortIdentifier[] cp;

    public JDComm(Frame parent, boolean modal) {
        super(parent, modal);
        // The combo box must exist before it is filled, so initComponents has to run first.
        initComponents();
        setJCBComPortValues();

        // Close the splash screen (if one was used at startup)
        SplashScreen splash = SplashScreen.getSplashScreen();
        if (splash != null) {
            splash.close();
        }
    }

    private void setJCBComPortValues(){
        // The list is cleared first so that a refresh does not append duplicates to the previous
        // entries.
        jCBComPort.removeAllItems();
        cp = SerialRadioGate.getAvailableSerialPorts();
        for (CommPortIdentifier c : cp) {
            this.jCBComPort.addItem(c.getName());
        }
    }

    /**
     * Callers get null if the dialog was closed without findRadio or closeWindows setting a port.
     */
    public CommPortIdentifier getRadioPort(){
        return (radioPort);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    //GEN-BEGIN:initComponents
    private void initComponents() {

        jCBComPort = new JComboBox<String>();
        jLabel1 = new JLabel();
        jBAutoText = new JButton();
        jBOk = new JButton();
        jBExit = new JButton();
        jLAutoFind = new JLabel();
        jBRefresh = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceMap resourceMap = Application.getInstance(DorvoNixApp.class).getContext().getResourceMap(JDComm.class);
        setTitle(resourceMap.getString("title")); // NOI18N
        // This forces the dialog to be modal whatever value was passed to the constructor.
        setModal(true);
        setName("Form"); // NOI18N

        jCBComPort.setName("jCBComPort"); // NOI18N

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // The lookup keys must match the @Action method names exactly, including the capital R of
        // RefreshPortList, or the button gets no action.
        ActionMap actionMap = 
                Application.getInstance(DorvoNixApp.class)
                .getContext().getActionMap(JDComm.class, this);

        jBAutoText.setAction(actionMap.get("findRadio")); // NOI18N
        // Setting the text after setAction replaces the text that the action supplied.
        jBAutoText.setText(resourceMap.getString("jBAutoText.text")); // NOI18N
        jBAutoText.setName("jBAutoText"); // NOI18N

        jBOk.setAction(actionMap.get("closeWindows")); // NOI18N
        jBOk.setText(resourceMap.getString("jBOk.text")); // NOI18N
        jBOk.setName("jBOk"); // NOI18N

        jBExit.setAction(actionMap.get("quit")); // NOI18N
        jBExit.setText(resourceMap.getString("jBExit.text")); // NOI18N
        jBExit.setName("jBExit"); // NOI18N

        jLAutoFind.setText(resourceMap.getString("jLAutoFind.text")); // NOI18N
        jLAutoFind.setName("jLAutoFind"); // NOI18N

        jBRefresh.setAction(actionMap.get("RefreshPortList"));
        jBRefresh.setText(resourceMap.getString("jBRefresh.text")); // NOI18N
        jBRefresh.setName("jBRefresh"); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Lays out the label and refresh button beside the combo box, the three action buttons in
        // one row, and the status label indented below them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel1)
                            .addComponent(jBRefresh))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCBComPort, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jBAutoText)
                        .addGap(18, 18, 18)
                        .addComponent(jBOk, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jBExit, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(54, 54, 54)
                        .addComponent(jLAutoFind, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(40, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(38, 38, 38)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jCBComPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(33, 33, 33)
                .addComponent(jLAutoFind, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
                .addGap(45, 45, 45)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jBOk)
                    .addComponent(jBExit)
                    .addComponent(jBAutoText))
                .addGap(22, 22, 22))
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(57, Short.MAX_VALUE)
                .addComponent(jBRefresh)
                .addGap(124, 124, 124))
        );

        // Sizes the dialog to the preferred sizes that the layout computes.
        pack();
    }//GEN-END:initComponents

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Runs the dialog on its own; closing its window ends the JVM.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                JDComm dialog = new JDComm(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    @Action
    public void findRadio(){
        // This action runs on the event thread, so the wait cursor and the cleared label may not
        // be painted until it returns.
        Cursor cursor = jBAutoText.getCursor();
        jBAutoText.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
        jLAutoFind.setText(" ");
        jLAutoFind.repaint();
        CommPortIdentifier cPort;
        cPort = SerialRadioGate.findRadio();
        // brief pause before restoring the cursor
        try{
            // The sleep blocks the event thread for two seconds, and the whole dialog is
            // unresponsive meanwhile.
            Thread.sleep(2000);
        }catch(InterruptedException ex){}
        jBAutoText.setCursor(cursor);
        if (cPort != null){
            radioPort = cPort;
            // The closing event lets window listeners react, such as the one in main that exits.
            // Disposing then releases a modal caller.
            this.dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
            this.setVisible(false);
            this.dispose();
        }else{
            jLAutoFind.setText("Unable to find the radio.");
        }
    }

    @Action
    public void closeWindows(){
        // With no ports there is nothing to index, so only the failure text is shown.
        if(cp == null || cp.length == 0){
            jLAutoFind.setText("Unable to find the radio.");
        }else{
            Cursor cursor = jBOk.getCursor();
            jBOk.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
            // The combo selects its first item when items are added, so with a non-empty list the
            // index is 0 or more. For example, a selected index of 2 maps to cp[2].
            radioPort = cp[jCBComPort.getSelectedIndex()];
            // On failure the cursor is restored and the dialog stays open, so the user can choose
            // another port.
            if(!SerialRadioGate.isRadioConnected(radioPort)){
                jLAutoFind.setText("Unable to find the radio.");
                jBOk.setCursor(cursor);
                return;
            }
            // brief pause before restoring the cursor
            try{
                Thread.sleep(2000);
            }catch(InterruptedException ex){}

            jBOk.setCursor(cursor);
            this.dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
            this.setVisible(false);
            this.dispose();
        }
    }

    @Action
    public void RefreshPortList(){
        Cursor c = jCBComPort.getCursor();
        jCBComPort.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
        setJCBComPortValues();
        jCBComPort.setCursor(c);
    }

    // Variables declaration//GEN-BEGIN:variables
    private JButton jBAutoText;
    private JButton jBExit;
    private JButton jBOk;
    private JButton jBRefresh;
    /**
     * Its items are the port names, in the same order as cp.
     */
    private JComboBox<String> jCBComPort;
    private JLabel jLAutoFind;
    private JLabel jLabel1;
    // End of variables declaration//GEN-END:variables

}
