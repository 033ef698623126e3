// Stand-in for the crash reporter's report type (not served by the registry).
package reports;

public final class CrashReport {
}
