/*
 * A plain bean for one ad's fields, filled through its setters and read through its getters. The
 * thumbnail and images are Image objects, which are themselves Serializable, so the whole response
 * can be serialized.
 */
package io.dclick.ads;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the Dclick server describes it. Serializable, since RewardedDclick passes it in an
 * Intent extra.
 */
public class AdResponse implements Serializable {
    private String id;
    private String title;
    private String body;
    private String url;
    private String video;
    private String action;
    /**
     * Optional; null until setThumbnail is called.
     */
    private Image thumbnail;
    /**
     * Starts empty and has no setter, so callers add images to the list that getImages returns.
     */
    private List<Image> images = new ArrayList<>();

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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Image getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Image thumbnail) {
        this.thumbnail = thumbnail;
    }

    public List<Image> getImages() {
        return images;
    }
}
