/*
 * Extends the base ad style with the settings of the forward and cancel buttons and the drag icon.
 * These are the button colors, their labels, whether cancel is an icon or text, and which drag
 * image to use. Like the base class, it is filled by Gson from capitalised JSON keys, and any key
 * left out keeps the default set here. The int constants for Activity or window display are
 * declared alongside but are not stored in any field of this class.
 */
package com.android.core.stormui.data;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 *     ad样式
 */

public class AdStyle extends AdBaseStyle {

    /**
     * Activity方式展示
     */
    public static final int ActivityShowType = 1;
    /**
     * 窗口方式展示
     */
    public static final int WindowShowType = 2;

    /**
     * 默认拖动icon
     */
    public static final int DragIconDefault = 0;
    /**
     * 选定拖动icon
     */
    public static final int DragIconSelect = 1;


    /**
     * ARGB hex color string for the forward button, defaulting to "#FF0058E9". Its JSON key is
     * "ForwardBtnColor".
     */
    @SerializedName("ForwardBtnColor")
    private String forwardBtnColor = "#FF0058E9";

    @SerializedName("CancelBtnColor")
    private String cancelBtnColor = "#FFFFFFFF";

    /**
     * The JSON keys end in "Label" while the Java names end in "Text". The defaults are "click"
     * here and "cancel" for the cancel button.
     */
    @SerializedName("ForwardBtnLabel")
    private String forwardBtnText = "click";

    @SerializedName("CancelBtnLabel")
    private String cancelBtnText = "cancel";
    /**
     * 取消按钮类型 "1"-图标 "2"-文字
     */
    @SerializedName("BtnType")
    private String btnType = "2";
    /**
     * 拖动ITEm图片
     */
    @SerializedName("DragIcon")
    private int dragIcon = DragIconSelect;

    /**
     * Fixed so that serialized AdStyle objects keep a stable stream identity while fields are
     * added, which matters when the object is stored or passed as a Serializable. Only this
     * subclass declares one.
     */
    private static final long serialVersionUID = 3056934492088678918L;

    public String getBtnType() {
        return btnType;
    }

    public String getCancelBtnColor() {
        return cancelBtnColor;
    }

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    /**
     * Returned as an int, unlike the string fields. It is expected to be DragIconDefault (0) or
     * DragIconSelect (1) and defaults to 1.
     */
    public int getDragIcon() {
        return dragIcon;
    }

    public String getForwardBtnColor() {
        return forwardBtnColor;
    }

    public String getForwardBtnText() {
        return forwardBtnText;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    public void setCancelBtnColor(String cancelBtnColor) {
        this.cancelBtnColor = cancelBtnColor;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    public void setDragIcon(int dragIcon) {
        this.dragIcon = dragIcon;
    }

    public void setForwardBtnColor(String forwardBtnColor) {
        this.forwardBtnColor = forwardBtnColor;
    }

    public void setForwardBtnText(String forwardBtnText) {
        this.forwardBtnText = forwardBtnText;
    }

    @Override
    public String toString() {
        // The base output comes first, then " AdStyle{...}" holding only the six fields declared
        // here. As a result, one call prints all eleven style values.
        return super.toString() +" AdStyle{" +
                "forwardBtnColor='" + forwardBtnColor + '\'' +
                ", cancelBtnColor='" + cancelBtnColor + '\'' +
                ", forwardBtnText='" + forwardBtnText + '\'' +
                ", cancelBtnText='" + cancelBtnText + '\'' +
                ", btnType='" + btnType + '\'' +
                ", dragIcon=" + dragIcon +
                '}';
    }
}
