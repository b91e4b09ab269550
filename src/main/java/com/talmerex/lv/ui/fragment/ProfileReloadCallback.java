/*
 * Ignores the response body. A pane with no parent fragment, for example one already removed,
 * triggers nothing; otherwise the parent has to implement ProfileHost.
 */
package com.talmerex.lv.ui.fragment;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * After a tablet pane's change reached the server, its host reloads the whole profile.
 */
class ProfileReloadCallback implements Response.Listener<JSONObject> {
    final BaseFragment pane;

    ProfileReloadCallback(BaseFragment _pane) {
        pane = _pane;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (pane.getParentFragment() != null) {
            ((ProfileHost) pane.getParentFragment()).reloadProfile();
        }
    }
}
