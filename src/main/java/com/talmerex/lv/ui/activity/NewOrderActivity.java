/*
 * Offers an incoming order to the driver. It shows the route, optional price, distances and
 * comment, the client's name, vote count and star rating, and an accept label with a 15-second
 * counter. Views with zero or empty values are hidden together with their icons and labels. Accept
 * and decline go to listener objects that get this activity. countdownRunnable is first posted one
 * second after onCreate, and it shares countdownSeconds, acceptText and acceptButton with the
 * activity.
 */
package com.talmerex.lv.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.lv.App;
import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;
import com.talmerex.lv.service.data.Order;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewOrderActivity extends BaseActivity {
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, which
     * for activities is the main thread.
     */
    Handler countdownHandler = new Handler();
    Runnable countdownRunnable;

    /**
     * Shown in the accept label, so the first text reads accept followed by "(15)".
     */
    int countdownSeconds = 15;

    Order order;
    TextView acceptText;
    FrameLayout acceptButton;

    public NewOrderActivity() {
        // Created in the constructor so the runnable holds this activity before onCreate posts it.
        countdownRunnable = new OrderCountdownRunnable(this);
    }

    private ImageView star1, star2, star3, star4, star5;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_order);

        // The Order must be in the intent. The cost and distance strings below are parsed as
        // floats, so non-numeric values throw NumberFormatException.
        order = getIntent().getParcelableExtra("NewOrderActivity.DATA");

		TextView from = (TextView) findViewById(R.id.from);
		TextView to = (TextView) findViewById(R.id.to);
		TextView approximate = (TextView) findViewById(R.id.text_approximate);
		TextView distance = (TextView) findViewById(R.id.text_distance);
		TextView distanceToClient = (TextView) findViewById(R.id.text_distance_to_client);
        TextView tvExtra = (TextView) findViewById(R.id.text_comment);
		TextView tvName = (TextView) findViewById(R.id.client_name);
		TextView tvVoteCount = (TextView) findViewById(R.id.text_marks);
		acceptButton = (FrameLayout) findViewById(R.id.btn_arrive);
        acceptText = (TextView) findViewById(R.id.text_arrive);

		TextView tvTime = (TextView) findViewById(R.id.time);

        // Only deferred orders get a date, with getTime in seconds turned into milliseconds as
        // long. For other orders tvTime keeps its layout text.
        if (order.isDeferred()) {
            String formattedDate = new SimpleDateFormat("dd.MM.yyyy' at 'HH:mm").
                    format(new Date(order.getTime() * 1000L));

            tvTime.setText(formattedDate);
        }
		
		star1 = (ImageView) findViewById(R.id.star1);
		star2 = (ImageView) findViewById(R.id.star2);
		star3 = (ImageView) findViewById(R.id.star3);
		star4 = (ImageView) findViewById(R.id.star4);
		star5 = (ImageView) findViewById(R.id.star5);
		from.setText(order.getFrom().getPath());
		to.setText(order.getTo().getPath());		
		
		// A cost of exactly zero hides the price text, its icon and its label together.
		if (Float.parseFloat(order.getCost()) != 0.0f)
			approximate.setText(order.getCost() + " " + this.getResources().getString(R.string.euro));
		else {
			approximate.setVisibility(View.GONE);
			findViewById(R.id.ic_approximate).setVisibility(View.GONE);
			findViewById(R.id.common_price).setVisibility(View.GONE);
		}
		
		// The distance string is divided by 1000 for the km label. For example, "2350" gives 2.35
		// before one-decimal formatting.
		if (Float.parseFloat(order.getDistance()) != 0.0f)
			distance
                    .setText(AppHelpers.formatFloatOneDecimal(Float.parseFloat(order.getDistance()) / 1000) + " km");
		else {
			distance.setVisibility(View.GONE);
			findViewById(R.id.ic_distance1).setVisibility(View.GONE);
			findViewById(R.id.static_distance1).setVisibility(View.GONE);
		}
		
		// Dividing by 1000.0f keeps the fraction, so 1500 becomes 1.5 and not 1. Zero hides the
		// row.
		if (order.getDistanceToClient() != 0)
			distanceToClient
					.setText(AppHelpers.formatFloatOneDecimal(order.getDistanceToClient() / 1000.0f) + " km");
		else {
			findViewById(R.id.ic_distance).setVisibility(View.GONE);
			distanceToClient.setVisibility(View.GONE);
			findViewById(R.id.static_distance).setVisibility(View.GONE);
		}

        // An empty comment hides both the comment icon and its text.
        if (!order.getExtra().isEmpty())
            tvExtra.setText(order.getExtra());
        else {
            findViewById(R.id.ic_comment).setVisibility(View.GONE);
            tvExtra.setVisibility(View.GONE);
        }

		tvName.setText(order.getClient().getName() + " " + order.getClient().getSurname());
		
		// For the ru locale, compared in lower case, the word after the vote count comes from
		// AppHelpers.choosePlural given the count and three escaped strings. Other locales use the
		// single marks resource.
		if ("ru".equals(App.getSavedLocale().toLowerCase())) {
			tvVoteCount.setText(order.getClient().getVoteCount() + " " +
					AppHelpers.choosePlural(order.getClient().getVoteCount(), 
							"\u043e\u0446\u0435\u043d\u043a\u0430",
							"\u043e\u0446\u0435\u043d\u043a\u0438", 
							"\u043e\u0446\u0435\u043d\u043e\u043a"));
		} else {
			tvVoteCount.setText(order.getClient().getVoteCount() + " " + 
					this.getResources().getString(R.string.marks));
		}

        acceptText.setText(getResources().getString(R.string.accept) + " (" + countdownSeconds + ")");
        acceptButton.setOnClickListener(new OrderAcceptClickListener(this));
	
		findViewById(R.id.btn_reject_order).setOnClickListener(new OrderDeclineClickListener(this));

        // Ratings 1 to 5 switch on that many stars from the left. Any other value, including 0,
        // leaves every star as the layout draws it.
        switch (order.getClient().getRating()) {
            case 1:
                star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                break;
            case 2:
                star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                break;
            case 3:
                star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                star3.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                break;
            case 4:
                star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                star3.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                star4.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                break;
            case 5:
                star1.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                star2.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                star3.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                star4.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                star5.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                break;
        }

        // The first countdown tick runs one second after the screen is built.
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }
}
