/*
 * Pairs a picture URL with the screen rectangle of its thumbnail, and survives being passed as a
 * Parcelable. The URL is fixed at construction, while the bounds are set later through setBounds.
 */
package com.torvano.gameapp.platform.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One picture for the image preview: its URL and the on-screen rectangle of its thumbnail, which
 * the preview animates from. Parcelable, as the preview library requires.
 */
public class UserViewInfo implements IThumbViewInfo {
    private String url;
    /**
     * Null until setBounds is called; the public constructor leaves it unset.
     */
    private Rect bounds;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // writeParcelable stores a null marker when bounds was never set, so the read side gets
        // null back rather than an empty Rect.
        dest.writeParcelable(this.bounds, flags);
    }

    protected UserViewInfo(Parcel in) {
        this.url = in.readString();
        // Rect's class loader is passed so readParcelable can rebuild the Rect in the receiving
        // process.
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    /**
     * Android finds this by the exact name CREATOR when the preview library unparcels the list of
     * pictures.
     */
    public static final Parcelable.Creator<UserViewInfo> CREATOR = new Parcelable.Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel source) {
            return new UserViewInfo(source);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };
}
