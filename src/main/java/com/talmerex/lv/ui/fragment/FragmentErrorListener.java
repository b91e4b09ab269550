/*
 * Each BaseFragment owns one of these as errorCallback. A failure builds a fresh AppHelpers error
 * handler for whatever activity the fragment has at that moment and forwards the error to it.
 */
package com.talmerex.lv.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmerex.lv.AppHelpers;
import com.talmerex.lv.ui.activity.BaseActivity;

/**
 * Hands a failed request of the fragment to its activity's error handler.
 */
class FragmentErrorListener implements Response.ErrorListener {
    final BaseFragment fragment;

    FragmentErrorListener(BaseFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A fragment that has left its activity has nowhere to show the error.
        if (fragment.getActivity() != null) {
            AppHelpers.createErrorHandler((BaseActivity) fragment.getActivity()).onErrorResponse(error);
        }
    }
}
