// Stand-in for the MIDP 2.0 javax.microedition.rms.RecordStoreFullException.
package myjavax.microedition.rms;

public class RecordStoreFullException extends RecordStoreException {
    public RecordStoreFullException(String message) {
        super(message);
    }
}
