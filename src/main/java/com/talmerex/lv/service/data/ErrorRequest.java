/*
 * Carries an error code and message from a response and turns the code into a localized
 * description. getDescription picks a string resource by code and calls getResources on the
 * context returned by App.getContext().
 */
package com.talmerex.lv.service.data;

import com.talmerex.lv.App;
import com.talmerex.lv.R;

public class ErrorRequest {

    private int code;
    private String error;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    /**
     * Only codes 1 to 13, 22, 23 and 25 have their own resource. For example, code 22 returns
     * R.string.error_22, while code 14, or a missing code left at 0, falls to the default branch.
     */
    public String getDescription() {

        switch (code) {
            case 1:
                return App.getContext().getResources().getString(R.string.error_1);

            case 2:
                return App.getContext().getResources().getString(R.string.error_2);

            case 3:
                return App.getContext().getResources().getString(R.string.error_3);

            case 4:
                return App.getContext().getResources().getString(R.string.error_4);

            case 5:
                return App.getContext().getResources().getString(R.string.error_5);

            case 6:
                return App.getContext().getResources().getString(R.string.error_6);

            case 7:
                return App.getContext().getResources().getString(R.string.error_7);

            case 8:
                return App.getContext().getResources().getString(R.string.error_8);

            case 9:
                return App.getContext().getResources().getString(R.string.error_9);

            case 10:
                return App.getContext().getResources().getString(R.string.error_10);

            case 11:
                return App.getContext().getResources().getString(R.string.error_11);

            case 12:
                return App.getContext().getResources().getString(R.string.error_12);

            case 13:
                return App.getContext().getResources().getString(R.string.error_13);

            case 22:
                return App.getContext().getResources().getString(R.string.error_22);

            case 23:
                return App.getContext().getResources().getString(R.string.error_23);

            case 25:
                return App.getContext().getResources().getString(R.string.error_25);

            // The default text gets a fixed English suffix appended, so this result is not fully
            // localized.
            default:
                return
                        App.getContext().getResources().getString(R.string.error_default)+
                                " Not Contains This Error !!!";
        }
    }
}
