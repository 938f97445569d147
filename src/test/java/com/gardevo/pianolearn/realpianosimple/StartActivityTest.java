/*
 * Robolectric tests of StartActivity's catalog grid, native ad, start button flow and double-back
 * exit. They lean on static state shared across tests (StartActivity.appList,
 * AudienceNetworkAds.failLoads, and the AppController and AdManager singletons), which @After
 * partly resets. The catalog test serves JSON from a local HttpServer and points Volley at it by
 * rewriting every URL to the loopback address while keeping its path.
 */
package com.gardevo.pianolearn.realpianosimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @After
    public void reset() {
        // appList is static and would otherwise carry one test's catalog into the next.
        StartActivity.appList.clear();
        // failLoads is static, so it is cleared for the tests that expect ads to load.
        AudienceNetworkAds.failLoads = false;
    }

    static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    static void idle() {
        // Runs main-looper tasks that fall due within 100 ms of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void catalogFromLoopbackFillsTheGridWithoutThisAppAndATapOpensTheStore() throws Exception {
        // Three entries, one of which links to this app's own package name.
        final byte[] json = ("[{\"apps_name\":\"Drums\",\"app_icon\":\"https://icons.example/d.png\",\"app_links\":\"com.example.drums\"},"
                + "{\"apps_name\":\"Piano\",\"app_icon\":\"https://icons.example/p.png\",\"app_links\":\"com.gardevo.pianolearn.realpianosimple\"},"
                + "{\"apps_name\":\"Guitar\",\"app_icon\":\"https://icons.example/g.png\",\"app_links\":\"com.example.guitar\"}]")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        server.start();
        final String loopback = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // Replaces the app-wide queue; HurlStack's URL rewriter sends every request, catalog
            // and icons alike, to the local server with its original path.
            AppController.getInstance().mRequestQueue = Volley.newRequestQueue(RuntimeEnvironment.getApplication(),
                    new HurlStack(url -> loopback + URI.create(url).getPath()));
            StartActivity activity = start();
            // Volley works on its own threads and delivers on the main looper, so the test
            // alternates real sleeps with looper idling, up to 100 times (about 5 seconds), until
            // the catalog arrives.
            for (int i = 0; i < 100 && StartActivity.appList.isEmpty(); i++) {
                Thread.sleep(50);
                idle();
            }
            RecyclerView grid = activity.findViewById(R.id.recAds);
            assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            // Two cells, because the Piano entry whose link is this package is left out of the
            // grid.
            assertEquals(2, grid.getChildCount());
            assertEquals("Guitar", ((TextView) grid.getChildAt(1).findViewById(R.id.app_name)).getText().toString());

            grid.getChildAt(1).performClick();
            // The tapped app opens its store page through the market scheme and its package name.
            assertEquals("market://details?id=com.example.guitar", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void loadedNativeAdFillsItsContainerAndHidesTheBanner() {
        StartActivity activity = start();
        // With the native ad loaded, the banner is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
        TextView title = activity.findViewById(R.id.native_ad_container).findViewById(R.id.native_ad_title);
        assertEquals(activity.nativeAd.getAdvertiserName(), title.getText().toString());
        TextView body = activity.findViewById(R.id.native_ad_body);
        assertEquals(activity.nativeAd.getAdBodyText(), body.getText().toString());
    }

    @Test
    public void startWithPermissionsGrantedShowsTheDialogThenOpensThePianoOnceTheInterstitialCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity activity = start();
        // The interstitial was already loaded during setup, before any tap.
        assertTrue(com.AdManager.getInstance().interstitialAd.isAdLoaded());
        activity.findViewById(R.id.start).performClick();
        assertTrue(activity.progressDialog.isShowing());
        assertEquals("Loading Music...", shadowOf(activity.progressDialog).getMessage().toString());

        // After one idle the ad has been shown and closed, so it no longer counts as loaded, the
        // piano has been started and the dialog is gone.
        idle();
        assertFalse(com.AdManager.getInstance().interstitialAd.isAdLoaded());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void startReachesThePianoWhenTheInterstitialFailedToLoad() {
        // Every ad load fails, so showInterstitial finds no loaded ad and reports a dismissal at
        // once.
        AudienceNetworkAds.failLoads = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartActivity activity = start();
        activity.findViewById(R.id.start).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * No permissions are granted here, so the start click requests both, and the answer is fed
     * back as the system would with the request's own code.
     */
    static StartActivity startAndAnswer(int read, int write) {
        StartActivity activity = start();
        activity.findViewById(R.id.start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{read, write});
        return activity;
    }

    @Test
    public void startAsksForThePermissionsAndTheAnswerDecides() {
        // A single denied permission is enough to show the toast and keep the dialog closed.
        StartActivity denied = startAndAnswer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
        assertFalse(denied.progressDialog.isShowing());

        assertTrue(startAndAnswer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED).progressDialog.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        StartActivity activity = start();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // 2100 ms passes, beyond the two-second window, so the next press only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A second press inside the window finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
