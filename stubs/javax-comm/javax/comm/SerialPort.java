/*
 * Stand-in for Sun's Java Communications API (javax.comm), which no package registry serves.
 * It holds only what dorvoNix.test.TestThf7 calls, and hands each call on to gnu.io (nrjavaserial).
 */
package javax.comm;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

public class SerialPort {

    public static final int DATABITS_8 = gnu.io.SerialPort.DATABITS_8;
    public static final int STOPBITS_1 = gnu.io.SerialPort.STOPBITS_1;
    public static final int PARITY_NONE = gnu.io.SerialPort.PARITY_NONE;

    private final gnu.io.SerialPort port;
    private SerialPortEventListener listener;
    private boolean outputEmpty;

    SerialPort(gnu.io.SerialPort port) {
        this.port = port;
    }

    public InputStream getInputStream() throws IOException {
        return port.getInputStream();
    }

    /**
     * OUTPUT_BUFFER_EMPTY is reported here, once each write has drained: gnu.io's own report of it
     * stops its data events on a pseudo-terminal, such as the radio stand-in's.
     */
    public OutputStream getOutputStream() throws IOException {
        return new FilterOutputStream(port.getOutputStream()) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                out.flush();
                if (outputEmpty && listener != null) {
                    listener.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.OUTPUT_BUFFER_EMPTY));
                }
            }
        };
    }

    public void addEventListener(final SerialPortEventListener listener) throws TooManyListenersException {
        this.listener = listener;
        port.addEventListener(new gnu.io.SerialPortEventListener() {
            public void serialEvent(gnu.io.SerialPortEvent event) {
                listener.serialEvent(new SerialPortEvent(SerialPort.this, event.getEventType()));
            }
        });
    }

    public void notifyOnDataAvailable(boolean enable) {
        port.notifyOnDataAvailable(enable);
    }

    public void notifyOnOutputEmpty(boolean enable) {
        outputEmpty = enable;
    }

    public void setSerialPortParams(int baudrate, int dataBits, int stopBits, int parity)
            throws UnsupportedCommOperationException {
        try {
            port.setSerialPortParams(baudrate, dataBits, stopBits, parity);
        } catch (gnu.io.UnsupportedCommOperationException e) {
            throw new UnsupportedCommOperationException(e.getMessage());
        }
    }

    public void close() {
        port.close();
    }
}
