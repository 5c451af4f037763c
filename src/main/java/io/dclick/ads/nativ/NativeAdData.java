/*
 * A bean filled through setters. Unlike AdResponse, its images list has no default, so getImages
 * returns null until setImages is called, and it holds the list it was given rather than a copy.
 */
package io.dclick.ads.nativ;

import io.dclick.ads.Image;

import java.util.List;

/**
 * What a native ad hands to the app, whichever network loaded it.
 */
public class NativeAdData {
    private String id;
    private String title;
    private String description;
    /**
     * An Image with uri, width and height; null until setIcon is called.
     */
    private Image icon;
    private List<Image> images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
