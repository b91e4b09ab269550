/*
 * Gives every Robolectric test a fresh stub server and the sign-in state of a driver. waitFor, and
 * passTimeUntil built on it, are the only way tests see asynchronous results. They alternate
 * between running the main looper and sleeping so that the server and network threads can answer.
 * The other helpers read broadcasts and dialogs, and drive the profile's phone and language
 * controls for both layouts.
 */
package com.talmerex.lv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the tests: each test gets a fresh stub server on 127.0.0.1, and the app's one server
 * setting points at it.
 */
public abstract class ServerTestCase {

    /**
     * Replaced before every test, so state a test puts on a driver never leaks into the next test.
     */
    protected StubServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port, so url() must be read after start.
        server = StubServer.start(0);
        System.setProperty("server.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, where Volley delivers the answers, until the condition holds.
     */
    protected void waitFor(BooleanSupplier condition) {
        // The deadline counts real time, 10 seconds, and not the looper's virtual clock.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // idle() runs what is already due without moving the clock, and the sleep gives
            // background threads time to deliver.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass runs whatever the last delivery posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screens' timers run while the server answers. */
    protected void passTimeUntil(BooleanSupplier condition) {
        waitFor(() -> {
            // Every poll also advances virtual time by 100 ms, so screen timers fire: 30 polls
            // move the clock 3 seconds ahead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The last broadcast sent with that action, or null. */
    protected static Intent lastBroadcast(String action) {
        Intent last = null;
        // Scans every broadcast sent so far and keeps the last one whose action matches.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) last = i;
        }
        return last;
    }

    protected static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no dialog has been shown; otherwise the message goes through
        // String.valueOf.
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /**
     * A signed-in driver, as a sign-in leaves him: a token that the server knows, saved on the
     * device, with a push id already registered.
     */
    protected StubServer.Driver signIn(String login) {
        StubServer.Driver driver = server.driver(login);
        // The token is stored both on the server's driver record and in preferences, so the server
        // accepts the requests the app makes with it.
        driver.token = "token-" + login;
        AppPreferences.getInstance().putValue(PrefKey.TOKEN, driver.token);
        AppPreferences.getInstance().putValue(PrefKey.GCM_ID, "reg-saved");
        return driver;
    }

    /**
     * On a profile screen, phone or tablet: driver1 saves a new phone with the keyboard's
     * Done, then touches the language spinner and picks the language at that index.
     */
    protected void savePhoneAndPickLanguage(Activity a, int language) {
        EditText phone = (EditText) a.findViewById(R.id.phone);
        phone.setText("+37129999999");
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waits until the server holds the new phone, comparing only '+' and digits.
        waitFor(() -> server.driver("driver1").phone.replaceAll("[^+0-9]", "").equals("+37129999999"));

        Spinner spinner = (Spinner) a.findViewById(R.id.spinner_language);
        // A down event reaches the spinner before the selection, so the pick follows a touch as a
        // user's would.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        spinner.setSelection(language);
    }
}
