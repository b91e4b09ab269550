/*
 * Opens the profile for driver1, waits until the real options answer has filled the options line,
 * then finds the ProfileFragment inside tab_1. It then hands a null options answer straight to an
 * OptionsLoadCallback wrapping a DriverLoadCallback. The line must then be empty.
 */
package com.talmerex.lv.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.talmerex.lv.R;
import com.talmerex.lv.ServerTestCase;
import com.talmerex.lv.ui.activity.GeneralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The options answer reaches the profile as Volley hands it over, an empty body as null. */
@RunWith(RobolectricTestRunner.class)
public class OptionsLoadCallbackTest extends ServerTestCase {

    @Test
    public void anEmptyOptionsAnswerShowsNoOptions() {
        signIn("driver1");
        GeneralActivity a = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        TextView options = a.findViewById(R.id.options);
        // Waiting for real text first means the empty result below can only come from the null
        // answer.
        waitFor(() -> options.length() > 0);
        ProfileFragment profile = (ProfileFragment) a.getSupportFragmentManager().findFragmentByTag("tab_1")
                .getChildFragmentManager().findFragmentById(R.id.container_framelayout);

        // Called directly on the test thread, without Volley or the server.
        new OptionsLoadCallback(new DriverLoadCallback(profile)).onResponse(null);
        assertEquals("", options.getText().toString());
    }
}
