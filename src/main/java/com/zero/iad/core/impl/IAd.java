/*
 * Common surface: read the placement id, attach a TAdRequest, load, and release with destroy.
 */
package com.zero.iad.core.impl;

import com.zero.iad.core.ad.request.TAdRequest;

/**
 * The calls every public ad class offers.
 */
public interface IAd {
    String getPlacementId();

    void setAdRequest(TAdRequest request);

    void loadAd();

    void destroy();
}
