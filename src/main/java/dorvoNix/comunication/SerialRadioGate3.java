/*
 * Holds one open serial link to the radio, opened by the constructor, and exchanges commands ended
 * by a carriage return for reply lines through writeRead. Its static findRadio probes each serial
 * port in turn on the calling thread, sending ID and waiting for a reply. It returns the first
 * port that answers as a TH-F6 or TH-F7, or null. getAvailableSerialPorts lists the ports that can
 * be opened.
 */
package dorvoNix.comunication;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * A gateway for communications with the radio.
 */
public class SerialRadioGate3 {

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

    public SerialRadioGate3(String applicationName, 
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
			System.out.println("Found port: "+portId.getName());
			SerialPort serialPort = null;
			try {
				// Opening may wait up to 2 seconds for the port, so together with the 3-second
				// reply wait a silent port can hold the search for about 5 seconds.
				serialPort = (SerialPort) portId.open("TH-F6/TH-F7 Pilot", 2000);
			    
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
				// A timeout closes the port and moves straight on to the next one.
				if (System.currentTimeMillis() >= now + 3000) {
				    serialPort.close();
				    continue;
				}
				// readLine returns the line without its terminator, so the reply is compared as
				// exact text.
				String strIn = bIn.readLine();
				System.out.println(portId.getName()+" Read: "+strIn);		
				// A matching reply closes the port and stops the search at once; any other reply
				// falls through to the shared close below.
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
				// open threw, so serialPort is null and there is nothing to close.
				continue;
			}
			catch ( IOException e )
			{
				System.out.println(portId.getName()+" IOError: "+e);
				System.out.println();
			}				

			// Reached after a non-matching reply or a parameter or I/O error, so each probed port
			// is released before the next one is tried.
			try {
				if(serialPort != null)
				serialPort.close();
			}
			catch( Throwable t ){
				System.out.println(t);
			}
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
     * Lists the serial ports that can be opened and closed again with a 50 ms wait. Ports that are
     * in use or fail to open are left out, so the array is empty when none qualify.
     */
    public static CommPortIdentifier[] getAvailableSerialPorts() {
        ArrayList<CommPortIdentifier> h = new ArrayList<CommPortIdentifier>(); 
        Enumeration thePorts = CommPortIdentifier.getPortIdentifiers();
        while (thePorts.hasMoreElements()) {
            CommPortIdentifier com = (CommPortIdentifier) thePorts.nextElement();
            switch (com.getPortType()) {
            case CommPortIdentifier.PORT_SERIAL:
                try {
                    CommPort thePort = com.open("CommUtil", 50);
                    thePort.close();
                    h.add(com);
                } catch (PortInUseException e) {
                    System.out.println("Port, "  + com.getName() + ", is in use.");
                } catch (Exception e) {
                    System.err.println("Failed to open port " +  com.getName());
                    e.printStackTrace();
                }
        }
        }
        return h.toArray(new CommPortIdentifier[]{});
    }
}
