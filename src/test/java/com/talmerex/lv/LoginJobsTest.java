/*
 * Drives the login screen and what it leads to: signing in against the stub server, skipping login
 * when a token is saved, switching the language, restoring a password, opening registration and
 * registering a push id. Screens are built from the real launcher intent. Results are read from
 * saved preferences, the stub's driver records and the intents each screen starts. dialogAfter is
 * the shared path for actions that end in an alert: it clicks, waits for the alert, dismisses it
 * and returns its text.
 */
package com.talmerex.lv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.talmerex.lv.ui.activity.GeneralActivity;
import com.talmerex.lv.ui.activity.LoginActivity;
import com.talmerex.lv.ui.activity.RestorePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends ServerTestCase {

    /**
     * Starts the screen the way the system would, from the launcher intent, and runs it to
     * resumed. The controller is returned so a test can fetch the current activity again after it
     * changes.
     */
    private ActivityController<LoginActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talmerex.lv");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    private static String saved(PrefKey key) {
        // Empty string is the default, so the assertions can't tell an unset key from one stored
        // empty.
        return AppPreferences.getInstance().getString(key.getName(), "");
    }

    private String dialogAfter(Activity a, int button) {
        a.findViewById(button).performClick();
        // ProgressDialog extends AlertDialog, so the spinner shown while a request runs would
        // count as the latest alert; the wait skips it and any dialog already closed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissing makes isShowing false, so a later call on the same screen waits for a new
        // dialog instead of returning this one again.
        dialog.dismiss();
        return shadowOf(dialog).getMessage().toString();
    }

    private String signInWith(LoginActivity a, String login, String password) {
        ((EditText) a.findViewById(R.id.login)).setText(login);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        return dialogAfter(a, R.id.btn_sing_in);
    }

    @Test
    public void signInSavesTokenSendsLanguageAndOpensOrdersTab() {
        LoginActivity a = launch().get();
        // A wrong password and an empty login both end in the same error_1 message, and neither
        // leaves a token behind.
        assertEquals(a.getString(R.string.error_1), signInWith(a, "driver1", "wrong"));
        assertEquals(a.getString(R.string.error_1), signInWith(a, "", "secret1"));
        assertEquals("", saved(PrefKey.TOKEN));

        ((Spinner) a.findViewById(R.id.spinner_language)).setSelection(1);
        ((EditText) a.findViewById(R.id.login)).setText(" driver1 ");
        ((EditText) a.findViewById(R.id.password)).setText("secret1");
        // The login carries spaces on both sides and still signs in as driver1, as the token check
        // shows; spinner index 1 is what reaches the server as "lv".
        a.findViewById(R.id.btn_sing_in).performClick();
        // A successful sign-in finishes the screen rather than showing a dialog, so the wait is on
        // finishing.
        waitFor(a::isFinishing);

        StubServer.Driver driver = server.driver("driver1");
        assertEquals(driver.token, saved(PrefKey.TOKEN));
        assertEquals("lv", driver.language);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The started intent is built into a real GeneralActivity to see which tab the sign-in
        // opens.
        GeneralActivity main = Robolectric.buildActivity(GeneralActivity.class, next).setup().get();
        assertEquals("tab_2", main.<TabHost>findViewById(android.R.id.tabhost).getCurrentTabTag());
    }

    @Test
    public void savedTokenOpensMainScreenAtOnce() {
        signIn("driver1");
        LoginActivity a = launch().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), next.getComponent().getClassName());
        // The main screen maps this extra n to the tag "tab_" + (n + 1): 1 is the same "tab_2" the
        // sign-in path opens.
        assertEquals(1, next.getIntExtra("GeneralActivity.TAB_TYPE", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickingRussianAfterTouchSwitchesTheLoginScreen() {
        ActivityController<LoginActivity> c = launch();
        Spinner spinner = c.get().findViewById(R.id.spinner_language);
        long t = SystemClock.uptimeMillis();
        // A touch goes first because the switch is expected only for a selection that follows a
        // user's touch.
        spinner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.setSelection(2);
        // Runs the work the selection queued, so the screen has rebuilt its texts before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The activity is fetched again from the controller after the looper has run, rather than
        // reusing the reference from before the switch.
        LoginActivity a = c.get();
        assertEquals("Логин", ((EditText) a.findViewById(R.id.login)).getHint().toString());
        assertEquals("Войти", ((TextView) a.findViewById(R.id.btn_sing_in)).getText().toString());
    }

    @Test
    public void forgottenPasswordShowsServerMessageOrFieldError() {
        LoginActivity login = launch().get();
        login.findViewById(R.id.btn_restore_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RestorePasswordActivity a = Robolectric.buildActivity(RestorePasswordActivity.class, next).setup().get();
        EditText email = a.findViewById(R.id.email);

        email.setText("not-an-email");
        a.findViewById(R.id.btn_restore_password).performClick();
        // An invalid address is caught on the field itself, with no request or dialog.
        assertEquals(a.getString(R.string.not_valid_email), email.getError().toString());

        email.setText("driver1@example.com");
        assertEquals("A new password has been sent to driver1@example.com",
                dialogAfter(a, R.id.btn_restore_password));
        // Exactly one dialog was shown in the whole test, the server's reply, so the rejected
        // address showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void registrationOpensThePageInABrowser() {
        LoginActivity a = launch().get();
        a.findViewById(R.id.btn_registration).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The registration page is addressed relative to the stub server's base URL.
        assertEquals(server.url() + "registration", next.getDataString());
    }

    @Test
    public void pushIdIsRegisteredSavedAndSentAgain() {
        launch();
        // The first launch registers for push on its own; the wait is for an id with the "reg-"
        // prefix stored under GCM_ID.
        waitFor(() -> saved(PrefKey.GCM_ID).startsWith("reg-"));

        StubServer.Driver driver = signIn("driver1");
        launch();
        // After sign-in, a fresh launch sends the stored id to the server for this driver.
        waitFor(() -> "reg-saved".equals(driver.regId));
    }
}
