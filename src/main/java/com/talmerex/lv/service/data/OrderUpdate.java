/*
 * Builds a driver's status update for an order and turns it into a JSONObject. The id and token
 * come from the constructor. A setType method puts a signal constant into "s", and optional
 * setters add cost, reason, distance or arrival time before toJsonObject is called.
 */
package com.talmerex.lv.service.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderUpdate {

    public static final String
            ASSIGN = "drv_assign",
            AWAIT = "drv_await",
            SET_TIME = "drv_set_time",
            PICKUP = "drv_pick_up",
            DELIVER = "drv_deliver",
            CANCEL = "drv_cancel",
            CLIENT_DIDNT_SHOW = "drv_client_didnt_show",
            UNPAID = "drv_unpaid",
            PAID = "drv_paid",
            UNASSIGN = "drv_unassign";

    private int id;
    private String cost;
    @SerializedName("time_in_way")
    private String time;
    @SerializedName("drv_reason")
    private String cancelReason;
    @SerializedName("s")
    private String sygnal;
    private String token;
    private String distance;
    @SerializedName("serve_drv")
    private Integer arrivedTime;

    public OrderUpdate(int id, String token) {
        this.id = id;
        this.token = token;
    }

    public void setArrivedTime(int arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSygnal(String sygnal) {
        this.sygnal = sygnal;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTypeAssign() {
        setSygnal(ASSIGN);
    }

    public void setTypeAwait() {
        setSygnal(AWAIT);
    }

    /**
     * Cancel is the only type that also sets a reason. A later setType call replaces the signal
     * but keeps the reason, so the reason is still serialized.
     */
    public void setTypeCancel(String reason) {
        setSygnal(CANCEL);
        setCancelReason(reason);
    }

    public void setTypeClientDidntShow() {
        setSygnal(CLIENT_DIDNT_SHOW);
    }

    public void setTypeDeliver() {
        setSygnal(DELIVER);
    }

    public void setTypePaid() {
        setSygnal(PAID);
    }

    public void setTypePickUp() {
        setSygnal(PICKUP);
    }

    public void setTypeUnassign() {
        setSygnal(UNASSIGN);
    }

    public void setTypeUnpaid() {
        setSygnal(UNPAID);
    }

    /**
     * For example, new OrderUpdate(5, "t") followed by setTypePickUp() yields the keys id 5, s
     * "drv_pick_up" and token "t". Gson leaves out the static constants. If parsing fails, this
     * prints the stack trace and returns null.
     */
    public JSONObject toJsonObject() {
        Gson gson = new Gson();
        JSONObject json = null;

        try {
            json = new JSONObject(gson.toJson(this));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
