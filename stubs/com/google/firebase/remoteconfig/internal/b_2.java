// Stand-in for Firebase Remote Config's fetch handler (not served by the registry): its backoff
// table in minutes and its fetch response type.
package com.google.firebase.remoteconfig.internal;

public final class b_2 {
    public static final int[] j = {2, 4, 8, 16, 32, 64, 128, 256};

    public static final class a_2 {
    }
}
