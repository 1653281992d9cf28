/*
 * Parcelable record of one picked picture, holding its file path and an optional content Uri, so
 * that lists of them can travel in Intent extras.
 */
package com.wu.media.media.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked picture: its file path, and its content Uri when the picker was asked to return Uris.
 */
public class Media implements Parcelable {

    public String path;
    public Uri fileUri;

    public Media(String path, Uri fileUri) {
        this.path = path;
        this.fileUri = fileUri;
    }

    /**
     * Fields are read in the order writeToParcel writes them, path then Uri; changing one order
     * without the other mixes them up.
     */
    protected Media(Parcel in) {
        path = in.readString();
        fileUri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // A null fileUri is written as a null Parcelable and read back as null.
        dest.writeParcelable(fileUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
