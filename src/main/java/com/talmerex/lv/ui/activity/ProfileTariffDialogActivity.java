/*
 * Shows the same Tariff details as ProfileTariffActivity in a larger layout without a window
 * title. It is closed through ProfileTariffDialogBackListener from the close view instead of a
 * header back button.
 */
package com.talmerex.lv.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;
import com.talmerex.lv.service.data.Tariff;

public class ProfileTariffDialogActivity extends BaseActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView and throws
		// otherwise, so this call must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_large_profile_tariff);

		// Reads the key named after ProfileTariffActivity, so both screens can be launched with
		// the same extra.
		Tariff data = getIntent().getParcelableExtra("ProfileTariffActivity.DATA");

		((TextView)findViewById(R.id.header_title)).setText(data.getName());
		findViewById(R.id.close).setOnClickListener(new ProfileTariffDialogBackListener(this));

		TextView startingFare = (TextView)findViewById(R.id.tariff_starting_fare);
		TextView waiting = (TextView)findViewById(R.id.tariff_waiting);
		TextView dayIn = (TextView)findViewById(R.id.tariff_day_in);
		TextView dayOut = (TextView)findViewById(R.id.tariff_day_out);
		TextView nightIn = (TextView)findViewById(R.id.tariff_night_in);
		TextView nightOut = (TextView)findViewById(R.id.tariff_night_out);

		// Each fare is formatted with two decimals and followed by a space and the euro string,
		// matching ProfileTariffActivity line for line.
		startingFare.setText(AppHelpers.formatFloatTwoDecimals(data.getStartingFare()) + " " + getResources().getString(R.string.euro));
		waiting.setText(AppHelpers.formatFloatTwoDecimals(data.getWaiting()) + " " + getResources().getString(R.string.euro));
		dayIn.setText(AppHelpers.formatFloatTwoDecimals(data.getDayIn()) + " " + getResources().getString(R.string.euro));
		dayOut.setText(AppHelpers.formatFloatTwoDecimals(data.getDayOut()) + " " + getResources().getString(R.string.euro));
		nightIn.setText(AppHelpers.formatFloatTwoDecimals(data.getNightIn()) + " " + getResources().getString(R.string.euro));
		nightOut.setText(AppHelpers.formatFloatTwoDecimals(data.getNightOut()) + " " + getResources().getString(R.string.euro));
	}


}
