/*
 * Entry screen for signing in. A stored token sends the user straight to GeneralActivity's orders
 * tab. When Google Play Services is available, it either starts GCM registration or, if an id is
 * already stored, sends that id to the server. It then applies the saved locale and binds the
 * language spinner, the inputs and the buttons, each wired to its own listener class. applyTexts
 * reloads the visible labels so they can follow a locale change.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.talmerex.lv.App;
import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.AppPreferences;
import com.talmerex.lv.PrefKey;
import com.talmerex.lv.R;
import com.talmerex.lv.service.ApiClient;

public class LoginActivity extends BaseActivity {
    private Button signInButton;
    private Button registrationButton;
    boolean spinnerTouched = false;

    EditText loginInput, passwordInput;

    GoogleCloudMessaging gcmInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-empty stored token counts as signed in. The orders tab is index 1 in
        // GeneralActivity.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getString(PrefKey.TOKEN.getName(), ""))) {
            Intent intent = new Intent(this, GeneralActivity.class);
            intent.putExtra("GeneralActivity.TAB_TYPE", 1);

            startActivity(intent);
            finish();
        }

        setContentView(R.layout.activity_login);

        if (checkPlayServices()) {
            gcmInstance = GoogleCloudMessaging.getInstance(this);
            String registrationId = getRegistrationId();

            // An empty stored id, the getString default, starts a new registration. Otherwise the
            // stored id is sent through ApiClient.updateRegistrationId.
            if (registrationId.isEmpty())
                startGcmRegistration();
            else
                ApiClient.updateRegistrationId(registrationId);
        } else {
            Log.i("LoginActivity", "No valid Google Play Services APK found.");
        }

        // The saved locale is applied before bindViews, so resource strings read there come from
        // it.
        App.setLocale(App.getSavedLocale());

        spinnerTouched = false;
        bindViews();
    }

    private boolean checkPlayServices() {
        // Returns false for both kinds of failure. A recoverable one shows the Play Services error
        // dialog with request code 9000, and any other one closes this screen.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            else {
                Log.i("LoginActivity", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    private String getRegistrationId() {
        return AppPreferences.getInstance().getString(PrefKey.GCM_ID.getName(), "");
    }

    private void startGcmRegistration() {
        // The registration task gets the activity and is run with three null arguments.
        new GcmRegisterTask(this).execute(null, null, null);
    }

    public void applyTexts() {
        // Reapplies the texts from the current locale. The fields are assigned in bindViews, so
        // this may only run after it.
        loginInput.setHint(getResources().getString(R.string.login));
        passwordInput.setHint(getResources().getString(R.string.password));

        signInButton.setText(getResources().getString(R.string.sign_in));
        registrationButton.setText(getResources().getString(R.string.registration));
    }

    private void bindViews() {
        final Spinner spinner = (Spinner) findViewById(R.id.spinner_language);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.language_list, R.layout.login_spinner_item);

        adapter.setDropDownViewResource(R.layout.login_spinner_drop_down_item);
        // The listener is cleared while the adapter and the stored language index are applied. The
        // touch and selection listeners are attached only after that.
        spinner.setOnItemSelectedListener(null);
        spinner.setAdapter(adapter);
        spinner.setSelection(AppHelpers.languageToIndex(App.getSavedLocale()));
        spinner.setOnTouchListener(new LoginTouchListener(this));
        spinner.setOnItemSelectedListener(new LanguageSelectedListener(this));

        loginInput = (EditText) findViewById(R.id.login);
        passwordInput = (EditText) findViewById(R.id.password);

        signInButton = (Button) findViewById(R.id.btn_sing_in);
        // The sign-in listener gets the spinner as well as the activity.
        signInButton.setOnClickListener(new LoginSubmitClickListener(this, spinner));

        findViewById(R.id.btn_restore_password).setOnClickListener(new ForgotPasswordClickListener(this));

        registrationButton = (Button) findViewById(R.id.btn_registration);
        registrationButton.setOnClickListener(new RegistrationClickListener(this));

        // The locale is set again right before applyTexts, so the hints and button labels use the
        // saved language.
        App.setLocale(App.getSavedLocale());
        applyTexts();
    }
}
