/*
 * Subclasses pass errorCallback to their ApiClient requests. MainTabFragment overrides
 * onBackPressed to pop its own stack before back goes further.
 */
package com.talmerex.lv.ui.fragment;

import android.support.v4.app.Fragment;

import com.android.volley.Response;

/**
 * Base of the tab fragments and their screens.
 */
public class BaseFragment extends Fragment {

    /**
     * Error listener of the requests this fragment sends.
     */
    protected Response.ErrorListener errorCallback = new FragmentErrorListener(this);

    /**
     * Gives the fragment the first chance to handle back; true when it did.
     */
    public boolean onBackPressed() {
        // False leaves back to the caller.
        return false;
    }
}
