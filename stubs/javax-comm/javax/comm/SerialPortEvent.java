/*
 * Stand-in for Sun's Java Communications API (javax.comm), which no package registry serves.
 * It holds only what dorvoNix.test.TestThf7 calls, and hands each call on to gnu.io (nrjavaserial).
 */
package javax.comm;

import java.util.EventObject;

public class SerialPortEvent extends EventObject {

    public static final int DATA_AVAILABLE = gnu.io.SerialPortEvent.DATA_AVAILABLE;
    public static final int OUTPUT_BUFFER_EMPTY = gnu.io.SerialPortEvent.OUTPUT_BUFFER_EMPTY;
    public static final int CTS = gnu.io.SerialPortEvent.CTS;
    public static final int DSR = gnu.io.SerialPortEvent.DSR;
    public static final int RI = gnu.io.SerialPortEvent.RI;
    public static final int CD = gnu.io.SerialPortEvent.CD;
    public static final int OE = gnu.io.SerialPortEvent.OE;
    public static final int PE = gnu.io.SerialPortEvent.PE;
    public static final int FE = gnu.io.SerialPortEvent.FE;
    public static final int BI = gnu.io.SerialPortEvent.BI;

    private final int eventType;

    SerialPortEvent(SerialPort source, int eventType) {
        super(source);
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
