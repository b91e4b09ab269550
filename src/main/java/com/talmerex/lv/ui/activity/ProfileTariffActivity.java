/*
 * Shows one Tariff from the intent: its name as the header title and six fares, each formatted
 * with two decimals and followed by the euro string. The back button goes to
 * ProfileTariffBackListener.
 */
package com.talmerex.lv.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;
import com.talmerex.lv.service.data.Tariff;

public class ProfileTariffActivity extends BaseActivity {


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_profile_tariff);

		// The launcher must supply a Tariff under ProfileTariffActivity.DATA. The name and every
		// fare are read from it directly.
		Tariff data = getIntent().getParcelableExtra("ProfileTariffActivity.DATA");

		((TextView)findViewById(R.id.header_title)).setText(data.getName());
		findViewById(R.id.header_back_button).setOnClickListener(new ProfileTariffBackListener(this));

		TextView startingFare = (TextView)findViewById(R.id.tariff_starting_fare);
		TextView waiting = (TextView)findViewById(R.id.tariff_waiting);
		TextView dayIn = (TextView)findViewById(R.id.tariff_day_in);
		TextView dayOut = (TextView)findViewById(R.id.tariff_day_out);
		TextView nightIn = (TextView)findViewById(R.id.tariff_night_in);
		TextView nightOut = (TextView)findViewById(R.id.tariff_night_out);

		// All six fields follow one pattern: the formatted value, one space, then R.string.euro. A
		// new fare field needs the same suffix to match.
		startingFare.setText(AppHelpers.formatFloatTwoDecimals(data.getStartingFare()) + " " + getResources().getString(R.string.euro));
		waiting.setText(AppHelpers.formatFloatTwoDecimals(data.getWaiting()) + " " + getResources().getString(R.string.euro));
		dayIn.setText(AppHelpers.formatFloatTwoDecimals(data.getDayIn()) + " " + getResources().getString(R.string.euro));
		dayOut.setText(AppHelpers.formatFloatTwoDecimals(data.getDayOut()) + " " + getResources().getString(R.string.euro));
		nightIn.setText(AppHelpers.formatFloatTwoDecimals(data.getNightIn()) + " " + getResources().getString(R.string.euro));
		nightOut.setText(AppHelpers.formatFloatTwoDecimals(data.getNightOut()) + " " + getResources().getString(R.string.euro));
	}


}
