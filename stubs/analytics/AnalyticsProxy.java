// Stand-in for the crash reporter's analytics proxy (not served by the registry): the breadcrumb
// source in use and the handlers kept until analytics arrives.
package analytics;

import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsProxy {
    public BreadcrumbSource breadcrumbSource;
    public final List<BreadcrumbHandler> breadcrumbHandlers = new ArrayList<>();

    public AnalyticsProxy(BreadcrumbSource breadcrumbSource) {
        this.breadcrumbSource = breadcrumbSource;
    }
}
