/*
 * Stand-in for Sun's Java Communications API (javax.comm), which no package registry serves.
 * It holds only what dorvoNix.test.TestThf7 calls, and hands each call on to gnu.io (nrjavaserial).
 */
package javax.comm;

import java.util.Enumeration;
import java.util.Vector;

public class CommPortIdentifier {

    public static final int PORT_SERIAL = gnu.io.CommPortIdentifier.PORT_SERIAL;

    private final gnu.io.CommPortIdentifier port;

    private CommPortIdentifier(gnu.io.CommPortIdentifier port) {
        this.port = port;
    }

    public static Enumeration getPortIdentifiers() {
        Vector<CommPortIdentifier> out = new Vector<CommPortIdentifier>();
        Enumeration ports = gnu.io.CommPortIdentifier.getPortIdentifiers();
        while (ports.hasMoreElements()) {
            out.add(new CommPortIdentifier((gnu.io.CommPortIdentifier) ports.nextElement()));
        }
        return out.elements();
    }

    public int getPortType() {
        return port.getPortType();
    }

    public String getName() {
        return port.getName();
    }

    public SerialPort open(String appName, int timeout) throws PortInUseException {
        try {
            return new SerialPort((gnu.io.SerialPort) port.open(appName, timeout));
        } catch (gnu.io.PortInUseException e) {
            throw new PortInUseException(e.getMessage());
        }
    }
}
