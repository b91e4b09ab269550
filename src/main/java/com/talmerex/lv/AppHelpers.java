/*
 * Static helpers shared by the screens: the default request error listener, a plain OK dialog,
 * two-way mappings between spinner positions and language or colour codes, and fixed-format
 * number, plural and date text. The to-index mappings never fail and fall back to position 0,
 * while the from-index mappings read the arrays directly.
 */
package com.talmerex.lv;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.volley.Response;
import com.talmerex.lv.ui.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: the request error handler, the internet dialog, the spinner index mappings and
 * the number, plural and date formats.
 */
public class AppHelpers {

    /**
     * Language codes in the order of R.array.language_list.
     */
    private static final String[] LANGUAGES = {"en", "lv", "ru"};

    /**
     * Colour codes in the order of R.array.color_list.
     */
    private static final String[] COLORS = {"white", "black", "silver", "grey", "red", "blue", "green", "yellow"};

    public static Response.ErrorListener createErrorHandler(BaseActivity activity) {
        return new RequestErrorListener(activity);
    }

    public static void showInternetError(Activity activity) {
        showMessage(activity, activity.getString(R.string.no_internet));
    }

    static void showMessage(Activity activity, String message) {
        // A dialog on a finishing activity would throw, so it is skipped then.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show();
        }
    }

    /**
     * Unknown codes give 0, the first language.
     */
    public static int languageToIndex(String language) {
        return indexOf(LANGUAGES, language);
    }

    public static String indexToLanguage(int index) {
        // There is no range check: an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return LANGUAGES[index];
    }

    /**
     * Unknown or empty colours give 0, the first colour.
     */
    public static int colorToIndex(String color) {
        return indexOf(COLORS, color);
    }

    public static String indexToColor(int index) {
        return COLORS[index];
    }

    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            // Matching ignores case, so "LV" gives 1; a null value matches nothing and gives 0.
            if (values[i].equalsIgnoreCase(value)) return i;
        }
        return 0;
    }

    public static String formatFloatOneDecimal(float value) {
        // Locale.US keeps the decimal separator a dot whatever language is set; 3.14159f gives
        // "3.1" and 2.0f gives "2.0".
        return String.format(Locale.US, "%.1f", value);
    }

    public static String formatFloatTwoDecimals(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Russian plural: 1, 21, 31... take one; 2-4, 22-24... take few; the rest, 11-14 included,
     * take many.
     */
    public static String choosePlural(int count, String one, String few, String many) {
        // Example: 22 has lastTwo 22 and last 2, so it gives few; 112 has lastTwo 12, so it gives
        // many; 101 gives one. Negative counts leave negative remainders and always give many.
        int lastTwo = count % 100;
        int last = count % 10;
        if (last == 1 && lastTwo != 11) return one;
        if (last >= 2 && last <= 4 && (lastTwo < 12 || lastTwo > 14)) return few;
        return many;
    }

    /**
     * A time in seconds as "today", "yesterday" or its date, in the device's time zone.
     */
    public static String formatRelativeDate(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        String date = format.format(new Date(seconds * 1000L));

        // Days are compared as formatted dd.MM.yyyy strings, not as 24-hour spans, so an event at
        // 23:59 read at 00:01 gives yesterday.
        Calendar day = Calendar.getInstance();
        if (date.equals(format.format(day.getTime()))) {
            return App.getContext().getString(R.string.today);
        }
        // Calendar.add rolls across month and year ends, so on 1 January yesterday is 31.12 of the
        // previous year.
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (date.equals(format.format(day.getTime()))) {
            return App.getContext().getString(R.string.yesterday);
        }
        return date;
    }
}
