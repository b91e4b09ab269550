/*
 * A driver option filled from JSON and passed between components as a Parcelable; id and name stay
 * as received, while the activate flag can be switched. The Parcel constructor reads id, name and
 * flag in the same sequence that writeToParcel writes them.
 */
package com.talmerex.lv.service.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A driver option; activate marks the ones the driver has chosen.
 */
public class Option implements Parcelable {

    private int id;
    private String name;
    private boolean activate;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActivate() {
        return activate;
    }

    /**
     * This is the only setter, so the chosen flag is the one value that can change after loading.
     */
    public void setActivate(boolean activate) {
        this.activate = activate;
    }

    public Option() {
    }

    /**
     * The read order must match writeToParcel.
     */
    Option(Parcel in) {
        id = in.readInt();
        name = in.readString();
        activate = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // The flag travels as an int, 1 or 0; when read back, any nonzero value gives true.
        dest.writeInt(activate ? 1 : 0);
    }

    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
