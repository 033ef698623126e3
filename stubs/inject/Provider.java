// Stand-in for the Firebase components' Provider (not served by the registry).
package inject;

public interface Provider<T> {
    T get();
}
