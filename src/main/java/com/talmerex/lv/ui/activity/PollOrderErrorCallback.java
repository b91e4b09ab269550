package com.talmerex.lv.ui.activity;

class PollOrderErrorCallback implements com.android.volley.Response.ErrorListener {
    final PollOrderStatusTask pollTask;

    PollOrderErrorCallback(PollOrderStatusTask pollTask) {
        this.pollTask = pollTask;

    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        com.google.gson.Gson gson = new com.google.gson.Gson();

        // When error.networkResponse or its data is null, retry in 5 seconds. Any other error stops polling and
        // shows the cancel dialog.
        if (error.networkResponse == null || error.networkResponse.data == null) {
            pollTask.activity.handler.removeCallbacks(pollTask.activity.pollRunnable);
            pollTask.activity.handler.postDelayed(pollTask.activity.pollRunnable, 5000L);
            return;
        }

        pollTask.activity.handler.removeCallbacks(pollTask.activity.pollRunnable);
        pollTask.activity.showOrderCancelledDialog();
    }
}
