/*
 * Builds JDComm dialogs on a fresh JFrame and finds their parts by component name to check port
 * listing, refresh, auto-find and OK handling. Both of StandIn's ports are used: RADIO answers and
 * SILENT never does. A dialog counts as closed once isDisplayable turns false.
 */
package dorvoNix.radio.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

import dorvoNix.StandIn;

public class JDCommTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    /**
     * Searches only the container's direct children. A missing or nested name gives null, which
     * the callers then cast and use.
     */
    private static Component component(Container container, String name) {
        for (Component c : container.getComponents()) {
            if (name.equals(c.getName())) {
                return c;
            }
        }
        return null;
    }

    private static List<Object> items(JComboBox<?> comboBox) {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            out.add(comboBox.getItemAt(i));
        }
        return out;
    }

    @Test
    public void listsTheSerialPortsAndRescansThemOnRefresh() {
        JDComm dialog = new JDComm(new JFrame(), true);
        JComboBox<?> ports = (JComboBox<?>) component(dialog.getContentPane(), "jCBComPort");
        assertTrue(items(ports).contains(StandIn.RADIO));
        // The list is emptied by hand, so only RefreshPortList can bring RADIO back.
        ports.removeAllItems();
        dialog.RefreshPortList();
        assertTrue(items(ports).contains(StandIn.RADIO));
        assertEquals("Refresh", ((javax.swing.JButton) component(dialog.getContentPane(), "jBRefresh")).getText());
    }

    @Test
    public void autoFindTakesThePortThatAnswersAsTheRadio() {
        JDComm dialog = new JDComm(new JFrame(), true);
        dialog.findRadio();
        assertEquals(StandIn.RADIO, dialog.getRadioPort().getName());
        assertFalse(dialog.isDisplayable());
    }

    @Test
    public void okClosesTheDialogOnlyOnAPortThatAnswersAsTheRadio() {
        JDComm dialog = new JDComm(new JFrame(), true);
        JComboBox<?> ports = (JComboBox<?>) component(dialog.getContentPane(), "jCBComPort");
        JLabel message = (JLabel) component(dialog.getContentPane(), "jLAutoFind");
        ports.setSelectedItem(StandIn.SILENT);
        // With SILENT chosen, OK shows the failure message and the dialog stays displayable.
        dialog.closeWindows();
        assertEquals("Unable to find the radio.", message.getText());
        assertTrue(dialog.isDisplayable());

        ports.setSelectedItem(StandIn.RADIO);
        // With RADIO chosen, the port is taken and the dialog is disposed.
        dialog.closeWindows();
        assertEquals(StandIn.RADIO, dialog.getRadioPort().getName());
        assertFalse(dialog.isDisplayable());
    }
}
