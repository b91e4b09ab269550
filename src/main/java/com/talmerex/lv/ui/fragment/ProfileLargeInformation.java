/*
 * Shows a profile screen with name, star rating, number of marks, phone, language, registration
 * date and photo. onCreateView looks up the views and sets up the language list, phone formatting
 * and the photo and logout listeners. onAttach takes the parent fragment as host. showProfile then
 * fills in the data and installs the phone and language listeners. showProfile relies on the views
 * found in onCreateView, so it must run after it.
 */
package com.talmerex.lv.ui.fragment;

import android.app.Activity;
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
import com.talmerex.lv.service.ApiClient;
import com.talmerex.lv.service.RequestManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileLargeInformation extends BaseFragment {

    boolean spinnerTouched = false;
    /**
     * The parent fragment, cast in onAttach.
     */
    private ProfileHost host;
    private TextView nameText;
    private com.android.volley.toolbox.NetworkImageView profileImage;
    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;
    private ImageView fourthStar;
    private ImageView fifthStar;
    private TextView marksText;
    EditText phoneEdit;
    Spinner languageSpinner;
    private TextView registeredText;
    private Button logoutButton;

    /**
     * Together with registeredDate, holds the last values shown by showProfile.
     */
    private int markCount;
    private String registeredDate;

    /**
     * Switches all stars off, then lights stars 1 through the rating. Values outside 1..5 light
     * none.
     */
    private void showRating(int currentRating) {
        // Resetting first means a lower rating shown after a higher one leaves no extra stars lit.
        for (ImageView star : new ImageView[]{firstStar, secondStar, thirdStar, fourthStar, fifthStar}) {
            star.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_off));
        }
        switch (currentRating) {
            case 1:
                firstStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                break;
            case 2:
                firstStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                secondStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                break;
            case 3:
                firstStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                secondStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                break;
            case 4:
                firstStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                secondStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                break;
            case 5:
                firstStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                secondStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                thirdStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                fourthStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                fifthStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_large_profile_inf, container, false);
        firstStar = (ImageView) rootView.findViewById(R.id.star1);
        secondStar = (ImageView) rootView.findViewById(R.id.star2);
        thirdStar = (ImageView) rootView.findViewById(R.id.star3);
        fourthStar = (ImageView) rootView.findViewById(R.id.star4);
        fifthStar = (ImageView) rootView.findViewById(R.id.star5);
        nameText = (TextView) rootView.findViewById(R.id.name);
        marksText = (TextView) rootView.findViewById(R.id.marks);
        phoneEdit = (EditText) rootView.findViewById(R.id.phone);
        languageSpinner = (Spinner) rootView.findViewById(R.id.spinner_language);
        registeredText = (TextView) rootView.findViewById(R.id.registred);
        logoutButton = (Button) rootView.findViewById(R.id.btn_logout);
        profileImage = (com.android.volley.toolbox.NetworkImageView) rootView.findViewById(R.id.profile_img);

        // Built once per view; showProfile selects a position in this same language_list array.
        ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.language_list, R.layout.login_spinner_item);
        languageAdapter.setDropDownViewResource(R.layout.login_spinner_drop_down_item);
        languageSpinner.setAdapter(languageAdapter);
        // Reformats the phone number as it is typed.
        phoneEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        profileImage.setOnClickListener(new PhotoClickListener(this));
        logoutButton.setOnClickListener(new TabletLogoutClickListener(this));
        return rootView;
    }



    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // Fails with ClassCastException unless getParentFragment() returns a ProfileHost.
        host = (ProfileHost) getParentFragment();
    }

    /**
     * Each call overwrites the shown values and replaces the phone and language listeners from any
     * earlier call.
     */
    public void showProfile(String name, int rating, int marks, String phone, String language, long registrationDateLong, String photoUrl) {
        nameText.setText(name);
        // For the Russian locale, choosePlural picks one of three noun forms for the count. Other
        // locales append a single string.
        if ("ru".equals(App.getSavedLocale().toLowerCase()))
            marksText.setText(marks + " " + AppHelpers.choosePlural(marks,
                    "оценка",
                    "оценки",
                    "оценок"));
        else
            marksText.setText(marks + " " + getResources().getString(R.string.marks));
        // Clearing first means the formatting watcher sees an empty field before the new number
        // arrives.
        phoneEdit.setText("");
        phoneEdit.setText(phone);
        phoneEdit.setOnEditorActionListener(new PhoneEditorActionListener(this));
        markCount = marks;
        // The registration time is in seconds and is multiplied by 1000 to give Date milliseconds.
        // It is formatted as day.month.year in the default time zone, with a new formatter on each
        // call.
        String dateString = new SimpleDateFormat("dd.MM.yyyy").format(new Date(registrationDateLong * 1000));
        registeredDate = dateString;
        registeredText.setText(getResources().getString(R.string.registred) + " " + dateString);
        showRating(rating);
        // photoUrl must be non-null. An empty value shows the placeholder. Otherwise it is
        // appended to the server address setting.
        if (!photoUrl.isEmpty()) {
            String url = ApiClient.getServerUrl() + photoUrl;
            // The image is fetched through the shared ImageLoader of the RequestManager singleton.
            profileImage.setImageUrl(url, RequestManager.getInstance().getImageLoader());
        } else {
            // A layout without a URL sets the view's default image, so the placeholder is it.
            profileImage.setDefaultImageResId(R.drawable.ic_driver_no_photo);
            // Setting the drawable directly shows the placeholder at once rather than only
            // recording it as the default.
            profileImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_driver_no_photo));
        }
        // The item-selected listener is cleared while the saved language's position is set. New
        // touch and item-selected listeners, each given this fragment, are attached afterwards.
        languageSpinner.setOnItemSelectedListener(null);
        languageSpinner.setSelection(AppHelpers.languageToIndex(language));
        languageSpinner.setOnTouchListener(new LanguageTouchListener(this));
        languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this));
    }
}
