/*
 * Exercises the main screen after login. It covers the four tabs, the close-the-app prompt on
 * back, the online switch with its radius, services and reopened order, the planned-orders list,
 * the about page, and the history and news lists. Each test signs a driver in on the stub server
 * and opens GeneralActivity on a chosen tab through the TAB_TYPE extra. It then reads views, plus
 * started or stopped services and intents, from the shadow application. Tests that check day
 * headers set the default zone to Riga so day boundaries don't depend on the machine, and
 * restoreZone puts the saved zone back after each test.
 */
package com.talmerex.lv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.talmerex.lv.service.LocationService;
import com.talmerex.lv.service.OrderListenerService;
import com.talmerex.lv.service.data.Order;
import com.talmerex.lv.ui.activity.ArrivedDriverActivity;
import com.talmerex.lv.ui.activity.EnterPriceActivity;
import com.talmerex.lv.ui.activity.GeneralActivity;
import com.talmerex.lv.ui.activity.LoginActivity;
import com.talmerex.lv.ui.activity.SelectedTimeActivity;
import com.talmerex.lv.ui.activity.StartTripActivity;
import com.talmerex.lv.ui.fragment.NewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTestCase {

    /**
     * Captured when the test instance is made, before any test changes the default;
     * TimeZone.setDefault is global to the JVM and would otherwise carry into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
        // The shadow keeps queues of started and stopped activities and services; each getNext
        // call removes from its queue, so every intent is seen once.
        shadowApp = shadowOf(app);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * The extra picks the tab: 3 opens "tab_4", the news tab, and 1 opens the orders tab.
     */
    private GeneralActivity open(int tab) {
        Intent intent = new Intent(app, GeneralActivity.class).putExtra("GeneralActivity.TAB_TYPE", tab);
        GeneralActivity activity = Robolectric.buildActivity(GeneralActivity.class, intent).setup().get();
        // Idling runs what the activity posts during setup, such as fragment transactions, so the
        // chosen tab's content is present on return.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter build a fresh row, so rows can be
        // checked without the list laying them out.
        return list.getAdapter().getView(position, null, list);
    }

    private ListView loadedList(GeneralActivity activity) {
        ListView list = activity.findViewById(R.id.list);
        // The adapter is set only once the list's data has arrived, so its presence marks loading
        // as done.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void tabsAndBackAskToCloseTheApp() {
        StubServer.Driver driver = signIn("driver1");
        // The driver starts online, so the final check shows that closing the app takes the driver
        // offline.
        driver.available = true;
        GeneralActivity activity = open(3);

        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        int[] titles = {R.string.profile, R.string.orders, R.string.history, R.string.news};
        for (int i = 0; i < 4; i++) {
            // The spec's indicator view is what the tab bar shows; tab tags count from "tab_1".
            View indicator = shadowOf(shadowOf(tabs).getSpecByTag("tab_" + (i + 1))).getIndicatorAsView();
            assertEquals(activity.getString(titles[i]), text(indicator, R.id.title));
        }
        assertEquals("tab_4", tabs.getCurrentTabTag());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tab_4") instanceof NewsFragment);

        // Back is tried on the third and fourth tabs: the first prompt is declined with the
        // negative button and the second accepted with the positive one, so finishing follows only
        // the accept.
        for (int tab = 2; tab < 4; tab++) {
            tabs.setCurrentTab(tab);
            activity.onBackPressed();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.close_app), shadowOf(dialog).getMessage().toString());
            dialog.getButton(tab == 2 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(activity::isFinishing);
        assertFalse(driver.available);
    }

    @Test
    public void goingOnlineReopensTheOpenOrderAndOfflineSendsTheTime() {
        StubServer.Driver driver = signIn("driver1");
        server.order(101).driverId = driver.id;
        server.order(101).state = "awaiting_client";
        // Stores an online start 60000 ms in the past, as if an earlier session's time had never
        // been sent.
        AppPreferences.getInstance().putValue(PrefKey.ONLINE_TIME, String.valueOf(System.currentTimeMillis() - 60000));
        // With a saved token, LoginActivity goes straight to the main screen; that intent is taken
        // from the application's queue and built here.
        Robolectric.buildActivity(LoginActivity.class).setup();
        GeneralActivity activity = Robolectric.buildActivity(GeneralActivity.class, shadowApp.getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((SeekBar) activity.findViewById(R.id.seekbar_radius)).setProgress(13);
        // Progress 13 shows 3.3 km, and going online sends the same radius in metres, 3300.
        assertEquals("3.3 km", text(activity.getWindow().getDecorView(), R.id.text_radius));

        activity.findViewById(R.id.switch_online).performClick();
        waitFor(() -> driver.available);
        assertEquals(3300, driver.radius);
        // Services start in a fixed order: location first, carrying the token, then the order
        // listener.
        Intent location = shadowApp.getNextStartedService();
        assertEquals(LocationService.class.getName(), location.getComponent().getClassName());
        assertEquals(driver.token, location.getStringExtra("LocationService.USER_TOKEN"));
        assertEquals(OrderListenerService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        Intent[] trip = new Intent[1];
        // The array lets the lambda hand out the intent it took, since getNextStartedActivity
        // removes it; order 101 in awaiting_client brings up StartTripActivity.
        waitFor(() -> (trip[0] = shadowApp.getNextStartedActivity()) != null);
        assertEquals(StartTripActivity.class.getName(), trip[0].getComponent().getClassName());
        assertEquals(101, ((Order) trip[0].getParcelableExtra("StartTripActivity.DATA")).getId());

        activity.findViewById(R.id.switch_online).performClick();
        // The "x" default means the wait ends only once the value is stored as empty, not while
        // the key is absent.
        waitFor(() -> AppPreferences.getInstance().getString(PrefKey.ONLINE_TIME.getName(), "x").isEmpty());
        assertFalse(driver.available);
        assertTrue(driver.onlineSeconds < 60);   // counted from this switch-on, not the earlier unsent start
        // Going offline stops both services in the order they were started.
        assertEquals(LocationService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(OrderListenerService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void goingOnlineOpensTheScreenOfTheOrderStateOrNone() {
        signIn("driver1");
        StubServer.Order order = server.order(101);
        // Id 1 is driver1, the same id OrderFlowTest reads back through server.driver(1) after
        // signing driver1 in.
        order.driverId = 1;
        GeneralActivity activity = open(1);
        View online = activity.findViewById(R.id.switch_online);
        // Each order state reopens its own screen: assigned_with_time the arrival screen, assigned
        // the time picker, carrying_client the price entry.
        String[] states = {"assigned_with_time", "assigned", "carrying_client"};
        Class<?>[] screens = {ArrivedDriverActivity.class, SelectedTimeActivity.class, EnterPriceActivity.class};
        for (int i = 0; i < 3; i++) {
            order.state = states[i];
            online.performClick();
            // peek rather than get, so the assertion below can still take the intent.
            waitFor(() -> shadowApp.peekNextStartedActivity() != null);
            assertEquals(screens[i].getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
            // The latest dialog is already closed by the time the order's screen opens.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The second click takes the driver offline again, so each pass starts from offline.
            online.performClick();
        }

        order.state = "new";
        order.driverId = null;
        online.performClick();
        // With no order for this driver, going online only closes the dialog and starts no screen.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowApp.getNextStartedActivity());
    }

    @Test
    public void plannedOrdersListTheDeferredOrdersAndOpenOne() {
        signIn("driver1");
        GeneralActivity activity = open(1);

        activity.findViewById(R.id.btn_planned_orders).performClick();
        // The header view exists only once the planned list has loaded, so its presence is the
        // wait.
        waitFor(() -> activity.findViewById(R.id.tv_planing_orders) != null);
        assertEquals(activity.getString(R.string.planned_orders) + " (1)", text(activity.getWindow().getDecorView(), R.id.tv_planing_orders));
        ListView list = activity.findViewById(R.id.list);
        assertEquals("Elizabetes iela 55, Rīga", text(row(list, 0), R.id.text_pickup_location));

        // A null view still reaches the list's item listener with position 0.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals(ArrivedDriverActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("ArrivedDriverActivity.TYPE", 0));
        assertEquals(105, ((Order) intent.getParcelableExtra("ArrivedDriverActivity.DATA")).getId());

        StubServer.Order other = server.order(104);   // another planned order of his, cancelled by its client
        other.driverId = 1;
        other.deferred = true;
        other.state = "assigned";
        // Cancelling order 104, which is not the one on screen, must leave the screen for 105
        // alone.
        server.cancelByClient(104);
        ArrivedDriverActivity planned = Robolectric.buildActivity(ArrivedDriverActivity.class, intent).setup().get();
        String cancelled = planned.getString(R.string.error_22);
        int[] steps = {0};
        passTimeUntil(() -> ++steps[0] == 150);   // 15 s: its polls pass while nobody cancels this order
        // Neither the cancel message nor finishing may appear while only the other order is
        // cancelled.
        assertFalse(cancelled.equals(dialogMessage()) || planned.isFinishing());
        server.cancelByClient(105);
        // Once 105 itself is cancelled, the screen shows the error_22 message.
        passTimeUntil(() -> cancelled.equals(dialogMessage()));
    }

    @Test
    public void aboutDialsOpensPagesAndGoesBack() {
        signIn("driver1");
        GeneralActivity activity = open(1);
        activity.findViewById(R.id.btn_about).performClick();
        // Runs posted work so the about page has replaced the main content.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.about_taxi_pocket), text(activity.getWindow().getDecorView(), R.id.header_title));
        TextView phone = activity.findViewById(R.id.phone);
        phone.performClick();
        Intent dial = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Dialling uses the phone number exactly as the screen shows it.
        assertEquals("tel:" + phone.getText(), dial.getDataString());
        int[] buttons = {R.id.bt_faq, R.id.bt_agrement, R.id.bt_terms};
        String[] pages = {"faq", "agreement", "terms"};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent page = shadowApp.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // Each about button opens its page under the stub server's base URL.
            assertEquals(server.url() + pages[i], page.getDataString());
        }

        activity.findViewById(R.id.header_back_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back from the about page removes its views and shows the main switch again, with no
        // close-the-app prompt.
        assertEquals(null, activity.findViewById(R.id.phone));
        assertTrue(activity.findViewById(R.id.switch_online).isShown());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void historyGroupsOrdersByDayWithCardIconAndBonuses() {
        // The fixed zone decides which day each order falls on, so the headers match on every
        // machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Riga"));
        signIn("driver1");
        StubServer.Order sameDay = new StubServer.Order();
        sameDay.id = 108;
        sameDay.driverId = 1;
        sameDay.state = "paid";
        // Order 108 sits 3600 before order 107 so that both fall on one day and share a header.
        sameDay.time = server.order(107).time - 3600;
        server.orders().add(sameDay);
        ListView list = loadedList(open(2));

        // Three rows: two orders on the later day and one on the day before.
        assertEquals(3, list.getAdapter().getCount());
        View first = row(list, 0), second = row(list, 1), third = row(list, 2);
        assertEquals("15.05.2024", text(first, R.id.text_date));
        assertEquals(View.VISIBLE, first.findViewById(R.id.text_date).getVisibility());
        // A date header shows only on the first row of each day; the second row shares the first's
        // day.
        assertEquals(View.GONE, second.findViewById(R.id.text_date).getVisibility());
        assertEquals("14.05.2024", text(third, R.id.text_date));
        assertEquals(View.VISIBLE, third.findViewById(R.id.text_date).getVisibility());

        // Card and cash payments show different icons, and only the card order shows bonus points.
        assertEquals(R.drawable.ic_card, shadowOf(((ImageView) first.findViewById(R.id.icon_payment_type)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_cash, shadowOf(((ImageView) third.findViewById(R.id.icon_payment_type)).getDrawable()).getCreatedFromResId());
        assertEquals("+2.5 €", text(first, R.id.points));
        assertEquals("11.5 €", text(first, R.id.payment));
        assertEquals(View.VISIBLE, first.findViewById(R.id.points).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.points).getVisibility());
        assertEquals("7.20 €", text(third, R.id.payment));
    }

    @Test
    public void newsListedUnderDayHeadersWithTimes() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Riga"));
        signIn("driver1");
        ListView list = loadedList(open(3));

        assertEquals(4, list.getAdapter().getCount());
        // null marks a row on the same day as the row above, whose header is hidden.
        String[] days = {"15.05.2024", "14.05.2024", null, "13.05.2024"};
        String[] times = {"11:00", "18:45", "10:30", "12:00"};
        for (int i = 0; i < 4; i++) {
            View row = row(list, i);
            assertEquals(times[i], text(row, R.id.text_time));
            // Visibility must match whether a day is expected; the text is checked only where the
            // header shows.
            assertEquals(days[i] != null, row.findViewById(R.id.text_date).getVisibility() == View.VISIBLE);
            if (days[i] != null) assertEquals(days[i], text(row, R.id.text_date));
        }
        assertEquals("Airport pick-ups: please wait in the P2 parking area.", text(row(list, 0), R.id.text_message));
    }
}
