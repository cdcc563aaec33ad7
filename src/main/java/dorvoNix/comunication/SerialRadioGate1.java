/*
 * Holds one open serial link to the radio, opened by the constructor, and exchanges commands ended
 * by a carriage return for reply lines through writeRead. Its static findRadio probes ports inline
 * on the calling thread and registers a listener for serial port events while each probe runs. For
 * each port a CloseSerial thread is started that closes the port after 5 seconds unless told not
 * to. The registered listener only prints the type of each event it receives.
 */
package dorvoNix.comunication;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

/**
 * A gateway for communications with the radio.
 */
public class SerialRadioGate1
implements SerialPortEventListener{

    CommPortIdentifier portId;
    InputStream inputStream;
    BufferedReader bIn;
    SerialPort serialPort;
    OutputStream outputStream;
    String applicationName;

    /**
     * True once the port has been opened and its parameters set.
     */
    public boolean isValid() {
	return serialPort != null;
    }

    public SerialRadioGate1(String applicationName, 
    		CommPortIdentifier portId) {

	this.applicationName = applicationName;
	this.portId = portId;
	openConnection();

    }

    /**
     * A null port leaves every field unset, so isValid is false and writeRead returns null. A
     * PortInUseException leaves serialPort null, an unsupported-parameter error closes it and sets
     * it to null, and an IOException while getting the streams leaves it set.
     */
    private void openConnection() {
	if(portId == null)
		return;
	try 
	{
	    serialPort = (SerialPort) portId.open(applicationName, 2000);
	    
	    serialPort.setSerialPortParams(9600, 
	    		SerialPort.DATABITS_8, 
	    		SerialPort.STOPBITS_1, 
	    		SerialPort.PARITY_NONE);

	    outputStream = serialPort.getOutputStream();
	    inputStream = serialPort.getInputStream();
	    InputStreamReader in = new InputStreamReader(inputStream);
	    bIn = new BufferedReader(in);
	}
	catch ( UnsupportedCommOperationException e )
	{
	    System.out.println(portId.getName()+": Unable to set port parameters");
	    System.out.println(e);
	    serialPort.close();
	    serialPort = null;
	}
	catch ( PortInUseException e )
	{
	    System.out.println(portId.getName()+": Port in use");
	    System.out.println(e);
	}
	catch ( IOException e )
	{
	    System.out.println(portId.getName()+" IOError: "+e);
	    System.out.println();
	}
    }

    public void closeConnection() {
	    try {
	    	if(serialPort != null)
	    		serialPort.close();
	    }
	    catch( Throwable t ){
	    	System.out.println(t);
	    }
    }


    /**
     * Synchronized so that one caller's command and the reply line it reads are not interleaved
     * with another caller's on the shared streams. Returns null for a null port, a timeout or an
     * IOException.
     */
    public synchronized String writeRead(String toWrite) {
	if(portId == null)
		return null;
	String out = null;
	try 
	{
	    // An answer that came after its command timed out is dropped, so it is not taken for this one.
	    while(bIn.ready()) bIn.read();
	    outputStream.write(toWrite.concat("\r").getBytes());
	    System.out.println(portId.getName()+" Write: "+toWrite);

	    long now = System.currentTimeMillis();

	    // wait up to 3 seconds for the answer
	    while(((bIn.ready()) == false) && (System.currentTimeMillis() < now + 3000));
	    if (System.currentTimeMillis() >= now + 3000) {
		return null;
	    }
	    out = bIn.readLine();
	    System.out.println(portId.getName()+" Read: "+out);
	}
	catch ( IOException e )
	{
	    System.out.println(portId.getName()+" IOError: "+e);
	    System.out.println();
	}
	return out;
    }

    public static CommPortIdentifier findRadio() {
	CommPortIdentifier out = null;
        Enumeration portList = CommPortIdentifier.getPortIdentifiers();
	while (portList.hasMoreElements()) {
	    CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
	    if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
			SerialPort serialPort = null;
			// closes the port after 5 seconds unless told not to
			CloseSerial cs = new CloseSerial(serialPort);
			Thread  readThread = new Thread(cs);
			readThread.start();
			System.out.println("Found port: "+portId.getName());
			try {
				serialPort = (SerialPort) portId.open("TH-F6/TH-F7 Pilot", 2000);
				
				try {
					// The listener is a gateway built with null arguments, so its constructor
					// returns before opening anything and it serves only to print events.
					serialPort.addEventListener(new SerialRadioGate1(null, null)); 
				}catch (TooManyListenersException e){System.err.println(e);}
				// Turns on every event type that serialEvent labels, so each one is printed as it
				// occurs.
				serialPort.notifyOnBreakInterrupt(true);
				serialPort.notifyOnCarrierDetect(true);
				serialPort.notifyOnCTS(true);
				serialPort.notifyOnDataAvailable(true);
				serialPort.notifyOnDSR(true);
				serialPort.notifyOnFramingError(true);
				serialPort.notifyOnOutputEmpty(true);
				serialPort.notifyOnOverrunError(true);
				serialPort.notifyOnParityError(true);
				serialPort.notifyOnRingIndicator(true);
				
				cs.setSerial(serialPort);
			    
			    serialPort.setSerialPortParams(9600, 
							   SerialPort.DATABITS_8, 
							   SerialPort.STOPBITS_1, 
							   SerialPort.PARITY_NONE);

			    OutputStream outputStream = serialPort.getOutputStream();
				outputStream.write("ID\r".getBytes());
			    InputStream inputStream = serialPort.getInputStream();
			    InputStreamReader in = new InputStreamReader(inputStream);
			    BufferedReader bIn = new BufferedReader(in);	
				Thread.yield();
				long now = System.currentTimeMillis();

				while (((bIn.ready()) == false)
					&& 
					(System.currentTimeMillis() < now + 3000))
					;
				// On a timeout the port is not closed here and dontClose is skipped, so the
				// CloseSerial thread closes it 5 seconds after that thread started.
				if (System.currentTimeMillis() >= now + 3000) {
				    continue;
				}
				String strIn = bIn.readLine();
				System.out.println(portId.getName()+" Read: "+strIn);		
				// A matching reply records the port, closes it and breaks out of the port loop,
				// skipping dontClose, so the CloseSerial thread later also calls close on this
				// port.
				if (strIn.equals("ID TH-F7") || strIn.equals("ID TH-F6")) {
					out = portId;
					
					serialPort.close();
					break;
				}
			}
			catch ( UnsupportedCommOperationException e )
			{
			    System.out.println(portId.getName()+": Unable to set port parameters");
			    System.out.println(e);
			}
			catch ( PortInUseException e )
			{
				System.out.println(portId.getName()+": Port in use");
				System.out.println(e);
				// open threw, so serialPort is null and there is nothing to close; the CloseSerial
				// thread, still holding null, does nothing.
				continue;
			}
			catch ( IOException e )
			{
				System.out.println(portId.getName()+" IOError: "+e);
				System.out.println();
			}				

			try {
				if(serialPort != null)
				serialPort.close();
			}
			catch( Throwable t ){
				System.out.println(t);
			}
			// Reached after a non-matching reply or a caught parameter or I/O error, once the port
			// has been closed above; this keeps the CloseSerial thread from closing it again.
			cs.dontClose();
	    }
	}
	return out;
    }

    /**
     * Closes the port if the gate is garbage collected.
     */
    protected void finalize() throws Throwable
    {
	System.out.println("Finalize");
	closeConnection();
	super.finalize();
    }

    /**
     * Runs the probe and discards its result.
     */
    public static void main(String args[]) {
		findRadio();
    }
    
    /**
     * Prints a label naming the type of each event the port reports.
     */
    public void serialEvent( SerialPortEvent evt ) {
		switch( evt.getEventType() ) {
		case SerialPortEvent.BI:
		    System.out.println("Break interrupt");
			break;
		case SerialPortEvent.OE:
			System.out.println( "Overrun error" );
			break;
		case SerialPortEvent.FE:
			System.out.println( "Framing error" );
			break;
		case SerialPortEvent.PE:
			System.out.println( "Parity error" );
			break;
		case SerialPortEvent.CD:
			System.out.println( "Carrier detect" );
			break;
		case SerialPortEvent.CTS:
			System.out.println( "Clear to send" );
			break;
		case SerialPortEvent.DSR:
			System.out.println( "Data set ready" );
			break;
		case SerialPortEvent.RI:
			System.out.println( "Ring indicator" );
			break;
		case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
			System.out.println( "Output buffer is empty" );
			break;
		case SerialPortEvent.DATA_AVAILABLE:
			System.out.println("Data Available");
		    }
    }
}
