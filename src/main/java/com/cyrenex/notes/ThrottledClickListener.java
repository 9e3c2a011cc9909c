/*
 * Passes a click to onThrottledClick only when more than 600 ms have passed since the last click
 * it passed on; clicks in between are dropped.
 */
package com.cyrenex.notes;

import android.view.View;

import java.util.concurrent.TimeUnit;

public abstract class ThrottledClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // nanoTime measures elapsed time, so changes to the wall clock do not affect the gap.
        long hitTime = System.nanoTime();
        if (TimeUnit.NANOSECONDS.toMillis(hitTime - lastClickTime) > 600) {
            lastClickTime = hitTime;
            onThrottledClick(v);
        }
    }

    protected abstract void onThrottledClick(View v);
}
