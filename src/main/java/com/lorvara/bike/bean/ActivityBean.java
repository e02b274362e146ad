/*
 * Gson maps the response's data object and its activelist array into these nested beans. Each
 * activity keeps its id, title, img and url as plain strings.
 */
package com.lorvara.bike.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The activity centre's list.
 */
public class ActivityBean extends CommonBean {

    @Expose
    @SerializedName("data")
    private ActivityDetailBean data;

    public ActivityDetailBean getData() {
        return data;
    }

    public void setData(ActivityDetailBean data) {
        this.data = data;
    }

    /**
     * The activities.
     */
    public static class ActivityDetailBean implements Serializable {

        /**
         * Stays null, not an empty list, when the key is missing.
         */
        @Expose
        @SerializedName("activelist")
        private List<ActivelistBean> activelist;

        public List<ActivelistBean> getActivelist() {
            return activelist;
        }

        public void setActivelist(List<ActivelistBean> activelist) {
            this.activelist = activelist;
        }

        /**
         * One activity: its title, picture and link.
         */
        public static class ActivelistBean implements Serializable {

            /**
             * A JSON number sent here is read into its string form.
             */
            @Expose
            @SerializedName("id")
            private String id;

            @Expose
            @SerializedName("title")
            private String title;

            /**
             * img and url are stored as sent, with no parsing.
             */
            @Expose
            @SerializedName("img")
            private String img;

            @Expose
            @SerializedName("url")
            private String url;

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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
