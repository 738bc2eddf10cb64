package app.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupManager;
import android.app.backup.SharedPreferencesBackupHelper;
import android.util.Log;

/**
 * Backup agent for the preferences of anonymous users.
 */
public class GlobalBackupAgent extends BackupAgentHelper {

    // Allocate a helper and add it to the backup agent
    @Override
    public void onCreate() {
        super.onCreate();

        // "anonymous_user_store" is the SharedPreferences file that gets backed up. ANON_PREFS_KEY
        // names the helper inside the backup set. Changing that key leaves earlier backups without
        // a matching helper on restore.
        SharedPreferencesBackupHelper prefHelper = new SharedPreferencesBackupHelper(this,
                "anonymous_user_store");
        addHelper(ANON_PREFS_KEY, prefHelper);

        Log.d(LOG_TAG, "Backup agent created");
    }

    public static void notifyDataChanged(String message) {
        BackupManager.dataChanged(message);
        Log.d(LOG_TAG, "Backup data changed");
    }

    private static final String ANON_PREFS_KEY = "anonymous_user_prefs";

    private static final String LOG_TAG = "GlobalBackupAgent";
}
