/*
 * PlatformAdLoader creates each registered platform with its no-argument constructor, uses
 * isAvailable and bindAdItem to pick one, sets placement and listener, then calls loadAd.
 */
package com.zero.iad.core.impl;

import com.zero.iad.core.bean.AdItem;

/**
 * One ad platform. isAvailable tells whether the platform can run here; bindAdItem keeps the item
 * and tells whether this platform serves it.
 */
public interface AdCommon {
    boolean isAvailable();

    boolean bindAdItem(AdItem item);

    void setPlacementId(String placementId);

    void setAdListener(TAdListener adListener);

    void loadAd();

    void destroy();
}
