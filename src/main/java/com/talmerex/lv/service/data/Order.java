/*
 * Order data filled by Gson from the server, with SerializedName mapping its snake_case keys, and
 * passed between driver screens as a Parcelable whose two Place ends and Client are nested
 * Parcelables. Only the cost and the arrival time can change after loading. The Parcel constructor
 * reads all fifteen fields in the sequence writeToParcel writes them, loading nested parts through
 * their own class loaders.
 */
package com.talmerex.lv.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An order as the driver screens pass it on. Cost and distance (metres) come as strings, the
 * distance to the client in metres, time in seconds and the arrival time in minutes. An id of 0
 * means no order.
 */
public class Order implements Parcelable {

    private int id;
    private Place from;
    private Place to;
    private String cost;
    private String distance;
    @SerializedName("distance_to_client")
    private int distanceToClient;
    private String extra;
    private Client client;
    private boolean deferred;
    private long time;
    @SerializedName("serve_drv")
    private int arrivalTime;
    @SerializedName("workflow_state")
    private String state;
    private String payment;
    @SerializedName("bonuses_paid")
    private float bonusesPaid;
    /**
     * Missing numeric or boolean JSON keys leave the primitive fields at 0 or false, so an absent
     * id reads as no order.
     */
    private float paid;

    public int getId() {
        return id;
    }

    public Place getFrom() {
        return from;
    }

    public Place getTo() {
        return to;
    }

    public String getCost() {
        return cost;
    }

    /**
     * Setters exist only for cost and arrival time; every other field keeps the value that Gson or
     * the parcel gave it.
     */
    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDistance() {
        return distance;
    }

    public int getDistanceToClient() {
        return distanceToClient;
    }

    public String getExtra() {
        return extra;
    }

    public Client getClient() {
        return client;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public long getTime() {
        return time;
    }

    public int getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(int arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getState() {
        return state;
    }

    public String getPayment() {
        return payment;
    }

    public float getBonusesPaid() {
        return bonusesPaid;
    }

    public float getPaid() {
        return paid;
    }

    public Order() {
    }

    /**
     * The read order must match writeToParcel.
     */
    Order(Parcel in) {
        id = in.readInt();
        from = in.readParcelable(Place.class.getClassLoader());
        to = in.readParcelable(Place.class.getClassLoader());
        cost = in.readString();
        distance = in.readString();
        distanceToClient = in.readInt();
        extra = in.readString();
        client = in.readParcelable(Client.class.getClassLoader());
        // The deferred flag travels as an int, 1 or 0, and any nonzero value reads back as true.
        deferred = in.readInt() != 0;
        time = in.readLong();
        arrivalTime = in.readInt();
        state = in.readString();
        payment = in.readString();
        bonusesPaid = in.readFloat();
        paid = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeParcelable writes the class name before the object and accepts null, which
        // readParcelable returns as null, so an order without a place or client still round-trips.
        dest.writeParcelable(from, flags);
        dest.writeParcelable(to, flags);
        dest.writeString(cost);
        dest.writeString(distance);
        dest.writeInt(distanceToClient);
        dest.writeString(extra);
        dest.writeParcelable(client, flags);
        dest.writeInt(deferred ? 1 : 0);
        dest.writeLong(time);
        dest.writeInt(arrivalTime);
        dest.writeString(state);
        dest.writeString(payment);
        dest.writeFloat(bonusesPaid);
        dest.writeFloat(paid);
    }

    /**
     * CREATOR must be public, static and named exactly so, since Android finds it by that name
     * when unparcelling.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
