// Stand-in for the crash reporter's breadcrumb handler (not served by the registry).
package breadcrumbs;

public interface BreadcrumbHandler {
}
