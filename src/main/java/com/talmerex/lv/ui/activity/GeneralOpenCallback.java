/*
 * Final step of login: once the language is set on the server, opens the general screen and
 * finishes the login screen so back does not return to it.
 */
package com.talmerex.lv.ui.activity;

import android.content.Intent;

import com.android.volley.Response;

class GeneralOpenCallback implements Response.Listener {

    final LoginResponseCallback parent;

    GeneralOpenCallback(LoginResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object result) {

        // Open first activity
        Intent intent = new Intent(parent.parent.activity, GeneralActivity.class);
        intent.putExtra("GeneralActivity.TAB_TYPE", 1);
        parent.parent.activity.startActivity(intent);

        // Finish
        parent.parent.activity.finish();
    }
}
