/*
 * Probes one serial port on its own thread: it opens the port at 9600 baud 8N1, sends ID and waits
 * up to 3 seconds for a reply line. A reply of ID TH-F7 or ID TH-F6 sets status to FOUND, while a
 * timeout, a different reply or a caught port error sets NOT_FOUND. The caller starts the thread
 * and polls getStatus, and in each of these cases the port is closed before run returns.
 */
package dorvoNix.comunication;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * A thread to find the radio.
 */
class FindRadio
    implements Runnable
{
    protected CommPortIdentifier portId;       //The port variable
    /**
     * Volatile so that a thread polling getStatus sees the value written by run.
     */
    protected volatile int status = SEARCHING;	// Status of the research
    public static final int SEARCHING = 0;
    public static final int FOUND = 1;
    public static final int NOT_FOUND = 2;
    private SerialPort serialPort = null;

    public FindRadio( CommPortIdentifier port ){
    	portId = port;
    }

    public int getStatus() {
	return status;
    }

    /**
     * Only usable after run has opened the port; before that serialPort is null.
     */
    public void closePort() {
		serialPort.close();
    }

    public void run()	{
		InputStream inputStream = null;
		OutputStream outputStream = null;
		BufferedReader bIn = null;
	
		try 
		{
			serialPort = (SerialPort) portId.open("TH-F6/TH-F7 Pilot", 2000);
	    
			serialPort.setSerialPortParams(9600, 
						       SerialPort.DATABITS_8, 
						       SerialPort.STOPBITS_1, 
						       SerialPort.PARITY_NONE);
	    
			outputStream = serialPort.getOutputStream();
			outputStream.write("ID\r".getBytes());
			inputStream = serialPort.getInputStream();
			InputStreamReader in = new InputStreamReader(inputStream);
			bIn = new BufferedReader(in);	
			Thread.yield();
			long now = System.currentTimeMillis();

			// wait up to 3 seconds for the answer
			while (((bIn.ready()) == false)
				&& (System.currentTimeMillis() < now + 3000))
				;
			// The wait loop also ends when data arrives, so the deadline is checked again and only
			// a spent deadline counts as no radio.
			if (System.currentTimeMillis() >= now + 3000) {
			serialPort.close();
			status = NOT_FOUND;
			return;
			}
			String strIn = bIn.readLine();
			System.out.println(portId.getName() + " Read: " + strIn);		
			if (strIn.equals("ID TH-F7") || strIn.equals("ID TH-F6")) {
				status = FOUND;
				serialPort.close();
				return;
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
		}
		catch ( IOException e )
		{
			System.out.println(portId.getName()+" IOError: "+e);
	    System.out.println();
		}
		// Reached after any caught error or after a reply that names neither model.
		status = NOT_FOUND;
		
		try {
			if(serialPort != null)
			serialPort.close();
		}
		catch( Throwable t ){
			System.out.println(t);
		}
    
    }
}
