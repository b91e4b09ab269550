/*
 * Sets up the password recovery screen, handing the email field to RestorePasswordSubmitListener
 * and back handling to RestorePasswordBackListener.
 */
package com.talmerex.lv.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.talmerex.lv.R;

public class RestorePasswordActivity extends BaseActivity {


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restore_password);

		((TextView)findViewById(R.id.header_title)).setText(getResources().getString(R.string.recovering_password));

		final EditText emailText = (EditText)findViewById(R.id.email);
		findViewById(R.id.header_back_button).setOnClickListener(new RestorePasswordBackListener(this));
		// The EditText itself is passed rather than its text, so the listener can read what is
		// typed at click time.
		findViewById(R.id.btn_restore_password).setOnClickListener(new RestorePasswordSubmitListener(this, emailText));
	}




}
