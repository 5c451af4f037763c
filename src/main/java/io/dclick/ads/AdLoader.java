/*
 * Fetches one ad from the URL built by the AdRequest, turns the JSON reply into an AdResponse and
 * reports it to the listener as loaded or failed. The HTTP work is handed to SendHttpRequestTask,
 * whose callback receives either the response body or an error, and only onSuccess parses
 * anything.
 */
package io.dclick.ads;

import io.dclick.ads.listeners.AdLoaderListener;
import io.dclick.ads.utils.Logger;

import org.json.JSONObject;

public class AdLoader {

    public void loadAd(AdRequest adRequest, final AdLoaderListener adLoaderListener) {
        SendHttpRequestTask requestTask = new SendHttpRequestTask(adRequest.buildUrl(), new SendHttpRequestTask.RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // With no listener the reply is not parsed at all. Because this return comes
                    // before every other step, the catch below only runs with a non-null listener.
                    if (adLoaderListener == null) return;

                    JSONObject jsonObject = new JSONObject(response);

                    AdResponse adResponse = new AdResponse();
                    // Each text field is copied only when its key is present and not JSON null;
                    // otherwise the AdResponse keeps its own default.
                    if (!jsonObject.isNull("id")) {
                        adResponse.setId(jsonObject.getString("id"));
                    }

                    if (!jsonObject.isNull("title")) {
                        adResponse.setTitle(jsonObject.getString("title"));
                    }

                    if (!jsonObject.isNull("body")) {
                        adResponse.setBody(jsonObject.getString("body"));
                    }

                    if (!jsonObject.isNull("url")) {
                        adResponse.setUrl(jsonObject.getString("url"));
                    }

                    if (!jsonObject.isNull("video")) {
                        adResponse.setVideo(jsonObject.getString("video"));
                    }

                    if (!jsonObject.isNull("action")) {
                        adResponse.setAction(jsonObject.getString("action"));
                    }

                    // The thumbnail is always set, possibly as an Image with no URI, while the
                    // image list gains it only when "thumbnail" is present.
                    Image image = new Image();
                    if (!jsonObject.isNull("thumbnail")) {
                        image.setUri(jsonObject.getString("thumbnail"));
                        adResponse.getImages().add(image);
                    }
                    adResponse.setThumbnail(image);

                    adLoaderListener.onAdLoaded(adResponse);
                } catch (Exception e) {
                    // Malformed JSON or a value that cannot be read as a string ends up here and
                    // is reported as a failed load.
                    Logger.err(e);
                    adLoaderListener.onAdFailed();
                }
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                // The error code and message are dropped; the listener learns only that the load
                // failed.
                if (adLoaderListener != null) {
                    adLoaderListener.onAdFailed();
                }
            }
        });
        requestTask.execute();
    }
}
