/*
 * Final step of an order: shows the final price, a bonus line when bonuses were paid and a card
 * notice for non-cash orders, then takes a one-to-five star rating of the client. A click lights
 * the stars up to the chosen one, locks all five, starts OrderListenerService and sends the score
 * with ApiClient.rateClient. RateClientCallback handles success and the inherited errorCallback
 * handles failure. Back does nothing on this screen.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;
import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.OrderListenerService;
import com.talmerex.lv.service.data.Order;

public class RateTheClientActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the intent in onCreate. It must carry a client, a cost and a payment type, since
	 * all are used directly.
	 */
	private Order order;
	private ImageView star1, star2, star3, star4, star5;

	/**
	 * Built once at construction and shared by all five star clicks.
	 */
	private com.android.volley.Response.Listener ratingCallback = new RateClientCallback(this);

	// Locks the stars after a rating and restarts the order listener
	private void lockStars() {
		star1.setOnClickListener(null);
		star2.setOnClickListener(null);
		star3.setOnClickListener(null);
		star4.setOnClickListener(null);
		star5.setOnClickListener(null);
		startService(new Intent(this, OrderListenerService.class));
	}
    
    @Override public void onBackPressed() {}
    
	/**
	 * Case n lights stars 1 to n and sends score n; for example, star3 lights three stars and
	 * rates 3. No star is ever turned off, because only the first tap gets through lockStars.
	 */
	@Override public void onClick(View v) {
		switch(v.getId()) {
			case R.id.star1:
				lockStars();
				star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				ApiClient.rateClient(order.getClient().getId(), 1, ratingCallback, errorCallback);
				break;
			case R.id.star2:
				lockStars();
				star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				ApiClient.rateClient(order.getClient().getId(), 2, ratingCallback, errorCallback);
				break;
			case R.id.star3:
				lockStars();
				star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				star3.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				ApiClient.rateClient(order.getClient().getId(), 3, ratingCallback, errorCallback);
				break;
			case R.id.star4:
				lockStars();
				star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				star3.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				star4.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				ApiClient.rateClient(order.getClient().getId(), 4, ratingCallback, errorCallback);
				break;
			case R.id.star5:
				lockStars();
				star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				star3.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				star4.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				star5.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_big_on));
				ApiClient.rateClient(order.getClient().getId(), 5, ratingCallback, errorCallback);
				break;
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate_the_client);

		order = getIntent().getParcelableExtra("RateTheClientActivity.DATA");

		TextView finalPrice = (TextView)findViewById(R.id.text_final_price);
		finalPrice.setText(getResources().getString(R.string.final_price_is) + " " + order.getCost() + " " + getResources().getString(R.string.euro));

		// The bonus line appears only for a nonzero bonus amount and shows both the paid amount
		// and the bonus amount with one decimal.
		if(order.getBonusesPaid() != 0){
			TextView bonuses = (TextView)findViewById(R.id.text_bonus);
			bonuses.setVisibility(View.VISIBLE);
			bonuses.setText(
				getResources().getString(R.string.client_has_paid)
				+ " " + AppHelpers.formatFloatOneDecimal(order.getPaid()) + " "
				+ getResources().getString(R.string.end)
				+ " " + AppHelpers.formatFloatOneDecimal(order.getBonusesPaid())
				+ " " + getResources().getString(R.string.pocket_points)
			);
		}

		// The card notice needs a payment other than "cash" and a TYPE extra other than 1. A
		// missing TYPE reads as 0, so the notice shows.
		if(!order.getPayment().equals("cash") && getIntent().getIntExtra("RateTheClientActivity.TYPE", 0) != 1){
			findViewById(R.id.payment_with_card).setVisibility(View.VISIBLE);
		}

		star1 = (ImageView)findViewById(R.id.star1);
		star2 = (ImageView)findViewById(R.id.star2);
		star3 = (ImageView)findViewById(R.id.star3);
		star4 = (ImageView)findViewById(R.id.star4);
		star5 = (ImageView)findViewById(R.id.star5);

		// lockStars clears these listeners after the first rating.
		star1.setOnClickListener(this);
		star2.setOnClickListener(this);
		star3.setOnClickListener(this);
		star4.setOnClickListener(this);
		star5.setOnClickListener(this);
	}




}
