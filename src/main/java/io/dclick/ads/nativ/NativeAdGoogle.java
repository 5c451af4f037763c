/*
 * Loads a unified native ad through Google Mobile Ads when constructed and converts it into this
 * library's NativeAdData. An AdLoader built for the configured unit id delivers the headline,
 * body, icon and images. image2image and images2images copy the SDK images into Image objects
 * before the base class forwards the result to the listener. A load failure with any error code
 * becomes onAdFailed.
 */
package io.dclick.ads.nativ;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import io.dclick.ads.AdConfig;
import io.dclick.ads.AdNetwork;
import io.dclick.ads.Image;

import java.util.ArrayList;
import java.util.List;

public class NativeAdGoogle extends NativeAd {

    private final Activity activity;
    private final AdConfig adConfig;

    public NativeAdGoogle(Activity activity, AdConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
        init();
    }

    private void init() {
        AdLoader.Builder builder = new AdLoader.Builder(activity, adConfig.getNativeAdUnitId(AdNetwork.Google));
        AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeAdData nativeAdData = new NativeAdData();
                nativeAdData.setTitle(unifiedNativeAd.getHeadline());
                nativeAdData.setDescription(unifiedNativeAd.getBody());
                nativeAdData.setIcon(image2image(unifiedNativeAd.getIcon()));
                nativeAdData.setImages(images2images(unifiedNativeAd.getImages()));
                NativeAdGoogle.this.onAdLoaded(nativeAdData);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is dropped; the listener learns only that loading failed.
                onAdFailed();
            }
        }).withNativeAdOptions(
                new NativeAdOptions.Builder()
                        .build()).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Always returns a new Image, even for a null input, so the icon passed on is never null. A
     * null URI leaves the uri unset while width and height are still copied.
     */
    private Image image2image(com.google.android.gms.ads.formats.NativeAd.Image image) {
        Image img = new Image();
        if (null != image) {
            if (null != image.getUri()) {
                img.setUri(image.getUri().toString());
            }
            img.setHeight(image.getHeight());
            img.setWidth(image.getWidth());
        }
        return img;
    }

    /**
     * Builds a new list with one Image per entry in the same order; an empty input gives an empty
     * list.
     */
    private List<Image> images2images(List<com.google.android.gms.ads.formats.NativeAd.Image> images) {
        List<Image> list = new ArrayList<>();
        for (com.google.android.gms.ads.formats.NativeAd.Image image : images) {
            list.add(image2image(image));
        }
        return list;
    }

}
