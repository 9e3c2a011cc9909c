/*
 * Sizes the cursor from font metrics: the text height (descent minus ascent) is the default cursor
 * height and is also used to centre the cursor vertically. listenTextChange installs one platform
 * listener that forwards each event to every TextWatcher in the list, in the order they were
 * added.
 */
package com.cyrenex.notes.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cyrenex.notes.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText whose cursor is a LineSpaceCursorDrawable sized by the cursorColor, cursorWidth and
 * cursorHeight attributes, so it covers the text and not the extra line spacing. Text changes
 * reach the watchers added through addTextWatcher once listenTextChange has been called.
 */
public class LineHeightEditText extends EditText {
    private final List<TextWatcher> textWatchers = new ArrayList<>();

    public LineHeightEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.LineHeightEditText, defStyleAttr, 0);
        Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
        // Ascent is negative, so with ascent -30 and descent 8 the text height is 38 px.
        int textHeight = fm.descent - fm.ascent;
        int color = a.getColor(ResourceIds.StyleableIds.LineHeightEditText_cursorColor, getCurrentTextColor());
        int width = a.getDimensionPixelSize(ResourceIds.StyleableIds.LineHeightEditText_cursorWidth,
                Math.round(2 * getResources().getDisplayMetrics().density));
        int height = a.getDimensionPixelSize(ResourceIds.StyleableIds.LineHeightEditText_cursorHeight, textHeight);
        a.recycle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The offset centres the cursor inside the text height: 38 px of text and a 30 px
            // cursor give 4.0. A cursor taller than the text gives a negative offset. Below Q the
            // attributes are still read, but the platform cursor is kept.
            setTextCursorDrawable(new LineSpaceCursorDrawable(color, width, height, (textHeight - height) / 2f));
        }
    }

    /**
     * Call it once; each call adds another platform listener, and every watcher then hears each
     * event once per call. The list is read when an event fires, so watchers added before or after
     * this call all receive events.
     */
    public void listenTextChange() {
        addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                for (TextWatcher watcher : textWatchers) {
                    watcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (TextWatcher watcher : textWatchers) {
                    watcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (TextWatcher watcher : textWatchers) {
                    watcher.afterTextChanged(s);
                }
            }
        });
    }

    public void addTextWatcher(TextWatcher watcher) {
        textWatchers.add(watcher);
    }
}
