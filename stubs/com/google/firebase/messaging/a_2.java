// Stand-in for Firebase Messaging's token store type (not served by the registry).
package com.google.firebase.messaging;

public final class a_2 {
}
