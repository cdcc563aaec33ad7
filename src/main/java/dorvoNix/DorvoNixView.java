/*
 * Builds the main Swing window: receiver panels, squelch lights with a status label, and a grid of
 * key controls. Each control is bound through the framework's action map to the @Action method of
 * the same name. Every key goes through press, which runs one Keybord call and then refresh, which
 * rebuilds the receiver panels and resets each control from the static radio. The combo-box
 * selections that refresh makes fire their actions too, so press drops them while the refreshing
 * flag is up. The radio must be set before the view is built, because the constructor already
 * calls refresh.
 */
package dorvoNix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

import dorvoNix.radio.Interface.ReceiverWindows;
import dorvoNix.radio.Thf6f7;
import dorvoNix.radio.inOutDevices.Display;
import dorvoNix.radio.inOutDevices.Keybord;
import dorvoNix.radio.receivers.Receiver;

/**
 * The main window: both receivers' displays and one control for each key of the radio. Every key
 * acts on the active receiver, and after every key both receivers are shown anew.
 */
public class DorvoNixView extends FrameView {

    /**
     * Shared by every view. refresh reads it and squelchControl hands it to each ReadSquelch, so
     * it must be assigned before the constructor runs, as the test setup does.
     */
    public static Thf6f7 radio;

    /**
     * refresh selects a receiver's squelch value as an index into this list, and squelchKey sends
     * the chosen index back, so position equals level. A value of 6 or more makes setSelectedIndex
     * throw IllegalArgumentException.
     */
    private static final String[] squelchLevels = {"0", "1", "2", "3", "4", "5"};
    /**
     * Same scheme for BAL: its parsed value, 0 to 4, is the index.
     */
    private static final String[] balanceLevels = {"0", "1", "2", "3", "4"};

    private Keybord keybord = new Keybord();
    private ResourceMap resourceMap;
    private ActionMap actionMap;
    // True while refresh sets the controls, so that their selections fire no key.
    private boolean refreshing;

    public DorvoNixView(SingleFrameApplication app) {
        super(app);
        // Both maps are fetched first because initComponents builds every control from them.
        // refresh comes last because it writes into those controls.
        resourceMap = getResourceMap();
        actionMap = getContext().getActionMap(DorvoNixView.class, this);
        initComponents();
        refresh();
    }

    private void initComponents() {
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setName("mainPanel"); // NOI18N
        jPReceivers = new JPanel(new GridLayout(1, 2));
        mainPanel.add(jPReceivers, BorderLayout.CENTER);

        JPanel lights = new JPanel();
        for (int i = 0; i < 2; i++) {
            // The format argument 'A' + i gives A for receiver 0 and B for receiver 1, the same
            // lettering refresh uses for the panel titles.
            jLSquelch[i] = new JLabel(resourceMap.getString("squelchLight.text", (char) ('A' + i)));
            jLSquelch[i].setOpaque(true);
            lights.add(jLSquelch[i]);
            setSquelchlightControl(i, false);
        }
        jCBSquelchControl = checkBox(lights, "squelchControl");
        jLStatus = new JLabel(" ");
        lights.add(jLStatus);
        mainPanel.add(lights, BorderLayout.NORTH);

        // Zero rows with six columns lets the grid grow row by row. Each combo box takes two
        // cells: its label and the box.
        JPanel keys = new JPanel(new GridLayout(0, 6));
        for (String key : new String[]{"upKey", "downKey", "rxKey", "txKey", "ttKey", "abKey",
            "vfoKey", "mrKey", "callKey", "fineKey", "infoKey", "memoryToVfoKey"}) {
            keys.add(new JButton(actionMap.get(key)));
        }
        jCBDual = checkBox(keys, "dualKey");
        jCBKeyLock = checkBox(keys, "keyLockKey");
        jCBTxLock = checkBox(keys, "txLockKey");
        jCBAttenuator = checkBox(keys, "attenuatorKey");
        jCBLamp = checkBox(keys, "lampKey");
        jCBReverse = checkBox(keys, "reverseKey");
        // The combo boxes start empty; refresh gives each its list and selection.
        jCBPower = comboBox(keys, "powerKey");
        jCBSquelch = comboBox(keys, "squelchKey");
        jCBStep = comboBox(keys, "stepKey");
        jCBBand = comboBox(keys, "bandKey");
        jCBShift = comboBox(keys, "shiftKey");
        jCBBalance = comboBox(keys, "volumesBalanceKey");
        jCBToneType = comboBox(keys, "toneTypeKey");
        jCBToneFrequency = comboBox(keys, "toneFrequencyKey");
        jCBMode = comboBox(keys, "modeKey");
        jTFOffset = new JTextField();
        keys.add(jTFOffset);
        keys.add(new JButton(actionMap.get("txFreqOffsetKey")));
        jTFEntry = new JTextField();
        keys.add(jTFEntry);
        keys.add(new JButton(actionMap.get("enterFreqMemKey")));
        mainPanel.add(keys, BorderLayout.SOUTH);
        setComponent(mainPanel);
    }

    private JCheckBox checkBox(JPanel panel, String key) {
        // A click toggles the box before its action runs, so the key methods read the new state
        // with isSelected.
        JCheckBox out = new JCheckBox(actionMap.get(key));
        panel.add(out);
        return out;
    }

    private JComboBox<String> comboBox(JPanel panel, String key) {
        panel.add(new JLabel((String) actionMap.get(key).getValue(javax.swing.Action.NAME)));
        JComboBox<String> out = new JComboBox<String>();
        // With the action set, the box fires it on every selection change, whether the user or
        // code made it.
        out.setAction(actionMap.get(key));
        panel.add(out);
        return out;
    }

    private void select(JComboBox<String> comboBox, String[] items, int index) {
        // A fresh model replaces the whole list, so lists taken from the Display can differ
        // between calls. An index outside the list throws IllegalArgumentException.
        comboBox.setModel(new DefaultComboBoxModel<String>(items));
        comboBox.setSelectedIndex(index);
    }

    /**
     * Shows both receivers and the active receiver's settings as the radio holds them.
     */
    void refresh() {
        // The flag is cleared in the finally, so a failure partway through still lets later keys
        // through.
        refreshing = true;
        try {
            int active = Receiver.getActiveReceiver();
            // The panels are rebuilt on each call. Only receivers for which Receiver.isVisible
            // holds are added, so one or two panels appear.
            jPReceivers.removeAll();
            for (int i = 0; i < 2; i++) {
                if (Receiver.isVisible(i)) {
                    ReceiverWindows rw = new ReceiverWindows(radio.getReceivers(i));
                    rw.setBorder(BorderFactory.createTitledBorder(resourceMap.getString(
                            i == active ? "receiverActive.text" : "receiver.text", (char) ('A' + i))));
                    jPReceivers.add(rw);
                }
            }
            // After children are removed and added, revalidate lays the panel out again and
            // repaint redraws it; without these calls the old panels would stay on screen.
            jPReceivers.revalidate();
            jPReceivers.repaint();
            // From here on, the controls show only the active receiver plus radio-wide commands.
            Receiver r = radio.getReceivers(active);
            Display d = r.getDisplay();
            select(jCBPower, Thf6f7.power, r.getPower());
            select(jCBSquelch, squelchLevels, r.getSquelch());
            select(jCBStep, Thf6f7.step, r.getStep());
            select(jCBBand, d.displayGetBandLabels(), d.displayGetBand());
            select(jCBShift, d.displayGetShiftLabels(), r.getShift());
            // The BAL string is parsed and used directly as the index. A non-numeric value throws
            // NumberFormatException, which press shows as a status message.
            select(jCBBalance, balanceLevels, Integer.parseInt(radio.getCommand("BAL").getValue()));
            select(jCBToneType, Thf6f7.toneType, r.getToneType());
            // Type 3 picks the DCS list with the DCS value, type 2 the sub-audio list with the
            // CTCSS value, and any other type the sub-audio list with the tone value. The parsed
            // string is the index, so a CTCSS value of "8" selects entry 8.
            select(jCBToneFrequency, r.getToneType() == 3 ? Thf6f7.dcsTone : Thf6f7.subAudioTone,
                    Integer.parseInt(r.getToneType() == 3 ? r.getBaseData().getDcs()
                            : r.getToneType() == 2 ? r.getBaseData().getCtcss() : r.getBaseData().getTone()));
            select(jCBMode, Thf6f7.modulation, r.getBaseData().getModType());
            jCBReverse.setSelected(r.isReverse());
            jCBDual.setSelected(Receiver.isDualMode());
            // Only the exact string "1" checks these boxes; any other value leaves them clear.
            jCBKeyLock.setSelected(radio.getCommand("LK").getValue().equals("1"));
            jCBTxLock.setSelected(radio.getCommand("TXS").getValue().equals("1"));
            jCBAttenuator.setSelected(radio.getCommand("ATT").getValue().equals("1"));
            jCBLamp.setSelected(radio.getCommand("LMP").getValue().equals("1"));
        } finally {
            refreshing = false;
        }
    }

    /**
     * Runs one key, then shows the radio anew. A key the radio's code refuses leaves its message.
     */
    private void press(Runnable key) {
        // The actions fired by refresh's own selections stop here, so refresh never sends keys
        // back.
        if (refreshing) {
            return;
        }
        jLStatus.setText(" ");
        try {
            // refresh runs only if the key returns normally. After an exception, the controls keep
            // what the user chose until the next refresh.
            key.run();
            refresh();
        } catch (RuntimeException ex) {
            // An exception with no message shows its class name through toString.
            jLStatus.setText(ex.getMessage() == null ? ex.toString() : ex.getMessage());
        }
    }

    @Action
    public void upKey() {
        press(() -> keybord.upKey());
    }

    @Action
    public void downKey() {
        press(() -> keybord.downKey());
    }

    @Action
    public void rxKey() {
        press(() -> keybord.rxKey());
    }

    @Action
    public void txKey() {
        press(() -> keybord.txKey());
    }

    @Action
    public void ttKey() {
        press(() -> keybord.ttKey());
    }

    @Action
    public void abKey() {
        // 1 - active swaps receivers: 0 gives 1, and 1 gives 0.
        press(() -> keybord.ABKey(1 - Receiver.getActiveReceiver()));
    }

    @Action
    public void dualKey() {
        // Sends the box's state after the click. The tests set the box and then call this method
        // to get the same effect.
        press(() -> keybord.dualKey(jCBDual.isSelected()));
    }

    @Action
    public void vfoKey() {
        press(() -> keybord.vfoKey());
    }

    @Action
    public void mrKey() {
        press(() -> keybord.mrKey());
    }

    @Action
    public void callKey() {
        press(() -> keybord.callKey());
    }

    @Action
    public void fineKey() {
        press(() -> keybord.fineKey());
    }

    @Action
    public void infoKey() {
        press(() -> keybord.infoKey());
    }

    @Action
    public void keyLockKey() {
        press(() -> keybord.keyLockKey(jCBKeyLock.isSelected()));
    }

    @Action
    public void txLockKey() {
        press(() -> keybord.txLockKey(jCBTxLock.isSelected()));
    }

    @Action
    public void attenuatorKey() {
        press(() -> keybord.attenuatorKey(jCBAttenuator.isSelected()));
    }

    @Action
    public void lampKey() {
        press(() -> keybord.lampKey(jCBLamp.isSelected()));
    }

    @Action
    public void volumesBalanceKey() {
        // The index, 0 to 4, is the balance value itself, which is how refresh selects it.
        press(() -> keybord.volumesBalanceKey(jCBBalance.getSelectedIndex()));
    }

    @Action
    public void powerKey() {
        press(() -> keybord.powerKey(jCBPower.getSelectedIndex()));
    }

    @Action
    public void squelchKey() {
        press(() -> keybord.squelchKey(jCBSquelch.getSelectedIndex()));
    }

    @Action
    public void stepKey() {
        press(() -> keybord.stepKey(jCBStep.getSelectedIndex()));
    }

    @Action
    public void bandKey() {
        press(() -> keybord.bandKey(jCBBand.getSelectedIndex()));
    }

    @Action
    public void shiftKey() {
        press(() -> keybord.shiftKey(jCBShift.getSelectedIndex()));
    }

    @Action
    public void reverseKey() {
        press(() -> keybord.reverseKey(jCBReverse.isSelected()));
    }

    @Action
    public void txFreqOffsetKey() {
        press(() -> keybord.txFreqOffsetKey(jTFOffset.getText()));
    }

    @Action
    public void enterFreqMemKey() {
        // Text that Keybord refuses, such as "abc" in the tests, leaves its message in the status
        // label and skips the refresh.
        press(() -> keybord.enterFreqMemKey(jTFEntry.getText()));
    }

    @Action
    public void toneTypeKey() {
        press(() -> keybord.toneTypeKey(jCBToneType.getSelectedIndex()));
    }

    @Action
    public void toneFrequencyKey() {
        press(() -> keybord.toneFrequencyKey(jCBToneFrequency.getSelectedIndex()));
    }

    @Action
    public void modeKey() {
        press(() -> keybord.modeKey(jCBMode.getSelectedIndex()));
    }

    @Action
    public void memoryToVfoKey() {
        press(() -> keybord.memoryToVfoKey());
    }

    /**
     * While the control is on, each receiver's busy state is polled by its own ReadSquelch.
     */
    @Action
    public void squelchControl() {
        for (int i = 0; i < 2; i++) {
            // A poller starts only while the box is checked and only for a receiver whose running
            // flag is false. Unchecking starts nothing here.
            if (jCBSquelchControl.isSelected() && !ReadSquelch.running[i]) {
                new Thread(new ReadSquelch(radio, i)).start();
            }
        }
    }

    boolean checkSquelchControl() {
        return jCBSquelchControl.isSelected();
    }

    void setSquelchlightControl(int receiver, boolean on) {
        // Green for on, light gray for off. Each light is set to off at start-up.
        jLSquelch[receiver].setBackground(on ? Color.GREEN : Color.LIGHT_GRAY);
    }

    /**
     * These controls are package-private, so DorvoNixViewTest in the same package reads and sets
     * them directly.
     */
    JPanel jPReceivers;
    JLabel[] jLSquelch = new JLabel[2];
    JLabel jLStatus;
    JCheckBox jCBSquelchControl;
    JCheckBox jCBDual;
    JCheckBox jCBKeyLock;
    JCheckBox jCBTxLock;
    JCheckBox jCBAttenuator;
    JCheckBox jCBLamp;
    JCheckBox jCBReverse;
    JComboBox<String> jCBPower;
    JComboBox<String> jCBSquelch;
    JComboBox<String> jCBStep;
    JComboBox<String> jCBBand;
    JComboBox<String> jCBShift;
    JComboBox<String> jCBBalance;
    JComboBox<String> jCBToneType;
    JComboBox<String> jCBToneFrequency;
    JComboBox<String> jCBMode;
    JTextField jTFOffset;
    JTextField jTFEntry;
}
