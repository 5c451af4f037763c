/*
 * Holds one image's uri with its width and height. It is Serializable so it can be carried inside
 * an AdResponse, and NativeAdData also uses it for its icon and images.
 */
package io.dclick.ads;

import java.io.Serializable;

public class Image implements Serializable {
    private String uri;
    private int width;
    private int height;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
