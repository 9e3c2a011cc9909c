/*
 * EditText, built on LineHeightEditText, that draws ruled lines like notebook paper: a pale rule
 * 12 px below each line's baseline, filling the visible height and going on past it for as many
 * lines as the text holds. Each rule reaches edit_text_padding beyond the text bounds on both
 * sides.
 */
package com.cyrenex.notes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.cyrenex.notes.R;

/*
 * ClassName: LinedEditText
 * Description: 文本输入框横线绘制视图
 *
 */
public class LinedEditText extends LineHeightEditText {
    public static final String TAG = "LinedEditText";
    private Rect bounds;
    private Paint paint;

    public LinedEditText(Context context) {
        this(context, null);
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        bounds = new Rect();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.line_height));
        paint.setColor(0xffffedd2);
        paint.setAntiAlias(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect b = bounds;
        Paint p = paint;
        int baseline = getLineBounds(0, bounds);
        // One more rule than whole lines fit: a height of 600 with a line height of 50 gives 13,
        // so the last rule can fall at or past the bottom edge.
        int count = getHeight() / getLineHeight() + 1;
        for (int i = 0; i < count; i++) {
            // Rules are widened by the padding on each side so they reach past the text area.
            float startX = b.left - getContext().getResources().getDimension(R.dimen.edit_text_padding);
            float stopX = b.right + getContext().getResources().getDimension(R.dimen.edit_text_padding);
            canvas.drawLine(startX, baseline + 12, stopX, baseline + 12, p);
            baseline += getLineHeight();
        }
        // When the text has more lines than fit, rules continue from where the first loop stopped
        // down to the last text line. A final rule is then drawn under the last text line. With
        // count 13 and 20 text lines, that makes 20 rules plus one.
        if (getLineCount() > count) {
            for (int i = count; i < getLineCount(); i++) {
                float startX = b.left - getContext().getResources().getDimension(R.dimen.edit_text_padding);
                float stopX = b.right + getContext().getResources().getDimension(R.dimen.edit_text_padding);
                canvas.drawLine(startX, baseline + 12, stopX, baseline + 12, p);
                baseline += getLineHeight();
            }
            Rect rect = new Rect();
            int lastBaseline = getLineBounds(getLineCount() - 1, rect);
            float startX = b.left - getContext().getResources().getDimension(R.dimen.edit_text_padding);
            float stopX = b.right + getContext().getResources().getDimension(R.dimen.edit_text_padding);
            canvas.drawLine(startX, lastBaseline + 12, stopX, lastBaseline + 12, p);
        }
        // The text is drawn last so it sits on top of the rules.
        super.onDraw(canvas);
    }
}
