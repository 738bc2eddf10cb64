/*
 * Persists a single install referrer as JSON under one key in a private preferences file.
 * saveReferrer writes it and getReferrer reads it back, returning null when nothing has been
 * saved.
 */
package app.imageload;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import live.hatch.data.invitation.InstallReferrer;

public class InstallReferrerStore
{
    private static final String PREFERENCES_NAME = "install_referrer";
    private static final String REFERRER_KEY = "referrer";

    private final SharedPreferences preferences;

    public InstallReferrerStore(Context context)
    {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public InstallReferrer getReferrer()
    {
        String json = preferences.getString(REFERRER_KEY, null);
        if (json == null)
            return null;

        Gson gson = new Gson();
        return gson.fromJson(json, InstallReferrer.class);
    }

    public void saveReferrer(InstallReferrer referrer)
    {
        Gson gson = new Gson();
        String json = gson.toJson(referrer);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate getReferrer already sees the new value.
        preferences.edit().putString(REFERRER_KEY, json).apply();
    }
}
