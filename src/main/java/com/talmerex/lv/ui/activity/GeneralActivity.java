/*
 * Main screen that hosts four fragment tabs in a FragmentTabHost: profile, orders, history and
 * news, added in that order as tab_1 to tab_4. An intent extra selects the starting tab. The back
 * key is passed to the current tab's fragment, and a close-app confirmation appears when the
 * fragment does not consume it. Results for request codes 1 and 2 go to PhotoUploadRunnable.
 * Destroying this activity stops both LocationService and OrderListenerService.
 */
package com.talmerex.lv.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.talmerex.lv.R;
import com.talmerex.lv.service.LocationService;
import com.talmerex.lv.service.OrderListenerService;
import com.talmerex.lv.ui.fragment.BaseFragment;
import com.talmerex.lv.ui.fragment.HistoryFragment;
import com.talmerex.lv.ui.fragment.MainTabFragment;
import com.talmerex.lv.ui.fragment.NewsFragment;
import com.talmerex.lv.ui.fragment.OrdersFragment;

public class GeneralActivity extends BaseActivity {
    /**
     * Created in setupTabs and read by the other methods, so setupTabs must run first in onCreate.
     */
    private FragmentTabHost tabHost;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general);

        setupTabs();

        // A value of -1, meaning no extra, keeps the first tab. LoginActivity passes 1, which is
        // index 1, the orders tab.
        int defaultTab = this.getIntent().getIntExtra("GeneralActivity.TAB_TYPE", -1);

        if (defaultTab != -1)
            tabHost.setCurrentTab(defaultTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Any value other than 1, the default when the extra is missing, switches to index 3,
        // which is the news tab.
        int defaultTab = intent.getIntExtra("GeneralActivity.TAB_TYPE", 1);
        if (defaultTab != 1) {
            tabHost.setCurrentTab(3);
        }
    }

    private static View createTabIndicator(Context context, String title) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the tab widget attaches the view itself when the tab
        // is added.
        View view = inflater.inflate(R.layout.item_tab, null);
        TextView title_tab = (TextView)view.findViewById(R.id.title);
        title_tab.setText(title);

        return view;
    }

    private void addTab(View indicator, String tag, String title, Class fragmentClass) {
        // A new indicator view is built here from the title, replacing the view passed in.
        indicator = createTabIndicator(tabHost.getContext(), title);
        TabHost.TabSpec spec = tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new TabViewFactory(this, indicator));
        // FragmentTabHost creates fragmentClass under the tab tag, which is why onBackPressed can
        // find each fragment by "tab_1" to "tab_4".
        tabHost.addTab(spec, fragmentClass, null);
    }

    private void setupTabs() {
        tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        View indicatorView = new TextView(this);
        // The order of these addTab calls fixes the indexes 0 to 3 that setCurrentTab uses in
        // onCreate and onNewIntent.
        addTab(indicatorView, "tab_1", this.getResources().getString(R.string.profile), MainTabFragment.class);

        indicatorView = new TextView(this);
        addTab(indicatorView, "tab_2", this.getResources().getString(R.string.orders), OrdersFragment.class);

        indicatorView = new TextView(this);
        addTab(indicatorView, "tab_3", this.getResources().getString(R.string.history), HistoryFragment.class);

        indicatorView = new TextView(this);
        addTab(indicatorView, "tab_4", this.getResources().getString(R.string.news), NewsFragment.class);

        tabHost.getTabWidget().setDividerDrawable(null);
    }

    public void showGpsOffDialog() {}

    @Override
    public void onBackPressed() {
        boolean handled = false;
        String currTag = tabHost.getCurrentTabTag();

        // tab_3 never delegates, so back on the history tab always opens the close-app dialog. An
        // unknown tag also leaves handled false.
        if (currTag.equals("tab_1"))
            handled = ((BaseFragment) getSupportFragmentManager().findFragmentByTag("tab_1")).onBackPressed();
        else if (currTag.equals("tab_2"))
            handled = ((BaseFragment) getSupportFragmentManager().findFragmentByTag("tab_2")).onBackPressed();
        else if (currTag.equals("tab_3"))
            handled = false;
        else if (currTag.equals("tab_4"))
            handled = ((BaseFragment) getSupportFragmentManager().findFragmentByTag("tab_4")).onBackPressed();

        if (!handled)
            showCloseAppDialog(); // close app
    }

    private void showCloseAppDialog() {
        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this);
        dialog_builder.setMessage(R.string.close_app);
        dialog_builder.setPositiveButton(R.string.ok, new CloseAppClickListener(this));
        dialog_builder.setNegativeButton(R.string.cancel, new NoOpDialogClickListener(this));
        AlertDialog alertDialog = dialog_builder.create();

        // Not cancelable, so the user must pick OK or Cancel.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 1 and 2 share one path. Since onActivityResult already runs on the UI
                // thread, runOnUiThread runs the runnable right away.
                case 1:
                case 2:
                    runOnUiThread(new PhotoUploadRunnable(this, requestCode, data));
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("DONE", "onDestroy");
        // Both services stop with this screen, so location updates and order listening end when
        // the main screen is destroyed.
        stopService(new Intent(this, LocationService.class));
        stopService(new Intent(this, OrderListenerService.class));

        super.onDestroy();
    }
}
