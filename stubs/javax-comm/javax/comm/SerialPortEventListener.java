/*
 * Stand-in for Sun's Java Communications API (javax.comm), which no package registry serves.
 * It holds only what dorvoNix.test.TestThf7 calls, and hands each call on to gnu.io (nrjavaserial).
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {

    void serialEvent(SerialPortEvent event);
}
