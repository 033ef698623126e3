// Stand-in for the crash reporter's breadcrumb source (not served by the registry).
package breadcrumbs;

public interface BreadcrumbSource {
    void registerHandler(BreadcrumbHandler handler);
}
