/*
 * Custom view that draws a background ring and a coloured arc or filled sector showing progress
 * out of max. In ring style it also draws centred text with either a percentage or a score.
 * Colours, width, text size, max and style come from XML attributes, with defaults. setProgress
 * stores the value and kind and asks for a redraw, which onDraw then paints.
 */
package com.xh.caifupeixun.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.xh.caifupeixun.R;

/**
 * 圆环进度条：课程显示完成百分比，考试显示分数
 */
public class RoundProgressBar extends View {
	/** style 属性：0 STROKE 圆环，1 FILL 扇形 */
	private static final int STROKE = 0;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int roundColor, roundProgressColor, textColor, max, style;
	private float roundWidth, textSize;
	private boolean textIsDisplayable;
	private int progress;
	/** 1 课程完成百分比，2 考试分数 */
	private int kind = 1;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		// max defaults to 100 and divides every sweep and percentage, so it must not be 0.
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing uses the shorter side from the top-left corner, so the ring fits in a square of
		// that size.
		float centre = Math.min(getWidth(), getHeight()) / 2f;
		// The radius is inset by half the stroke width so the ring stays inside the view: for 100
		// px and a width of 10, centre is 50, radius is 45, and the stroke covers 40 to 50.
		float radius = centre - roundWidth / 2;
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(centre, centre, radius, paint);

		if (textIsDisplayable && style == STROKE) {
			// Kind 2 shows the raw value as a score; any other kind shows an integer percentage,
			// so progress 30 of max 200 shows 15%.
			String text = kind == 2 ? progress + "分" : progress * 100 / max + "%";
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			// The text is centred across by its measured width and placed down by half the text
			// size, minus half the descent, from the centre.
			canvas.drawText(text, centre - paint.measureText(text) / 2,
					centre + textSize / 2 - paint.descent() / 2, paint);
		}

		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		paint.setColor(roundProgressColor);
		paint.setStrokeWidth(roundWidth);
		if (style == STROKE) {
			paint.setStyle(Paint.Style.STROKE);
			// The arc starts at the top (-90 degrees) and sweeps clockwise; progress 30 of 200
			// sweeps 54 degrees.
			canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		} else if (progress != 0) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawArc(oval, -90, 360f * progress / max, true, paint);
		}
	}

	/**
	 * @param progress 进度值
	 * @param kind 1 课程完成百分比，2 考试分数
	 */
	public void setProgress(int progress, int kind) {
		this.progress = progress;
		this.kind = kind;
		// postInvalidate lets this be called from any thread.
		postInvalidate();
	}
}
