// Stand-in for the maps SDK's ObjectWrapper: an object carried as a binder.
package k3;

public final class d extends b_2.a_2 {
    public final Object wrapped;

    public d(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static Object unwrap(b_2 wrapper) {
        return wrapper == null ? null : ((d) wrapper).wrapped;
    }
}
