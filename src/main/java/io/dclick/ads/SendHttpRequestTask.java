/*
 * Runs one GET request off the UI thread and hands the outcome to a RequestCallback on the UI
 * thread. doInBackground fills either result or errCode and errMessage, and onPostExecute reads
 * those fields to choose onSuccess or onFailed, so the fields are the only link between the two
 * phases. A non-200 status reports that status and its response message. Any thrown exception
 * reports -1 with the exception's message.
 */
package io.dclick.ads;

import android.os.AsyncTask;

import io.dclick.ads.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class SendHttpRequestTask extends AsyncTask<Void, Void, Void> {
    private String url;
    private String result = "";
    /**
     * Set when the request fails; onPostExecute then reports the failure instead of the result.
     */
    private Integer errCode;
    private String errMessage;
    private RequestCallback callback;

    public SendHttpRequestTask(String url, RequestCallback callback){
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Void doInBackground(Void... params) {
        InputStream is = null;
        HttpURLConnection urlConnection = null;
        try{
            URL urlReq = new URL(url);
            if (url.startsWith("http://")) {
                urlConnection = (HttpURLConnection) urlReq.openConnection();
            }
            else {
                urlConnection = (HttpsURLConnection) urlReq.openConnection();
            }

            // Both timeouts are 5000 ms. When one expires, the exception is reported as errCode
            // -1.
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            int httpResult = urlConnection.getResponseCode();
            // Only 200 counts as success, so another 2xx code such as 204 goes to onFailed with
            // that code.
            if (httpResult == HttpURLConnection.HTTP_OK) {
                is = urlConnection.getInputStream();
                if (is != null) {
                    // result starts as "", so a 200 response with an empty body still gives
                    // onSuccess an empty string rather than null.
                    result += readStream(is);
                }
            }
            else {
                errCode = httpResult;
                errMessage = urlConnection.getResponseMessage();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            errCode = -1;
            errMessage = ex.getMessage();
        }
        finally {
            if (is != null) {
                try {
                    is.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // onPostExecute runs on the UI thread, after doInBackground has returned, so each request
        // gets exactly one callback there.
        Logger.d("SendHttpRequestTask : " + url);
        Logger.d(result);
        // errCode stays null unless one of the failure paths set it.
        if (errCode != null) {
            callback.onFailed(errCode, errMessage);
        } else {
            callback.onSuccess(result);
        }
    }

    /**
     * Reads with the platform default charset and appends '\n' after every line, so a body
     * "a\r\nb" becomes "a\nb\n".
     */
    public String readStream(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder response = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            response.append(line).append('\n');
        }
        return response.toString();
    }

    /**
     * Subclasses must implement onSuccess. onFailed does nothing unless overridden, so failures
     * are dropped by default.
     */
    public abstract static class RequestCallback {
        public abstract void onSuccess(String result);

        public void onFailed(int code, String message) {
        }
    }
}
