// Stand-in for the crash reporter's breadcrumb source while analytics is absent: it keeps no handler.
package breadcrumbs;

public final class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public void registerHandler(BreadcrumbHandler handler) {
    }
}
