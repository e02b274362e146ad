/*
 * Holds one bookable activity as Gson reads it from JSON. Each field maps to the key in its
 * @SerializedName, so renaming a Java field does no harm, but changing a key stops that value
 * being read. Besides plain getters and setters, the media helpers treat the first element of
 * medias as the cover: getMedia guards the index, getCover and getCoverUrl build on it, and
 * getMediasWithoutCover returns the rest. The class and its nested Host implement Serializable, so
 * Java serialization of an Activity works only if the objects it refers to are serializable too.
 */
package com.lorvara.fun.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.base.model.Media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;

/**
 * An activity that can be booked: its texts, place, booking window, media, packages and host.
 */
public class Activity implements Serializable {

    /**
     * Numbers missing from the JSON keep Java's defaults: id, interestedCount, price and
     * maxMoneySaved read 0, and supportMental reads false.
     */
    @Expose
    @SerializedName("id")
    private int id;

    /**
     * status and discountEventType are kept as the server's raw strings; nothing here checks their
     * values.
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Comes from headline_price_per_guest, so it is a per-guest figure. It is held as a double and
     * returned unrounded.
     */
    @Expose
    @SerializedName("headline_price_per_guest")
    private double price;

    @Expose
    @SerializedName("max_money_saved")
    private double maxMoneySaved;

    @Expose
    @SerializedName("discount_event_type")
    private String discountEventType;

    @Expose
    @SerializedName("brief")
    private String brief;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("requirement")
    private String requirement;

    @Expose
    @SerializedName("remind")
    private String remind;

    @Expose
    @SerializedName("tnc")
    private String tnc;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("actual_address")
    private String actualAddress;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("interested_count")
    private int interestedCount;

    /**
     * Gson builds these Dates from the JSON text, so the text must match the date format of the
     * Gson instance that reads it, or reading fails.
     */
    @Expose
    @SerializedName("booking_start_date")
    private Date bookingStart;

    @Expose
    @SerializedName("booking_end_date")
    private Date bookingEnd;

    @Expose
    @SerializedName("platform_statement")
    private String platformStatement;

    /**
     * Lists and objects stay null when their key is missing or null, so callers must check before
     * using them. getMedia and getMediasWithoutCover already do this for medias.
     */
    @Expose
    @SerializedName("custom_fields")
    private List<CustomField> customFields;

    @Expose
    @SerializedName("medias")
    private List<Media> medias;

    @Expose
    @SerializedName("coupon_offer")
    private CouponOffer couponOffer;

    @Expose
    @SerializedName("host")
    private Host host;

    @Expose
    @SerializedName("packages")
    private List<Package> packages;

    @Expose
    @SerializedName("support_mental")
    private boolean supportMental;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMaxMoneySaved() {
        return maxMoneySaved;
    }

    public void setMaxMoneySaved(double maxMoneySaved) {
        this.maxMoneySaved = maxMoneySaved;
    }

    public String getDiscountEventType() {
        return discountEventType;
    }

    public void setDiscountEventType(String discountEventType) {
        this.discountEventType = discountEventType;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getActualAddress() {
        return actualAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setActualAddress(String actualAddress) {
        this.actualAddress = actualAddress;
    }

    public int getInterestedCount() {
        return interestedCount;
    }

    public void setInterestedCount(int interestedCount) {
        this.interestedCount = interestedCount;
    }

    public Date getBookingStart() {
        return bookingStart;
    }

    public void setBookingStart(Date bookingStart) {
        this.bookingStart = bookingStart;
    }

    public Date getBookingEnd() {
        return bookingEnd;
    }

    public void setBookingEnd(Date bookingEnd) {
        this.bookingEnd = bookingEnd;
    }

    public String getPlatformStatement() {
        return platformStatement;
    }

    public void setPlatformStatement(String platformStatement) {
        this.platformStatement = platformStatement;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public List<Media> getMedias() {
        return medias;
    }

    public void setMedias(List<Media> medias) {
        this.medias = medias;
    }

    public CouponOffer getCouponOffer() {
        return couponOffer;
    }

    public void setCouponOffer(CouponOffer couponOffer) {
        this.couponOffer = couponOffer;
    }

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    public boolean isSupportMental() {
        return supportMental;
    }

    public void setSupportMental(boolean supportMental) {
        this.supportMental = supportMental;
    }


    /**
     * The media at index, or null when there is none.
     */
    public Media getMedia(int index) {
        // Returns null for a null list or an index outside 0..size-1. With three medias, index 2
        // gives the last one, while 3 or -1 give null.
        return medias != null && index >= 0 && index < medias.size() ? medias.get(index) : null;
    }

    /**
     * The first media is the cover.
     */
    public Media getCover() {
        // Returns null when medias is null or empty.
        return getMedia(0);
    }

    public String getCoverUrl() {
        Media cover = getCover();
        // Returns null when there is no cover; otherwise returns whatever the cover's getUrl
        // gives, which may itself be null.
        return cover == null ? null : cover.getUrl();
    }

    public List<Media> getMediasWithoutCover() {
        // Returns a new list on every call. [a, b, c] gives [b, c]; [a], an empty list or null
        // gives an empty list. Because it is a copy, changing the result leaves medias untouched.
        return medias == null || medias.isEmpty() ? new ArrayList<>() : new ArrayList<>(medias.subList(1, medias.size()));
    }

    /**
     * The host of an activity.
     */
    public static class Host implements Serializable {

        /**
         * Read from the host key. id is 0 and name and avatar are null when the server leaves them
         * out.
         */
        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("avatar")
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
