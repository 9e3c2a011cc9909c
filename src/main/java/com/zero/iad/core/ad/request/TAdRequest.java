/*
 * Holds one ad request's settings: the caller's event listener, the timeout length and an optional
 * intercept. Instances are made through the nested TAdRequestBuild, whose defaults are no
 * listener, 30000 and no intercept. TAdsNativeGroup reads the listener to forward events, the
 * schedule time to arm its timer and the intercept to pass to the platform loader. The listener
 * and the schedule time can be changed after build through setters, but the intercept only through
 * the builder.
 */
package com.zero.iad.core.ad.request;

import com.zero.iad.core.impl.Intercept;
import com.zero.iad.core.impl.TAdListener;

/**
 * 广告请求配置：回调、超时时长和拦截
 */
public class TAdRequest {
    private TAdListener listener = null;

    //超时时长
    private int scheduleTime = 0;

    //拦截
    private Intercept intercept = null;

    /**
     * Copies the three values once, at build time, so later builder changes do not affect an
     * instance that is already built.
     */
    public TAdRequest(TAdRequestBuild adRequestBuild) {
        listener = adRequestBuild.getListener();
        scheduleTime = adRequestBuild.getScheduleTime();
        intercept = adRequestBuild.getIntercept();
    }

    public Intercept getIntercept() {
        return intercept;
    }

    public TAdListener getListener() {
        return listener;
    }

    /**
     * The field starts at 0, but the constructor always overwrites it with the builder's value,
     * which is 30000 unless set.
     */
    public int getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(int time) {
        this.scheduleTime = time;
    }

    public void setListener(TAdListener listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        return "TAdRequest{" +
                "mListener=" + listener +
                ", scheduleTime=" + scheduleTime +
                ", intercept=" + intercept +
                '}';
    }

    /**
     * Each setter returns the builder for chaining. build may be called more than once; every call
     * returns a new TAdRequest that shares the same listener and intercept references.
     */
    public static class TAdRequestBuild {
        private TAdListener listener = null;
        /**
         * Used when setScheduleTime is never called. TAdsNativeGroup passes this value unchanged
         * to its timeout timer.
         */
        private int scheduleTime = 30000;
        private Intercept intercept = null;

        /**
         * Private, but the enclosing TAdRequest constructor can still call it because the builder
         * is nested in that class.
         */
        private TAdListener getListener() {
            return listener;
        }

        private int getScheduleTime() {
            return scheduleTime;
        }

        public TAdRequest build() {
            return new TAdRequest(this);
        }

        public Intercept getIntercept() {
            return intercept;
        }

        public TAdRequestBuild setIntercept(Intercept intercept) {
            this.intercept = intercept;
            return this;
        }

        public TAdRequestBuild setListener(TAdListener adListener) {
            this.listener = adListener;
            return this;
        }

        public TAdRequestBuild setScheduleTime(int scheduleTime) {
            this.scheduleTime = scheduleTime;
            return this;
        }

        @Override
        public String toString() {
            return "TAdRequestBuild{" +
                    "mListener=" + listener +
                    ", scheduleTime=" + scheduleTime +
                    ", intercept=" + intercept +
                    '}';
        }
    }
}
