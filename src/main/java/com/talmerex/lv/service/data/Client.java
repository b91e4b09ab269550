/*
 * Client data filled by Gson, with SerializedName mapping the snake_case JSON keys, and carried
 * between components as a Parcelable, including inside Order's parcel. The Parcel constructor and
 * writeToParcel handle the same six fields, and CREATOR is what Android calls to rebuild a Client.
 */
package com.talmerex.lv.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The client of an order. An id of 0 means the order has no client to rate.
 */
public class Client implements Parcelable {

    private int id;
    private String name;
    private String surname;
    @SerializedName("phone_number")
    private String phoneNumber;
    private int rating;
    @SerializedName("vote_count")
    private int voteCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRating() {
        return rating;
    }

    public int getVoteCount() {
        return voteCount;
    }

    /**
     * Gson uses this public no-argument constructor; the Parcel constructor stays package-private
     * for CREATOR.
     */
    public Client() {
    }

    /**
     * The read order must match writeToParcel.
     */
    Client(Parcel in) {
        id = in.readInt();
        name = in.readString();
        surname = in.readString();
        phoneNumber = in.readString();
        rating = in.readInt();
        voteCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it here and in the Parcel constructor at the same position;
        // otherwise every later field reads shifted data.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(surname);
        dest.writeString(phoneNumber);
        dest.writeInt(rating);
        dest.writeInt(voteCount);
    }

    public static final Parcelable.Creator<Client> CREATOR = new Parcelable.Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel source) {
            return new Client(source);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };
}
