/*
 * An ad display: show puts it on screen, destroy takes it away.
 */
package com.android.core.stormui.impl;

/**
 * <p>
 * 广告展示容器<br>
 */
public interface AdContainer {
    void show();

    void destroy();
}
