package com.zero.iad.core.compatible;

/**
 * A loaded ad as TAdListener.onAdLoaded(Ad) hands it to the caller.
 */
public interface Ad {
}
