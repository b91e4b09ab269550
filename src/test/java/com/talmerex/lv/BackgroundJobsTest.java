/*
 * Robolectric tests that run the driver's background parts against the stub server.
 * LocationService must post each simulated location and unregister when destroyed. Push messages
 * must reach either the open screen, as a broadcast and a dialog, or a notification. Each test
 * starts signed in as driver1 with both location providers on; waitFor, signIn and server come
 * from ServerTestCase, and the assertions read back the stub driver record.
 */
package com.talmerex.lv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.talmerex.lv.service.LocationService;
import com.talmerex.lv.service.data.Order;
import com.talmerex.lv.service.gcm.GcmIntentService;
import com.talmerex.lv.ui.activity.ArrivedDriverActivity;
import com.talmerex.lv.ui.activity.BaseActivity;
import com.talmerex.lv.ui.activity.GeneralActivity;
import com.talmerex.lv.ui.activity.StartTripActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.net.URL;
import java.util.Scanner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends ServerTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    private ShadowLocationManager locations;
    private StubServer.Driver driver;

    @Before
    public void signInWithLocation() {
        driver = signIn("driver1");
        locations = shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE));
        // Both providers are enabled because the service is expected to register on GPS and
        // network alike.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    public void locationServiceSendsEachLocationUntilDestroyed() {
        Intent intent = new Intent(app, LocationService.class).putExtra("LocationService.USER_TOKEN", driver.token);
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
        // One listener overall but one per provider: the service registers a single listener
        // object for both providers.
        waitFor(() -> locations.getLocationUpdateListeners().size() == 1
                && locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size() == 1
                && locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size() == 1);

        report(LocationManager.GPS_PROVIDER, 56.95, 24.1);
        // Each report uses different coordinates, so the second wait cannot pass on the first
        // report's values.
        report(LocationManager.NETWORK_PROVIDER, 56.96, 24.12);

        service.destroy();
        // Destroying the service must remove its listener from both providers.
        waitFor(() -> locations.getLocationUpdateListeners().isEmpty());
    }

    private void report(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        locations.simulateLocation(location);
        // Waits until the stub server's driver record holds exactly these coordinates, which shows
        // the service sent this location for this driver.
        waitFor(() -> Double.valueOf(latitude).equals(driver.latitude) && Double.valueOf(longitude).equals(driver.longitude));
    }

    @Test
    public void pushMessagesReachTheOpenScreenOrANotification() throws Exception {
        // Reads the active orders straight from the stub server and keeps the first one as JSON
        // text; the later assertions expect its id to be 105.
        String json = JsonParser.parseString(new Scanner(new URL(server.url() + "api/drivers/v1/orders/active.json?token="
                + driver.token).openStream()).useDelimiter("\\A").next()).getAsJsonArray().get(0).toString();

        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        push(null, "deferred_order", "In 30 minutes", "order", json);
        assertEquals(app.getPackageName(), lastBroadcast("BaseActivity.BROADCAST_PLANED_ORDER").getPackage());
        okOn(general, R.string.order_in_30_min);
        Intent opened = shadowOf(general).getNextStartedActivity();
        assertEquals(ArrivedDriverActivity.class.getName(), opened.getComponent().getClassName());
        // Confirming the dialog opens ArrivedDriverActivity for this order with type 2.
        assertEquals(2, opened.getIntExtra("ArrivedDriverActivity.TYPE", 0));
        assertEquals(105, ((Order) opened.getParcelableExtra("ArrivedDriverActivity.DATA")).getId());

        Notification news = push(null, "new_news", "Fresh news", "id", "7");
        // The news notification's content intent must open GeneralActivity on tab type 3.
        Intent tab = shadowOf(news.contentIntent).getSavedIntent();
        assertEquals(GeneralActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(3, tab.getIntExtra("GeneralActivity.TAB_TYPE", 0));

        // StartTripActivity gets the same order, so the cancel push for id 105 refers to the open
        // trip.
        Intent trip = new Intent(app, StartTripActivity.class).putExtra("StartTripActivity.DATA", new Gson().fromJson(json, Order.class));
        StartTripActivity startTrip = Robolectric.buildActivity(StartTripActivity.class, trip).setup().get();
        push(null, "cancelled_by_client", "Cancelled", "id", "105");
        assertEquals(app.getPackageName(), lastBroadcast("BaseActivity.BROADCAST_CANCEL_ORDER").getPackage());
        okOn(startTrip, R.string.error_22);
        // Confirming the cancel dialog finishes the trip screen.
        assertTrue(startTrip.isFinishing());

        // A send_error message has no type or message, so its notification text is checked only
        // for the prefix.
        Notification error = push("send_error", null, null, "error", "SERVICE_NOT_AVAILABLE");
        assertTrue(error.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Send error: "));
    }

    /** Delivers a message as the push service does, runs the service it starts and returns its notification. */
    private Notification push(String messageType, String type, String message, String key, String value) {
        // The message fields are put as strings, null included, along with one extra key and value
        // that differs per message type.
        Bundle extras = new Bundle();
        extras.putString("message_type", messageType);
        extras.putString("type", type);
        extras.putString("message", message);
        extras.putString(key, value);
        // Clearing notifications and started services first means notification id 1 and the next
        // started service can only come from this message.
        notifications.cancelAll();
        shadowOf(app).clearStartedServices();
        // The receive action with the app's package as category reaches the app's receiver for it,
        // which is expected to start GcmIntentService.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).putExtras(extras));
        waitFor(() -> true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and started here with
        // the same intent.
        Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1);
        waitFor(() -> shadowOf(notifications).getNotification(1) != null);
        Notification n = shadowOf(notifications).getNotification(1);
        // The text check is skipped when the message field was null, as for send_error.
        if (message != null) assertEquals(message, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return n;
    }

    private void okOn(BaseActivity activity, int messageId) {
        String text = activity.getString(messageId);
        // String.valueOf turns a null message into text, so a dialog without one just fails the
        // comparison and the wait goes on.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && text.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }
}
