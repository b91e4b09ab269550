/*
 * Error callback for the current-order request that OrderStateLoader sends. It reaches the
 * activity through the loader, the switch listener and the settings fragment, so a failure only
 * ends the progress shown on going online.
 */
package com.talmerex.lv.ui.fragment;

import com.talmerex.lv.ui.activity.BaseActivity;

class OrderStateErrorListener implements com.android.volley.Response.ErrorListener {
    final OrderStateLoader parent;

    OrderStateErrorListener(OrderStateLoader _parent) {
        parent = _parent;
    }

    /**
     * Any request error only hides progress. If the cast or the call throws, the exception is
     * dropped.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        try {
            ((BaseActivity) parent.owner.fragment.getActivity()).hideProgress();
        } catch (Exception e) {
        }
    }
}
