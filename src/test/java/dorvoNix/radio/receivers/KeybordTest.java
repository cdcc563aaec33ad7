package dorvoNix.radio.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import dorvoNix.StandIn;
import dorvoNix.radio.Thf6f7;
import dorvoNix.radio.inOutDevices.DisplayCall;
import dorvoNix.radio.inOutDevices.DisplayMem;
import dorvoNix.radio.inOutDevices.DisplayVfoFine;
import dorvoNix.radio.inOutDevices.Keybord;

public class KeybordTest {

    private static Thf6f7 radio;
    private static Keybord keybord = new Keybord();

    @BeforeClass
    public static void openRadio() throws Exception {
        StandIn.start();
        radio = StandIn.openRadio();
        StandIn.waitForMemories(radio);
    }

    @AfterClass
    public static void closeRadio() throws InterruptedException {
        StandIn.close(radio);
    }

    /** Every test starts on receiver A in VFO mode. */
    @Before
    public void receiverAInVfoMode() {
        // Selects A first because modeKeysRebuild... ends with receiver B active and
        // abKeySwitches... leaves it there.
        keybord.ABKey(0);
        keybord.vfoKey();
    }

    /**
     * Looked up on each call, since VFO, MR, call and info keys install a new Receiver for the
     * slot.
     */
    private static Receiver active() {
        return radio.getReceivers(Receiver.getActiveReceiver());
    }

    private static String memoryId() {
        // The cast holds only while the active display is a DisplayMem, so callers are in memory
        // mode.
        return ((DisplayMem) active().getDisplay()).displayGetMemoryId();
    }

    @Test
    public void upAndDownStepTheVfoAndMoveBetweenStoredMemories() {
        int freq = Integer.parseInt(active().getBaseData().getFreq());
        keybord.upKey();
        // Up adds the stepValue entry for the receiver's current step index; down takes it away
        // again, returning to the starting frequency.
        assertEquals(freq + Thf6f7.stepValue[active().getStep()], Integer.parseInt(active().getBaseData().getFreq()));
        keybord.downKey();
        assertEquals(freq, Integer.parseInt(active().getBaseData().getFreq()));
        keybord.mrKey();
        keybord.enterFreqMemKey("1");
        keybord.upKey();
        assertEquals("005", memoryId());
        assertEquals("UHF", ((DisplayMem) active().getDisplay()).displayGetMemoryName());
        keybord.downKey();
        assertEquals("001", memoryId());
    }

    @Test
    public void rxTxAndTtKeysReachTheRadio() {
        keybord.rxKey();
        keybord.txKey();
        keybord.ttKey();
        assertEquals("RX", active().rx.getValue());
        assertEquals("TX", active().tx.getValue());
        assertEquals("TT", active().tt.getValue());
    }

    @Test
    public void abKeySwitchesTheActiveReceiverAndDualShowsBoth() {
        keybord.ABKey(1);
        assertEquals(1, Receiver.getActiveReceiver());
        // The radio itself now reports receiver B as active, not only the program's state.
        assertEquals("BC 1", radio.getHwd().writeRead("BC"));
        // With dual mode off, only the active receiver B stays visible; turning it back on shows A
        // again.
        keybord.dualKey(false);
        assertFalse(Receiver.isDualMode());
        assertFalse(Receiver.isVisible(0));
        assertTrue(Receiver.isVisible(1));
        keybord.dualKey(true);
        assertTrue(Receiver.isDualMode());
        assertTrue(Receiver.isVisible(0));
    }

    @Test
    public void modeKeysRebuildTheReceiverInTheNewMode() {
        assertTrue(active() instanceof ReceiverVfo);
        keybord.mrKey();
        assertTrue(active().getDisplay() instanceof DisplayMem);
        keybord.callKey();
        assertTrue(active() instanceof ReceiverCall);
        assertEquals("C", ((DisplayCall) active().getDisplay()).displayGetChannelId());
        assertEquals("00145000000", active().getBaseData().getFreq());
        keybord.fineKey();
        assertTrue(active().getDisplay() instanceof DisplayVfoFine);
        assertEquals("100 Hz", active().getDisplay().displayGetStep());
        keybord.infoKey();
        assertEquals(4, active().getReceiverType());
        keybord.changeReceiverTypeKey(4);
        // Changing the receiver type to info moves the active receiver to B and installs a
        // ReceiverInfo there.
        assertEquals(1, Receiver.getActiveReceiver());
        assertTrue(radio.getReceivers(1) instanceof ReceiverInfo);
        keybord.vfoKey();
    }

    @Test
    public void vfoSettingsAreWrittenAndReadBack() {
        keybord.bandKey(1);
        // Band key index 1 on receiver A is labelled 430 MHz and is radio band 2, because band 1
        // is skipped.
        assertEquals("430 MHz", active().getDisplay().displayGetBandLabels()[active().getDisplay().displayGetBand()]);
        assertEquals("RBN 2", radio.getHwd().writeRead("RBN"));
        keybord.bandKey(0);
        assertEquals(0, active().getBand());
        keybord.stepKey(7);
        keybord.shiftKey(2);
        keybord.txFreqOffsetKey("1000000");
        keybord.toneTypeKey(2);
        keybord.toneFrequencyKey(12);
        keybord.modeKey(2);
        Receiver r = active();
        assertEquals("20 kHz", r.getDisplay().displayGetStep());
        assertEquals("-", r.getDisplay().displayGetShift());
        assertEquals("001000000", r.getTxFreqOffset());
        assertEquals("CTCSS", r.getDisplay().displayGetToneType());
        assertEquals("100.0", r.getDisplay().displayGetCtcssFreq());
        assertEquals("AM", r.getDisplay().displayGetModulation());
        // Step 7 is 20 kHz and shift 2 is minus; tone type 2 sets only the third of the four flags
        // after the shift, tone frequency 12 fills the second tone field, and AM (mode 2) is the
        // last field.
        assertEquals("VR 0," + r.getBaseData().getFreq() + ",7,2,0,0,1,0,08,12,000,001000000,2",
                radio.getHwd().writeRead("VR 0"));
        int tx = r.getTxFreq();
        keybord.reverseKey(true);
        assertTrue(active().isReverse());
        // Reverse makes the VFO frequency the former transmit frequency.
        assertEquals(tx, Integer.parseInt(active().getBaseData().getFreq()));
        // Undoes reverse, tone and mode; step, shift and offset stay as set.
        keybord.reverseKey(false);
        keybord.toneTypeKey(0);
        keybord.modeKey(0);
    }

    @Test
    public void modesWithoutVfoSettingsRefuseThem() {
        keybord.mrKey();
        try {
            // In memory mode the step key throws with the message "Not supported yet.", and in
            // call mode entering a frequency throws too.
            keybord.stepKey(1);
            fail();
        } catch (UnsupportedOperationException e) {
            assertEquals("Not supported yet.", e.getMessage());
        }
        keybord.callKey();
        try {
            keybord.enterFreqMemKey("145000000");
            fail();
        } catch (UnsupportedOperationException e) {
        }
    }

    @Test
    public void entryTakesAFrequencyOrAMemoryAndRefusesMistakes() {
        keybord.enterFreqMemKey("145600000");
        assertEquals("00145600000", active().getBaseData().getFreq());
        try {
            // A non-numeric entry throws NumberFormatException and leaves the stored frequency
            // unchanged.
            keybord.enterFreqMemKey("abc");
            fail();
        } catch (NumberFormatException e) {
        }
        assertEquals("00145600000", active().getBaseData().getFreq());
        keybord.enterFreqMemKey("100000000");
        // 100 MHz lies outside both of A's bands, so only agreement with the frequency in the
        // radio's VR answer is checked; characters 5-16 are the 11 digits after "VR 0,".
        assertEquals(radio.getHwd().writeRead("VR " + active().getBand()).substring(5, 16),
                active().getBaseData().getFreq());
        keybord.bandKey(0);

        keybord.mrKey();
        keybord.enterFreqMemKey("5");
        assertEquals("005", memoryId());
        // Memory 005 is stored with lockout 1, which the display shows as "NO SCAN".
        assertEquals("NO SCAN", ((DisplayMem) active().getDisplay()).displayGetMemoryLockOut());
        // Memory 002 is empty, so the entry is ignored and 005 stays selected.
        keybord.enterFreqMemKey("2");
        assertEquals("005", memoryId());
    }

    @Test
    public void memoryAndCallChannelGoToTheVfo() {
        keybord.mrKey();
        keybord.enterFreqMemKey("10");
        keybord.memoryToVfoKey();
        assertTrue(active() instanceof ReceiverVfo);
        assertEquals("00145200000", active().getBaseData().getFreq());
        // Memory 010's split transmit frequency of 145.8 MHz comes along into the VFO.
        assertEquals(145800000, active().getTxFreq());

        keybord.callKey();
        keybord.memoryToVfoKey();
        assertTrue(active() instanceof ReceiverVfo);
        assertEquals("00145000000", active().getBaseData().getFreq());
        try {
            // Already in VFO mode, a further copy to the VFO throws.
            keybord.memoryToVfoKey();
            fail();
        } catch (UnsupportedOperationException e) {
        }
    }
}
