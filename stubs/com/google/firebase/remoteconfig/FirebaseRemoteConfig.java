// Stand-in for Firebase Remote Config (not served by the registry): values come from the JSON file
// that the system property "remoteconfig.file" names; without a readable file the fetch fails.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private JSONObject fetched;
    private JSONObject active = new JSONObject();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the config file; the task fails when no file is named or it cannot be read as JSON.
     */
    public synchronized Task<Void> fetch() {
        String path = System.getProperty("remoteconfig.file");
        if (path == null) {
            return Tasks.forException(new IOException("no remote config file set (remoteconfig.file)"));
        }
        try {
            fetched = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            return Tasks.forResult(null);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Activates the last fetched values; false when there was nothing new to activate.
     */
    public synchronized boolean activate() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    /**
     * The active value of key as a string, "" when the key is unknown.
     */
    public synchronized String getString(String key) {
        return active.optString(key, "");
    }
}
