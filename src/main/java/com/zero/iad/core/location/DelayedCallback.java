/*
 * Runs the listener's onTimeout once a delay passes, on the thread whose Looper the Handler was
 * created on. Callers set a listener and an optional delay (10000 ms by default), call schedule,
 * and call release to cancel pending runs and drop the listener.
 */
package com.zero.iad.core.location;

import android.os.Handler;

public class DelayedCallback {
    private Handler handler = new Handler();
    private Listener listener;
    private int scheduleTime = 10000;
    private Runnable task;

    public interface Listener {
        void onTimeout();
    }

    public void release() {
        this.listener = null;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        this.task = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void schedule() {
        if (this.handler == null) {
            this.handler = new Handler();
        }
        if (this.task == null) {
            this.task = new Runnable() {
                @Override
                public void run() {
                    // The listener is read at run time, so a run that fires after release or a
                    // null setListener does nothing.
                    if (DelayedCallback.this.listener != null) {
                        DelayedCallback.this.listener.onTimeout();
                    }
                }
            };
        }
        // Each call posts the same task again without removing earlier posts, so calling schedule
        // twice fires onTimeout twice.
        this.handler.postDelayed(this.task, this.scheduleTime);
    }

    public void setScheduleTime(int millisecond) {
        this.scheduleTime = millisecond;
    }
}
