/*
 * Sleeps 5 seconds on its own thread and then closes the port it holds, unless dontClose was
 * called first; setSerial lets the port be supplied after the thread has started.
 */
package dorvoNix.comunication;

import gnu.io.SerialPort;

/**
 * A thread to close a serial port in 5 seconds.
 */
class CloseSerial
    implements Runnable {
	
    protected volatile SerialPort serialPort;
    protected volatile boolean doClose = true;

	public CloseSerial(SerialPort serialPort) {
		this.serialPort = serialPort;
	}

	public void setSerial(SerialPort serialPort) {
		this.serialPort = serialPort;
	}

	public void dontClose() {
		doClose = false;
	}

	public void run() {
		try {
			Thread.sleep(5000);
		}
		catch(InterruptedException ex) {
		}
		if(doClose && serialPort != null)
			serialPort.close();
	}
}
