/*
 * Success side of the phone request sent by PhoneEditorActionListener. It ends the progress that
 * listener showed, unless the fragment has left its activity.
 */
package com.talmerex.lv.ui.fragment;

import com.android.volley.Response;
import com.talmerex.lv.ui.activity.BaseActivity;

import org.json.JSONObject;

class PhoneSavedCallback implements Response.Listener<JSONObject> {
    final BaseFragment fragment;

    PhoneSavedCallback(BaseFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (fragment.getActivity() != null) {
            ((BaseActivity) fragment.getActivity()).hideProgress();
        }
    }
}
