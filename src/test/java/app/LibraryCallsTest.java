/*
 * Robolectric tests that drive small library glue classes directly and check only their visible
 * effects, such as preferences, recorded calls, completed futures and tasks, latches and shadow
 * state. Many cases go through ResultDispatcher, ActionRunnable, BackgroundRunnable or
 * DeferredRunnable; the first constructor argument selects the action these classes perform on the
 * second. setUp clears the sign-in store singleton so each test builds it afresh from the current
 * preferences.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.measurement.internal.MeasurementApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AnalyticsProxy;
import app.analytics.MeasurementDelegate;
import app.billing.ActionRunnable;
import app.billing.BackgroundRunnable;
import app.billing.DeferredAction;
import app.billing.DeferredRunnable;
import app.billing.ResultDispatcher;
import app.signin.SignInAccountStore;
import app.tasks.DeferredCall;
import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.DisabledBreadcrumbSource;
import components.OptionalProvider;
import crashnative.NativeComponent;
import crashnative.NativeComponentProxy;
import eventstore.EventStore;
import executors.CustomThreadFactory;
import executors.DelegatingScheduledFuture;
import messaging.NotificationIntents;
import messaging.OperationQueue;
import messaging.TopicsStore;
import messaging.TopicsSubscriber;
import reportqueue.ReportQueue;
import runtime.TransportContext;
import runtime.TransportImpl;
import runtime.TransportRuntime;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store is held in a static instance. Without this reset, a store built during an
        // earlier test would be reused.
        SignInAccountStore.instance = null;
    }

    /**
     * Wraps a fresh future in a completer. Tests run an action against the completer and then read
     * completer.outer for its value, exception or done state.
     */
    private static DelegatingScheduledFuture.FutureCompleter completer() {
        return new DelegatingScheduledFuture.FutureCompleter(new DelegatingScheduledFuture<>());
    }

    @Test
    public void storedDefaultAccountIsReadBack() {
        // Writes a default key that points to a valid JSON account, plus a second entry whose JSON
        // does not parse, for the null cases below.
        app.getSharedPreferences("com.google.android.gms.signin", 0).edit()
                .putString("defaultGoogleSignInAccount", "abc")
                .putString("googleSignInAccount:abc", "{\"id\":\"7\",\"email\":\"ann@mail.example\",\"expirationTime\":\"4102444800\","
                        + "\"obfuscatedIdentifier\":\"o\",\"grantedScopes\":[\"email\"]}")
                .putString("googleSignInAccount:bad", "{not json").apply();
        // The email comes from the JSON stored under the key that the default entry names.
        GoogleSignInAccount account = SignInAccountStore.getInstance(app).getDefaultAccount();
        assertEquals("ann@mail.example", account.getEmail());

        // Three failing cases: a key whose JSON does not parse, a key with no stored entry, and a
        // removed default (putString with null removes the key). Each one must give null rather
        // than throw.
        defaultAccount("bad");
        assertNull(SignInAccountStore.getInstance(app).getDefaultAccount());
        defaultAccount("missing");
        assertNull(SignInAccountStore.getInstance(app).getDefaultAccount());
        defaultAccount(null);
        assertNull(SignInAccountStore.getInstance(app).getDefaultAccount());
    }

    private void defaultAccount(String key) {
        // apply updates the in-memory preferences at once, so the next getDefaultAccount sees the
        // new key without waiting for the disk write.
        app.getSharedPreferences("com.google.android.gms.signin", 0).edit().putString("defaultGoogleSignInAccount", key).apply();
    }

    @Test
    public void everyMeasurementCallIsForwardedUnchanged() throws Exception {
        List<String> calls = new ArrayList<>();
        // Canned return values keyed by return type. Map.get returns null for void and any other
        // type, which matches what the delegate returns for those methods.
        Map<Class<?>, Object> results = Map.of(long.class, 42L, String.class, "s", List.class, List.of("l"),
                Map.class, Map.of("k", "v"), int.class, 7);
        // A dynamic proxy records each call as its name plus argument list, so forwarding can be
        // checked without a real measurement backend.
        MeasurementApi recorder = (MeasurementApi) Proxy.newProxyInstance(MeasurementApi.class.getClassLoader(), new Class<?>[]{MeasurementApi.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "[]" : List.of(args).toString()));
                    return results.get(method.getReturnType());
                });
        MeasurementDelegate delegate = new MeasurementDelegate(recorder);
        Bundle bundle = new Bundle();
        for (Method method : MeasurementApi.class.getMethods()) {
            Object[] args = new Object[method.getParameterCount()];
            Class<?>[] types = method.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                // Arguments are filled by parameter type. For example, a method taking (String,
                // String, Bundle) gets ["a0", "a1", bundle]; any parameter that is neither a
                // String nor a Bundle gets Boolean.TRUE.
                args[i] = types[i] == String.class ? "a" + i : types[i] == Bundle.class ? bundle : Boolean.TRUE;
            }
            // Looks up the delegate method with the same name and parameter types, so a missing or
            // renamed forwarder fails with NoSuchMethodException.
            Object result = MeasurementDelegate.class.getMethod(method.getName(), types).invoke(delegate, args);
            assertEquals(results.get(method.getReturnType()), result);
            // The last recorded call must match the name and the arguments exactly, which shows
            // that arguments reach the backend unchanged and in order.
            assertEquals(method.getName() + (args.length == 0 ? "[]" : List.of(args).toString()), calls.get(calls.size() - 1));
        }
        // One call is recorded per public interface method, so this count must track the methods
        // MeasurementApi exposes.
        assertEquals(13, calls.size());
    }

    @Test
    public void deferredCallRunsTheNamedTask() throws Exception {
        List<String> ran = new ArrayList<>();
        // call returns null after running the consumer once with the stored name.
        assertNull(new DeferredCall(ran::add, "sync").call());
        assertEquals(List.of("sync"), ran);
    }

    @Test
    public void scheduledFuturesCompleteWithValueOrException() throws Exception {
        DelegatingScheduledFuture.FutureCompleter value = completer();
        // Kind 2 runs the callable and completes the future with its result. When the callable
        // throws, the future completes exceptionally and get wraps the original exception in
        // ExecutionException.
        new ActionRunnable(2, (java.util.concurrent.Callable<String>) () -> "done", value).run();
        assertEquals("done", value.outer.get());

        DelegatingScheduledFuture.FutureCompleter failing = completer();
        new ActionRunnable(2, (java.util.concurrent.Callable<String>) () -> {
            throw new IllegalStateException("boom");
        }, failing).run();
        try {
            failing.outer.get();
            fail();
        } catch (ExecutionException e) {
            assertEquals("boom", e.getCause().getMessage());
        }

        DelegatingScheduledFuture.FutureCompleter plain = completer();
        // A plain Runnable completes the future with null once it returns.
        new DeferredRunnable(1, (Runnable) () -> { }, plain).run();
        assertTrue(plain.outer.isDone());
        assertNull(plain.outer.get());

        DelegatingScheduledFuture.FutureCompleter thrown = completer();
        // Even when the runnable throws, run must not let the exception escape, and the future
        // must still end up done.
        new BackgroundRunnable(3, (Runnable) () -> {
            throw new IllegalArgumentException();
        }, thrown).run();
        assertTrue(thrown.outer.isDone());

        // A one-hour timer stays pending for the whole test, so isCancelled can only be true if
        // the dispatcher cancelled the timer when the task completed.
        ScheduledFuture<?> timer = Executors.newSingleThreadScheduledExecutor().schedule(() -> { }, 1, TimeUnit.HOURS);
        new ResultDispatcher(1, timer).onComplete(Tasks.forResult(null));
        assertTrue(timer.isCancelled());
    }

    @Test
    public void providerIsHandedOverOnceOnly() {
        List<Object> handed = new ArrayList<>();
        // The consumer records what the provider yields at the moment it is handed over.
        OptionalProvider optional = new OptionalProvider(provider -> handed.add(provider.get()));
        inject.Provider<String> provider = () -> "component";
        new ActionRunnable(1, optional, provider).run();
        assertEquals(List.of("component"), handed);
        assertSame(provider, optional.delegate);
        // Handing over a provider a second time must throw IllegalStateException, so a provider
        // can be set only once.
        try {
            new ActionRunnable(1, optional, provider).run();
            fail();
        } catch (IllegalStateException expected) {
        }

        NativeComponentProxy proxy = new NativeComponentProxy();
        NativeComponent component = new NativeComponent() { };
        // Dispatcher 0 on a native proxy stores the component that the handler supplies, readable
        // through proxy.component.
        new ResultDispatcher(0, proxy).handle(() -> component);
        assertSame(component, proxy.component.get());
    }

    @Test
    public void taskContinuationsAndTopicSubscription() throws Exception {
        TaskCompletionSource<Object> copy = new TaskCompletionSource<>();
        // Dispatcher 0 on a completion source copies a task's result or failure into it; the
        // failure keeps its original message.
        new ResultDispatcher(0, copy).then(Tasks.forResult("v"));
        assertEquals("v", copy.getTask().getResult());
        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        new ResultDispatcher(0, failed).then(Tasks.forException(new IllegalStateException("x")));
        assertEquals("x", failed.getTask().getException().getMessage());

        List<Runnable> writes = new ArrayList<>();
        // The queue uses a comma separator and an executor that only collects write runnables, so
        // queued writes can be counted without running them.
        OperationQueue queue = new OperationQueue(",", writes::add);
        TopicsSubscriber subscriber = new TopicsSubscriber(new TopicsStore(queue));
        // A stale saved value lets the test check that subscribing rewrites it to an empty string.
        queue.saved = "stale";
        // Dispatcher 12 with a topic name performs the subscription. The task must already be
        // complete, with nothing left pending, one write queued and the saved string emptied.
        Task<?> subscribed = new ResultDispatcher(12, "news").then((Object) subscriber);
        assertTrue(subscribed.isComplete());
        assertTrue(queue.pending.isEmpty());
        assertEquals(1, writes.size());
        assertEquals("", queue.saved);

        Object config = new com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse();
        // Dispatcher 0 holding a fetch response returns a task whose result is that same object,
        // whatever input it is given.
        assertSame(config, new ResultDispatcher(0, config).then((Object) null).getResult());
    }

    @Test
    public void storeRowsBreadcrumbsAndStoreTasks() {
        Map<Long, Set<EventStore.Metadata>> byId = new HashMap<>();
        // Rows share ids: id 1 has two key/value pairs and id 2 has one, so grouping must give
        // sets of sizes 2 and 1.
        MatrixCursor rows = new MatrixCursor(new String[]{"id", "key", "value"});
        rows.addRow(new Object[]{1L, "a", "1"});
        rows.addRow(new Object[]{1L, "b", "2"});
        rows.addRow(new Object[]{2L, "a", "3"});
        new ResultDispatcher(0, byId).apply(rows);
        assertEquals(2, byId.get(1L).size());
        assertEquals("3", byId.get(2L).iterator().next().value);

        AnalyticsProxy analytics = new AnalyticsProxy(new DisabledBreadcrumbSource());
        BreadcrumbHandler handler = new BreadcrumbHandler() { };
        // Registering a handler adds it to the proxy's list even though the breadcrumb source is
        // disabled.
        new ResultDispatcher(0, analytics).registerHandler(handler);
        assertEquals(List.of(handler), analytics.breadcrumbHandlers);

        // execute returns whatever the wrapped store task returns.
        assertEquals("stored", new ResultDispatcher(0, (eventstore.StoreTask) () -> "stored").execute());
    }

    @Test
    public void backgroundWorkForcedSendAndJobFinish() throws Exception {
        // Kind 4 sends through the report queue and counts down the latch. With a TransportImpl,
        // the last upload must carry HIGHEST priority even though the context was built with
        // DEFAULT.
        TransportContext context = new TransportContext("cct", Priority.DEFAULT);
        CountDownLatch sent = new CountDownLatch(1);
        new BackgroundRunnable(4, new ReportQueue(new TransportImpl<>(context)), sent).run();
        assertEquals(0, sent.getCount());
        List<TransportContext> uploaded = TransportRuntime.getInstance().uploader.uploaded;
        assertEquals(Priority.HIGHEST, uploaded.get(uploaded.size() - 1).priority);
        CountDownLatch other = new CountDownLatch(1);
        // With a plain Transport the latch must still reach zero, so a caller waiting on it is
        // released.
        new BackgroundRunnable(4, new ReportQueue(new transport.Transport<reports.CrashReport>() { }), other).run();
        assertEquals(0, other.getCount());

        int[] priority = new int[1];
        // Kind 2 runs the runnable through the thread factory; the priority the runnable observes
        // must be the background level that was given to the factory.
        new BackgroundRunnable(2, new CustomThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, null),
                (Runnable) () -> priority[0] = Process.getThreadPriority(Process.myTid())).run();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, priority[0]);

        JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
        // Kind 1 on the job service finishes the job, which the service shadow records.
        new BackgroundRunnable(1, service, null).run();
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    @Test
    public void notificationIntentAndProxySetUpOnce() {
        // Once the task completes, the dispatcher removes the in-progress extra from the intent.
        Intent delivered = new Intent().putExtra(NotificationIntents.IN_PROGRESS, true);
        new ResultDispatcher(0, delivered).onComplete(Tasks.forResult(null));
        assertFalse(delivered.hasExtra(NotificationIntents.IN_PROGRESS));

        new DeferredAction(2, new FirebaseMessaging(app)).run();
        // Idles the main looper so work posted there has run before the flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false));
        assertTrue(app.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_enabled", false));
        // With the initialized flag already set, a second run must leave the changed enabled flag
        // alone, so the setup happens only once.
        app.getSharedPreferences("com.google.firebase.messaging", 0).edit().putBoolean("proxy_notification_enabled", false).apply();
        new DeferredAction(2, new FirebaseMessaging(app)).run();
        assertFalse(app.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_enabled", true));
    }
}
