/*
 * Carries the base look of an ad: where the ad tag sits and its color, whether an arrow icon
 * shows, the corner style and the icon shape. Gson fills the fields from the capitalised JSON keys
 * named in SerializedName. Because the class has an implicit no-argument constructor, a key
 * missing from the JSON leaves that field at its initial value. All values are kept as strings,
 * meant to match the constants declared here, and the class is Serializable so a whole style can
 * be passed as one object.
 */
package com.android.core.stormui.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * ad基础样式
 */

public class AdBaseStyle implements Serializable {

    /**
     * adTag展示位置 顶部
     */
    public static final String adTagPosition1 = "1";
    /**
     * adTag展示位置 底部左侧
     */
    public static final String adTagPosition2 = "2";
    /**
     * adTag展示位置 顶部左侧
     */
    public static final String adTagPosition3 = "3";
    /**
     * adTag展示位置 底部居中
     */
    public static final String adTagPosition4 = "4";
    /**
     * adTag展示位置 底部右侧
     */
    public static final String adTagPosition5 = "5";

    /**使用默认圆角*/
    public static final String boardFormTypeDefault = "2";
    /**左上和右上为0度，左下和右下为15度*/
    public static final String boardFormTypeCorner = "1";



    /**默认图标*/
    public static final String iConTypeDefault = "1";

    /**圆形图标*/
    public static final String iConTypeCircle = "2";

    /**
     * adTag的展示位置
     */
    @SerializedName("AdTagPosition")
    private String adTagPosition = adTagPosition2;
    /**
     * adTag的颜色
     */
    @SerializedName("AdTagColor")
    private String adTagColor = "#FFBDBDBD";
    /**
     * 箭头图标显示 "1"-显示 非"1"不显示
     */
    @SerializedName("ArrowIconShow")
    private String arrowIconShow = "1";

    /**
     * Bound to the JSON key "BoardRadius" although the Java name is boardForm. Expected values are
     * boardFormTypeDefault ("2", default rounding) or boardFormTypeCorner ("1", square top and
     * rounded bottom), and it starts at "2".
     */
    @SerializedName("BoardRadius")
    private String boardForm = boardFormTypeDefault;

    /**
     * Expected to hold iConTypeDefault ("1") or iConTypeCircle ("2"), and it starts at "1". Any
     * other string is stored unchanged, because the setter does not check it.
     */
    @SerializedName("IconType")
    private String iconType = iConTypeDefault;


    public String getAdTagColor() {
        return adTagColor;
    }

    public String getAdTagPosition() {
        return adTagPosition;
    }

    public String getArrowIconShow() {
        return arrowIconShow;
    }

    public String getBoardForm() {
        return boardForm;
    }

    public String getIconType() {
        return iconType;
    }

    /**
     * Only the exact string "1" gives true, so "0", " 1", "true" and null all hide the arrow.
     * Calling equals on the literal keeps a null field from throwing.
     */
    public boolean isArrowIconShow() {
        return "1".equals(arrowIconShow);
    }

    public void setAdTagColor(String adTagColor) {
        this.adTagColor = adTagColor;
    }

    public void setAdTagPosition(String adTagPosition) {
        this.adTagPosition = adTagPosition;
    }

    public void setArrowIconShow(String arrowIconShow) {
        this.arrowIconShow = arrowIconShow;
    }

    public void setBoardForm(String boardForm) {
        this.boardForm = boardForm;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    @Override
    public String toString() {
        // Lists the five base fields in declaration order. AdStyle.toString prefixes this output
        // to its own, so a change in format here shows up in both.
        return "AdBaseStyle{" +
                "adTagPosition='" + adTagPosition + '\'' +
                ", adTagColor='" + adTagColor + '\'' +
                ", arrowIconShow='" + arrowIconShow + '\'' +
                ", boardForm='" + boardForm + '\'' +
                ", iconType='" + iconType + '\'' +
                '}';
    }
}
