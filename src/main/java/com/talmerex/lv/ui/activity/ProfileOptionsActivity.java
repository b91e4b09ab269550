/*
 * Lists the Option array from the intent through OptionAdapter and sends that same array to
 * ApiClient.updateOptions when back is pressed.
 */
package com.talmerex.lv.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;
import android.widget.TextView;

import com.talmerex.lv.R;
import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.data.Option;
import com.talmerex.lv.ui.adapter.OptionAdapter;

public class ProfileOptionsActivity extends BaseActivity {

	/**
	 * The same array instance is given to OptionAdapter and later sent by onBackPressed.
	 */
	private Option[] options;

	/**
	 * Does not call super, so back does not close the screen here. What follows the update is left
	 * to ProfileOptionsCallback.
	 */
	@Override public void onBackPressed() {
		ApiClient.updateOptions(options, new ProfileOptionsCallback(this), errorCallback);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_options);

		// Requires the DATA extra to be a Parcelable array in which every element is an Option.
		// Elements are cast one by one because the array itself is Parcelable[].
		Parcelable[] data = getIntent().getExtras().getParcelableArray("ProfileOptionsActivity.DATA");
		options = new Option[data.length];
		for(int i = 0; i < data.length; i++) options[i] = (Option)data[i];

		findViewById(R.id.header_back_button).setOnClickListener(new ProfileOptionsBackListener(this));
		((TextView)findViewById(R.id.header_title)).setText(getResources().getString(R.string.options));

		((ListView)findViewById(R.id.list_options)).setAdapter(new OptionAdapter(this, options));
	}


}
