// Stand-in for the transport runtime's SynchronizationGuard (its internals are not public).
package synchronization;

public interface SynchronizationGuard {
    /** Work run while the guard is held. */
    interface CriticalSection {
        Object execute();
    }
}
