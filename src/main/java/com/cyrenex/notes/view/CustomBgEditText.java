/*
 * EditText that draws one light grey rule just under its first line of text, then draws the text
 * over it. The rule's thickness comes from the line_height_1dp dimension.
 */
package com.cyrenex.notes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cyrenex.notes.R;

/**
 * 自定义实现EditText线条艺术类
 *
 */
public class CustomBgEditText extends EditText {
    private Rect bounds;
    private Paint paint;

    public CustomBgEditText(Context context) {
	this(context, null);
    }

    public CustomBgEditText(Context context, AttributeSet attrs) {
	this(context, attrs, 0);
    }

    public CustomBgEditText(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
	initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
	bounds = new Rect();
	paint = new Paint();
	paint.setStyle(Paint.Style.STROKE);
	paint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.line_height_1dp));
	paint.setColor(0xffd8d8d8);
	paint.setAntiAlias(true);
	setFocusable(true);
	setFocusableInTouchMode(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
	Rect b = bounds;
	Paint p = paint;
	int baseline = getLineBounds(0, bounds);
	canvas.drawLine(b.left, baseline + 12, b.right, baseline + 12, p);
	super.onDraw(canvas);
    }
}
