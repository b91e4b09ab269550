/*
 * Holds a tariff's rates as read from JSON and implements Parcelable. writeToParcel and the Parcel
 * constructor handle the id, the name and six rates in the same order. CREATOR rebuilds instances
 * from that stream.
 */
package com.talmerex.lv.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Tariff implements Parcelable {

    int id;
    String name = "";
    //"cost_day_in"
    @SerializedName("cost_day_in")
    float dayIn;
    //"const_day_out"
    @SerializedName("const_day_out")
    float dayOut;
    //"cost_night_in"
    @SerializedName("cost_night_in")
    float nightIn;
    //"cost_night_out"
    @SerializedName("cost_night_out")
    float nightOut;
    //"starting_fare"
    @SerializedName("starting_fare")
    float startingFare;
    float waiting;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getDayIn() {
        return dayIn;
    }

    public float getDayOut() {
        return dayOut;
    }

    public float getNightIn() {
        return nightIn;
    }

    public float getNightOut() {
        return nightOut;
    }

    public float getStartingFare() {
        return startingFare;
    }

    public float getWaiting() {
        return waiting;
    }

    /**
     * Leaves the id and every rate at 0 and the name as "". This is the fallback
     * AboutDriver.getTariff returns.
     */
    public Tariff() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing only one of the
     * two orders would, for example, load the dayOut value into dayIn.
     */
    public Tariff(Parcel in) {
        id = in.readInt();
        name = in.readString();
        dayIn = in.readFloat();
        dayOut = in.readFloat();
        nightIn = in.readFloat();
        nightOut = in.readFloat();
        startingFare = in.readFloat();
        waiting = in.readFloat();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeFloat(dayIn);
        dest.writeFloat(dayOut);
        dest.writeFloat(nightIn);
        dest.writeFloat(nightOut);
        dest.writeFloat(startingFare);
        dest.writeFloat(waiting);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Tariff createFromParcel(Parcel source) {
            return new Tariff(source);
        }

        @Override
        public Tariff[] newArray(int size) {
            return new Tariff[size];
        }
    };
}
