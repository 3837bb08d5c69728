/*
 * Parcelable holder for a third-party account id, an account type and a bind value, which lets it
 * be passed between Android components through a Parcel.
 */
package com.meltevia.integrate.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BindInfoResult implements Parcelable {
    private String thirdPartyId;
    private int accountType;
    private int bind;

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getBind() {
        return bind;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thirdPartyId);
        dest.writeInt(this.accountType);
        dest.writeInt(this.bind);
    }

    /**
     * Refills an existing instance from a Parcel, using the same read order as the Parcel
     * constructor instead of creating a new object.
     */
    public void readFromParcel(Parcel source) {
        this.thirdPartyId = source.readString();
        this.accountType = source.readInt();
        this.bind = source.readInt();
    }

    public BindInfoResult() {
    }

    protected BindInfoResult(Parcel in) {
        this.thirdPartyId = in.readString();
        this.accountType = in.readInt();
        this.bind = in.readInt();
    }

    /**
     * The Parcel framework uses this creator to rebuild instances, and createFromParcel goes
     * through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<BindInfoResult> CREATOR = new Parcelable.Creator<BindInfoResult>() {
        @Override
        public BindInfoResult createFromParcel(Parcel source) {
            return new BindInfoResult(source);
        }

        @Override
        public BindInfoResult[] newArray(int size) {
            return new BindInfoResult[size];
        }
    };
}
