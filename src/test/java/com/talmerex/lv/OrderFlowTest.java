/*
 * Walks an order through the driver's screens against the stub server: the listener's poll offers
 * it, the driver accepts, picks an arrival time, arrives, starts the trip, enters the price and
 * rates the client. It also covers declining, cancelling, client no-shows, card payments and
 * client cancellation. Each screen is built from the intent the previous one started, so the real
 * hand-offs are exercised; open takes the next started intent, checks its class and builds it, and
 * closeFinished destroys screens that finished. Countdowns are moved with idle on the main looper,
 * while server replies are awaited with waitFor. Many branches end by checking that the order
 * listener was restarted and the screen finished.
 */
package com.talmerex.lv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.lv.service.OrderListenerService;
import com.talmerex.lv.service.RequestManager;
import com.talmerex.lv.ui.activity.ArrivedDriverActivity;
import com.talmerex.lv.ui.activity.CancelPaymentActivity;
import com.talmerex.lv.ui.activity.EnterPriceActivity;
import com.talmerex.lv.ui.activity.GeneralActivity;
import com.talmerex.lv.ui.activity.NewOrderActivity;
import com.talmerex.lv.ui.activity.RateTheClientActivity;
import com.talmerex.lv.ui.activity.RejectActivity;
import com.talmerex.lv.ui.activity.SelectedTimeActivity;
import com.talmerex.lv.ui.activity.StartTripActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Order flow: each screen opened by the one before, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest extends ServerTestCase {

    /**
     * Controllers of every screen built through open, kept so closeFinished can later take
     * finished ones through to destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Test
    public void pollOpensTheOfferWithCountdown() {
        NewOrderActivity a = offer(102);

        // The offer shows addresses, estimated price, trip distance, distance to the client,
        // comment and client details as the stub seeds order 102.
        assertEquals("Tallinas iela 33, Rīga", text(a, R.id.from));
        assertEquals("Ezermalas iela 6, Rīga", text(a, R.id.to));
        assertEquals("12.50 €", text(a, R.id.text_approximate));
        assertEquals("6.4 km", text(a, R.id.text_distance));
        assertEquals("2.3 km", text(a, R.id.text_distance_to_client));
        assertEquals("Two suitcases, please help with loading", text(a, R.id.text_comment));
        assertEquals("Anna Ozola", text(a, R.id.client_name));
        assertEquals("12 marks", text(a, R.id.text_marks));
        assertEquals(R.drawable.ic_star_on, shadowOf(((ImageView) a.findViewById(R.id.star5)).getDrawable()).getCreatedFromResId());
        // A new offer posts notification id 2 and a broadcast limited to the app's own package.
        assertNotNull(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2));
        assertEquals(app().getPackageName(), lastBroadcast("BaseActivity.BROADCAST_NEW_ORDER").getPackage());
        assertEquals("Accept (15)", text(a, R.id.text_arrive));
        // One second of looper time takes the accept countdown from 15 to 14.
        idle(1);
        assertEquals("Accept (14)", text(a, R.id.text_arrive));
    }

    @Test
    public void aListenerStoppedWhileItAsksPollsNoMore() {
        int[] answers = {0};
        // Counts every request the app's queue finishes, whatever its result, so answers arriving
        // after the service is gone are still seen.
        RequestManager.getInstance().getRequestQueue().addRequestFinishedListener(r -> answers[0]++);
        String token = signIn("driver1").token;
        for (String t : new String[]{"unknown", token}) {   // the answer: an error, then no order
            AppPreferences.getInstance().putValue(PrefKey.TOKEN, t);
            int asked = answers[0];
            // The started service polls, and five seconds of idle let that poll go out before
            // destroy.
            ServiceController<OrderListenerService> s = Robolectric.buildService(OrderListenerService.class).create().startCommand(0, 1);
            idle(5);
            // Destroyed while the request is unanswered, so its answer arrives after the service
            // is gone.
            s.destroy();
            waitFor(() -> answers[0] == asked + 1);
            idle(5);   // a poll that the late answer set off again would go out now, and be answered in 500 ms
            long end = System.currentTimeMillis() + 500;
            // Waits on wall-clock time, which looper idling does not advance, to give such a
            // request time to be answered.
            waitFor(() -> System.currentTimeMillis() > end);
            // Still exactly one answer: the late reply set off no further poll.
            assertEquals(asked + 1, answers[0]);
        }
    }

    @Test
    public void acceptAssignsAndAsksArrivalTime() {
        NewOrderActivity a = offer(101);
        // Cleared so assertListenerRestarted sees only services started after the click.
        shadowOf(app()).clearStartedServices();
        a.findViewById(R.id.btn_arrive).performClick();

        SelectedTimeActivity t = open(SelectedTimeActivity.class);
        assertEquals("assigned", server.order(101).state);
        assertEquals(Integer.valueOf(1), server.order(101).driverId);
        // The arrival-time screen starts its own countdown at 00:15.
        assertEquals("00:15", text(t, R.id.timer_main));
        assertListenerRestarted(a);
    }

    @Test
    public void declineAndCountdownIgnoreTheOffer() {
        NewOrderActivity a = offer(101);
        shadowOf(app()).clearStartedServices();
        a.findViewById(R.id.btn_reject_order).performClick();
        waitFor(a::isFinishing);
        // Declining records the order in the driver's ignored list on the server.
        assertTrue(server.driver(1).ignored.contains(101));

        // The listener restarted by the decline is run with its own start intent; its poll now
        // offers order 102.
        a = poll(shadowOf(app()).getNextStartedService());
        assertEquals("Tallinas iela 33, Rīga", text(a, R.id.from));
        // 16 s passes the 15 s accept countdown, which disables accept and ignores the offer.
        idle(16);
        assertFalse(a.findViewById(R.id.btn_arrive).isEnabled());
        waitFor(a::isFinishing);
        assertTrue(server.driver(1).ignored.contains(102));
        assertListenerRestarted(a);
    }

    @Test
    public void pickedArrivalTimeGoesToTheClient() {
        SelectedTimeActivity t = click(offer(101), R.id.btn_arrive, SelectedTimeActivity.class);
        t.findViewById(R.id.btn_10min).performClick();
        ArrivedDriverActivity a = click(t, R.id.btn_ok, ArrivedDriverActivity.class);

        assertEquals("assigned_with_time", server.order(101).state);
        // The 10-minute button sends 10 as the arrival time, and the next screen counts down from
        // 10:00.
        assertEquals(Integer.valueOf(10), server.order(101).serveDrv);
        assertEquals("10:00", text(a, R.id.text_arrival_time));
        // The time screen finishes once the arrival screen is started.
        assertTrue(t.isFinishing());
    }

    @Test
    public void cancelOrNoAnswerUnassigns() {
        SelectedTimeActivity t = click(offer(101), R.id.btn_arrive, SelectedTimeActivity.class);
        t.findViewById(R.id.btn_cancel).performClick();
        waitFor(t::isFinishing);
        assertEquals("new", server.order(101).state);
        // Cancelling hands the order back: state "new" and no driver.
        assertNull(server.order(101).driverId);

        t = click(poll(new Intent(app(), OrderListenerService.class)), R.id.btn_arrive, SelectedTimeActivity.class);
        assertEquals("assigned", server.order(102).state);
        // 16 s passes the 15 s time-picking countdown; left unanswered, the screen closes and
        // order 102 is unassigned as well.
        idle(16);
        waitFor(t::isFinishing);
        assertEquals("new", server.order(102).state);
        assertNull(server.order(102).driverId);
    }

    @Test
    public void onTheWayCountdownCallMapAndArrival() {
        ArrivedDriverActivity a = arrived(102);
        // Order 102's arrival countdown starts at 3:00 and drops a second per second of looper
        // time.
        assertEquals("3:00", text(a, R.id.text_arrival_time));
        idle(1);
        assertEquals("2:59", text(a, R.id.text_arrival_time));

        a.findViewById(R.id.client_phone).performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+37129000001", dial.getDataString());
        a.findViewById(R.id.btn_show_the_map).performClick();
        assertEquals("http://maps.google.com/maps?q=56.964,24.133", shadowOf(app()).getNextStartedActivity().getDataString());

        click(a, R.id.btn_arrive, StartTripActivity.class);
        // Arriving moves the order to awaiting_client.
        assertEquals("awaiting_client", server.order(102).state);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rejectWithReasonCancelsAndListensAgain() {
        ArrivedDriverActivity a = arrived(101);
        RejectActivity r = click(a, R.id.btn_reject_order, RejectActivity.class);
        r.findViewById(R.id.btn_traffic_jam).performClick();
        waitFor(r::isFinishing);
        assertEquals("new", server.order(101).state);
        assertEquals("I'm in a traffic jam", server.order(101).cancelReason);

        shadowOf(app()).clearStartedServices();
        // The reject screen's result code and data are passed to the arrival screen by hand, as
        // Android would deliver them on return; that result is what restarts the listener and
        // finishes the screen.
        shadowOf(a).receiveResult(r.getIntent(), shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertListenerRestarted(a);
    }

    @Test
    public void startTripCarriesTheClient() {
        StartTripActivity s = click(arrived(101), R.id.btn_arrive, StartTripActivity.class);
        // The no-show button counts down from 7:00 in its label.
        assertEquals("The client hasn't arrived (7:00)", text(s, R.id.btn_cancel));
        idle(1);
        assertEquals("The client hasn't arrived (6:59)", text(s, R.id.btn_cancel));

        click(s, R.id.btn_start_the_trip, EnterPriceActivity.class);
        assertEquals("carrying_client", server.order(101).state);
    }

    @Test
    public void clientNoShowOnlyAfterTheCountdown() {
        StartTripActivity s = click(arrived(101), R.id.btn_arrive, StartTripActivity.class);
        View noShow = s.findViewById(R.id.btn_cancel);
        assertFalse(noShow.isEnabled());
        // 7 × 60 + 20 = 440 s, 20 s past the 7:00 countdown, which enables the button and drops
        // the time from its label.
        idle(7 * 60 + 20);
        assertTrue(noShow.isEnabled());
        assertEquals("The client hasn't arrived", text(s, R.id.btn_cancel));

        shadowOf(app()).clearStartedServices();
        noShow.performClick();
        waitFor(s::isFinishing);
        assertEquals("cancelled_client_didnt_show", server.order(101).state);
        assertListenerRestarted(s);
    }

    @Test
    public void cashPriceIsPaidAndOpensRating() {
        EnterPriceActivity p = enterPrice(101);
        p.findViewById(R.id.btn_pay).performClick();
        EditText price = p.findViewById(R.id.edt_price);
        // An empty price sets a field error and sends nothing, so the state stays carrying_client.
        assertEquals("Please enter the price", price.getError().toString());
        assertEquals("carrying_client", server.order(101).state);

        price.setText("7.20");
        click(p, R.id.btn_pay, RateTheClientActivity.class);
        // The price reaches the server as typed, "7.20".
        assertEquals("7.20", server.order(101).cost);
        assertEquals("paid", server.order(101).state);
        assertTrue(p.isFinishing());
    }

    @Test
    public void cardPaymentWaitsForTheServer() {
        EnterPriceActivity p = enterPrice(102);
        ((EditText) p.findViewById(R.id.edt_price)).setText("12.50");
        p.findViewById(R.id.btn_pay).performClick();
        // A card order first waits for payment; the server completes it later, so time is passed
        // until the rating screen's intent appears.
        waitFor(() -> "waiting_for_payment".equals(server.order(102).state));
        passTimeUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        RateTheClientActivity r = open(RateTheClientActivity.class);
        assertEquals("paid", server.order(102).state);
        // 87.5 is the card balance the test expects for this client after the 12.50 charge.
        assertEquals(87.5, server.client(1).cardBalance, 0.001);
        assertTrue(r.findViewById(R.id.payment_with_card).isShown());
    }

    @Test
    public void cardThatCannotPayThenCancelPayment() {
        EnterPriceActivity p = enterPrice(103);
        ((EditText) p.findViewById(R.id.edt_price)).setText("8.90");
        p.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "waiting_for_payment".equals(server.order(103).state));
        String notice = p.getString(R.string.cannot_paid);
        // When the card can't pay, the order ends in delivered_client and the app shows the
        // cannot_paid notice.
        passTimeUntil(() -> notice.equals(dialogMessage()));
        assertEquals("delivered_client", server.order(103).state);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        CancelPaymentActivity c = click(p, R.id.btn_cancel, CancelPaymentActivity.class);
        c.findViewById(R.id.btn_client_didnt_pay).performClick();
        waitFor(c::isFinishing);
        assertEquals("unpaid", server.order(103).state);
        assertEquals("The client didn't pay", server.order(103).cancelReason);

        // The cancel screen's result comes back with no data; passing it opens the rating screen
        // without the card-payment line.
        shadowOf(p).receiveResult(c.getIntent(), shadowOf(c).getResultCode(), null);
        RateTheClientActivity r = open(RateTheClientActivity.class);
        assertFalse(r.findViewById(R.id.payment_with_card).isShown());
        assertTrue(p.isFinishing());
    }

    @Test
    public void orderWithoutClientShowsTheFinalPriceInstead() {
        // clientId 0 makes an order without a client, which gets a final-price dialog instead of
        // the rating screen.
        server.order(101).clientId = 0;
        EnterPriceActivity p = enterPrice(101);
        ((EditText) p.findViewById(R.id.edt_price)).setText("7.20");
        p.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "The final price is 7.20 €".equals(dialogMessage()));
        assertEquals("paid", server.order(101).state);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(p.isFinishing());
        // No rating screen is started for an order without a client.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void ratingShowsThePriceAndSendsTheStars() {
        // Bonuses paid on the order appear at the end of the rating screen's bonus text.
        server.order(101).bonusesPaid = 1.5f;
        StubServer.Client client = server.client(3);
        client.rating = 2;
        client.votes = 1;
        EnterPriceActivity p = enterPrice(101);
        ((EditText) p.findViewById(R.id.edt_price)).setText("7.20");
        RateTheClientActivity r = click(p, R.id.btn_pay, RateTheClientActivity.class);
        assertEquals("The final price is 7.20 €", text(r, R.id.text_final_price));
        assertTrue(text(r, R.id.text_bonus), text(r, R.id.text_bonus).endsWith(" and 1.5 bonus points"));

        shadowOf(app()).clearStartedServices();
        r.findViewById(R.id.star4).performClick();
        waitFor(r::isFinishing);
        // The expected 3 with 2 votes matches the old rating of 2 from one vote averaged with the
        // new 4: (2 × 1 + 4) / 2 = 3.
        assertEquals(3, client.rating);
        assertEquals(2, client.votes);
        assertListenerRestarted(r);
    }

    @Test
    public void clientCancellationClosesTheTripScreen() {
        ArrivedDriverActivity a = arrived(101);
        server.cancelByClient(101);
        shadowOf(app()).clearStartedServices();
        // Five seconds of looper time let the arrival screen's poll see the cancellation.
        idle(5);
        String cancelled = a.getString(R.string.error_22);
        waitFor(() -> cancelled.equals(dialogMessage()));
        // Confirming the error_22 dialog finishes the screen and restarts the listener.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertListenerRestarted(a);
    }

    // ---------------------------------------------------------------- helpers

    /** Driver 1 online near the seeded orders, the nearer ones ignored; the listener's poll offers it. */
    private NewOrderActivity offer(int orderId) {
        StubServer.Driver d = signIn("driver1");
        d.available = true;
        d.latitude = 56.9496;
        d.longitude = 24.1052;
        d.radius = 3000;
        // For orderId 103, orders 101 and 102 are marked ignored so the poll offers 103; for 101
        // nothing is ignored.
        for (int id = 101; id < orderId; id++) d.ignored.add(id);
        Robolectric.buildActivity(GeneralActivity.class).setup();
        return poll(new Intent(app(), OrderListenerService.class));
    }

    private NewOrderActivity poll(Intent service) {
        closeFinished();
        // startCommand with flags 0 and start id 1 runs onStartCommand as the system would; this
        // method never destroys the service.
        Robolectric.buildService(OrderListenerService.class, service).create().startCommand(0, 1);
        // Five seconds of looper time let the listener's poll go out and its offer start
        // NewOrderActivity.
        idle(5);
        return open(NewOrderActivity.class);
    }

    private ArrivedDriverActivity arrived(int orderId) {
        SelectedTimeActivity t = click(offer(orderId), R.id.btn_arrive, SelectedTimeActivity.class);
        return click(t, R.id.btn_ok, ArrivedDriverActivity.class);
    }

    private EnterPriceActivity enterPrice(int orderId) {
        StartTripActivity s = click(arrived(orderId), R.id.btn_arrive, StartTripActivity.class);
        return click(s, R.id.btn_start_the_trip, EnterPriceActivity.class);
    }

    /**
     * open fails if the click starts a screen of any class other than next.
     */
    private <T extends Activity> T click(Activity a, int id, Class<T> next) {
        a.findViewById(id).performClick();
        return open(next);
    }

    private static void assertListenerRestarted(Activity a) {
        // Idles first so work posted by the action has run; callers clear started services
        // beforehand, since only the next one is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(app()).getNextStartedService();
        assertEquals(OrderListenerService.class.getName(), i.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** The next screen started, built as Android would; screens that finished are destroyed first. */
    private <T extends Activity> T open(Class<T> cls) {
        // A one-element array lets the lambda pass out the intent it took; getNextStartedActivity
        // removes it, so each intent is built only once.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), i[0].getComponent().getClassName());
        closeFinished();
        // setup runs the activity through create, start and resume with the started intent, as the
        // system would.
        ActivityController<T> c = Robolectric.buildActivity(cls, i[0]).setup();
        screens.add(c);
        return c.get();
    }

    private void closeFinished() {
        // Finished screens that are not yet destroyed are paused, stopped and destroyed so their
        // lifecycle callbacks run; already destroyed ones are skipped so destroy never runs twice.
        for (ActivityController<?> c : screens) if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every task that falls
        // due, which is how delayed countdown steps tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity a, int id) {
        // The cast to TextView also covers buttons, since Button extends TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
