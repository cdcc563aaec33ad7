/*
 * Checks the serial gate classes against StandIn's two ports. RADIO answers, while SILENT never
 * does. SerialRadioGate1 and SerialRadioGate3 must find RADIO, and SerialRadioGate3 must exchange
 * commands with it. A gate on SILENT must return null and leave the port listed as free; the
 * timeouts fail a test that hangs.
 */
package dorvoNix.comunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gnu.io.CommPortIdentifier;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import dorvoNix.StandIn;

public class SerialRadioGateTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    private static List<String> names(CommPortIdentifier[] ports) {
        List<String> names = new ArrayList<String>();
        for (CommPortIdentifier c : ports) {
            names.add(c.getName());
        }
        return names;
    }

    @Test
    public void gateWithPortEventsFindsTheRadio() {
        assertEquals(StandIn.RADIO, SerialRadioGate1.findRadio().getName());
    }

    @Test
    public void earlierGateFindsListsAndTalksToTheRadio() {
        CommPortIdentifier port = SerialRadioGate3.findRadio();
        assertEquals(StandIn.RADIO, port.getName());
        assertTrue(names(SerialRadioGate3.getAvailableSerialPorts()).contains(StandIn.RADIO));
        SerialRadioGate3 gate = new SerialRadioGate3("test", port);
        // The radio answers "ID" with its type and answers an unknown command with "?".
        assertEquals("ID TH-F7", gate.writeRead("ID"));
        assertEquals("?", gate.writeRead("XX"));
        gate.closeConnection();
    }

    @Test(timeout = 20000)
    public void aPortThatDoesNotAnswerTimesOutAndIsLeftFree() throws Exception {
        CommPortIdentifier port = CommPortIdentifier.getPortIdentifier(StandIn.SILENT);
        SerialRadioGate gate = new SerialRadioGate("test", port);
        // A port that never answers gives null rather than blocking.
        assertNull(gate.writeRead("ID"));
        gate.closeConnection();
        assertFalse(SerialRadioGate.isRadioConnected(port));
        assertTrue(names(SerialRadioGate.getAvailableSerialPorts()).contains(StandIn.SILENT));
    }

    @Test(timeout = 30000)
    public void earlierGateLeavesAPortThatDoesNotAnswerFree() throws Exception {
        // With RADIO held open by another gate, findRadio is expected to find no radio. The
        // finally frees RADIO even when the assertion fails, so later tests can reach it.
        SerialRadioGate busyRadio = new SerialRadioGate("test", CommPortIdentifier.getPortIdentifier(StandIn.RADIO));
        try {
            assertNull(SerialRadioGate3.findRadio());
        } finally {
            busyRadio.closeConnection();
        }
        assertTrue(names(SerialRadioGate.getAvailableSerialPorts()).contains(StandIn.SILENT));
    }
}
