// Stand-in for Firebase Remote Config's fetch handler (not served by the registry): its fetch
// response type.
package com.google.firebase.remoteconfig.internal;

public final class ConfigFetchHandler {
    public static final class FetchResponse {
    }
}
