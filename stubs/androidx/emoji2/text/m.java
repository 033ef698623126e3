// Stand-in for Firebase Messaging's merged runnable (not served by the registry): 3 syncs an
// operation queue to its saved form.
package androidx.emoji2.text;

import messaging.OperationQueue;

public final class m implements Runnable {
    public final int kind;
    public final Object target;

    public m(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((OperationQueue) target).sync();
    }
}
