// Stand-in for the MIDP 2.0 javax.microedition.rms.RecordStoreException.
package myjavax.microedition.rms;

public class RecordStoreException extends Exception {
    public RecordStoreException(String message) {
        super(message);
    }
}
