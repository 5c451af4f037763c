/*
 * Puts a WebView and a hidden Close button into the frame. The setters for config, type, size and
 * unit id must all run before loadAd, which turns them into an AdRequest URL and fetches it with
 * SendHttpRequestTask. Success stores the HTML and reports through the AdViewListener, while
 * failure goes to the InterstitialAdListener. A Close click also goes to the AdViewListener. The
 * request URL is kept so performImpression can use it as the page's base.
 */
package io.dclick.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import io.dclick.ads.listeners.AdViewListener;
import io.dclick.ads.listeners.InterstitialAdListener;
import io.dclick.ads.utils.Logger;

/**
 * Shows a Dclick HTML ad in a WebView. loadAd() fetches the HTML; a BANNER shows it at once, a
 * FULL_SCREEN ad when AdViewActivity calls performImpression().
 */
public class AdView extends FrameLayout {

    private final WebView webView;
    private final Button close;

    private AdConfig adConfig;
    private AdType adType;
    private AdSize adSize;
    private String adUnitId;
    private InterstitialAdListener adListener;
    private AdViewListener adViewListener;

    private String url;
    private String html;

    public AdView(Context context) {
        super(context);
        webView = new WebView(context);
        // The WebView is child 0 and the Close button child 1; the tests find both by these
        // indexes.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        close = new Button(context);
        close.setText("Close");
        close.setVisibility(View.GONE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no AdViewListener set, a click does nothing.
                if (adViewListener != null) {
                    adViewListener.onAdClosed();
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void loadAd() {
        AdRequest adRequest = new AdRequest();
        adRequest.setAdType(adType);
        adRequest.setAdSize(adSize);
        adRequest.setAdUnitId(adUnitId);
        // adConfig is dereferenced here, so setAdConfig must have been called before loadAd.
        adRequest.setAdCategory(adConfig.getCategory());
        adRequest.setAdRequester(adConfig.getRequester());
        adRequest.setAdLang(adConfig.getLang());
        url = adRequest.buildUrl();

        new SendHttpRequestTask(url, new SendHttpRequestTask.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                html = result;
                if (adSize == AdSize.BANNER) {
                    performImpression();
                }
                // The impression comes before onAdLoaded, so a banner's listener is told only
                // after the WebView has been given the HTML.
                if (adViewListener != null) {
                    adViewListener.onAdLoaded();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // A failure never reaches the AdViewListener; only the InterstitialAdListener, if
                // set, hears of it.
                Logger.e("AdView load failed " + code + " : " + message);
                if (adListener != null) {
                    adListener.onAdFailed();
                }
            }
        }).execute();
    }

    /**
     * Puts the loaded HTML on screen, with the request URL as its base.
     */
    public void performImpression() {
        // With the request URL as base, relative links and resources in the HTML resolve against
        // the ad server.
        webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
    }

    public void destroy() {
        webView.destroy();
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        // The Close control is shown only for FULL_SCREEN, and calling setAdSize again updates it.
        close.setVisibility(adSize == AdSize.FULL_SCREEN ? View.VISIBLE : View.GONE);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public AdViewListener getAdViewListener() {
        return adViewListener;
    }

    public void setAdViewListener(AdViewListener adViewListener) {
        this.adViewListener = adViewListener;
    }
}
