/*
 * Runs the screen shown after the splash. It loads a native ad into native_ad_container, fetches a
 * JSON catalogue of other apps into a three-column grid whose items open their store page, and
 * gates the start button behind storage permissions. Once permission is granted, the interstitial
 * is shown through AdManager, and a non-cancelable progress dialog stays up until AdManager calls
 * onAdDismissed, which opens HomeActivity. The app list is static, so it is fetched only while it
 * is empty and is reused by later instances. Back must be pressed twice within two seconds to
 * leave.
 */
package com.gardevo.pianolearn.realpianosimple;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.AdManager;
import com.BaseActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.AppListAdapter;
import com.PermissionCallback;
import com.PermissionHelper;
import com.AppItem;
import com.AdLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity implements AdManager.AdManagerListener {
    public NativeAd nativeAd;
    public LinearLayout adBannerLayout;
    public ProgressDialog progressDialog;
    public Handler handler;
    /**
     * Both storage permissions must be granted before the start button goes on.
     */
    public String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public RecyclerView appRecyclerView;
    public AppListAdapter appAdapter;
    /**
     * Static so the list outlives this activity; onCreate refetches only when it is empty.
     */
    public static ArrayList<AppItem> appList = new ArrayList<>();
    /**
     * Never assigned in this class, so the empty-tag fallback in addToRequestQueue gives these
     * requests AppController.TAG.
     */
    public String requestTag;
    public Runnable showInterstitialTask;

    /**
     * The Handler binds to the thread that constructs the activity, the main thread, so
     * showInterstitialTask runs on the UI thread.
     */
    public StartActivity() {
        this.handler = new Handler();
        // Kept as one Runnable instance so that the same reference can be posted in
        // onPermissionGranted and removed again in onAdDismissed, since removeCallbacks matches by
        // reference.
        this.showInterstitialTask = new Runnable() {
            @Override
            public void run() {
                StartActivity.runShowInterstitial(StartActivity.this);
            }
        };
    }

    public static void runShowInterstitial(StartActivity activity) {
        activity.showInterstitial();
    }

    public static void showNativeAd(StartActivity activity, NativeAd ad) {
        activity.populateNativeAd(ad);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_);
        // The Audience Network SDK is initialized before any ad object is created below.
        AudienceNetworkAds.initialize(this);
        new AdLoader(this);
        // Must run before loadNativeAd, because onAdLoaded hides adBannerLayout, and only
        // setupStartButton assigns that field.
        setupStartButton();
        loadNativeAd();
        LinearLayout linAds = (LinearLayout) findViewById(R.id.linAds);
        this.appRecyclerView = (RecyclerView) findViewById(R.id.recAds);
        this.appAdapter = new AppListAdapter(this, appList, new AppListAdapter.OnAppClickListener() {
            @Override
            public void onAppClick(int pos) {
                try {
                    // The stored link is used as the store package id, and the catch also covers a
                    // device with no handler for market URIs, which would otherwise crash.
                    Uri uri = Uri.parse("market://details?id=" + StartActivity.appList.get(pos).getLink());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    StartActivity.this.startActivity(myAppLinkToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.appRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.appRecyclerView.setFocusable(false);
        this.appRecyclerView.setAdapter(this.appAdapter);
        // An empty list means this is the first instance or an earlier fetch failed, so the
        // network is used; otherwise the cached list is redrawn.
        if (appList.size() == 0) {
            fetchApps();
        } else {
            this.appAdapter.refreshData();
        }
        // Focus is kept off the grid and placed on the ad container.
        findViewById(R.id.recAds).setFocusable(false);
        findViewById(R.id.native_ad_container).requestFocus();
    }

    public final void setupStartButton() {
        this.adBannerLayout = (LinearLayout) findViewById(R.id.banner);
        this.progressDialog = new ProgressDialog(this);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.checkPermissions(StartActivity.this, StartActivity.this.permissions, null, null, new PermissionCallback() {
                    @Override
                    public void onPermissionDenied(Context context, ArrayList<String> arrayList) {
                        // Denial only shows this toast and leaves the screen as it is.
                        Toast.makeText(StartActivity.this, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionGranted() {
                        // The task is posted to the main-thread handler instead of being called
                        // directly, so the interstitial is requested on the UI thread.
                        StartActivity.this.handler.post(StartActivity.this.showInterstitialTask);
                        StartActivity.this.progressDialog.setMessage("Loading Music...");
                        // Not cancelable, so the dialog stays up until onAdDismissed dismisses it.
                        StartActivity.this.progressDialog.setCancelable(false);
                        StartActivity.this.progressDialog.show();
                    }
                });
            }
        });
    }

    public final void populateNativeAd(NativeAd nativeAd) {
        // Clears any earlier registration of this ad before the new views are registered at the
        // end.
        nativeAd.unregisterView();
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false and then added explicitly, so adView is the inflated
        // LinearLayout and not the parent container.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // Cleared first so that only one options view sits in the choices slot, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE still reserves the button's space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button respond to clicks; the media and icon views
        // are passed to the SDK separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public final void showInterstitial() {
        AdManager.getInstance().showInterstitial(this, this);
    }

    public final void loadNativeAd() {
        // The placement id comes from the fb_native string resource.
        this.nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        this.nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The placeholder banner layout is hidden as soon as any load succeeds.
                StartActivity.this.adBannerLayout.setVisibility(View.GONE);
                // Renders only when the callback is for the ad currently held, so a stale callback
                // from a replaced NativeAd is ignored.
                if (StartActivity.this.nativeAd != null && StartActivity.this.nativeAd == ad) {
                    StartActivity.showNativeAd(StartActivity.this, StartActivity.this.nativeAd);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        this.nativeAd.loadAd();
    }

    public final void fetchApps() {
        // Expects a JSON array of objects that carry the string fields apps_name, app_icon and
        // app_links.
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest("https://appcatalog.example/api/apps/list.php",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Cleared first so repeated responses don't duplicate entries.
                        StartActivity.appList.clear();
                        Log.d("DD", response.toString());
                        System.out.println("DDDD-" + response);
                        for (int i = 0; i < response.length(); i++) {
                            // getString throws JSONException when an entry lacks apps_name,
                            // app_icon or app_links, which skips that entry alone.
                            try {
                                AppItem appItem = new AppItem();
                                JSONObject obj = response.getJSONObject(i);
                                String name = obj.getString("apps_name");
                                String icon = obj.getString("app_icon");
                                String link = obj.getString("app_links");
                                appItem.setIcon(icon);
                                appItem.setName(name);
                                appItem.setLink(link);
                                // skip this app itself
                                if (!link.contains(StartActivity.this.getPackageName())) {
                                    StartActivity.appList.add(appItem);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Volley delivers responses on the main thread, so the adapter and the
                        // grid can be updated directly here.
                        StartActivity.this.appAdapter.refreshData();
                        StartActivity.this.appRecyclerView.setAdapter(StartActivity.this.appAdapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only logs, and appList stays as it was, so a later onCreate retries
                // while the list is still empty.
                VolleyLog.d("DD", "Error: " + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(jsonArrayReq, this.requestTag);
    }

    @Override
    public void onAdFailed(String errorMessage) {
    }

    @Override
    public void onAdDismissed() {
        // Drops showInterstitialTask if it is still pending, so the interstitial is not requested
        // again.
        this.handler.removeCallbacks(this.showInterstitialTask);
        // StartActivity is not finished, so Back from HomeActivity returns here.
        startActivity(new Intent(this, HomeActivity.class));
        this.progressDialog.dismiss();
    }

    public boolean exitPressed = false;

    /**
     * Worked case: a press at 0 ms sets exitPressed and shows the toast. A second press before
     * 2000 ms reaches super and leaves. After 2000 ms the reset runnable has cleared the flag, so
     * the toast shows again.
     */
    @Override
    public void onBackPressed() {
        if (this.exitPressed) {
            super.onBackPressed();
            return;
        }
        this.exitPressed = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // This Handler is created on the main thread, so the reset also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StartActivity.this.exitPressed = false;
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native ad held by the SDK when the screen goes away, and the null check
        // covers a destroy before loadNativeAd ran.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
    }
}
