package dorvoNix.comunication;

import static org.junit.Assert.assertEquals;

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

    @Test
    public void gateWithPortEventsFindsTheRadio() {
        assertEquals(StandIn.RADIO, SerialRadioGate1.findRadio().getName());
    }

    @Test
    public void earlierGateFindsListsAndTalksToTheRadio() {
        CommPortIdentifier port = SerialRadioGate3.findRadio();
        assertEquals(StandIn.RADIO, port.getName());
        List<String> names = new ArrayList<String>();
        for (CommPortIdentifier c : SerialRadioGate3.getAvailableSerialPorts()) {
            names.add(c.getName());
        }
        assertEquals(true, names.contains(StandIn.RADIO));
        SerialRadioGate3 gate = new SerialRadioGate3("test", port);
        assertEquals("ID TH-F7", gate.writeRead("ID"));
        assertEquals("?", gate.writeRead("XX"));
        gate.closeConnection();
    }
}
