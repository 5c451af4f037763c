package io.dclick.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import io.dclick.ads.listeners.AdViewListener;
import io.dclick.ads.utils.Logger;

/**
 * AdViewActivity
 *
 * Wrapper to open banner ad using AdView
 *
 */
public class AdViewActivity extends Activity {

    /**
     * AdView object from AdViewHolder
     */
    private AdView adView;

    /**
     * Binded banner instance Activity implements AdViewListener, store original event listener
     * and override it in order to receive all callbacks and call them for the original listener
     */
    private AdViewListener adViewListener;


    /**
     * Shows the AdView kept in AdViewHolder full screen. It forwards onAdLoaded and finishes when
     * the ad closes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{

            // Hide actionbar and notifications
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (getActionBar() != null) {
                getActionBar().hide();
            }

            AdViewHolder adViewHolder = AdViewHolder.getInstance(this);
            // If the holder has no view, reset builds a fresh AdView on the application context.
            if(adViewHolder.getAdView() == null){
                adViewHolder.reset(this);
            }

            this.adView = adViewHolder.getAdView();

            this.adView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            setContentView(this.adView);

            // The original listener is saved before being replaced, so onDestroy can still tell it
            // the ad closed.
            this.adViewListener = this.adView.getAdViewListener();

            this.adView.setAdViewListener(new AdViewListener() {
                @Override
                public void onAdLoaded() {
                    if(adViewListener != null){
                        adViewListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdClosed() {
                    // Closing only finishes here. The original listener gets onAdClosed from
                    // onDestroy.
                    finish();
                }
            });

            this.adView.performImpression();

        } catch (Exception e){
            Logger.err(e);
        }


    }

    @Override
    public void onDestroy() {
        try{
            if(adViewListener != null){
                adViewListener.onAdClosed();
            }
            // The shared view must leave this window's hierarchy. A view that still has a parent
            // cannot be added to another one.
            ViewGroup parentViewGroup = (ViewGroup) this.adView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(this.adView);
            }
        } catch (Exception e){
            Logger.err(e);
        }

        super.onDestroy();
    }
}
