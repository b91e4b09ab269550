/*
 * Shows the driver's profile and opens the car, options, tariff, avatar and logout actions. Each
 * onResume shows progress and starts a two-step load: DriverLoadCallback stores driver, then
 * OptionsLoadCallback stores options, calls fillProfile and hides progress. Phones bind their own
 * views in bindViews, while tablets hand the data to child fragments. The listener classes in this
 * package read and write the package-private fields.
 */
package com.talmerex.lv.ui.fragment;

import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talmerex.lv.App;
import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.R;
import com.talmerex.lv.ui.activity.BaseActivity;
import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.RequestManager;
import com.talmerex.lv.service.data.AboutDriver;
import com.talmerex.lv.service.data.Option;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileFragment extends BaseFragment implements ProfileHost {
    /**
     * The view this fragment inflated last; it lives and goes with this fragment instance.
     */
    private View cachedView;

    /**
     * These view fields are bound only on phones, so on tablets they stay null and fillProfile
     * must take its tablet branch.
     */
    private TextView nameText;
    private TextView marksText;
    private TextView registeredText;
    private TextView tariffText;
    TextView optionsText;
    private TextView carText;
    private TextView staticTariffText;
    private TextView staticOptionsText;
    private TextView staticCarText;
    private ImageView star1, star2, star3, star4, star5;

    private com.android.volley.toolbox.NetworkImageView avatarView;
    Spinner languageSpinner;
    EditText phoneField;

    private Button logoutButton;

    /**
     * options and driver stay null until the two load callbacks run; the click listeners check for
     * null before acting.
     */
    Option[] options;
    AboutDriver driver;

    /**
     * SpinnerTouchListener sets this to true on any touch of the language spinner; this class
     * never sets it back to false.
     */
    boolean spinnerTouched = false;

    /**
     * Called by OptionsLoadCallback after driver is set, and driver must be non-null. On tablets,
     * the ProfileLargeInformation and ProfileLargeCarEdit child fragments must exist in the
     * layout, or the calls below throw.
     */
    final void fillProfile() {

        if (!((BaseActivity) getActivity()).isTablet(getActivity())) {
            nameText.setText(driver.getName() + " " + driver.getSurname());

            phoneField.setText("");
            phoneField.setText(driver.getPhone());


            // For a Russian locale, one of three Russian word forms is chosen by the count through
            // choosePlural; other locales use the marks string resource.
            if (App.getSavedLocale().toLowerCase().equals("ru")) {
                marksText.setText(driver.getMarks() + " " + AppHelpers.choosePlural(driver.getMarks(), "оценка", "оценки", "оценок"));
            } else {
                marksText.setText(driver.getMarks() + " " + getResources().getString(R.string.marks));
            }

            // A non-empty avatar path is appended to the server URL and loaded through the shared
            // image loader.
            if (!driver.getAvatar().isEmpty()) {
                avatarView.setImageUrl(ApiClient.getServerUrl() + driver.getAvatar(), RequestManager.getInstance().getImageLoader());
            } else {
                // A layout without a URL sets the view's default image, so the placeholder is it.
                avatarView.setDefaultImageResId(R.drawable.ic_driver_no_photo);
                avatarView.setImageDrawable(getResources().getDrawable(R.drawable.ic_driver_no_photo));
            }

            phoneField.setOnEditorActionListener(new PhoneEditorActionListener(ProfileFragment.this));

            // The listener is detached while the driver's language index is applied and reattached
            // afterwards, so LanguageSelectedListener is not attached during this setSelection
            // call.
            languageSpinner.setOnItemSelectedListener(null);
            languageSpinner.setSelection(AppHelpers.languageToIndex(driver.getLanguage()));
            languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener(ProfileFragment.this));

            // The value is multiplied by 1000L because Date takes milliseconds, and the long
            // literal keeps the product out of int range; for example, 1500000000 * 1000 would
            // overflow an int. The result is formatted as day.month.year in the device's default
            // time zone.
            String registered = new SimpleDateFormat("dd.MM.yyyy").format(new Date(driver.getRegistered() * 1000L));

            showRating(driver.getRating());

            registeredText.setText(getResources().getString(R.string.registred) + " " + registered);
            tariffText.setText(driver.getTariff().getName());
            carText.setText(driver.getCarMark() + " " + driver.getCarModel());

            // When both car fields are empty the text is the lone joining space, so the car_mark
            // string is shown instead.
            if (carText.getText().toString().equals(" ")) {
                carText.setText(getResources().getString(R.string.car_mark));
            }

        } else {
            ProfileLargeInformation profileLargeInformation = (ProfileLargeInformation) getChildFragmentManager().findFragmentById(R.id.fragment_profile_details);
            // The name here is split across two lines, unlike the space-joined name on phones.
            profileLargeInformation.showProfile(
                    driver.getName() + "\n" + driver.getSurname(),
                    driver.getRating(),
                    driver.getMarks(),
                    driver.getPhone(),
                    driver.getLanguage(),
                    driver.getRegistered(),
                    driver.getAvatar()
            );
            ProfileLargeCarEdit profileLargeCarEdit = (ProfileLargeCarEdit) getChildFragmentManager().findFragmentById(R.id.fragment_car);

            // As in CarEditClickListener, a year of 0 becomes an empty string.
            profileLargeCarEdit.fillFields(
                    driver.getCarMark(),
                    driver.getCarModel(),
                    driver.getCarYear() != 0 ? driver.getCarYear() + "" : "",
                    driver.getCarPlateNumber(),
                    driver.getCarColor()
            );
        }
    }

    /**
     * Switches all stars off, then lights stars 1 through the rating. Values outside 1 to 5 light
     * none.
     */
    private void showRating(int rating) {
        for (ImageView star : new ImageView[]{star1, star2, star3, star4, star5}) {
            star.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_off));
        }
        switch (rating) {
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
    }

    /**
     * Called only from onCreateView on phones. It looks up the phone-layout views, fills the
     * language spinner from language_list and attaches every click, touch and text listener.
     */
    private void bindViews(View view) {
        languageSpinner = (Spinner) view.findViewById(R.id.spinner_language);

        nameText = (TextView) view.findViewById(R.id.name);
        phoneField = (EditText) view.findViewById(R.id.phone);
        marksText = (TextView) view.findViewById(R.id.marks);
        registeredText = (TextView) view.findViewById(R.id.registred);
        tariffText = (TextView) view.findViewById(R.id.tariff);
        optionsText = (TextView) view.findViewById(R.id.options);
        carText = (TextView) view.findViewById(R.id.car);
        avatarView = (com.android.volley.toolbox.NetworkImageView) view.findViewById(R.id.profile_img);
        star1 = (ImageView) view.findViewById(R.id.star1);
        star2 = (ImageView) view.findViewById(R.id.star2);
        star3 = (ImageView) view.findViewById(R.id.star3);
        star4 = (ImageView) view.findViewById(R.id.star4);
        star5 = (ImageView) view.findViewById(R.id.star5);
        staticTariffText = (TextView) view.findViewById(R.id.static_tariff);
        staticOptionsText = (TextView) view.findViewById(R.id.static_options);
        staticCarText = (TextView) view.findViewById(R.id.static_car);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.language_list, R.layout.login_spinner_item);
        adapter.setDropDownViewResource(R.layout.login_spinner_drop_down_item);
        languageSpinner.setAdapter(adapter);

        languageSpinner.setOnTouchListener(new SpinnerTouchListener(ProfileFragment.this));

        // The platform watcher reformats the phone number as it is typed or set.
        phoneField.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        view.findViewById(R.id.btn_car_edit).setOnClickListener(new CarEditClickListener(ProfileFragment.this));

        view.findViewById(R.id.btn_options).setOnClickListener(new OptionsClickListener(ProfileFragment.this));

        view.findViewById(R.id.btn_tariff).setOnClickListener(new TariffClickListener(ProfileFragment.this));

        logoutButton = (Button) view.findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(new LogoutClickListener(ProfileFragment.this));

        avatarView.setOnClickListener(new AvatarClickListener(ProfileFragment.this));
    }

    /**
     * Starts the asynchronous two-step load; success continues in DriverLoadCallback, and failures
     * go to errorCallback.
     */
    public void reloadProfile() {

        ApiClient.getAboutDriver(new DriverLoadCallback(ProfileFragment.this), errorCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from an earlier onCreateView is detached from its old parent, then replaced by a
        // freshly inflated one below.
        if (cachedView != null) {
            ViewGroup parentViewGroup = (ViewGroup) cachedView.getParent();

            if (parentViewGroup != null) {
                parentViewGroup.removeView(cachedView);
            }
        }

        // If inflation throws, cachedView keeps its earlier value, which is null on first
        // creation; if binding throws, the new view is returned only partly bound.
        try {
            cachedView = inflater.inflate(R.layout.fragment_profile, container, false);

            if (!((BaseActivity) getActivity()).isTablet(getActivity())) {
                bindViews(cachedView);
            }
        } catch (Exception e) {
        }

        return cachedView;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((BaseActivity) getActivity()).showProgress();

        // This runs on every resume, so coming back from the car, options or tariff screens
        // reloads the profile.
        reloadProfile();
    }
}
