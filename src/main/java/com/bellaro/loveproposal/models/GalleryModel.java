package com.bellaro.loveproposal.models;

import java.io.Serializable;

/**
 * One gallery image or video. Serializable: lists of them travel in intents. contentUrl is the
 * image or the video itself, thumb a video's picture.
 */
public class GalleryModel implements Serializable {
    private String id = "", caption = "", contentUrl = "", thumb = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
