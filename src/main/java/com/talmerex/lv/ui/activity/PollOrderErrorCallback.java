package com.talmerex.lv.ui.activity;

class PollOrderErrorCallback implements com.a.a.x {
    final PollOrderStatusTask pollTask;

    PollOrderErrorCallback(PollOrderStatusTask pollTask) {
        this.pollTask = pollTask;

    }

    @Override
    public void a(com.a.a.ad error) {
        com.google.a.j gson = new com.google.a.j();

        // When error.a or its b is null, retry in 5 seconds. Any other error stops polling and
        // shows the cancel dialog.
        if (error.a == null || error.a.b == null) {
            pollTask.activity.handler.removeCallbacks(pollTask.activity.pollRunnable);
            pollTask.activity.handler.postDelayed(pollTask.activity.pollRunnable, 5000L);
            return;
        }

        pollTask.activity.handler.removeCallbacks(pollTask.activity.pollRunnable);
        pollTask.activity.showError22Dialog();
    }
}
