// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.veuisdk.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The camera's beauty settings, each from 0 to 1, returned with a recording.
 */
public class FaceuInfo implements Parcelable {
    private final float mBeautify;
    private final float mWhitening;
    private final float mRuddy;

    public FaceuInfo(float beautify, float whitening, float ruddy) {
        mBeautify = beautify;
        mWhitening = whitening;
        mRuddy = ruddy;
    }

    private FaceuInfo(Parcel in) {
        this(in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mBeautify);
        dest.writeFloat(mWhitening);
        dest.writeFloat(mRuddy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FaceuInfo> CREATOR = new Creator<FaceuInfo>() {
        @Override
        public FaceuInfo createFromParcel(Parcel in) {
            return new FaceuInfo(in);
        }

        @Override
        public FaceuInfo[] newArray(int size) {
            return new FaceuInfo[size];
        }
    };

    @Override
    public String toString() {
        return "FaceuInfo{beautify=" + mBeautify + ", whitening=" + mWhitening + ", ruddy=" + mRuddy + "}";
    }
}
