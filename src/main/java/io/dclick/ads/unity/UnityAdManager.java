/*
 * Connects a Unity player activity to the AdManager ad calls. The initialize methods store the
 * activity, and each load, show, hide or destroy call is then posted to that activity's UI thread.
 * Load calls give AdManager a wrapper listener. It saves the selected banner, interstitial or
 * rewarded ad in a static field and passes the loaded, failed, closed and reward events on to the
 * caller's listener. Show, hide and destroy act on those saved ads, and they return quietly while
 * no activity or ad is stored. Interstitial and rewarded ads reload themselves on close, and
 * banners sit in one container that keeps clear of the display cutout.
 */
package io.dclick.ads.unity;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdManager;
import io.dclick.ads.AdPosition;
import io.dclick.ads.banner.BannerAd;
import io.dclick.ads.interstitial.InterstitialAd;
import io.dclick.ads.listeners.BannerAdListener;
import io.dclick.ads.listeners.InterstitialAdListener;
import io.dclick.ads.listeners.RewardedAdListener;
import io.dclick.ads.rewarded.RewardedAd;
import io.dclick.ads.utils.Utils;

public class UnityAdManager {

    /**
     * Safe-area distances in pixels taken from the display cutout. Every field stays 0 when no
     * cutout data is available, and the private constructor leaves creation to the enclosing
     * class.
     */
    public static class Insets {
        public int top = 0;
        public int bottom = 0;
        public int left = 0;
        public int right = 0;

        private Insets() {}
    }

    /**
     * Set by either initialize overload. The load methods use it without a null check, so
     * initialize must run before any load call.
     */
    Activity mUnityPlayerActivity;
    /**
     * The ad fields are static, so an ad selected through one manager instance is reached by every
     * other instance. Each field is replaced on the next onAdSelected.
     */
    static InterstitialAd interstitialAd;
    static RewardedAd rewardedAd;
    /**
     * Created on the first banner load and reused after that, so the position passed on that first
     * load fixes where the container sits.
     */
    private FrameLayout bannerContainer;
    private static BannerAd bannerAd;

    // position: AdPosition.BOTTOM, TOP, or CUSTOM for no vertical anchoring
    private FrameLayout.LayoutParams getBannerLayoutParams(final int position) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Gravity starts centred horizontally. The vertical bit is OR-ed in below, for TOP and
        // BOTTOM only.
        params.gravity = Gravity.CENTER_HORIZONTAL;

        Insets insets = getSafeInsets();

        // Bottom and right margins come from the cutout for every position. For example, a 90 px
        // bottom cutout with BOTTOM lifts the banner 90 px off the screen edge.
        params.bottomMargin = insets.bottom;
        params.rightMargin = insets.right;
        if(position == AdPosition.BOTTOM) {
            params.gravity |= Gravity.BOTTOM;
        } else  if(position == AdPosition.TOP) {
            params.gravity |= Gravity.TOP;
            // Only TOP applies the top inset, so only a top banner is pushed below a top cutout.
            params.topMargin = insets.top;
        } else if(position == AdPosition.CUSTOM) {
            // CUSTOM gets no vertical gravity, so the container lands at the top of the content
            // area. These zero margins match the LayoutParams defaults.
            params.leftMargin = 0;
            params.topMargin = 0;
        }
        return params;
    }

    private Insets getSafeInsets() {
        Insets insets = new Insets();
        // DisplayCutout exists from API 28 (P) onward, so older devices get all-zero insets.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return insets;

        Window window = mUnityPlayerActivity.getWindow();
        if(window == null) return insets;

        // getRootWindowInsets returns null while the decor view is not attached, and that case
        // also falls back to zero insets.
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if(windowInsets == null) return insets;

        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if(displayCutout == null) return insets;

        insets.top = displayCutout.getSafeInsetTop();
        insets.left = displayCutout.getSafeInsetLeft();
        insets.bottom = displayCutout.getSafeInsetBottom();
        insets.right = displayCutout.getSafeInsetRight();

        return insets;
    }


    public void initialize(Activity activity) {
        AdManager.initialize(activity);
        mUnityPlayerActivity = activity;
    }

    public void initialize(Activity activity, AdConfig config) {
        AdManager.initialize(activity, config);
        mUnityPlayerActivity = activity;
    }

    public void loadBannerAd(final int position, final BannerAdListener listener) {
        // The work is posted to the UI thread because it creates and attaches views. The container
        // is built inside the runnable so that it is created on that thread.
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(bannerContainer == null) {
                    bannerContainer = new FrameLayout(mUnityPlayerActivity);
                    mUnityPlayerActivity.addContentView(bannerContainer, getBannerLayoutParams(position));
                }
                AdManager.loadBannerAd(mUnityPlayerActivity, bannerContainer, new BannerAdListener() {
                    @Override
                    public void onAdSelected(BannerAd ad) {
                        // Stores the ad that AdManager picked so that show, hide and destroy can
                        // reach it. The caller's listener is not told about the selection.
                        bannerAd = ad;
                    }

                    @Override
                    public void onAdLoaded() {
                        // The caller's listener may be null, and in that case the event is
                        // dropped.
                        if (listener != null) listener.onAdLoaded();
                    }

                    @Override
                    public void onAdFailed() {
                        if (listener != null) listener.onAdFailed();
                    }
                });
            }
        });
    }

    public void showBannerAd() {
        // Returns quietly before initialize, or before any banner has been selected.
        if(mUnityPlayerActivity == null || bannerAd == null) return;
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.show();
            }
        });
    }

    public void hideBannerAd() {
        if(mUnityPlayerActivity == null || bannerAd == null) return;
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.hide();
            }
        });
    }

    public void destroyBannerAd() {
        if(mUnityPlayerActivity == null || bannerAd == null) return;
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // bannerAd keeps its reference after onDestroy, and only a later selection
                // replaces it.
                bannerAd.onDestroy();
            }
        });
    }


    public void loadInterstitialAd(final InterstitialAdListener listener) {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.loadInterstitialAd(mUnityPlayerActivity, new InterstitialAdListener() {
                    @Override
                    public void onAdSelected(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdLoaded() {
                        if (listener != null) listener.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        // Starts the next load before telling the caller, so a new interstitial is
                        // requested with the same listener after every close. interstitialAd is
                        // replaced when that load selects an ad.
                        loadInterstitialAd(listener);
                        if (listener != null) listener.onAdClosed();
                    }

                    @Override
                    public void onAdFailed() {
                        if (listener != null) listener.onAdFailed();
                    }
                });
            }
        });
    }

    public void showInterstitialAd() {
        // Like the banner calls, this does nothing until both initialize has run and an
        // interstitial has been selected.
        if(mUnityPlayerActivity == null || interstitialAd == null) return;
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
            }
        });
    }

    public void destroyInterstitialAd() {
        if(mUnityPlayerActivity == null || interstitialAd == null) return;
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.onDestroy();
            }
        });
    }

    public void loadRewardedAd(final RewardedAdListener listener) {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.loadRewardedAd(mUnityPlayerActivity, new RewardedAdListener() {
                    @Override
                    public void onAdSelected(RewardedAd ad) {
                        rewardedAd = ad;
                    }

                    @Override
                    public void onAdLoaded() {
                        if (listener != null) listener.onAdLoaded();
                    }

                    @Override
                    public void onAdFailed() {
                        if (listener != null) listener.onAdFailed();
                    }

                    @Override
                    public void onAdClosed() {
                        // Rewarded ads are reloaded the same way, with the original listener,
                        // before the caller hears about the close.
                        loadRewardedAd(listener);
                        if (listener != null) listener.onAdClosed();
                    }

                    @Override
                    public void onRewardEarned() {
                        if (listener  != null) listener.onRewardEarned();
                    }
                });
            }
        });
    }

    public void showRewardedAd() {
        if(mUnityPlayerActivity == null || rewardedAd == null) return;
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Utils.lockScreenOrientation runs on the UI thread just before the ad is shown.
                Utils.lockScreenOrientation(mUnityPlayerActivity);
                rewardedAd.show();
            }
        });
    }

    public void destroyRewardedAd() {
        if(mUnityPlayerActivity == null || rewardedAd == null) return;
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedAd.onDestroy();
            }
        });
    }

    public void lockScreen() {
        // Unlike the other calls, this runs on the caller's thread instead of being posted to the
        // UI thread, and it does nothing before initialize.
        if(mUnityPlayerActivity != null) Utils.lockScreenOrientation(mUnityPlayerActivity);
    }
}
