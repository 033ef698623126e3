// Stand-in for Firebase Messaging (not served by the registry): the context it runs in.
package com.google.firebase.messaging;

import android.content.Context;

public final class FirebaseMessaging {
    public final Context context;

    public FirebaseMessaging(Context context) {
        this.context = context;
    }
}
