/*
 * Classifies ad type codes by whether their layout shows a big image.
 */
package com.android.core.stormui.utils;

/**
 * <p>
 * 广告类型相关的工具类<br>
 */
public class AdTypeUtil {

    /**
     * 是否展示大图：竖屏的浮动条类型（8001-8004、8011-8014）只展示图标和文字，其余原生类型展示大图
     */
    public static boolean showsImage(String type) {
        // Null means no image. Matching is by exact string, so "8005" or " 8001" falls to the
        // default and does show an image.
        if (type == null) {
            return false;
        }
        switch (type) {
            case "8001":
            case "8002":
            case "8003":
            case "8004":
            case "8011":
            case "8012":
            case "8013":
            case "8014":
                return false;
            default:
                return true;
        }
    }
}
