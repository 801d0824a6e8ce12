// Stand-in for the MIDP 2.0 javax.microedition.rms.InvalidRecordIDException.
package myjavax.microedition.rms;

public class InvalidRecordIDException extends RecordStoreException {
    public InvalidRecordIDException(String message) {
        super(message);
    }
}
