/*
 * Loads a Dclick rewarded video ad and shows it in RewardedAdActivity. Construction sends an
 * AdRequest through AdLoader. On success, prepare stores the response in the shared
 * RewardedAdHolder together with the current listener, then starts preparing the video
 * asynchronously on the holder's MediaPlayer. Only when preparation finishes is isLoaded set and
 * onAdLoaded reported, and show refuses to start the activity before then.
 */
package io.dclick.ads.rewarded;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdLoader;
import io.dclick.ads.AdNetwork;
import io.dclick.ads.AdRequest;
import io.dclick.ads.AdResponse;
import io.dclick.ads.AdType;
import io.dclick.ads.RewardedAdActivity;
import io.dclick.ads.RewardedAdHolder;
import io.dclick.ads.listeners.AdLoaderListener;
import io.dclick.ads.utils.Logger;

public class RewardedDclick extends RewardedAd {

    private final Activity activity;
    private final AdConfig adConfig;
    /**
     * Set only once a response with a video arrives; show passes it to the activity as an intent
     * extra.
     */
    private AdResponse adResponse;
    /**
     * Becomes true in the player's prepared callback and is never reset here. It gates show and
     * decides whether a player error counts as a load failure.
     */
    private boolean isLoaded = false;

    public RewardedDclick(Activity activity, AdConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        init();
    }

    private void init() {
        String adUnitId = adConfig.getRewardedAdUnitId(AdNetwork.Dclick);
        // Without a Dclick rewarded unit id nothing is loaded, and no callback fires for this
        // object.
        if (null == adUnitId) {
            return;
        }

        AdRequest adRequest = new AdRequest();
        adRequest.setAdCategory(adConfig.getCategory());
        adRequest.setAdRequester(adConfig.getRequester());
        adRequest.setAdLang(adConfig.getLang());
        adRequest.setAdType(AdType.REWARDED);
        adRequest.setAdUnitId(adUnitId);

        AdLoader loader = new AdLoader();
        loader.loadAd(adRequest, new AdLoaderListener() {
            @Override
            public void onAdLoaded(AdResponse adResponse) {
                prepare(adResponse);
            }

            @Override
            public void onAdFailed() {
                RewardedDclick.this.onAdFailed();
            }
        });
    }

    private void prepare(AdResponse adResponse) {
        try {
            // A response without a video stops here as a failed load.
            if (null == adResponse.getVideo()) {
                RewardedDclick.this.onAdFailed();
                return;
            }

            this.adResponse = adResponse;
            RewardedAdHolder rewardedAdHolder = RewardedAdHolder.getInstance(activity);
            rewardedAdHolder.setAdResponse(adResponse);
            // The listener reference is copied at this moment, so one set on this ad later does
            // not reach the holder.
            rewardedAdHolder.setListener(getListener());
            // The holder's player is reused across ads. reset returns an existing player to its
            // idle state so setDataSource can be called again, while a new player already starts
            // idle.
            if (null == rewardedAdHolder.getMediaPlayer()) {
                rewardedAdHolder.setMediaPlayer(new MediaPlayer());
            } else {
                rewardedAdHolder.getMediaPlayer().reset();
            }
            rewardedAdHolder.getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    isLoaded = true;
                    RewardedDclick.this.onAdLoaded();
                }
            });
            // A failed preparation fails the load. An error after it, during playback, still
            // falls through to the player's completion.
            rewardedAdHolder.getMediaPlayer().setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    if (!isLoaded) {
                        RewardedDclick.this.onAdFailed();
                    }
                    return false;
                }
            });
            rewardedAdHolder.getMediaPlayer().setDataSource(adResponse.getVideo());
            // prepareAsync returns at once; the outcome comes back through the prepared or error
            // listener set above.
            rewardedAdHolder.getMediaPlayer().prepareAsync();
        } catch (Exception e) {
            Logger.err(e);
            RewardedDclick.this.onAdFailed();
        }
    }

    @Override
    public void show() {
        if (!isLoaded) {
            Logger.d("RewardedAd not loaded yet!");
            return;
        }

        Intent intent = new Intent(activity, RewardedAdActivity.class);
        intent.putExtra(RewardedAdActivity.AD, adResponse);
        activity.startActivity(intent);
        // Passing zero for both animation resources shows the ad activity without a transition
        // animation.
        activity.overridePendingTransition(0, 0);
    }
}
