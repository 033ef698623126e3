// Stand-in for the crash reporter's report queue (not served by the registry): the transport its
// reports go through.
package reportqueue;

import reports.CrashReport;
import transport.Transport;

public final class ReportQueue {
    public final Transport<CrashReport> transport;

    public ReportQueue(Transport<CrashReport> transport) {
        this.transport = transport;
    }
}
