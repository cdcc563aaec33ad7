/*
 * Drives DorvoNixView against the radio that StandIn starts. Setup opens the radio, waits for the
 * memory read to finish, builds one view and registers it with setRw. The tests call the @Action
 * methods directly and read each receiver's text from its ReceiverWindows. All tests share that
 * view and radio, and the first two put back what they change.
 */
package dorvoNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.JScrollPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import dorvoNix.radio.Interface.ReceiverWindows;

public class DorvoNixViewTest {

    private static DorvoNixView view;

    @BeforeClass
    public static void openView() throws Exception {
        StandIn.start();
        DorvoNixView.radio = StandIn.openRadio();
        StandIn.waitForMemories(DorvoNixView.radio);
        view = new DorvoNixView(DorvoNixApp.getApplication());
        DorvoNixView.radio.setRw(view);
    }

    @AfterClass
    public static void closeRadio() throws InterruptedException {
        StandIn.close(DorvoNixView.radio);
    }

    private static String shown(int window) {
        // Assumes each ReceiverWindows holds a JScrollPane around a JTextArea as its first child;
        // any other layout throws ClassCastException.
        ReceiverWindows rw = (ReceiverWindows) view.jPReceivers.getComponent(window);
        return ((JTextArea) ((JScrollPane) rw.getComponent(0)).getViewport().getView()).getText();
    }

    @Test
    public void showsBothReceiversAndReceiverBOnlyInDualOrWhenActive() {
        assertEquals(2, view.jPReceivers.getComponentCount());
        // The format pads to width 13 with zeros and locale grouping, the same format the receiver
        // text is expected to use.
        assertTrue(shown(0).startsWith("Band: 144 MHz\nFrequency: " + String.format("%1$,013d", 145500000)));
        assertTrue(shown(0).contains("Shift: None\nReverse: Off\nStep: 12.5 kHz\nModulation: FM\nPower: High"));
        assertTrue(shown(0).contains("Tone type: Off\nTone: Off 88.5\nCTCSS: Off 88.5\nDCS: Off 023"));
        assertTrue(shown(1).startsWith("Band: 136-174 MHz\nFrequency: " + String.format("%1$,013d", 145000000)));
        view.mrKey();
        assertTrue(shown(0).endsWith("Memory: 000 SIMPLEX\nLock-out: "));
        view.callKey();
        assertTrue(shown(0).endsWith("Channel: C"));
        view.vfoKey();

        // dualKey reads the check box, so the box is set before each call. Receiver B's panel goes
        // away when dual mode is off.
        view.jCBDual.setSelected(false);
        view.dualKey();
        assertEquals(1, view.jPReceivers.getComponentCount());
        view.jCBDual.setSelected(true);
        view.dualKey();
        assertEquals(2, view.jPReceivers.getComponentCount());
    }

    @Test
    public void keysRefreshTheWindowAndAMistakeShowsItsMessage() {
        String before = shown(0);
        view.upKey();
        // One upKey raises A by its 12.5 kHz step: 145500000 + 12500 = 145512500.
        assertTrue(shown(0).contains("Frequency: " + String.format("%1$,013d", 145512500)));
        view.jTFEntry.setText("abc");
        view.enterFreqMemKey();
        assertTrue(view.jLStatus.getText().contains("abc"));
        view.downKey();
        // The refused entry left the receiver as it was, so one downKey restores the original
        // text.
        assertEquals(before, shown(0));
        // setSelectedIndex fires the box's action, so stepKey and refresh run without a direct
        // call.
        view.jCBStep.setSelectedIndex(4);
        assertEquals("10 kHz", view.jCBStep.getSelectedItem());
        assertTrue(shown(0).contains("Step: 10 kHz"));
        view.jCBStep.setSelectedIndex(5);
    }

    @Test
    public void squelchLightsFollowTheBusyStateWhileTheControlIsOn() throws InterruptedException {
        view.jCBSquelch.setSelectedIndex(0);
        view.jCBSquelchControl.setSelected(true);
        view.squelchControl();
        // Polls for up to 50 × 100 ms, that is 5 seconds, for the background poller to light A.
        for (int i = 0; i < 50 && !view.jLSquelch[0].getBackground().equals(Color.GREEN); i++) {
            Thread.sleep(100);
        }
        assertEquals(Color.GREEN, view.jLSquelch[0].getBackground());
        assertEquals(Color.LIGHT_GRAY, view.jLSquelch[1].getBackground());
        // Unchecking starts nothing. The pollers are expected to stop on their own and leave A's
        // light gray.
        view.jCBSquelchControl.setSelected(false);
        for (int i = 0; i < 50 && (ReadSquelch.running[0] || ReadSquelch.running[1]); i++) {
            Thread.sleep(100);
        }
        assertFalse(ReadSquelch.running[0] || ReadSquelch.running[1]);
        assertEquals(Color.LIGHT_GRAY, view.jLSquelch[0].getBackground());
    }
}
