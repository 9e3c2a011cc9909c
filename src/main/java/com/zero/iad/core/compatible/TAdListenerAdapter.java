/*
 * Forwards each TAdListener callback to the wrapped delegate listener. Two callbacks are rerouted
 * instead of passed straight through. A single TAdNativeInfo load is cast to Ad and sent through
 * onAdLoaded(Ad). A timeout becomes onError with TAdError.REQUEST_TIMEOUT, so the delegate never
 * receives onTimeOut itself.
 */
package com.zero.iad.core.compatible;

import com.zero.iad.core.bean.TAdError;
import com.zero.iad.core.bean.TAdNativeInfo;
import com.zero.iad.core.impl.TAdListener;

import java.util.List;

/**
 * Adapter of TAdListener, it will change TAdNativeInfo to Ad
 */
public class TAdListenerAdapter extends TAdListener {
    /**
     * Must be non-null, because every callback dereferences it without a check.
     */
    private TAdListener delegate;

    public TAdListenerAdapter(TAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdClicked() {
        delegate.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        delegate.onAdClosed();
    }

    @Override
    public void onAdLoaded() {
        delegate.onAdLoaded();
    }

    @Override
    public void onAdLoaded(TAdNativeInfo info) {
        // The cast needs info to also be an Ad, or it throws ClassCastException.
        onAdLoaded((Ad) info);
    }

    @Override
    public void onAdLoaded(Ad info) {
        delegate.onAdLoaded(info);
    }

    @Override
    public void onAdLoaded(List<TAdNativeInfo> list) {
        delegate.onAdLoaded(list);
    }

    @Override
    public void onAdShow() {
        delegate.onAdShow();
    }

    @Override
    public void onError(TAdError error) {
        delegate.onError(error);
    }

    @Override
    public void onTimeOut() {
        // Going through this.onError means a subclass override of onError also sees timeouts.
        onError(TAdError.REQUEST_TIMEOUT);
    }
}
