/*
 * Serial-port test for the radio: main finds a named serial port, opens it at 9600 baud, 8 data
 * bits, 1 stop bit and no parity, then writes a burst of "MR" commands while serialEvent prints
 * each line that arrives. The port identifier, port and streams are static fields shared by main,
 * the constructor and findRadio, so the constructor must run only after portId is set, and
 * initwritetoport must run before any writetoport. findRadio separately probes every serial port
 * with an "ID" query and returns the first one answering as a TH-F6 or TH-F7.
 */
package dorvoNix.test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

import dorvoNix.radio.Thf6f7;

public class TestThf7 implements SerialPortEventListener {

    static CommPortIdentifier portId;
    static CommPortIdentifier saveportId;
    static Enumeration portList;
    static InputStream inputStream;
    static SerialPort serialPort;
    Thread readThread;
    static String messageString = "fq\r";
    static OutputStream outputStream;
    static boolean outputBufferEmptyFlag = false;
    static String result = null;

    public TestThf7() {

        try {
            // Opens the port chosen in main under this application name, waiting up to 2000 ms for
            // another owner to let go; a port still in use ends the program.
            serialPort = (SerialPort) portId.open("SimpleReadApp", 2000);
        } catch (PortInUseException e) {
            System.out.println(portId.getName() + ": Port in use");
            System.exit(-1);
        }

        try {
            inputStream = serialPort.getInputStream();
        } catch (IOException e) {
        }

        try {
            serialPort.addEventListener(this);
        } catch (TooManyListenersException e) {
        }

        // Without this the listener gets no DATA_AVAILABLE events and replies go unread.
        serialPort.notifyOnDataAvailable(true);

        try {
            serialPort.setSerialPortParams(9600,
                    SerialPort.DATABITS_8,
                    SerialPort.STOPBITS_1,
                    SerialPort.PARITY_NONE);
        } catch (UnsupportedCommOperationException e) {
        }

    }

    @SuppressWarnings({"empty-statement", "SleepWhileInLoop"})
    public static void main(String[] args) {

        boolean portFound = false;

        String defaultPort;

        // determine the name of the serial port on several operating systems
        String osname = System.getProperty("os.name", "").toLowerCase();

        if (osname.startsWith("windows")) {
            // windows
            defaultPort = "COM1";
        } else if (osname.startsWith("linux")) {
            // linux
            defaultPort = "/dev/ttyS0";
        } else if (osname.startsWith("mac")) {
            // mac
            defaultPort = "????";
        } else {
            System.out.println("Sorry, your operating system is not supported");

            return;
        }

        // A command-line argument replaces the default port name.
        if (args.length > 0) {

            defaultPort = args[0];

        }

        TestThf7 reader = null;

        System.out.println("Set default port to " + defaultPort);
        portList = CommPortIdentifier.getPortIdentifiers();

        while (portList.hasMoreElements()) {
            portId = (CommPortIdentifier) portList.nextElement();

            // Only a serial port whose name equals defaultPort is opened; the constructor runs
            // inside the loop while portId still names that match.
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {

                if (portId.getName().equals(defaultPort)) {
                    System.out.println("Found port: " + defaultPort);

                    portFound = true;

                    reader = new TestThf7();
                }
            }
        }

        // When no port matches, reader stays null, so the program exits here before
        // initwritetoport would use it.
        if (!portFound) {
            System.out.println("port " + defaultPort + " not found.");

            System.exit(0);
        }

        reader.initwritetoport();
        // Each pass sends one command prefixed "MR 0," and one prefixed "MR 1," with the number
        // from Thf6f7.completa, pausing 50 ms after each: 200 writes and about 10 seconds in all.
        for (int i = 0; i < 100; i++) {
            reader.writetoport("MR 0,".concat(Thf6f7.completa(3, "0", 0, String.valueOf(i))).concat("\r"));
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
            }
            reader.writetoport("MR 1,".concat(Thf6f7.completa(3, "0", 0, String.valueOf(i))).concat("\r"));
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
            }
        }

    }

    @Override
    public synchronized void serialEvent(SerialPortEvent event) {
        // The listed event types all fall through to the same break, so only DATA_AVAILABLE does
        // any work.
        switch (event.getEventType()) {
            case SerialPortEvent.BI:

            case SerialPortEvent.OE:

            case SerialPortEvent.FE:

            case SerialPortEvent.PE:

            case SerialPortEvent.CD:

            case SerialPortEvent.CTS:

            case SerialPortEvent.DSR:

            case SerialPortEvent.RI:

            case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
                break;

            case SerialPortEvent.DATA_AVAILABLE:

                // we get here if data has been received
                InputStreamReader in = new InputStreamReader(inputStream);

                BufferedReader bIn = new BufferedReader(in);

                try {
                    // Prints lines as long as the reader reports buffered input; each event wraps
                    // the shared input stream in a new reader.
                    while (bIn.ready()) {
                        System.out.println("Read: " + bIn.readLine());
                    }
                } catch (IOException e) {
                    System.out.println("Error: " + e);
                    System.out.println();
                }

                break;
        }
    }

    public void initwritetoport() {
        try {
            // Sets the shared output stream used by writetoport; an IOException here leaves it as
            // it was.
            outputStream = serialPort.getOutputStream();

        } catch (IOException e) {
        }

        try {

            serialPort.notifyOnOutputEmpty(true);

        } catch (Exception e) {
            System.out.println("Error setting event notification");
            System.out.println(e.toString());
            System.exit(-1);

        }

    }

    public void writetoport(String message) {

        try {
            // The message goes out as bytes in the platform default encoding; write errors are
            // printed and the caller carries on.
            outputStream.write(message.getBytes());
        } catch (IOException e) {
            System.out.println("Error writing to port: " + e);
        }

    }

    /**
     * Returns null when no serial port answers as expected. Each probe opens the port, sends
     * "ID\r" and reads one line.
     */
    public static CommPortIdentifier findRadio() {
        CommPortIdentifier out = null;
        portList = CommPortIdentifier.getPortIdentifiers();
        while (portList.hasMoreElements()) {
            portId = (CommPortIdentifier) portList.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                System.out.println("Found port: " + portId.getName());
                try {
                    // Open serial port
                    serialPort = (SerialPort) portId.open("Th-f6/f7 Commander", 2000);

                    // set port parameters
                    serialPort.setSerialPortParams(9600,
                            SerialPort.DATABITS_8,
                            SerialPort.STOPBITS_1,
                            SerialPort.PARITY_NONE);

                    // open the streams
                    inputStream = serialPort.getInputStream();
                    outputStream = serialPort.getOutputStream();

                    // Send ID command
                    outputStream.write("ID\r".getBytes());

                    InputStreamReader in = new InputStreamReader(inputStream);

                    BufferedReader bIn = new BufferedReader(in);
                    // wait for answer
                    long now = System.currentTimeMillis();
                    // Busy-waits for up to 3000 ms. With no answer by then, the port is closed and
                    // the next one is tried.
                    while (!bIn.ready() && (System.currentTimeMillis() < now + 3000)) {
                    }
                    if (!bIn.ready()) {
                        serialPort.close();
                        continue;
                    }
                    // read
                    String strIn = bIn.readLine();
                    System.out.println(portId.getName() + " Read: " + strIn);
                    // Only an exact reply of "ID TH-F7" or "ID TH-F6" picks the port; it is closed
                    // before its identifier is returned, so the caller must open it again.
                    if (strIn.equals("ID TH-F7") || strIn.equals("ID TH-F6")) {
                        out = portId;
                        serialPort.close();
                        return out;
                    }

                } catch (UnsupportedCommOperationException e) {
                    System.out.println(portId.getName() + ": Unable to set port parameters");
                    System.out.println(e);
                } catch (PortInUseException e) {
                    System.out.println(portId.getName() + ": Port in use");
                    System.out.println(e);
                    // A busy port was never opened, so the close below is skipped.
                    continue;
                } catch (IOException e) {
                    System.out.println(portId.getName() + " IOError: " + e);
                    System.out.println();
                }
                // Reached after a non-matching reply or a failure to set parameters or do I/O; the
                // port is closed, and any error from closing is printed rather than ending the
                // search.
                try {
                    serialPort.close();
                } catch (Throwable t) {
                    System.out.println(t);
                }
            }

        }
        return out;
    }
}
