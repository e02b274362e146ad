package com.lorvara.base.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A link shown with a picture or a row of pictures.
 */
public class MediaLinkConfig implements Serializable {

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("params")
    private Map<String, Object> params;

    @Expose
    @SerializedName("media")
    private Media media;

    @Expose
    @SerializedName("medias")
    private List<Media> medias;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public List<Media> getMedias() {
        return medias;
    }

    public void setMedias(List<Media> medias) {
        this.medias = medias;
    }
}
