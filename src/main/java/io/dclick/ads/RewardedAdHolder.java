/*
 * Keeps, for the whole process, the player, ad response and listener that RewardedAdActivity reads
 * when it opens. Values are put here with the setters before the activity starts and are read back
 * by it through getInstance.
 */
package io.dclick.ads;

import android.content.Context;
import android.media.MediaPlayer;

import io.dclick.ads.listeners.RewardedAdListener;

public class RewardedAdHolder {

    /**
     * Of course it's a singleton
     */
    private static RewardedAdHolder instance;

    /**
     * Starts as a new player with no data source. The activity uses it as it is when it is not
     * null.
     */
    private MediaPlayer mediaPlayer;
    private AdResponse adResponse;

    private RewardedAdListener listener;


    private RewardedAdHolder(Context context) {
        init(context);
    }

    /**
     * The context is passed on but not used by init.
     */
    public static RewardedAdHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardedAdHolder.class) {
                instance = new RewardedAdHolder(context);
            }
        }

        return instance;
    }

    /**
     * Replaces the player and clears the response. The listener keeps its value.
     */
    private void init(Context context){
        this.mediaPlayer = new MediaPlayer();
        this.adResponse = null;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void reset(Context context){
        init(context);
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    public RewardedAdListener getListener() {
        return listener;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }
}
