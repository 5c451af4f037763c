/*
 * Holds the settings of one ad request and turns them into the URL that fetches the ad. Callers
 * set the fields through the setters, then call buildUrl, which reads them back.
 */
package io.dclick.ads;

import android.net.Uri;

import java.util.Locale;

public class AdRequest {


    /**
     * Both prefixes are built once, when the class is first loaded, from whatever
     * AdManager.getAdUrl returns at that moment.
     */
    private static final String AD_HTML_URL =   AdManager.getAdUrl() + "/aah/";
    private static final String AD_NATIVE_URL = AdManager.getAdUrl() + "/aan/";

    private AdSize adSize;

    private AdType adType;

    private String adUnitId;

    private String adCategory;

    private String adRequester;

    private String adLang;


    public AdRequest() {
    }

    /**
     * Banner and interstitial requests use the /aah/ prefix; native, rewarded and unset types use
     * /aan/. The ad type must be set first, because its name is always appended. For example, a
     * BANNER request with unit id "u1", no category or requester and an English default locale
     * gives getAdUrl() + "/aah/u1?type=BANNER&lang=en".
     */
    public String buildUrl(){

        String urlPrefix = AD_NATIVE_URL;

        if(this.adType == AdType.BANNER || this.adType == AdType.INTERSTITIAL){
            urlPrefix = AD_HTML_URL;
        }

        Uri.Builder uri = Uri.parse(urlPrefix + this.adUnitId).buildUpon();
        uri.appendQueryParameter("type", getAdType().toString());

        if( getAdCategory() != null){
            uri.appendQueryParameter("category", this.getAdCategory());
        }

        if( getAdRequester() != null){
            uri.appendQueryParameter("requester", this.getAdRequester());
        }

        // If no language was set, the device's default locale language is sent, so the lang
        // parameter is always present.
        if( getAdLang() != null){
            uri.appendQueryParameter("lang", this.getAdLang());
        } else {
            uri.appendQueryParameter("lang", Locale.getDefault().getLanguage() );
        }

        return uri.build().toString();

    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdCategory() {
        return adCategory;
    }

    public void setAdCategory(String adCategory) {
        this.adCategory = adCategory;
    }

    public String getAdRequester() {
        return adRequester;
    }

    public void setAdRequester(String adRequester) {
        this.adRequester = adRequester;
    }

    public String getAdLang() {
        return adLang;
    }

    public void setAdLang(String adLang) {
        this.adLang = adLang;
    }
}
