/*
 * Holds the partner-info payload that Gson reads from JSON: the partner, a list of URIs allowed
 * for navigation, a signed URL and the time it expires. It is Parcelable so the activity can keep
 * it in its saved instance state across recreation. writeToParcel and the Parcel constructor must
 * handle the four fields in the same order: partner, whitelist, URL, expiry.
 */
package com.lorvara.wallet.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class PartnerInfo implements Parcelable {

    @SerializedName("partner")
    @Expose
    private Partner partner;
    @SerializedName("navigate_white_list")
    @Expose
    private List<Uri> navigateWhiteList;
    @SerializedName("signed_url")
    @Expose
    private String signedUrl;
    @SerializedName("signed_url_expired_at")
    @Expose
    private Date signedUrlExpiredAt;

    public Partner getPartner() {
        return partner;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    public List<Uri> getNavigateWhiteList() {
        return navigateWhiteList;
    }

    public void setNavigateWhiteList(List<Uri> navigateWhiteList) {
        this.navigateWhiteList = navigateWhiteList;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public Date getSignedUrlExpiredAt() {
        return signedUrlExpiredAt;
    }

    public void setSignedUrlExpiredAt(Date signedUrlExpiredAt) {
        this.signedUrlExpiredAt = signedUrlExpiredAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.partner, flags);
        dest.writeTypedList(this.navigateWhiteList);
        dest.writeString(this.signedUrl);
        // A null expiry is written as -1 and read back as null; any other value is epoch
        // milliseconds, so 1000 becomes a Date one second after the epoch.
        dest.writeLong(this.signedUrlExpiredAt != null ? this.signedUrlExpiredAt.getTime() : -1);
    }

    public PartnerInfo() {
    }

    protected PartnerInfo(Parcel in) {
        this.partner = in.readParcelable(Partner.class.getClassLoader());
        // Reads back the list written by writeTypedList, using Uri's own CREATOR for each element.
        this.navigateWhiteList = in.createTypedArrayList(Uri.CREATOR);
        this.signedUrl = in.readString();
        long tmpSignedUrlExpiredAt = in.readLong();
        this.signedUrlExpiredAt = tmpSignedUrlExpiredAt == -1 ? null : new Date(tmpSignedUrlExpiredAt);
    }

    public static final Parcelable.Creator<PartnerInfo> CREATOR = new Parcelable.Creator<PartnerInfo>() {
        @Override
        public PartnerInfo createFromParcel(Parcel source) {
            return new PartnerInfo(source);
        }

        @Override
        public PartnerInfo[] newArray(int size) {
            return new PartnerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
