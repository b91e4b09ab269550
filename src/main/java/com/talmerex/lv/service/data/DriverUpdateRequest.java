/*
 * Builds the JSON body of a driver update: a top-level token and a driver object whose plain
 * fields and nested setting, car and avatar parts are all optional. Callers set only what they
 * want to change, then call toJsonObject, which runs Gson over the whole tree.
 */
package com.talmerex.lv.service.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Outgoing driver update. The nested parts are made on first use and Gson leaves null fields out,
 * so only what a call sets is sent.
 */
public class DriverUpdateRequest {

    private String token;
    /**
     * The driver object is made eagerly, so it always appears in the output, as {} when nothing on
     * it is set.
     */
    private Driver driver = new Driver();

    public void setToken(String token) {
        this.token = token;
    }

    public Driver getDriver() {
        return driver;
    }

    /**
     * Returns null if the Gson output cannot be parsed as JSON.
     */
    public JSONObject toJsonObject() {
        try {
            // Default Gson settings leave out null fields; the string is then parsed again into an
            // org.json JSONObject, the form callers receive.
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class Driver {

        /**
         * Boxed types let unset values stay null and be left out; a primitive double would always
         * be sent, as 0.0 when never set.
         */
        private Double latitude;
        private Double longitude;
        private Boolean available;
        @SerializedName("reg_id")
        private String regId;
        private String language;
        @SerializedName("phone_number")
        private String phoneNumber;
        @SerializedName("setting_attributes")
        private SettingAttribute settingAttribute;
        @SerializedName("car_attributes")
        private CarAttribute carAttribute;
        private Avatar avatar;

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public void setRegId(String regId) {
            this.regId = regId;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public SettingAttribute getSettingAttribute() {
            // Calling one of these getters alone creates an empty part that is then sent as {}, so
            // call it only when a field of that part is being set.
            if (settingAttribute == null) settingAttribute = new SettingAttribute();
            return settingAttribute;
        }

        public CarAttribute getCarAttribute() {
            if (carAttribute == null) carAttribute = new CarAttribute();
            return carAttribute;
        }

        public Avatar getAvatar() {
            if (avatar == null) avatar = new Avatar();
            return avatar;
        }
    }

    public static class SettingAttribute {

        /**
         * Integer for the same reason as the driver's boxed fields: an unset radius is not sent as
         * 0.
         */
        private Integer radius;
        @SerializedName("options_id")
        private ArrayList<Integer> options;

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setOptions(ArrayList<Integer> options) {
            this.options = options;
        }
    }

    public static class CarAttribute {

        private String mark;
        private String model;
        @SerializedName("plate_number")
        private String plateNumber;
        @SerializedName("date_of_production")
        private Integer productionDate;
        private String color;

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public void setProductionDate(int productionDate) {
            this.productionDate = productionDate;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    public static class Avatar {

        @SerializedName("content_type")
        private String contentType;
        @SerializedName("file_name")
        private String fileName;
        private String data;

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
