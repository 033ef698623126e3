/*
 * Dispatches one of five actions by kind, reusing one Runnable class for unrelated call sites.
 * Kind 0 hands lifetime SKU details to the billing listener. Kind 1 tells the job scheduler that a
 * transport job is done. Kind 2 sets a worker thread's priority and strict-mode policy before
 * running its task. Kind 3 runs a task and routes any thrown exception into a scheduled future.
 * Other kinds force an immediate crash-report upload and then release a waiting latch.
 */
package app.billing;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.database.SQLException;
import android.os.StrictMode;
import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.torriza.gpsnavigation.Subscription.Subscription;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.concurrent.CountDownLatch;

import executors.CustomThreadFactory;
import executors.DelegatingScheduledFuture;
import logging.Logging;
import reportqueue.ReportQueue;
import reports.CrashReport;
import runtime.TransportContext;
import runtime.TransportImpl;
import runtime.TransportRuntime;
import transport.Transport;

public final class BackgroundRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public BackgroundRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LifetimeBilling billing = (LifetimeBilling) target;
                SkuDetails details = (SkuDetails) argument;
                LifetimeBilling.LifetimeListener l = billing.listener;
                if (l != null) {
                    Subscription subscription = (Subscription) l;
                    // details is null when the query found no lifetime SKU, and it overwrites any
                    // earlier value.
                    subscription.lifetimeSku = details;
                    return;
                }
                return;
            case 1:
                JobService context = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                // Passing false to jobFinished asks the system not to reschedule this job.
                context.jobFinished(params, false);
                return;
            case 2:
                CustomThreadFactory executorEntry = (CustomThreadFactory) target;
                Runnable task = (Runnable) argument;
                // Priority and policy apply to the thread that runs this, so they are set before
                // the task starts. A null policy leaves the thread's current policy unchanged.
                android.os.Process.setThreadPriority(executorEntry.priority);
                StrictMode.ThreadPolicy threadPolicy = executorEntry.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            case 3:
                Runnable runnable = (Runnable) target;
                DelegatingScheduledFuture.Completer completer = (DelegatingScheduledFuture.Completer) argument;
                try {
                    // A normal return does not complete the future here; only a thrown exception
                    // is written into it.
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((DelegatingScheduledFuture.FutureCompleter) completer).setException(e);
                    return;
                }
            default:
                ReportQueue reportQueue = (ReportQueue) target;
                CountDownLatch countDownLatch = (CountDownLatch) argument;
                reportQueue.getClass();
                try {
                    Transport<CrashReport> transport = reportQueue.transport;
                    // The upload is requested at HIGHEST priority for the report transport's
                    // context, and this needs the concrete TransportImpl. Any other transport only
                    // logs a warning, and only when WARN logging is enabled for the tag.
                    Priority priority = Priority.HIGHEST;
                    if (transport instanceof TransportImpl) {
                        TransportContext transportContext = ((TransportImpl) transport).transportContext.withPriority(priority);
                        TransportRuntime.getInstance().uploader.upload(transportContext, 1);
                    } else {
                        String tag = Logging.tag("ForcedSender");
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                } catch (SQLException e) {
                }
                // The latch is counted down on every path, including a swallowed SQLException, so
                // a thread waiting on it is released even when no upload was started.
                countDownLatch.countDown();
                return;
        }
    }
}
