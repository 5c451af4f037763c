/*
 * Interstitial backed by the shared AdViewHolder's AdView and shown full screen in AdViewActivity.
 * If AdConfig has a Dclick interstitial unit id, the constructor posts the setup to the main
 * thread. That setup resets the holder, configures its AdView as a full-screen INTERSTITIAL,
 * passes on the current listener and loads. The AdView's load and close callbacks update both
 * loaded flags and notify the listener.
 */
package io.dclick.ads.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdNetwork;
import io.dclick.ads.AdSize;
import io.dclick.ads.AdType;
import io.dclick.ads.AdView;
import io.dclick.ads.AdViewActivity;
import io.dclick.ads.AdViewHolder;
import io.dclick.ads.listeners.AdViewListener;
import io.dclick.ads.utils.Logger;

public class InterstitialDclick extends InterstitialAd {

    private final Activity activity;
    private final AdConfig adConfig;
    /**
     * This separate field shadows the base flag, which is kept in step with it through setLoaded.
     */
    private Boolean isLoaded;

    public InterstitialDclick(Activity activity, AdConfig adConfig) {
        this.isLoaded = false;
        this.activity = activity;
        this.adConfig = adConfig;
        init();
    }

    private void init() {

        final String unitId = adConfig.getInterstitialUnitId(AdNetwork.Dclick);
        // With no unit id nothing loads, isLoaded stays false, and show only logs and returns.
        if (unitId == null) {
            return;
        }

        // The view work is posted to the UI thread, so the constructor can be called from any
        // thread, and it runs after the caller has set the listener.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdViewHolder adViewHolder = AdViewHolder.getInstance(activity);
                // The holder comes from getInstance, so it is reset before this ad configures its
                // AdView.
                adViewHolder.reset(activity);

                AdView adView = adViewHolder.getAdView();
                adView.setAdConfig(adConfig);
                adView.setAdType(AdType.INTERSTITIAL);
                adView.setAdSize(AdSize.FULL_SCREEN);
                adView.setAdUnitId(unitId);
                // The listener is read when this Runnable runs, so a listener set after it has run
                // is not passed to the AdView.
                adView.setAdListener(getInterstitialAdListener());
                adView.setAdViewListener(new AdViewListener() {
                    @Override
                    public void onAdLoaded() {
                        isLoaded = true;
                        setLoaded(true);
                        InterstitialDclick.this.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        // A closed ad is used up, so show is blocked until the next onAdLoaded.
                        isLoaded = false;
                        setLoaded(false);
                        InterstitialDclick.this.onAdClosed();
                    }
                });
                adView.loadAd();
            }
        });
    }

    @Override
    public void show() {
        Logger.d("InterstitialDclick show clicked!");
        // The constructor sets isLoaded to false, so this unboxing never meets null.
        if (!isLoaded) {
            Logger.d("No interstitial ads loaded");
            return;
        }

        Intent intent = new Intent(activity, AdViewActivity.class);
        activity.startActivity(intent);
        // Passing 0, 0 turns off the transition animation, so the ad appears at once.
        activity.overridePendingTransition(0, 0);
    }
}
