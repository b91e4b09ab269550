/*
 * Checks that the package's launcher intent resolves to LoginActivity and that the screen built
 * from it shows the login and password fields with their hints and a visible sign-in button. It
 * runs under Robolectric with the setup LaunchTest inherits from ServerTestCase.
 */
package com.talmerex.lv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.talmerex.lv.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ServerTestCase {

    @Test
    public void launcherIntentShowsTheLoginForm() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talmerex.lv");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // setup() drives the activity through create, start and resume, so the views exist and
        // isShown can report true.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        assertEquals(activity.getString(R.string.login), ((EditText) activity.findViewById(R.id.login)).getHint().toString());
        assertEquals(activity.getString(R.string.password), ((EditText) activity.findViewById(R.id.password)).getHint().toString());
        assertEquals(activity.getString(R.string.sign_in), ((Button) activity.findViewById(R.id.btn_sing_in)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_sing_in).isShown());
    }
}
