// Stand-in for the crash reporter's native component (not served by the registry).
package crashnative;

public interface NativeComponent {
}
