/*
 * Runs the profile screen in an extra-large landscape configuration against the stub server that
 * ServerTestCase starts for each test. profile() signs driver1 in, builds GeneralActivity through
 * its full lifecycle and then waits in loaded() until server answers have filled the screen. The
 * tests drive the screen with real clicks and edits, then check both the views and the stub
 * server's driver record. The static helpers text, next, stars, res, rates and jpeg come from
 * ProfileTest, and savePhoneAndPickLanguage comes from the base class.
 */
package com.talmerex.lv;

import static com.talmerex.lv.ProfileTest.next;
import static com.talmerex.lv.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.talmerex.lv.ui.activity.GeneralActivity;
import com.talmerex.lv.ui.activity.LoginActivity;
import com.talmerex.lv.ui.activity.ProfileOptionsActivity;
import com.talmerex.lv.ui.activity.ProfileTariffDialogActivity;
import com.talmerex.lv.ui.activity.SelectedTimeActivity;
import com.talmerex.lv.ui.fragment.ProfileLargeCarEdit;
import com.talmerex.lv.ui.fragment.ProfileLargeDetails;
import com.talmerex.lv.ui.fragment.ProfileLargeInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ProfileTabletTest extends ServerTestCase {

    /**
     * Kept so a test can pause and resume the activity, and can read the new activity through
     * get() after a language change recreates it.
     */
    private ActivityController<GeneralActivity> controller;

    private GeneralActivity profile() {
        signIn("driver1");
        controller = Robolectric.buildActivity(GeneralActivity.class).setup();
        return loaded(controller.get());
    }

    /**
     * Waits for both the registration line and the car mark field, because the car edit fields sit
     * on the same screen here and arrive with their own answer.
     */
    private GeneralActivity loaded(GeneralActivity a) {
        waitFor(() -> text(a, R.id.registred).length() > 0 && text(a, R.id.edt_mark).length() > 0);
        return a;
    }

    @Test
    public void threePanesFillAndWork() {
        GeneralActivity a = profile();
        // The screen requests sensor landscape, so it follows the device's landscape rotations but
        // never turns to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        // In this layout the name holds a line break and the options are separated by blank lines.
        // ProfileTest's phone layout expects a space and a comma-separated list instead.
        assertEquals("Janis\nBerzins|23 marks|4|Registered 02.03.2015", text(a, R.id.name) + "|" + text(a, R.id.marks) + "|"
                + ProfileTest.stars(a) + "|" + text(a, R.id.registred));
        assertEquals("Standard|Child seat\n\nLarge baggage", text(a, R.id.tariff) + "|" + text(a, R.id.options));
        assertEquals("Toyota Prius 2012 AB-1234 2", text(a, R.id.edt_mark) + " " + text(a, R.id.edt_model) + " " + text(a, R.id.edt_year)
                + " " + text(a, R.id.edt_plate_number) + " " + ((Spinner) a.findViewById(R.id.spinner_color)).getSelectedItemPosition());
        // driver1 has no avatar in this test, so the image stays on the placeholder resource.
        assertEquals(R.drawable.ic_driver_no_photo, ProfileTest.res(a, R.id.profile_img));
        // The server-side change stays invisible until the pause and resume reload the profile, so
        // the stars are polled until they reach 2.
        server.driver("driver1").rating = 2;
        controller.pause().resume();
        waitFor(() -> ProfileTest.stars(a) == 2);

        // This layout opens ProfileTariffDialogActivity, where the phone layout opens
        // ProfileTariffActivity, yet both show the same header and six rates.
        a.findViewById(R.id.static_tariff).performClick();
        assertEquals("Standard 1.50 € 0.25 € 0.70 € 0.85 € 0.90 € 1.10 €", ProfileTest.rates(next(a, ProfileTariffDialogActivity.class)));
        a.findViewById(R.id.btn_change_options).performClick();
        // next() only asserts which activity class was started, and the built screen is not used.
        next(a, ProfileOptionsActivity.class);

        ((EditText) a.findViewById(R.id.edt_mark)).setText("Skoda");
        ((Spinner) a.findViewById(R.id.spinner_color)).setSelection(4);
        // Spinner position 4 must reach the server as "red", which is the same mapping that
        // ProfileTest.carEditedAndSaved checks.
        a.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Skoda".equals(server.driver("driver1").carMark) && "red".equals(server.driver("driver1").carColor));

        // Built on its own with no intent extras, it shows a countdown that starts at 15 seconds.
        SelectedTimeActivity time = Robolectric.buildActivity(SelectedTimeActivity.class).setup().get();
        assertEquals("(00:15 seconds left)", text(time, R.id.timer_text));

        // A pane added to a container by a transaction shows its own layout inside that container.
        Fragment profile = a.getSupportFragmentManager().findFragmentByTag("tab_1").getChildFragmentManager()
                .findFragmentById(R.id.container_framelayout);
        // Each pane gets a new FrameLayout with a generated id inside the profile fragment's view,
        // so every add() targets its own container. commitNow() creates the pane's view before the
        // assertion runs.
        for (Fragment pane : new Fragment[]{new ProfileLargeInformation(), new ProfileLargeDetails(), new ProfileLargeCarEdit()}) {
            FrameLayout box = new FrameLayout(a);
            box.setId(View.generateViewId());
            ((ViewGroup) profile.getView()).addView(box);
            profile.getChildFragmentManager().beginTransaction().add(box.getId(), pane).commitNow();
            assertSame(box, pane.getView().getParent());
        }
    }

    @Test
    public void photoPhoneLanguageAndLogout() {
        // The avatar is set before the first load so that the photo is part of the initial profile
        // answer.
        server.driver("driver1").avatar = ProfileTest.jpeg(7);
        GeneralActivity a = profile();
        waitFor(() -> ProfileTest.shown(a, 7));
        a.findViewById(R.id.profile_img).performClick();
        // Item 0 of the photo dialog deletes the photo and starts no other screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> server.driver("driver1").avatar == null && ProfileTest.res(a, R.id.profile_img) == R.drawable.ic_driver_no_photo);

        // Index 2 of the language spinner ends as "ru" on the server, and saving it recreates the
        // activity. That is why the wait also requires controller.get() to have changed.
        savePhoneAndPickLanguage(a, 2);
        waitFor(() -> "ru".equals(server.driver("driver1").language) && controller.get() != a);
        // The recreated activity loads again from scratch, so it needs its own wait.
        GeneralActivity russian = loaded(controller.get());
        assertEquals("Тариф", text(russian, R.id.static_tariff));

        russian.findViewById(R.id.btn_logout).performClick();
        // Logout leaves the token as an empty string. A removed key would return the null default
        // instead, and this assertion would fail.
        assertEquals("", AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), null));
        next(russian, LoginActivity.class);
    }
}
