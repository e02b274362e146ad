/*
 * A feedback choice that the app can build from text alone, or that Gson can decode, with a
 * selection flag the screen toggles.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One feedback category to pick: its id, text and whether it is picked.
 */
public class FeedBackItemBean implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * Also read from JSON when present; false by default until setSelected changes it.
     */
    @Expose
    @SerializedName("selected")
    private boolean selected;

    /**
     * Sets only the text; id stays null. When Gson decodes this class, the constructor does not
     * run, and each field comes from the JSON or stays at its default.
     */
    public FeedBackItemBean(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
