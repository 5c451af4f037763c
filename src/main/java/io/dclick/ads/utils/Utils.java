package io.dclick.ads.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public final class Utils {

    private Utils() { }

    /**
     * True when the class can be loaded, so an optional SDK can be left out of an app.
     */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className, false, Utils.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The string at key, or fallback when the key is absent or null.
     */
    public static String getOrElse(JSONObject jsonObject, String key, String fallback) {
        return jsonObject.isNull(key) ? fallback : jsonObject.optString(key, fallback);
    }

    /**
     * Keeps the activity in the orientation the screen has now.
     */
    public static void lockScreenOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /**
     * Downloads the image off the main thread and sets it on the view on the main thread. A null
     * uri or a failed download leaves the view as it is.
     */
    public static void showImage(final ImageView imageView, final String uri) {
        if (uri == null) {
            Logger.d("showImage no uri");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream is = new URL(uri).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Logger.err(e);
                }
            }
        }).start();
    }
}
