/*
 * Stand-in for Sun's Java Communications API (javax.comm), which no package registry serves.
 * It holds only what dorvoNix.test.TestThf7 calls, and hands each call on to gnu.io (nrjavaserial).
 */
package javax.comm;

public class PortInUseException extends Exception {

    public PortInUseException(String message) {
        super(message);
    }
}
