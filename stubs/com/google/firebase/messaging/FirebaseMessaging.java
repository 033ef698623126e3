// Stand-in for Firebase Messaging (not served by the registry): the context it runs in.
package com.google.firebase.messaging;

import android.content.Context;

public final class FirebaseMessaging {
    public static a_2 m;

    public final Context d;

    public FirebaseMessaging(Context context) {
        this.d = context;
    }
}
