package com.talmerex.lv.ui.fragment;

import com.talmerex.lv.ui.activity.BaseActivity;

class ErrorDialogListener implements com.a.a.x {
    final OrderStateLoader parent;

    ErrorDialogListener(OrderStateLoader _parent) {
        parent = _parent;
    }

    /**
     * Any request error only hides progress. If the cast or the call throws, the exception is
     * dropped.
     */
    @Override
    public void a(com.a.a.ad error) {
        try {
            ((BaseActivity) parent.owner.fragment.c()).hideProgress();
        } catch (Exception e) {
        }
    }
}
