/*
 * TimerTask that posts the given Runnable to the Handler on each tick, so the work runs on the
 * handler's Looper thread instead of the Timer's background thread.
 */
package com.ixlarel.artfulphotoblend.main;

import android.os.Handler;

import java.util.TimerTask;

class SlideTimerTask extends TimerTask {
    final MainActivity activity;
    final Handler handler;
    final Runnable task;

    SlideTimerTask(MainActivity scopeActivity, Handler scopeHandler, Runnable scopeTask) {
        activity = scopeActivity;
        handler = scopeHandler;
        task = scopeTask;
    }


    @Override
    public void run() {
        handler.post(task);
    }
}
