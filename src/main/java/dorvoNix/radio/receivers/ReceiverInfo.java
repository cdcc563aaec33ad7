/*
 * Memory receiver variant that differs only by reporting the INFO receiver type.
 */
package dorvoNix.radio.receivers;

public class ReceiverInfo extends ReceiverMem {

    public ReceiverInfo(int receiver) {
        super(receiver);
    }

    @Override
    public int getReceiverType() {
        return INFO;
    }
}
