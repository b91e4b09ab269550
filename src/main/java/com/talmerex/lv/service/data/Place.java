/*
 * Address text and coordinates for one end of an order. It is filled from JSON whose key names
 * match the fields, so no SerializedName is needed, and it is carried inside Order's parcel.
 */
package com.talmerex.lv.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One end of an order: its address and coordinates.
 */
public class Place implements Parcelable {

    private String path;
    private double latitude;
    /**
     * The coordinates are primitives, so a place whose JSON lacks them reads as 0.0, 0.0.
     */
    private double longitude;

    public String getPath() {
        return path;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Place() {
    }

    /**
     * The read order must match writeToParcel.
     */
    Place(Parcel in) {
        path = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * Order's readParcelable finds this CREATOR through Place's class loader to rebuild each end
     * of an order.
     */
    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return new Place(source);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
