/*
 * Models a driver's profile as Gson reads it from JSON. Fields without @SerializedName take the
 * JSON key equal to the field name, and annotated fields take the key given. The String fields set
 * to "" and the int marks set to 0 keep those values when their key is absent. Fields with no
 * initializer fall back to Java defaults (null, 0 or false). Every getter returns the stored value
 * as it is, except getTariff, which never returns null.
 */
package com.talmerex.lv.service.data;

import com.google.gson.annotations.SerializedName;

public class AboutDriver {

    //"name"
    private String name = "";
    //"surname"
    private String surname = "";
    //"login"
    private String login = "";
    //"phone_number"
    @SerializedName("phone_number")
    private String phone = "";
    /**
     * Latitude and longitude are kept as strings, not numbers, so callers must parse them before
     * doing any arithmetic.
     */
    private String latitude = "";
    private String longitude = "";
    //"token"
    private String token = "";
    //"license"
    private String license = "";
    //"category"
    private String category = "";
    //"language"
    private String language = "";
    //"balance"
    private String balance = "";
    //"bonus"
    private String bonus = "";
    //"barcode"
    private String barcode = "";
    //"email"
    private String email = "";
    //"country"
    private String country = "";
    //"city"
    private String city = "";
    //"voted_count"
    @SerializedName("voted_count")
    private int marks = 0;
    //"avatar_url"
    @SerializedName("avatar_url")
    private String avatar;
    //"registered_at"
    @SerializedName("registered_at")
    private long registered;
    /**
     * Read from the "min_summa" key. Unlike balance, it is left null when that key is absent.
     */
    @SerializedName("min_summa")
    private String minBalance;
    private boolean available;
    private int rating;
    private Tariff tariff;
    @SerializedName("car_mark")
    private String carMark;
    @SerializedName("car_model")
    private String carModel;
    @SerializedName("car_color")
    private String carColor;
    @SerializedName("car_plate_number")
    private String carPlateNumber;
    /**
     * The production year comes from "car_date_of_production" and stays 0 when that key is absent.
     */
    @SerializedName("car_date_of_production")
    private int carYear;
    /**
     * Option ids from "options_id" stay null when the key is absent, so check for null before
     * iterating.
     */
    @SerializedName("options_id")
    private int[] options;
    private int radius;

    //************ GETTERS *******************
    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getLogin() {
        return login;
    }

    public String getPhone() {
        return phone;
    }

    public int getRating() {
        return rating;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getToken() {
        return token;
    }

    public String getLicense() {
        return license;
    }

    public String getCategory() {
        return category;
    }

    public String getLanguage() {
        return language;
    }

    public String getBalance() {
        return balance;
    }

    public String getBonus() {
        return bonus;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public int getMarks() {
        return marks;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getRegistered() {
        return registered;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getMinBalance() {
        return minBalance;
    }

    public Tariff getTariff() {
        // When no tariff was read, each call builds a fresh Tariff with zero rates and an empty
        // name. It is not stored, so two calls return different objects.
        return tariff == null ? new Tariff() : tariff;
    }

    public String getCarMark() {
        return carMark;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public int getCarYear() {
        return carYear;
    }

    public int[] getOptions() {
        // Returns the stored array itself, so changes the caller makes to it show through in later
        // calls.
        return options;
    }

    public int getRadius() {
        return radius;
    }
}
