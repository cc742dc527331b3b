/*
 * Draws a square gauge made of a faint 270-degree track with its gap at the bottom, a gradient arc
 * that grows over it from the lower-left end, a counting number in the centre with a total line
 * below it, and a small dot. Callers set the target angle with setSweepAngle and then call
 * setText, which starts BarAnimation. Each animation frame writes mSweepAnglePer and mCount, which
 * onDraw reads, and then requests a redraw. onMeasure fixes the view size and the arc rectangle
 * that the draw calls are positioned against.
 */
package com.xh.caifupeixun.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleBar extends View {
	private static final String TAG = "cn.netmoon.netmoondevicemanager.widget.CircleBar";

	public CircleBar(Context context) {
		super(context);
		init(null, 0);
	}

	public CircleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public CircleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}
	
    private float circleStrokeWidth;
    private float pressExtraStrokeWidth;

	private Paint mColorWheelPaint;
	private Paint  fullRound;//小圆球
	private float mColorWheelRadius;
	private RectF mColorWheelRectangle = new RectF();

	// ===========中心文字==========
	private Paint mDefaultWheelPaint;
	private int mTextSize; // 中心文字大小
	private Paint textPaint ,textPaint2;
	private String mText;// 中心文字
    private String mTextSize1;
	private int mCount;

	private void init(AttributeSet attrs, int defStyle) {

		// Stroke widths and text size scale with screen density through dip2px.
		circleStrokeWidth=dip2px(getContext(), 10);
		pressExtraStrokeWidth = dip2px(getContext(), 2);
		mTextSize =dip2px(getContext(), 40);

		mColorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The gradient is centred on the view's top-left corner with a 50 px radius, and CLAMP
		// paints everything farther out in the outer colour.
		RadialGradient lg = new RadialGradient(0, 0, 50,Color.rgb(252, 245, 214), Color.rgb(254, 197, 30),Shader.TileMode.CLAMP);
        mColorWheelPaint.setShader(lg);  
		mColorWheelPaint.setStyle(Paint.Style.STROKE);
		mColorWheelPaint.setStrokeWidth(circleStrokeWidth);

		mDefaultWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mDefaultWheelPaint.setColor(Color.WHITE);
		mDefaultWheelPaint.setAlpha(100);
		mDefaultWheelPaint.setStyle(Paint.Style.STROKE);
		mDefaultWheelPaint.setStrokeWidth(circleStrokeWidth);

		// 中间文字
		textPaint = new Paint(Paint.LINEAR_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);

		textPaint.setColor(Color.parseColor("#ffdf7f"));
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(96);
		
		
		textPaint2 = new Paint(Paint.LINEAR_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);

		textPaint2.setColor(Color.parseColor("#ddffff"));
		textPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint2.setTextAlign(Paint.Align.CENTER);
		textPaint2.setTextSize(32);

		mText = "0";
		mSweepAngle = 0;
		anim = new BarAnimation();
		anim.setDuration(2000);
		
	    
		//小圆球
		  fullRound=new Paint();
		  fullRound.setAntiAlias(true);
		  fullRound.setStyle(Paint.Style.FILL_AND_STROKE);
		  fullRound.setColor(Color.parseColor("#ffdf7f"));

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Android angles run clockwise from 3 o'clock, so this arc starts at the lower right and
		// sweeps 270 degrees counterclockwise, ending at 135 degrees, the lower left.
		canvas.drawArc(mColorWheelRectangle, 45, -270, false,mDefaultWheelPaint);
		// -225 is the same point as 135 degrees, so progress starts at the track's lower-left end
		// and moves clockwise; a sweep of 270 fills the whole track.
		canvas.drawArc(mColorWheelRectangle, -225, mSweepAnglePer, false,mColorWheelPaint);
		
		Rect bounds = new Rect();
		String textstr=mCount+"";
		textPaint.getTextBounds(textstr, 0, textstr.length(), bounds);
		canvas.drawText(textstr, mColorWheelRectangle.centerX(),mColorWheelRectangle.centerY()-3, textPaint);
		
		

		canvas.drawText("总分 "+mTextSize1, mColorWheelRectangle.centerX(),mColorWheelRectangle.centerY()+80, textPaint2);
		// Uses a fixed pixel offset from the centre on both axes, independent of density.
		canvas.drawCircle(getWidth()/2-123, getWidth()/2-123, 20, fullRound);
		

		
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);
		int min = Math.min(width, height);
		// Forces a square whose side is the smaller measured dimension.
		setMeasuredDimension(min, min);

		// Despite its name, this holds the right and bottom edge; at density 2 the inset is
		// 20+4=24, so min 400 gives the rect (24,24,376,376).
		mColorWheelRadius = min - circleStrokeWidth - pressExtraStrokeWidth;
        mColorWheelRectangle.set(circleStrokeWidth + pressExtraStrokeWidth, circleStrokeWidth + pressExtraStrokeWidth,  
                mColorWheelRadius, mColorWheelRadius);  
	}

	private float mSweepAngle;// 圆圈角度
	private float mSweepAnglePer;
	BarAnimation anim;

	public void startCustomAnimation() {
		// 通过动画回调的方式来改变当前的值
		startAnimation(anim);
	}

	/**
	 * 当前动画类,主要改变mSweepAnglePer的值
	 */
	public class BarAnimation extends Animation {
		public BarAnimation() {

		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) { // 重写动画方法
			super.applyTransformation(interpolatedTime, t);
			if (interpolatedTime < 1.0f) {
				// For example, mSweepAngle 180 and mText "80" at time 0.5 give a 90-degree arc and
				// a count of 40.
				mSweepAnglePer = (mSweepAngle) * interpolatedTime;
				System.out.print(interpolatedTime + "\n" + mSweepAngle);
				mCount=(int) (Float.parseFloat(mText)*interpolatedTime);
			} else {
				mSweepAnglePer = mSweepAngle;
				// The final frame uses exact values, so mText must be an integer string:
				// Float.parseFloat above accepts decimals, but parseInt here throws on them.
				mCount=Integer.parseInt(mText);
			}
			// postInvalidate queues onDraw so each frame shows the new values.
			postInvalidate();
			
		}
	}

	public void setText(String text,String text1) {
		mText = text;
		mTextSize1=text1;
		// Restarts the animation from zero on every call, so setSweepAngle must be called first
		// for the new angle to be animated.
		startAnimation(anim);
	}

	public void setSweepAngle(float sweepAngle) {
		this.mSweepAngle = sweepAngle;
	}
	
	
	/**根据手机的分辨率从 dp 的单位 转成为 px(像素)*/
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75 is
		// 27.5 + 0.5 = 28 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
