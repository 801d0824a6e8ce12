// Stand-in for the MIDP 2.0 javax.microedition.rms.RecordStoreNotOpenException.
package myjavax.microedition.rms;

public class RecordStoreNotOpenException extends RecordStoreException {
    public RecordStoreNotOpenException(String message) {
        super(message);
    }
}
