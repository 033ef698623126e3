/*
 * Provides a process-wide, lazily created store over the sign-in SharedPreferences file and
 * rebuilds the default account from it. getDefaultAccount makes two reads: first the
 * default-account id, then the JSON stored under a key built from that id, which
 * GoogleSignInAccount.zab parses. Each read takes the per-object lock separately.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

/**
 * Reads {@link GoogleSignInAccount} instances stored in {@link SharedPreferences}.
 */
public final class SignInAccountStore {

    @GuardedBy("sLk")
    public static SignInAccountStore instance;
    @GuardedBy("mLk")
    public final SharedPreferences prefs;
    public final ReentrantLock lock = new ReentrantLock();
    public static final ReentrantLock instanceLock = new ReentrantLock();

    public SignInAccountStore(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static SignInAccountStore getInstance(Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        try {
            // The application context is used so the singleton does not hold on to the Context
            // passed by the first caller.
            if (instance == null)
                instance = new SignInAccountStore(context.getApplicationContext());
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    public final String getPrefString(String key) {
        this.lock.lock();
        try {
            return this.prefs.getString(key, null);
        } finally {
            this.lock.unlock();
        }
    }

    public final GoogleSignInAccount getDefaultAccount() {
        String key = getPrefString("defaultGoogleSignInAccount");
        // isEmpty covers both a missing value and an empty one, and returns null without a second
        // lookup.
        if (!TextUtils.isEmpty(key)) {
            int length = String.valueOf(key).length();
            String prefix = String.valueOf("googleSignInAccount");
            String separator = String.valueOf(":");
            // The extra 20 is exactly the length of the prefix plus the colon, so an id of length
            // 21 gives a capacity of 41, matching the built key.
            StringBuilder sb = new StringBuilder(length + 20);
            sb.append(prefix);
            sb.append(separator);
            sb.append(key);
            String json = this.getPrefString(sb.toString());
            if (json != null)
                try {
                    return GoogleSignInAccount.zab(json);
                } catch (JSONException unused) {
                }
        }
        return null;
    }
}
