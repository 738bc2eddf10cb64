package app.persistence;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Named values of the support code that outlive the process: kept in memory and written, as a
 * whole, to one file in the app's files directory on each change.
 */
public class KeyValueStore {

    private final File file;
    private final HashMap<String, Serializable> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public KeyValueStore(Context context, String name) {
        file = new File(context.getFilesDir(), name);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                values.putAll((Map<String, Serializable>) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // An unreadable file starts the store empty.
            }
        }
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void removeKey(String key) {
        values.remove(key);
        save();
    }

    public synchronized void set(String key, Serializable value) {
        values.put(key, value);
        save();
    }

    /**
     * Values must be Serializable (any map, as SdkSession.applyConfig passes its Map<String, Object>); a null value
     * leaves the key as it is.
     */
    public synchronized void putAll(Map<String, ?> entries) {
        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            if (entry.getValue() != null) {
                values.put(entry.getKey(), (Serializable) entry.getValue());
            }
        }
        save();
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
        } catch (IOException e) {
            // The values stay in memory; the next change tries the file again.
        }
    }
}
