/*
 * Tests the phone-size profile screen against the stub server, which ServerTestCase starts fresh
 * for every test. Each test signs a seeded driver in, opens GeneralActivity, waits for the profile
 * answer, then taps, edits or returns results and checks both the views and the server's driver
 * record. The static helpers read views (text, bitmap, res, stars, rates), make test photos
 * (jpeg), poll for a loaded photo (shown) and build the screen that a click started (next).
 * ProfileTabletTest reuses these helpers for the large layout.
 */
package com.talmerex.lv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.talmerex.lv.ui.activity.GeneralActivity;
import com.talmerex.lv.ui.activity.LoginActivity;
import com.talmerex.lv.ui.activity.ProfileCarEditActivity;
import com.talmerex.lv.ui.activity.ProfileOptionsActivity;
import com.talmerex.lv.ui.activity.ProfileTariffActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTestCase {

    /**
     * Used for pause and resume, and to reach the activity that a language change creates in place
     * of the first.
     */
    private ActivityController<GeneralActivity> controller;

    private GeneralActivity profile(String login) {
        signIn(login);
        controller = Robolectric.buildActivity(GeneralActivity.class).setup();
        return loaded(controller.get());
    }

    /**
     * A non-empty registration line is taken as the sign that the profile answer has been applied
     * to the screen.
     */
    private GeneralActivity loaded(GeneralActivity a) {
        waitFor(() -> text(a, R.id.registred).length() > 0);
        return a;
    }

    /**
     * Casting to TextView also covers EditText fields. An id missing from the layout gives a
     * NullPointerException here.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Makes a w-by-5 JPEG at quality 90. Only the width varies between calls, so tests tell photos
     * apart by it: jpeg(7) yields a bitmap 7 wide, which shown(a, 7) accepts.
     */
    static byte[] jpeg(int w) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Gives null when the view has no drawable or when its drawable is not a BitmapDrawable.
     */
    static Bitmap bitmap(Activity a, int id) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /**
     * Gives 0 when there is no bitmap; otherwise it gives the resource id that Robolectric
     * recorded the drawable being created from. That id is what shown() and stars() compare
     * against.
     */
    static int res(Activity a, int id) {
        return bitmap(a, id) == null ? 0 : shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A loaded photo (of that width, unless 0); Volley's ImageLoader hands it over after 100 ms. */
    static boolean shown(Activity a, int width) {
        // Moves the main looper's clock 100 ms ahead so the delayed hand-over can run. Inside
        // waitFor this happens on every poll, so the clock keeps moving forward.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Bitmap b = bitmap(a, R.id.profile_img);
        // A width of 0 accepts a photo of any width, as uploaded(a, 1, 0) does after a pick.
        return b != null && res(a, R.id.profile_img) != R.drawable.ic_driver_no_photo && (width == 0 || b.getWidth() == width);
    }

    /** The screen the activity started, built from its intent as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // This removes the intent from Robolectric's queue, so each call takes the next start in
        // order. If nothing was started, the intent is null and the following line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the intent hands its extras to the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int stars(Activity a) {
        int lit = 0;
        // Counts the stars that show ic_star_on: with four lit and one unlit, the result is 4.
        for (int id : new int[]{R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5}) {
            if (res(a, id) == R.drawable.ic_star_on) lit++;
        }
        return lit;
    }

    @Test
    public void profileShowsTheDriver() {
        // The avatar is stored before the screen opens, so the first profile answer carries it.
        server.driver("driver1").avatar = jpeg(7);
        GeneralActivity a = profile("driver1");
        assertEquals("Janis Berzins", text(a, R.id.name));
        // Drops every character except '+' and digits, so formatting in the field does not affect
        // the comparison.
        assertEquals("+37120000001", text(a, R.id.phone).replaceAll("[^+0-9]", ""));
        assertEquals("23 marks", text(a, R.id.marks));
        assertEquals(4, stars(a));
        assertEquals("Registered 02.03.2015", text(a, R.id.registred));
        assertEquals("Standard", text(a, R.id.tariff));
        assertEquals("Child seat, Large baggage", text(a, R.id.options));
        assertEquals("Toyota Prius", text(a, R.id.car));
        // The photo comes in separately from the text, so it is polled for rather than checked at
        // once.
        waitFor(() -> shown(a, 7));

        // The rating is changed only on the server, so the screen keeps the old value until it
        // reloads.
        server.driver("driver1").rating = 2;
        controller.pause().resume();   // reloads, as on coming back from another screen
        waitFor(() -> stars(a) == 2);
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianProfileWithoutCarOrPhoto() {
        GeneralActivity a = profile("driver2");
        assertEquals("2 оценки", text(a, R.id.marks));
        assertEquals(5, stars(a));
        // With no car on record, the car line falls back to the car_mark string.
        assertEquals(a.getString(R.string.car_mark), text(a, R.id.car));
        assertEquals(R.drawable.ic_driver_no_photo, res(a, R.id.profile_img));
    }

    @Test
    public void phoneAndLanguageAreSaved() {
        GeneralActivity a = profile("driver1");
        // Index 1 is saved as "lv", and the recreated activity shows the tariff label in that
        // language.
        savePhoneAndPickLanguage(a, 1);
        waitFor(() -> "lv".equals(server.driver("driver1").language) && controller.get() != a);
        assertEquals("Tarifs", text(loaded(controller.get()), R.id.static_tariff));
    }

    /** Taps the photo and picks the dialog's item; returns what that started for a result. */
    private Intent photo(GeneralActivity a, int item) {
        a.findViewById(R.id.profile_img).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Item 0 (delete) starts no other screen, so null is returned. Items 1 and 2 start a
        // picker or the camera for a result, which is taken off Robolectric's queue.
        return item == 0 ? null : shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private void uploaded(GeneralActivity a, int version, int width) {
        // Waits until the server has counted that many uploads and the screen shows the new photo.
        waitFor(() -> server.driver("driver1").avatarVersion == version && shown(a, width));
        byte[] avatar = server.driver("driver1").avatar;
        // Byte 0 fills the low eight bits and byte 1 the next eight, so this passes only if the
        // stored upload begins with 0xff followed by 0xd8.
        assertEquals(0xd8ff, (avatar[0] & 0xff) | (avatar[1] & 0xff) << 8);
    }

    @Test
    public void avatarDeletedPickedAndTaken() {
        server.driver("driver1").avatar = jpeg(7);
        GeneralActivity a = profile("driver1");
        waitFor(() -> shown(a, 7));
        // Deleting needs no started activity; the wait below sees the server's avatar cleared and
        // the placeholder shown.
        photo(a, 0);
        waitFor(() -> server.driver("driver1").avatar == null && res(a, R.id.profile_img) == R.drawable.ic_driver_no_photo);

        Uri picked = Uri.parse("content://media/external/images/media/5");
        // From here the content resolver answers this uri with a 9-pixel-wide JPEG, as a gallery
        // item would.
        shadowOf(a.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(jpeg(9)));
        Intent pick = photo(a, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the picker's result to the activity as if the user had chosen that uri.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The first upload brings the server's avatarVersion to 1.
        uploaded(a, 1, 0);

        Intent camera = photo(a, 2);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries an 11-by-5 bitmap in the "data" extra. After upload the screen
        // must show it 11 wide, and the version becomes 2.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(11, 5, Bitmap.Config.ARGB_8888)));
        uploaded(a, 2, 11);
    }

    @Test
    public void carEditedAndSaved() {
        GeneralActivity a = profile("driver1");
        a.findViewById(R.id.btn_car_edit).performClick();
        ProfileCarEditActivity car = next(a, ProfileCarEditActivity.class);
        assertEquals("Toyota Prius", text(car, R.id.header_title));
        assertEquals("Toyota|Prius|2012|AB-1234|2", text(car, R.id.edt_mark) + "|" + text(car, R.id.edt_model) + "|" + text(car, R.id.edt_year)
                + "|" + text(car, R.id.edt_plate_number) + "|" + ((Spinner) car.findViewById(R.id.spinner_color)).getSelectedItemPosition());
        ((EditText) car.findViewById(R.id.edt_mark)).setText("Skoda");
        ((EditText) car.findViewById(R.id.edt_year)).setText("2018");
        ((EditText) car.findViewById(R.id.edt_plate_number)).setText("XY-987");
        ((Spinner) car.findViewById(R.id.spinner_color)).setSelection(4);
        car.findViewById(R.id.btn_save).performClick();
        // The edit screen finishes only after saving, so waiting for that lets the server record
        // be checked.
        waitFor(car::isFinishing);
        StubServer.Driver d = server.driver("driver1");
        // Fields left alone (the model) keep their loaded value, and spinner position 4 is stored
        // as "red".
        assertEquals("Skoda Prius 2018 XY-987 red", d.carMark + " " + d.carModel + " " + d.carYear + " " + d.carPlateNumber + " " + d.carColor);
    }

    @Test
    public void optionsToggledAndSentOnBack() {
        GeneralActivity a = profile("driver1");
        a.findViewById(R.id.btn_options).performClick();
        ProfileOptionsActivity options = next(a, ProfileOptionsActivity.class);
        ListView list = (ListView) options.findViewById(R.id.list_options);
        // Without this the ListView has laid out no rows and getChildAt would return null.
        shadowOf(list).populateItems();
        assertEquals(4, list.getChildCount());
        ((Switch) list.getChildAt(0).findViewById(R.id.option_switch)).toggle();
        ((Switch) list.getChildAt(1).findViewById(R.id.option_switch)).toggle();
        // The options are sent only on back press; toggling alone changes nothing on the server.
        options.onBackPressed();
        waitFor(options::isFinishing);
        assertEquals(java.util.Arrays.asList(2, 3), server.driver("driver1").optionIds);
    }

    @Test
    public void tariffShowsTheRates() {
        GeneralActivity a = profile("driver1");
        a.findViewById(R.id.btn_tariff).performClick();
        assertEquals("Standard 1.50 € 0.25 € 0.70 € 0.85 € 0.90 € 1.10 €", rates(next(a, ProfileTariffActivity.class)));
    }

    /**
     * Joins the header and the six rate fields with single spaces, in the order of the id array.
     */
    static String rates(Activity t) {
        String s = text(t, R.id.header_title);
        for (int id : new int[]{R.id.tariff_starting_fare, R.id.tariff_waiting, R.id.tariff_day_in, R.id.tariff_day_out, R.id.tariff_night_in, R.id.tariff_night_out}) {
            s += " " + text(t, id);
        }
        return s;
    }

    @Test
    public void logoutClearsTheToken() {
        GeneralActivity a = profile("driver1");
        a.findViewById(R.id.btn_logout).performClick();
        // The token is set to an empty string rather than removed, since a missing key would read
        // as null.
        assertEquals("", AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), null));
        next(a, LoginActivity.class);
        // Logging out opens the login screen and also finishes the profile activity.
        assertTrue(a.isFinishing());
    }
}
