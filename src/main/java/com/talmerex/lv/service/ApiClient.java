/*
 * Builds the app's HTTP calls to the driver server and queues them on one shared Volley queue.
 * Each public method reads the saved session token from AppPreferences and puts it either in the
 * query string of a GET or in the JSON body of a POST or PUT. It then hands the request to one of
 * three private senders. sendGetRequest has the reply parsed with Gson into a given class, while
 * sendPostRequest and sendPutRequest send and receive a raw JSONObject. Every call returns at
 * once, and the caller's listeners run later, when Volley delivers the answer or the error.
 */
package com.talmerex.lv.service;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talmerex.lv.App;
import com.talmerex.lv.AppPreferences;
import com.talmerex.lv.PrefKey;
import com.talmerex.lv.service.data.AboutDriver;
import com.talmerex.lv.service.data.AuthorizationResponse;
import com.talmerex.lv.service.data.DriverUpdateRequest;
import com.talmerex.lv.service.data.News;
import com.talmerex.lv.service.data.Option;
import com.talmerex.lv.service.data.Order;
import com.talmerex.lv.service.data.OrderUpdate;
import com.talmerex.lv.service.data.StandardResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own, so each call reads the token again, and a changed token takes effect
 * from the next call on.
 */
public class ApiClient {

    /**
     * The server address, one setting for every call and avatar URL: the system property
     * server.url, by default the production address.
     */
    public static String getServerUrl() {
        // Read on every call, so setting the property changes only later requests. Callers append
        // paths that have no leading slash, such as api/drivers/v1/auth.json, so the value must
        // end with one.
        return System.getProperty("server.url", "https://203.0.113.10/");
    }

    /**
     * Posts the coordinates and the token to the shared driver update path. The availability, car,
     * options, avatar, language, phone and registration calls use the same path.
     */
    public static void updateLocation(double latitude, double longitude, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        DriverUpdateRequest request = new DriverUpdateRequest();
        request.getDriver().setLatitude(latitude);
        request.getDriver().setLongitude(longitude);
        // A missing token becomes the empty string, so the request is still sent.
        request.setToken(AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));
        sendPostRequest("api/drivers/v1/drivers/update.json", request.toJsonObject(), successListener, errorListener);

    }

    /**
     * PUTs an order update with the signal drv_set_time and the minutes to the order's own path;
     * for example, id 42 goes to api/drivers/v1/orders/42.json.
     */
    public static void setArrivalTime(int id, int minutes, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        OrderUpdate update = new OrderUpdate(id, AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));
        update.setArrivedTime(minutes);
        update.setSygnal("drv_set_time");

        sendPutRequest("api/drivers/v1/orders/" + id + ".json", update.toJsonObject(), successListener, errorListener);

    }

    public static void ignoreOrder(int id, Response.Listener<StandardResponse> successListener, Response.ErrorListener errorListener) {

        // The order id and the token both travel in the query string, and the reply is parsed into
        // a StandardResponse.
        sendGetRequest(StandardResponse.class, "api/drivers/v1/orders/ignored?id=" + id + "&token=" + AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""),  null, successListener, errorListener);

    }

    /**
     * General form of the order PUT: it sends whatever signal string the caller passes, with no
     * other update field set.
     */
    public static void setOrderSignal(int id, String command, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        OrderUpdate update = new OrderUpdate(id, AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));
        update.setSygnal(command);

        sendPutRequest("api/drivers/v1/orders/" + id + ".json", update.toJsonObject(), successListener, errorListener);

    }

    public static void updateAvailability(int radius, boolean available, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        DriverUpdateRequest request = new DriverUpdateRequest();

        // The radius is set only when the driver becomes available; when going unavailable, the
        // radius argument is ignored.
        if (available) {

            request.getDriver().getSettingAttribute().setRadius(radius);

        }

        request.getDriver().setAvailable(available);
        request.setToken(AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));
        sendPostRequest("api/drivers/v1/drivers/update.json", request.toJsonObject(), successListener, errorListener);

    }

    public static void getAboutDriver(Response.Listener<AboutDriver> successListener, Response.ErrorListener errorListener) {

        // Fetches the driver's own profile, parsed into AboutDriver.
        sendGetRequest(AboutDriver.class, "api/drivers/v1/drivers/about_me.json?token=" + AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""),  null, successListener, errorListener);

    }

    /**
     * tClass and the listener's type T must match, because GsonRequest parses the body into tClass
     * and hands the result to that listener. A null headers map makes GsonRequest fall back to
     * Volley's default headers.
     */
    private static <T> void sendGetRequest(Class<T> tClass, String apiMethod, Map<String, String> headers, Response.Listener<T> successListener, Response.ErrorListener errorListener) {

        // The query string carries the token and credentials, so only the path is logged.
        int queryStart = apiMethod.indexOf('?');
        // For example, api/drivers/v1/auth.json?login=..&password=.. is logged as
        // api/drivers/v1/auth.json.
        Log.e("REQUEST", queryStart >= 0 ? apiMethod.substring(0, queryStart) : apiMethod);

        // The queue comes from the RequestManager singleton, which is created on first use.
        RequestManager.getInstance().getRequestQueue().add(
                new GsonRequest<T>(
                        getServerUrl() + apiMethod,
                        tClass,
                        headers,
                        successListener,
                        errorListener)
        );

    }

    /**
     * Sends the given string as the driver's registration id. The outcome only reaches
     * SuccessListener or FailureListener, which just log it, so the caller is never told.
     */
    public static void updateRegistrationId(String token) {

        DriverUpdateRequest request = new DriverUpdateRequest();
        request.getDriver().setRegId(token);
        request.setToken(AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));

        sendPostRequest("api/drivers/v1/drivers/update.json", request.toJsonObject(), new SuccessListener(), new FailureListener());

    }

    public static void sendPassword(String email, Response.Listener<StandardResponse> successListener, Response.ErrorListener errorListener) {

        // The email is URL-encoded so that characters such as + and @ survive the query string;
        // for example, a+b@x becomes a%2Bb%40x.
        sendGetRequest(StandardResponse.class, "api/drivers/v1/drivers/send_password?email=" + encode(email), null, successListener, errorListener);

    }

    public static void authorize(String phone, String password, Response.Listener<AuthorizationResponse> responseListener, Response.ErrorListener errorListener) {

        // Sends no token. Phone and password are both encoded into the query, and the reply is
        // parsed into AuthorizationResponse.
        sendGetRequest(AuthorizationResponse.class, "api/drivers/v1/auth.json?login=" + encode(phone) + "&password=" + encode(password), null, responseListener, errorListener);

    }

    // Escapes a value for use in a query string; null is passed through unchanged.
    private static String encode(String value) {

        // Callers concatenate the result into a URL, so a null value ends up in the query as the
        // text null.
        if (value == null) {
            return null;
        }

        try {
            // UTF-8 is a charset every Java platform must support, so the fallback that returns
            // the raw value is not expected to run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }

    }

    public static void updateCarInfo(String mark, String model, String plateNumber, int year, String transportColor, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        DriverUpdateRequest request = new DriverUpdateRequest();
        request.getDriver().getCarAttribute().setMark(mark);
        request.getDriver().getCarAttribute().setModel(model);
        request.getDriver().getCarAttribute().setPlateNumber(plateNumber);
        // The year goes into the production date field as a plain int.
        request.getDriver().getCarAttribute().setProductionDate(year);
        request.getDriver().getCarAttribute().setColor(transportColor);
        request.setToken(AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));

        sendPostRequest("api/drivers/v1/drivers/update.json", request.toJsonObject(), successListener, errorListener);

    }

    /**
     * Same as sendPostRequest except for the HTTP method; the reply is delivered as a JSONObject.
     */
    private static void sendPutRequest(String apiMethod, JSONObject object, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        // The body carries the token, so only the path is logged.
        Log.e("REQUEST", apiMethod);

        RequestManager.getInstance().getRequestQueue().add(
                new JsonObjectRequest(
                        Request.Method.PUT,
                        getServerUrl() + apiMethod,
                        object,
                        successListener,
                        errorListener)
        );

    }

    public static void updateOptions(Option[] options, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        DriverUpdateRequest request = new DriverUpdateRequest();

        ArrayList<Integer> selected = new ArrayList<>();

        // Collects the ids of the options whose activate flag is set. For example, ids 3, 5 and 7
        // with only 5 and 7 active send [5, 7]. An empty array, or one with nothing active, sends
        // an empty list; a null array throws before anything is sent.
        for (Option item : options) {

            if (item.isActivate()) {

                selected.add(item.getId());

            }

        }

        request.getDriver().getSettingAttribute().setOptions(selected);
        request.setToken(AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));
        sendPostRequest("api/drivers/v1/drivers/update.json", request.toJsonObject(), successListener, errorListener);

    }

    public static void rateClient(int id, int stars, Response.Listener<StandardResponse> successListener, Response.ErrorListener errorListener) {

        // Uses the clients API path rather than the drivers one. Token, client id and star count
        // all go in the query string.
        sendGetRequest(StandardResponse.class, "api/clients/v1/clients/rating?token=" + AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), "") + "&id=" + id + "&stars=" + stars, null, successListener, errorListener);

    }

    public static void setOnlineTime(int seconds, Response.Listener<StandardResponse> successListener, Response.ErrorListener errorListener) {

        // Reports a duration in seconds through a GET with the token in the query.
        sendGetRequest(StandardResponse.class, "api/drivers/v1/online?time=" + seconds + "&token=" + AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""), null, successListener, errorListener);

    }

    public static void cancelOrder(int id, String reason, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        OrderUpdate update = new OrderUpdate(id, AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));
        update.setSygnal("drv_cancel");
        // The reason travels in the cancel reason field, together with the signal drv_cancel.
        update.setCancelReason(reason);

        sendPutRequest("api/drivers/v1/orders/" + id + ".json", update.toJsonObject(), successListener, errorListener);

    }

    public static void getOptions(Response.Listener<Option[]> successListener, Response.ErrorListener errorListener) {

        // Sends the saved locale instead of a token. The reply is an array of Option, the same
        // type that updateOptions takes.
        sendGetRequest(Option[].class, "api/clients/v1/options.json?locale=" + App.getSavedLocale(), null, successListener, errorListener);

    }

    public static void updateAvatar(String base64, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        DriverUpdateRequest request = new DriverUpdateRequest();
        // The caller passes the image already Base64-encoded. Content type and file name are
        // fixed, so every upload carries image/jpg and no_avatar.jpg.
        request.getDriver().getAvatar().setContentType("image/jpg");
        request.getDriver().getAvatar().setFileName("no_avatar.jpg");
        request.getDriver().getAvatar().setData(base64);
        request.setToken(AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));

        sendPostRequest("api/drivers/v1/drivers/update.json", request.toJsonObject(), successListener, errorListener);

    }

    private static void sendPostRequest(String apiMethod, JSONObject object, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        // The body carries the token, so only the path is logged.
        Log.e("REQUEST", apiMethod);

        RequestManager.getInstance().getRequestQueue().add(
                new JsonObjectRequest(
                        Request.Method.POST,
                        getServerUrl() + apiMethod,
                        object,
                        successListener,
                        errorListener)
        );

    }

    public static void markUnpaid(int id, String comment, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        OrderUpdate update = new OrderUpdate(id, AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));
        update.setSygnal("drv_unpaid");
        update.setCancelReason(comment);

        sendPutRequest("api/drivers/v1/orders/" + id + ".json", update.toJsonObject(), successListener, errorListener);

    }

    public static void clearAvatar(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        DriverUpdateRequest request = new DriverUpdateRequest();
        request.getDriver().getAvatar().setContentType("");
        request.getDriver().getAvatar().setFileName("");
        request.getDriver().getAvatar().setData("");
        request.setToken(AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));

        // The body is written as text so that avatar is sent as JSON null. If the text cannot be
        // parsed, the exception is printed and no request is sent.
        String body = "{\"token\":\"" + AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), "") + "\",\"driver\":{\"avatar\":null}}";

        try {
            sendPostRequest("api/drivers/v1/drivers/update.json", new JSONObject(body), successListener, errorListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void setLanguage(String locale, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        DriverUpdateRequest request = new DriverUpdateRequest();
        request.getDriver().setLanguage(locale);
        request.setToken(AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));
        sendPostRequest("api/drivers/v1/drivers/update.json", request.toJsonObject(), successListener, errorListener);

    }

    public static void setCost(int id, String cost, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        OrderUpdate update = new OrderUpdate(id, AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));
        // The cost is sent as a string, and no signal is set on this update.
        update.setCost(cost);

        sendPutRequest("api/drivers/v1/orders/" + id + ".json", update.toJsonObject(), successListener, errorListener);

    }

    public static void getActiveOrders(Response.Listener<Order[]> successListener, Response.ErrorListener errorListener) {

        // Returns an array of orders, unlike getOrders and getCurrentOrder, which each parse a
        // single Order.
        sendGetRequest(Order[].class, "api/drivers/v1/orders/active.json?token=" + AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""), null, successListener, errorListener);

    }

    public static void setPhoneNumber(String number, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        DriverUpdateRequest request = new DriverUpdateRequest();
        request.getDriver().setPhoneNumber(number);
        request.setToken(AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""));
        sendPostRequest("api/drivers/v1/drivers/update.json", request.toJsonObject(), successListener, errorListener);

    }

    public static void getOrderHistory(Response.Listener<Order[]> successListener, Response.ErrorListener errorListener) {

        sendGetRequest(Order[].class, "api/drivers/v1/orders/history.json?token=" + AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""), null, successListener, errorListener);

    }

    public static void getNews(Response.Listener<News[]> successListener, Response.ErrorListener errorListener) {

        sendGetRequest(News[].class, "api/drivers/v1/news.json?token=" + AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""), null, successListener, errorListener);

    }

    public static void getOrders(Response.Listener<Order> successListener, Response.ErrorListener errorListener) {

        // Parses a single Order. OrderResponseListener treats an id of 0 in it as no new order.
        sendGetRequest(Order.class, "api/drivers/v1/orders.json?token=" + AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""), null, successListener, errorListener);

    }

    public static void getCurrentOrder(Response.Listener<Order> successListener, Response.ErrorListener errorListener) {

        sendGetRequest(Order.class, "api/drivers/v1/orders/current.json?token=" + AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""), null, successListener, errorListener);

    }
}
