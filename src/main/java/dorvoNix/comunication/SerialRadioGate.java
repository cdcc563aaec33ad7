/*
 * Holds one open serial link to the radio and exchanges commands for reply lines, with static
 * helpers that locate the radio. The constructor opens the port at once and isValid reports
 * whether that worked. writeRead then sends a command ended by a carriage return and returns the
 * next reply line, or null. findRadio and isRadioConnected probe ports through FindRadio threads,
 * and getAvailableSerialPorts lists the ports that can be opened.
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
public class SerialRadioGate {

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

    public SerialRadioGate(String applicationName, 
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
	    // The wait loop also ends when data arrives, so only a spent deadline means no reply.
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

    /**
     * Only FOUND ends the wait, so a port that answers wrongly or not at all keeps this loop
     * polling for the full 6 seconds before it returns false. A port that is not serial returns
     * false at once.
     */
    public static boolean isRadioConnected( CommPortIdentifier portId ){
	boolean connected = false;
    	if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
			System.out.println("Found port: "+portId.getName());
    		FindRadio fr = new FindRadio(portId);
			Thread  readThread = new Thread(fr);
			readThread.start();
			long now = System.currentTimeMillis();
			while (!connected && System.currentTimeMillis() < now + 6000) {
			    Thread.yield();
			    int status = fr.getStatus();
			    switch (status) {
			    case FindRadio.FOUND:
				connected = true;
				break;
			    }
			}
    	}
	return connected;
    }

    /**
     * Tries each serial port in turn and returns the first one whose FindRadio reports FOUND, or
     * null if none does. Each probe gets up to 10 seconds: NOT_FOUND ends it early, and a probe
     * still searching at the deadline is left behind while the next port is tried.
     */
    public static CommPortIdentifier findRadio() {
	CommPortIdentifier out = null;
        Enumeration portList = CommPortIdentifier.getPortIdentifiers();
	while (portList.hasMoreElements()) {
	    CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
	    if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
		System.out.println("Found port: "+portId.getName());
		    FindRadio fr = new FindRadio(portId);
			Thread  readThread = new Thread(fr);
			readThread.start();
			long now = System.currentTimeMillis();
			boolean found = false;
			boolean done = false;
			while (!done && System.currentTimeMillis() < now + 10000) {
			    Thread.yield();
			    int status = fr.getStatus();
			    switch (status) {
			    case FindRadio.FOUND:
				found = true;
				done = true;
				out = portId;
				break;
			    case FindRadio.NOT_FOUND:
				done = true;
				break;
			    }
			}
			if(found)
			break;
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
     * System.exit ends the JVM even if a probe thread left behind by findRadio is still running.
     */
    public static void main(String args[]) {
		System.out.println(SerialRadioGate.findRadio());
		System.exit(0);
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
