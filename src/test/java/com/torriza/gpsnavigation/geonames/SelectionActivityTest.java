/*
 * Runs the place search screen against a local HTTP server that answers queries from a stub TSV
 * file. setUp points the geonames.url property at the server's port and clears the cached Retrofit
 * instance by reflection, so the screen builds a client for that URL. It also resets premium state
 * before building the activity. Tests type into the search field and wait in settle for the
 * response to reach the main thread. They then read the RecyclerView rows and the result the
 * screen sets when a row is tapped.
 */
package com.torriza.gpsnavigation.geonames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;

import app.billing.PremiumPrefs;
import geonames.GeoNamesServer;
import premium.PremiumState;

@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {
    /**
     * Saved before setUp overrides it, so tearDown can restore the real VM name.
     */
    private static final String VM_NAME = System.getProperty("java.vm.name");
    private HttpServer server;
    private SelectionActivity selection;

    @Before
    public void setUp() throws Exception {
        // Retrofit picks its platform by the VM name: on the device (Dalvik) it delivers responses
        // on the main thread, as this host must too.
        System.setProperty("java.vm.name", "Dalvik");
        // Port 0 lets the OS pick a free port, which is read back for the URL.
        server = GeoNamesServer.start(new InetSocketAddress("127.0.0.1", 0), Paths.get("stubs/geonames/places.tsv"));
        System.setProperty("geonames.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Field client = ApiClintRetrofit.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        // The static client would otherwise still target an earlier test's port; nulling it forces
        // a rebuild on next use.
        client.set(null, null);
        PremiumPrefs.instance = null;
        PremiumState.counter = 0;
        // The prefs are created from a bare activity context and marked purchased before the
        // screen under test is built.
        PremiumPrefs.getInstance(Robolectric.buildActivity(Activity.class).get()).setPurchased(true);
        selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the server at once and undoes both properties, so later tests see the normal
        // environment.
        server.stop(0);
        System.clearProperty("geonames.url");
        System.setProperty("java.vm.name", VM_NAME);
    }

    private RecyclerView results() {
        return selection.findViewById(R.id.recyclerViewPlaces);
    }

    /** Lets the search's response arrive and the list lay out. */
    private void settle() throws InterruptedException {
        // Waits at most 100 rounds of 50 ms, about five seconds, for the adapter; each round idles
        // the main looper so a delivered response is handled.
        for (int i = 0; i < 100 && selection.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the main clock a further 100 ms so delayed work and the list layout finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void typedPlaceIsSearchedListedAndReturned() throws Exception {
        ((EditText) selection.findViewById(R.id.tripPlaceTxt)).setText("  ber ");
        // The surrounding spaces are dropped and "ber" is searched; the stub answers with Berlin
        // only.
        settle();
        assertEquals(1, results().getAdapter().getItemCount());
        RecyclerView.ViewHolder row = results().findViewHolderForAdapterPosition(0);
        assertEquals("Berlin", ((TextView) row.itemView.findViewById(R.id.txtTittle)).getText().toString());
        assertEquals("Germany", ((TextView) row.itemView.findViewById(R.id.txtDesc)).getText().toString());

        // Tapping a row returns RESULT_OK with the city, the country and the coordinates as "lat
        // lng".
        row.itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
        Intent data = shadowOf(selection).getResultIntent();
        assertEquals("Berlin", data.getStringExtra("CITY"));
        assertEquals("Germany", data.getStringExtra("COUNTRY"));
        assertEquals("52.52437 13.41053", data.getStringExtra("LNT"));
    }

    @Test
    public void resultsFollowMaxRowsAndEmptyTextCancels() throws Exception {
        ((EditText) selection.findViewById(R.id.tripPlaceTxt)).setText("united");
        settle();
        // "united" yields six rows, the row limit the test expects the request to apply.
        assertEquals(6, results().getAdapter().getItemCount());

        RecyclerView.ViewHolder row = results().findViewHolderForAdapterPosition(0);
        ((EditText) selection.findViewById(R.id.tripPlaceTxt)).setText("");
        // The tap reads the field when clicked: with empty text it cancels and returns an empty
        // LNT.
        row.itemView.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selection).getResultCode());
        assertEquals("", shadowOf(selection).getResultIntent().getStringExtra("LNT"));
    }

    @Test
    public void onlyTheNewestSearchFillsTheList() throws Exception {
        EditText field = selection.findViewById(R.id.tripPlaceTxt);
        field.setText("united");
        field.setText("berl");
        // Both searches answer before the list is drawn, the older one in the newer one's turn.
        OkHttpClient http = (OkHttpClient) ApiClintRetrofit.INSTANCE.getClient().callFactory();
        // Waits up to about five seconds for OkHttp to finish both calls, so both responses are
        // queued before settle handles them.
        for (int i = 0; i < 100 && http.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
        settle();
        assertEquals(1, results().getAdapter().getItemCount());
        // The answer to the newer "berl" search fills the list, even though the "united" answer
        // arrived too.
        assertEquals("Berlin", selection.getMList().get(0).getPName());
    }

    @Test
    public void shortTextSendsNothing() throws Exception {
        ((EditText) selection.findViewById(R.id.tripPlaceTxt)).setText("be ");
        settle();
        // "be " leaves two characters, which sends no search, so no response arrives and no
        // adapter is ever set.
        assertNull(selection.getAdapter());
    }
}
