/*
 * Carries a partner's name and client key between JSON, through the Gson names "name" and
 * "client_key", and Android parcels, so it can travel in an intent or a bundle. writeToParcel and
 * the Parcel constructor handle the same two strings in the same order. Neither field is checked,
 * and either may be null.
 */
package com.lorvara.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A partner whose page runs in the wallet web view: its name and the client key its page must
 * present.
 */
public class Partner implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("client_key")
    @Expose
    private String clientKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads name first, then clientKey, so changing or
        // adding a field here needs the same change there.
        dest.writeString(this.name);
        dest.writeString(this.clientKey);
    }

    public Partner() {
    }

    protected Partner(Parcel in) {
        this.name = in.readString();
        this.clientKey = in.readString();
    }

    public static final Parcelable.Creator<Partner> CREATOR = new Parcelable.Creator<Partner>() {
        @Override
        public Partner createFromParcel(Parcel source) {
            return new Partner(source);
        }

        @Override
        public Partner[] newArray(int size) {
            return new Partner[size];
        }
    };
}
