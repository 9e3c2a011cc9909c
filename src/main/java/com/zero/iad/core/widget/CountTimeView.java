/*
 * Draws a countdown badge: a rounded background with seconds text such as "5s" and a small skip
 * icon to the right of the text. It reports start, finish and clicks to one CountDownListener.
 * setStartTime builds the CountDownTimer and start() runs it, so setStartTime has to be called
 * before start(). Each tick rewrites countText and invalidates the view, and onDraw lays out the
 * text and icon from the current width, height and text bounds.
 */
package com.zero.iad.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sdk.core.util.ScreenUtil;
import com.zero.iad.core.R;
import com.zero.iad.core.utils.Logger;

public class CountTimeView extends View implements View.OnClickListener {
	/**
	 * Default corner radius for the background; setRadius replaces it for one instance.
	 */
	private static final float cornerRadius = ScreenUtil.dp2px(4);

	public interface CountDownListener {
		void onStart();

		void onFinish();

		void onClick();
	}

	private int textSize;
	private int iconMarginStart;
	private float radius;
	private Paint textPaint;
	private Paint backgroundPaint;
	private Paint boundsPaint;

	private Bitmap skipIcon;
	private CountDownTimer timer;
	private CountDownListener listener;

	private int textX;
	private int startTime = 6;// 倒计时开始时间,单位：秒
	/**
	 * Text shown before the first tick; it matches what the first tick of the default 6-second
	 * timer produces.
	 */
	private String countText = "5s";

	public CountTimeView(Context context) {
		this(context, null);
	}

	public CountTimeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CountTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The view is its own click listener and forwards each click to listener.onClick when a
		// listener is set.
		setOnClickListener(this);

		this.textSize = context.getResources().getDimensionPixelSize(R.dimen.count_time_view_text_size);
		this.iconMarginStart = context.getResources().getDimensionPixelSize(R.dimen.count_time_view_image_margin_start);
		this.radius = cornerRadius;

		initPaints();
	}

	private void initPaints() {

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setDither(true);
		backgroundPaint.setColor(Color.parseColor("#5c000000"));
		backgroundPaint.setStyle(Paint.Style.FILL);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(textSize);
		textPaint.setStrokeWidth(8);
		textPaint.setTextAlign(Paint.Align.LEFT);

		boundsPaint = new Paint();
		boundsPaint.setTextSize(textSize);
	}

	private void resetTimer() {
		// The total length is startTime seconds, with one tick per second; each setStartTime call
		// builds a fresh timer here, and start() and cancel() act on the latest one.
		timer = new CountDownTimer(startTime * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 5999 ms remaining becomes "5s"; the invalidate
				// then redraws with the new text.
				countText = millisUntilFinished / 1000 + "s";
				Logger.getInstance().debug("timer", countText);
				invalidate();
			}

			@Override
			public void onFinish() {
				if (listener != null) {
					listener.onFinish();
				}
			}
		};
	}

	public void cancel() {
		if (timer != null)
			timer.cancel();
	}

	@Override
	public void onClick(View v) {

		if (listener != null)
			listener.onClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For empty text nothing is drawn at all, not even the background.
		if (TextUtils.isEmpty(countText)) {
			return;
		}
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, backgroundPaint);

		Rect bounds = new Rect();
		// Measured with boundsPaint, which has the same text size as textPaint.
		boundsPaint.getTextBounds(countText, 0, countText.length(), bounds);
		int textWidth = bounds.width();
		// The icon is decoded on the first draw and reused on every later draw.
		if (skipIcon == null)
			skipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.skip);

		textX = (getWidth() - textWidth) / 2;

		// With an icon, 10 dp is taken off before halving so the text and icon together sit nearer
		// the centre; e.g. width 200, text 40 and 10 dp = 30 px gives (200 - 40 - 30) / 2 = 65.
		if (skipIcon != null)
			textX = (getWidth() - textWidth - ScreenUtil.dp2px(10)) / 2;

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// The baseline is set so that the midpoint of the font's top-to-bottom box lands at half
		// the height, which centres the text vertically.
		canvas.drawText(countText, 0, countText.length(), textX, getHeight() / 2 + Math.abs(fontMetrics.top + fontMetrics.bottom) / 2f, textPaint);

		// icon position
		if (skipIcon != null) {
			// Moves the origin to just past the text plus iconMarginStart, and down so a 10 dp
			// square is vertically centred; the bitmap is then scaled into that square.
			canvas.translate(textX + textWidth + iconMarginStart, getHeight() / 2 - ScreenUtil.dp2px(10) / 2);
			Rect src = new Rect(0, 0, skipIcon.getWidth(), skipIcon.getHeight());
			Rect dst = new Rect(0, 0, ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
			canvas.drawBitmap(skipIcon, src, dst, null);
		}
	}

	public void setCountDownTimerListener(CountDownListener listener) {
		this.listener = listener;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
		resetTimer();
	}

	public void start() {
		// timer is only created by setStartTime; listener.onStart fires right after the timer
		// starts.
		timer.start();
		if (listener != null) {
			listener.onStart();
		}
	}

}
