package dorvoNix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

import dorvoNix.StandIn;
import dorvoNix.comunication.SerialRadioGate;

public class TestThf7Test {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @Test
    public void printsTheRadioAnswersToTheMemoryReads() throws InterruptedException {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured, then restored and the port closed in finally, so a failing
        // test neither leaves output redirected nor keeps the port open for findRadio.
        System.setOut(new PrintStream(printed, true));
        try {
            TestThf7.main(new String[]{StandIn.RADIO});
            Thread.sleep(500);
        } finally {
            System.setOut(out);
            TestThf7.serialPort.close();
        }
        assertTrue(printed.toString().contains("Read: MR 0,001,00145650000,5,2,0,0,0,0,08,08,000,000600000,0,0\n"));
        assertTrue(printed.toString().contains("Read: MR 1,010,00145800000,5\n"));
        assertTrue(printed.toString().contains("Read: N\n"));
    }

    @Test
    public void findRadioFindsTheRadioPort() {
        assertEquals(StandIn.RADIO, TestThf7.findRadio().getName());
    }

    @Test(timeout = 30000)
    public void findRadioGivesUpOnAPortThatDoesNotAnswer() throws Exception {
        // Holding the port open here keeps TestThf7 from getting an answer; the 30-second timeout
        // bounds the search.
        SerialRadioGate busyRadio = new SerialRadioGate("test", gnu.io.CommPortIdentifier.getPortIdentifier(StandIn.RADIO));
        try {
            assertNull(TestThf7.findRadio());
        } finally {
            busyRadio.closeConnection();
        }
    }
}
