// Stand-in for the MIDP 2.0 javax.microedition.rms.RecordStore: each named store is one file in the
// app's private storage, rewritten on every change.
package myjavax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import myjavax.microedition.midlet.MIDlet;

public class RecordStore {
    // Stores open now by name; opening an open store again gives the same object.
    private static final HashMap<String, RecordStore> open = new HashMap<>();

    private final String name;
    private final File file;
    private final LinkedHashMap<Integer, byte[]> records = new LinkedHashMap<>();
    private int nextId = 1;
    private int openCount;

    private RecordStore(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
        synchronized (open) {
            RecordStore rs = open.get(name);
            if (rs == null) {
                File dir = MIDlet.getInstance().getFilesDir();
                // The name is not checked, whereas MIDP throws IllegalArgumentException for a name
                // that is empty or longer than 32 characters.
                rs = new RecordStore(name, new File(dir, "rms_" + URLEncoder.encode(name, StandardCharsets.UTF_8)));
                if (rs.file.exists()) {
                    rs.load();
                } else if (create) {
                    rs.save();
                } else {
                    throw new RecordStoreException("record store " + name + " not found");
                }
                open.put(name, rs);
            }
            synchronized (rs) {
                rs.openCount++;
            }
            return rs;
        }
    }

    public void closeRecordStore() throws RecordStoreException {
        synchronized (open) {
            synchronized (this) {
                checkOpen();
                openCount--;
                if (openCount == 0) {
                    open.remove(name);
                }
            }
        }
    }

    public synchronized int getNumRecords() throws RecordStoreNotOpenException {
        checkOpen();
        return records.size();
    }

    /** Returns the new record's id; ids start at 1 and are never used twice. */
    public synchronized int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
        checkOpen();
        int id = nextId++;
        // A null data array throws NullPointerException here, whereas MIDP accepts null with
        // length 0 as a record with no data.
        records.put(id, Arrays.copyOfRange(data, offset, offset + length));
        save();
        return id;
    }

    public synchronized byte[] getRecord(int id) throws RecordStoreException {
        checkOpen();
        byte[] data = records.get(id);
        if (data == null) {
            throw new InvalidRecordIDException("no record " + id + " in " + name);
        }
        // A record with no data comes back as an empty array, whereas MIDP getRecord returns null
        // for it.
        return data.clone();
    }

    public synchronized void setRecord(int id, byte[] data, int offset, int length) throws RecordStoreException {
        checkOpen();
        if (!records.containsKey(id)) {
            throw new InvalidRecordIDException("no record " + id + " in " + name);
        }
        records.put(id, Arrays.copyOfRange(data, offset, offset + length));
        save();
    }

    private void checkOpen() throws RecordStoreNotOpenException {
        if (openCount <= 0) {
            throw new RecordStoreNotOpenException("record store " + name + " is not open");
        }
    }

    // File: next id, record count, then for each record its id, its length and its bytes.
    private void load() throws RecordStoreException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            nextId = in.readInt();
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                int id = in.readInt();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                records.put(id, data);
            }
        } catch (IOException e) {
            throw new RecordStoreException("cannot read record store " + name + ": " + e);
        }
    }

    private void save() throws RecordStoreFullException {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(nextId);
            out.writeInt(records.size());
            for (Map.Entry<Integer, byte[]> record : records.entrySet()) {
                out.writeInt(record.getKey());
                out.writeInt(record.getValue().length);
                out.write(record.getValue());
            }
        } catch (IOException e) {
            throw new RecordStoreFullException("cannot write record store " + name + ": " + e);
        }
        if (!tmp.renameTo(file)) {
            throw new RecordStoreFullException("cannot write record store " + name);
        }
    }
}
