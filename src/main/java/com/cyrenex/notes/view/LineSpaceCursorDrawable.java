/*
 * Flat-colored cursor shape of a fixed width and height, moved down by offsetY from Android M
 * onward.
 */
package com.cyrenex.notes.view;

import android.graphics.drawable.ShapeDrawable;
import android.os.Build;

public class LineSpaceCursorDrawable extends ShapeDrawable {
    private final float offsetY;
    private int height;

    public LineSpaceCursorDrawable(int color, int width, int height, float offsetY) {
	this.offsetY = offsetY;
	this.height = height;
	setDither(false);
	getPaint().setColor(color);
	setIntrinsicWidth(width);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
	// Below M the bottom passed in is ignored and the cursor is height tall from top. From M on it
	// is shifted: top 100, height 40, offsetY 8 gives 108 to 148.
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	    super.setBounds(left, top, right, top + height);
	} else {
	    super.setBounds(left, (int) (top + offsetY), right, (int) (top + height + offsetY));
    	}
    }
}
