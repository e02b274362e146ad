/*
 * Keeps the dashboard's "sections" and popup entries as raw Gson JsonArray trees, leaving each
 * element's structure for the reader to interpret.
 */
package com.lorvara.base.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardConfig {

    @Expose
    @SerializedName("sections")
    private JsonArray sections;
    /**
     * Mapped from the JSON key spelled "popupdailog"; changing that key string breaks the mapping.
     */
    @Expose
    @SerializedName("popupdailog")
    private JsonArray popupDialog;

    public JsonArray getSections() {
        return sections;
    }

    public void setSections(JsonArray sections) {
        this.sections = sections;
    }

    public JsonArray getPopupDialog() {
        return popupDialog;
    }

    public void setPopupDialog(JsonArray popupDialog) {
        this.popupDialog = popupDialog;
    }
}
