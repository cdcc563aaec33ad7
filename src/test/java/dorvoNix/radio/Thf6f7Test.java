package dorvoNix.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import dorvoNix.StandIn;
import dorvoNix.radio.Interface.ProgressBar;
import dorvoNix.radio.commands.CommandFL;
import dorvoNix.radio.commands.CommandH;
import dorvoNix.radio.inOutDevices.Keybord;
import dorvoNix.radio.radioLogicalEntity.FrequencyParameter;
import dorvoNix.radio.receivers.Receiver;

public class Thf6f7Test {

    /**
     * Reassigned inside readsAll432Memories..., so any test that runs after it uses the second
     * Thf6f7 built there.
     */
    private static Thf6f7 radio;
    private static Keybord keybord = new Keybord();

    @BeforeClass
    public static void openRadio() throws Exception {
        StandIn.start();
        radio = StandIn.openRadio();
    }

    @AfterClass
    public static void closeRadio() throws InterruptedException {
        StandIn.close(radio);
    }

    /**
     * Scans every AWT frame and keeps the last one, in getFrames order, that is still displayable
     * and has a ProgressBar as its first content component; gives null when none matches.
     */
    private static JFrame progressWindow() {
        JFrame newest = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof JFrame && f.isDisplayable() && ((JFrame) f).getContentPane().getComponentCount() > 0
                    && ((JFrame) f).getContentPane().getComponent(0) instanceof ProgressBar) {
                newest = (JFrame) f;
            }
        }
        return newest;
    }

    @Test
    public void readsAll432MemoriesInTheBackgroundBehindAProgressBar() throws InterruptedException {
        // Lets the read started by openRadio finish first; the second Thf6f7 on the same hardware
        // gate then starts a fresh read whose window can be caught while it is showing.
        StandIn.waitForMemories(radio);
        radio = new Thf6f7(radio.getHwd());
        JFrame window = progressWindow();
        assertTrue(window.isShowing());
        StandIn.waitForMemories(radio);
        // The window is disposed after the memories arrive, so this pause gives it time before
        // displayability is checked.
        Thread.sleep(500);
        assertFalse(window.isDisplayable());
        assertEquals(432, radio.memories.size());
        assertEquals("RPT 2M", radio.getMemory("001").getName());
        assertEquals("00145650000", radio.getMemory("001").getFreq());
        assertEquals("00145800000", radio.getMemory("010").getTxFreq());
        // Memory 002 holds nothing, so frequency and name come back as empty strings rather than
        // null.
        assertEquals("", radio.getMemory("002").getFreq());
        assertEquals("", radio.getMemory("I-9").getName());
    }

    @Test
    public void radioWideKeysChangeWhatTheRadioHolds() {
        keybord.keyLockKey(true);
        keybord.txLockKey(true);
        keybord.attenuatorKey(true);
        keybord.lampKey(true);
        keybord.volumesBalanceKey(4);
        assertEquals("LK 1", radio.getHwd().writeRead("LK"));
        assertEquals("TXS 1", radio.getHwd().writeRead("TXS"));
        assertEquals("ATT 1", radio.getHwd().writeRead("ATT"));
        assertEquals("LMP 1", radio.getHwd().writeRead("LMP"));
        assertEquals("BAL 4", radio.getHwd().writeRead("BAL"));
        keybord.keyLockKey(false);
        keybord.txLockKey(false);
        assertEquals("LK 0", radio.getHwd().writeRead("LK"));
        // Checks the cached value of the TXS command object, not a fresh answer from the radio.
        assertEquals("0", radio.getCommand("TXS").getValue());
    }

    @Test
    public void powerAndSquelchKeysAreShownAndARefusedValueKeepsTheRadios() {
        keybord.powerKey(2);
        assertEquals("Extra Low", radio.getReceivers(0).getDisplay().displayGetTxPower());
        assertEquals("PC 0,2", radio.getHwd().writeRead("PC 0"));
        keybord.squelchKey(0);
        assertEquals(0, radio.getReceivers(0).getSquelch());
        assertEquals("SQ 0,00", radio.getHwd().writeRead("SQ 0"));
        keybord.squelchKey(9);
        assertEquals(0, radio.getReceivers(0).getSquelch());
        // Puts power back to 0 for later tests; squelch is left at 0.
        keybord.powerKey(0);
    }

    @Test
    public void bandFromFreqCountsFromTheReceiverAndSkipsTheTHF7Gap() {
        // Worked values: receiver A uses bands 0 (144-146 MHz) and 2 (430-440 MHz); receiver B
        // numbers its bands from 4, so 1 MHz falls in 4 (0.1-1.71 MHz), 145 MHz in 9 (136-174 MHz)
        // and 435 MHz in 12 (300-470 MHz).
        CommandFL a = (CommandFL) radio.getCommand("FL 0");
        CommandFL b = (CommandFL) radio.getCommand("FL 1");
        assertEquals(0, a.bandFromFreq(145000000));
        assertEquals(2, a.bandFromFreq(435000000));
        assertEquals(2, a.bandFromFreq(150000000));
        assertEquals(4, b.bandFromFreq(1000000));
        assertEquals(9, b.bandFromFreq(145000000));
        assertEquals(12, b.bandFromFreq(435000000));
    }

    @Test
    public void txFreqFollowsShiftOffsetAndReverse() {
        // From 145.6 MHz with a 600 kHz offset: shift 1 adds it (146.2), shift 2 subtracts it
        // (145.0), shift 3 gives 138.0 (7.6 MHz below); reverse flips the direction, giving 153.2
        // for shift 3 and 146.2 for shift 2.
        Receiver r = Receiver.getReceiver(0);
        FrequencyParameter data = r.getBaseData();
        data.setFreq(145600000);
        data.setTxFreqOffset("000600000");
        data.setRev(0);
        data.setShift(0);
        assertEquals(145600000, r.getTxFreq());
        data.setShift(1);
        assertEquals(146200000, r.getTxFreq());
        data.setShift(2);
        assertEquals(145000000, r.getTxFreq());
        data.setShift(3);
        assertEquals(138000000, r.getTxFreq());
        data.setRev(1);
        assertEquals(153200000, r.getTxFreq());
        data.setShift(2);
        assertEquals(146200000, r.getTxFreq());
    }

    @Test
    public void vfoWritesItsNumberFieldsInHex() {
        keybord.stepKey(10);
        keybord.shiftKey(1);
        Receiver r = radio.getReceivers(0);
        assertEquals("50 kHz", r.getDisplay().displayGetStep());
        assertEquals("+", r.getDisplay().displayGetShift());
        // Step index 10 (50 kHz) is written as "A" and shift 1 as "1" in the VR answer.
        assertTrue(radio.getHwd().writeRead("VR 0").contains(",A,1,"));
        keybord.shiftKey(0);
        keybord.stepKey(5);
    }

    @Test
    public void aCommandWithoutAHamBandSendsItsNameOnce() {
        // A null ham band makes the command send just "ID" once; the value kept is the answer
        // without its name.
        CommandH id = new CommandH("ID", "Radio Type", null, null, -1);
        id.setValueFromRadio();
        assertEquals("TH-F7", id.getValue());
    }

    @Test
    public void completaPadsOnTheLeftOrAfterStartAt() {
        // completa pads to the given width by inserting the pad string at startAt: "7" at 0 gives
        // "007", at 1 gives "070", and a text already at full width is unchanged.
        assertEquals("007", Thf6f7.completa(3, "0", 0, "7"));
        assertEquals("070", Thf6f7.completa(3, "0", 1, "7"));
        assertEquals("123", Thf6f7.completa(3, "0", 0, "123"));
    }
}
