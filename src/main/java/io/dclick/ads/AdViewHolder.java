package io.dclick.ads;

import android.content.Context;

/**
 * AdViewHolder
 *
 * AdView is computed, store here in memory
 *
 */
public class AdViewHolder {

    /**
     * Of course it's a singleton
     */
    private static AdViewHolder instance;


    /**
     * One AdView is shared across activities. reset replaces it.
     */
    private AdView adView;


    private AdViewHolder(Context context) {
        init(context);
    }

    /**
     * Only the context passed on first creation builds the view, on its application context so that
     * no activity is kept. Later contexts are ignored unless reset is called.
     */
    public static AdViewHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (AdViewHolder.class) {
                instance = new AdViewHolder(context);
            }
        }

        return instance;
    }

    private void init(Context context){
        this.adView = new AdView(context.getApplicationContext());
    }



    public AdView getAdView() {
        return adView;
    }

    public void reset(Context context){
        init(context);
    }

}
