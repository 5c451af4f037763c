package io.dclick.ads;

import io.dclick.ads.banner.BannerAd;
import io.dclick.ads.interstitial.InterstitialAd;
import io.dclick.ads.listeners.BannerAdListener;
import io.dclick.ads.listeners.InterstitialAdListener;
import io.dclick.ads.listeners.NativeAdListener;
import io.dclick.ads.listeners.RewardedAdListener;
import io.dclick.ads.nativ.NativeAd;
import io.dclick.ads.nativ.NativeAdData;
import io.dclick.ads.rewarded.RewardedAd;

import java.util.List;

/**
 * Test helper: an app's listener for any ad type, writing each event it hears, after its prefix,
 * into a shared list, and keeping the selected ad and the native ad's data.
 */
public class Recorder implements BannerAdListener, InterstitialAdListener, RewardedAdListener, NativeAdListener {
    private final String prefix;
    private final List<String> events;
    public Object ad;
    public NativeAdData data;

    public Recorder(String prefix, List<String> events) {
        this.prefix = prefix;
        this.events = events;
    }

    private void add(String event) {
        events.add(prefix + " " + event);
    }

    private void selected(Object selected) {
        ad = selected;
        add(selected.getClass().getSimpleName());
    }

    @Override
    public void onAdSelected(BannerAd bannerAd) {
        selected(bannerAd);
    }

    @Override
    public void onAdSelected(InterstitialAd interstitialAd) {
        selected(interstitialAd);
    }

    @Override
    public void onAdSelected(RewardedAd rewardedAd) {
        selected(rewardedAd);
    }

    @Override
    public void onAdSelected(NativeAd nativeAd) {
        selected(nativeAd);
    }

    @Override
    public void onAdLoaded() {
        add("loaded");
    }

    @Override
    public void onAdLoaded(NativeAdData nativeAdData) {
        data = nativeAdData;
        add("loaded: " + nativeAdData.getTitle() + " / " + nativeAdData.getDescription());
    }

    @Override
    public void onAdFailed() {
        add("failed");
    }

    @Override
    public void onAdClosed() {
        add("closed");
    }

    @Override
    public void onRewardEarned() {
        add("reward");
    }
}
