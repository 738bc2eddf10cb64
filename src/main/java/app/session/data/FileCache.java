package app.session.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Names of the files the support code copied into the app's files directory, so they can be
 * deleted when the user or the conversation goes.
 */
public class FileCache {

    private final SharedPreferences preferences;

    public FileCache(Context context) {
        preferences = context.getSharedPreferences("__hs_file_cache", Context.MODE_PRIVATE);
    }

    public synchronized void trackFile(String fileName) {
        Set<String> files = new HashSet<>(preferences.getStringSet("files", new HashSet<String>()));
        files.add(fileName);
        preferences.edit().putStringSet("files", files).apply();
    }

}
