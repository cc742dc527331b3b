/*
 * Draws a progress gauge: a translucent 270-degree background arc, a coloured arc over it for the
 * current progress, a bitmap dot at that arc's end, the animated count in the centre, and three
 * leader lines each ending in a two-colour label built from setBranchData's counts. setTotalData
 * turns cur/total into a target sweep and text, then starts BarAnimation, whose frames update
 * mSweepAnglePer and mCount and request the redraw that onDraw reads. onMeasure must run before
 * drawing, since it sets the ring rectangle, its centre and halfRadio, which compute and drawLine
 * use.
 */
package com.xh.caifupeixun.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.xh.caifupeixun.R;

import java.util.Random;

public class CircleBar_Education_Line extends View {
	private final static String TAG = "cn.netmoon.netmoondevicemanager.widget.CircleBar";
	
	/**
	 * Type codes for getTextPaint: MAX gives the large centre-number paint, MIN the 16dp line
	 * paint, and any other value the 12dp label paint.
	 */
	private final static int MAX = 112;
	private final static int MIN = 111;
	private final static int OUT = 113;
	private float mCenterX;
	private float mCenterY;
	private float mLeft; // 定位小点的x值
	private float mTop; // 定位小点的y的值

	private float mColorWheelRadius; // 圆环半径值
	/**
	 * Radius of the arc, half the side of the ring square set in onMeasure; compute and drawLine
	 * both scale their positions from it.
	 */
	private float halfRadio;

	private float circleStrokeWidth; // 原点描动画条宽度
	private float pressExtraStrokeWidth; // 进度条按钮宽度值

	private RectF mColorWheelRectangle = new RectF();// 圆环
	private Paint mColorWheelPaint; // 画笔对象

	private Paint mDefaultWheelPaint;

	BarAnimation anim;

	private Rect bounds;

	private float mSweepAngle;

	/** The sweep angle for showing progress chasing. */
	private float mSweepAnglePer;

	private Paint maxTextPaint; // 中间文字画笔
	private Paint minTextPaint; // 底端文字画笔
	private Paint minOutTextPaint; // 边缘文字画笔
	private int mTextSize; // 文本大小

	private String mText;

	private boolean isFirst = true;
	private Matrix mMatrix = new Matrix();
	private Bitmap mBitmap;
	/**
	 * mCount is the centre number, animated up to the value in mText; the other three are the
	 * label counts from setBranchData.
	 */
	private int mCount,kaoShi, wenJuan, xueXi;
	private Bitmap draw_bm;
	private float curCount,totalCount;
	private int frontColor = 0xFFFFDF7F;
	private int bgColor = 0xffeeefef;
	private int textColor = 0;

	public CircleBar_Education_Line(Context context) {
		super(context);
		init(null, 0);
	}

	public CircleBar_Education_Line(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public CircleBar_Education_Line(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		circleStrokeWidth = dip2px(getContext(), 10); // 圆环线条宽度
		pressExtraStrokeWidth = dip2px(getContext(), 0);
		mTextSize = dip2px(getContext(), 45); // 中间显示正在运动的数值大小

		bounds = new Rect();

		// The same bitmap supplies both width and height in compute and onMeasure.
		mBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.circle_point);

		// 前景色画笔
		mColorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
		mColorWheelPaint.setColor(frontColor);
		mColorWheelPaint.setStyle(Paint.Style.STROKE); // 只绘制圆线
		mColorWheelPaint.setStrokeWidth(circleStrokeWidth); // 设置圆环画笔宽度

		// 背景白色
		mDefaultWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
		mDefaultWheelPaint.setColor(Color.WHITE);
		// Alpha 100 of 255 keeps the white background arc translucent under the progress arc.
		mDefaultWheelPaint.setAlpha(100);
		mDefaultWheelPaint.setStyle(Paint.Style.STROKE); // 只绘制圆线
		mDefaultWheelPaint.setStrokeWidth(circleStrokeWidth); // 设置圆环画笔宽度

		maxTextPaint = this.getTextPaint(MAX);
		minTextPaint = this.getTextPaint(MIN);
		minOutTextPaint = getTextPaint(OUT);

		mText = "0"; // 默认为0
		mSweepAngle = 0.0F;

		anim = new BarAnimation();
		anim.setDuration(1500); // 动画时长1.5s
	}

	/**
	 * 获得文本画笔
	 * 
	 * @return 文本画笔
	 */
	private Paint getTextPaint(int type) {
		final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.LINEAR_TEXT_FLAG);
		textPaint.setColor(type == MAX ? frontColor : Color.WHITE); // 设置画笔颜色
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE); // 实心类型
		textPaint.setTextAlign(Paint.Align.LEFT); // 文本对齐方式 左对齐
		textPaint.setTextSize(type == MAX ? mTextSize
				: (type == MIN ? dip2px(getContext(), 16)
						: dip2px(getContext(), 12)));
		return textPaint;
	}

	/**
	 * Canvas angles run clockwise from three o'clock, so both arcs start at lower left and the
	 * 270-degree background ends at lower right, leaving the gap at the bottom.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 先画默认的进度圆弧
		canvas.drawArc(mColorWheelRectangle, 135, 270, false,
				mDefaultWheelPaint);
		// 绘画覆盖的进度圆弧
		canvas.drawArc(mColorWheelRectangle, 135, mSweepAnglePer, false,
				mColorWheelPaint);
		compute(canvas, mSweepAnglePer);
		String textstr = mCount + "";
		// 绘制进度显示
		maxTextPaint.getTextBounds(textstr, 0, textstr.length(), bounds);
		// Centres the number on the ring horizontally; the baseline sits half the text height
		// below centre, then the 0.9 factor lifts it.
		float startX = mColorWheelRectangle.centerX() - maxTextPaint.measureText(textstr)/2;
		float startY = (mColorWheelRectangle.centerY() + bounds.height() / 2) * 0.9f;
		canvas.drawText(textstr, startX, startY, maxTextPaint);
		drawLine(canvas,1);
		drawLine(canvas,2);
		drawLine(canvas,3);
	}
	
	private void drawLine(Canvas canvas,int num){
		minOutTextPaint.setColor(bgColor);
		String text = getText(num);
		float startX,startY,stopY;
		float startX_;
		// cX = halfRadio / (2 * sqrt 2); halfRadio 270 gives about 95.5, the unit for the offsets
		// below.
		float cX = (float) Math.sqrt(halfRadio / 2 * (halfRadio / 2) / 2);
		// Must run before the positions below, which scale the absolute dot coordinates by the rX
		// and rY it sets.
		getRandomFloat(num);
		if (num == 1) {
			startX = (mCenterX - cX) * rX;
			startY = (mCenterY - cX) * rY;
			startX_ = startX - cX;
			stopY = mCenterY - 2.2f * cX;
		}else if (num == 2) {
			startX = (float) ((mCenterX - cX) * rX*0.88666);
			startY = (float) ((mCenterY + cX) * rY*0.8666);
			startX_ = (float) ((mCenterX - 2.2f * cX) *0.7666);
			stopY = (float) ((mCenterY + 2.2f * cX) *0.8666);
		}else{
			startX = (mCenterX + cX) * (rX);
			startY = (mCenterY - cX) * rY;
			startX_ = startX + cX;
			stopY = mCenterY - 2.2f * cX;
		}
		canvas.drawCircle(startX,startY, circleStrokeWidth / 3, minOutTextPaint);
		if (num == 1||num == 2) {
			// 标注画在左侧
			minOutTextPaint.getTextBounds(text, 0, text.length(), bounds);
			canvas.drawLine(startX, startY, startX_, stopY, minTextPaint);
			float endX = startX_ - 1.2f * bounds.width();
			canvas.drawLine(startX_, stopY, endX, stopY, minTextPaint);
			
			// getText always puts one H before the count, so index 0 is the name and index 1 the
			// count.
			String[] split = text.split("H");
			minOutTextPaint.setColor(bgColor);
			canvas.drawText(split[0], endX + 0.1f*bounds.width(), 
					stopY - bounds.height() * 0.3f, minOutTextPaint);
			
			minOutTextPaint.setColor(frontColor);
			// The count starts 1.1 widths of a fixed three-character sample past the horizontal
			// line's left end, whatever the name's own width.
			minOutTextPaint.getTextBounds("你好啊", 0, 3, bounds);
			canvas.drawText(split[1], endX + 0.1f*bounds.width()+bounds.width(), 
					stopY - bounds.height() * 0.3f, minOutTextPaint);
			
		}else {
			minOutTextPaint.getTextBounds(text, 0, text.length(), bounds);
			canvas.drawLine(startX, startY, startX_, stopY, minTextPaint);
			canvas.drawLine(startX_, stopY, startX_ + 1.2f * bounds.width(), stopY, minTextPaint);
			
			String[] split = text.split("H");
			canvas.drawText(split[0], startX_  + 0.1f*bounds.width(), 
					stopY - bounds.height() * 0.3f, minOutTextPaint);
			minOutTextPaint.setColor(frontColor);
			minOutTextPaint.getTextBounds("你好啊", 0, 3, bounds);
			canvas.drawText(split[1], startX_ + 0.1f*bounds.width()+bounds.width(), 
					stopY - bounds.height() * 0.3f, minOutTextPaint);
		}
	}
	
	/**
	 * Label text is name, H, count, e.g. num 2 with wenJuan 4 gives 问卷H4; any num besides 1 and 2
	 * gives the study label.
	 */
	private String getText(int num){
		String text;
		if (num == 1) {
			text = "考试H"+kaoShi;
		}else if (num == 2) {
			text = "问卷H"+wenJuan;
		}else {
			text = "学习H"+xueXi;
		}
		return text;
	}
	
	private float rX = 1,rY = 1;
	// -1 表示尚未生成随机系数
	private Float[] randoms = {-1f,-1f,-1f,-1f,-1f,-1f};
	/**
	 * Each label owns two slots in randoms, x then y; the first draw fills them and later draws
	 * reuse them, so labels keep their positions for the view's lifetime. Generated factors are at
	 * least 0.88, so none can equal the -1 marker.
	 */
	private void getRandomFloat(int num){
		switch (num) {
		case 1:
			rX = randoms[0] == -1f ? getDataFromRandom() : randoms[0];
			rY = randoms[1] == -1f ? getDataFromRandom() : randoms[1];
			randoms[0] = rX;randoms[1] = rY;
			break;
		case 2:
			rX = randoms[2] == -1f ? getDataFromRandom() : randoms[2];
			// The 0.22222 raise is added when the factor is first generated, so every draw uses
			// the same raised factor.
			rY = randoms[3] == -1f ? getDataFromRandom() + 0.22222f : randoms[3];
			randoms[2] = rX;
			randoms[3] = rY;
			break;
		case 3:
			rX = randoms[4] == -1f ? getDataFromRandom() + 0.22222f : randoms[4];
			rY = randoms[5] == -1f ? getDataFromRandom() : randoms[5];
			randoms[4] = rX;
			randoms[5] = rY;
			break;

		default:
			break;
		}
	}
	
	/**
	 * nextFloat lies in [0, 1); values below 0.88 are raised to 0.88, so results lie in [0.88, 1).
	 */
	private float getDataFromRandom(){
		float r = new Random().nextFloat();
		if (r < 0.88) {
			r = 0.88f;
		}
		return r;
	}

	/**
	 * Places the dot on the arc's circle at canvas angle 135 + currentAngle; the four branches
	 * give one point with the angle reduced into each quarter. E.g. currentAngle 0 gives (-0.707,
	 * +0.707) times halfRadio from the centre, the arc's start; subtracting width moves from the
	 * bitmap's centre to its top-left corner.
	 */
	private void compute(Canvas canvas, float currentAngle) {
		int width = mBitmap.getHeight() / 2;
		if (currentAngle <= 45) {
			mLeft = (float) (mCenterX - (Math.sin(Math
					.toRadians(currentAngle + 45)) * halfRadio) - width);
			mTop = (float) (mCenterY
					+ Math.cos(Math.toRadians(currentAngle + 45)) * halfRadio - width);
		} else if (currentAngle <= 135) {
			mLeft = (float) (mCenterX
					- (Math.cos(Math.toRadians(currentAngle - 45)) * halfRadio) - width);
			mTop = (float) (mCenterY
					- Math.sin(Math.toRadians(currentAngle - 45)) * halfRadio - width);
		} else if (currentAngle <= 225) {
			mLeft = (float) (mCenterX
					+ (Math.sin(Math.toRadians(currentAngle - 135)) * halfRadio) - width);
			mTop = (float) (mCenterY
					- Math.cos(Math.toRadians(currentAngle - 135)) * halfRadio - width);
		} else {
			mLeft = (float) (mCenterX
					+ (Math.cos(Math.toRadians(currentAngle - 225)) * halfRadio) - width);
			mTop = (float) (mCenterY
					+ (Math.sin(Math.toRadians(currentAngle - 225)) * halfRadio) - width);
		}
		canvas.drawBitmap(mBitmap, mLeft, mTop, null);

	}

	/**
	 * Uses the parent's width and at least 3/5 of it as height, then fits the ring into that. E.g.
	 * width 1000, stroke 30px: heightQuot 600, mColorWheelRadius 570, a square from 30 to 570 with
	 * halfRadio 270, shifted right 200 to centre on x 500 and down by height - 600 + 1.4 * 87.87.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int height = getDefaultSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		final int width = getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);

		int heightQuot = width * 3 / 5;
		if (height < heightQuot) {
			height = heightQuot;
		}
		int min = heightQuot;
		mColorWheelRadius = min - circleStrokeWidth - pressExtraStrokeWidth;
		halfRadio = (mColorWheelRadius - circleStrokeWidth) / 2;
		mColorWheelRectangle.set(circleStrokeWidth + pressExtraStrokeWidth,
				circleStrokeWidth + pressExtraStrokeWidth, mColorWheelRadius,
				mColorWheelRadius);
		float diff = (float) ((min / 2 - Math.sqrt(min / 2 * (min / 2) / 2)));
		mColorWheelRectangle.offset(
				(width / 2) - (mColorWheelRectangle.centerX()), height - min
						+ 1.4f * diff);
		/**
		 * <pre>
		 * 设置光效距离圆环中心的偏移量
		 * math.sqrt(X*X/2)为计算中心位置到圆环边缘距离的公式,针对正方形，如果不是正方体的话，这个还不好计算 
		 * 在得到矩形框的参数后可以计算出其中心点坐标，就是下面写的mCenterX，mCenterY 
		 * 光点bitmap中心到该中心点的距离就是根号2*光点bitmap中心到圆圈的距离=光点bitmap中心到圆圈的距离的根号2倍
		 * （1）因为cx,cy是正方形中心点，所以Xcos45=半径，所有有了上面的半径= halfRadio；
		 * （2）光点BitMap中心到圆圈的距离 = Xcos45，但是,光点BitMap是正方形，所以这个方法暂时还不好计算距离
		 * 最后的方法是按照初中数学直角三角形斜边上的中线是斜边一半的结论作好辅助线：
		 * 假设Y为Bimap的宽，则根据勾股定理可以计算出斜边为： math.sqrt(Y*Y/2)
		 *  (3)半径 + 光点BitMap中心到圆圈距离 = 中心点到光点BitMap中心距离
		 * </pre>
		 */
		// The centre follows the ring on every measure pass.
		mCenterX = mColorWheelRectangle.centerX();
		mCenterY = mColorWheelRectangle.centerY();
		// Seeds the dot position only on the first measure; compute overwrites mLeft and mTop on
		// every draw.
		if (isFirst) {
			double sgr = (halfRadio + (Math.sqrt(mBitmap
					.getWidth() * mBitmap.getWidth() / 2)));
			mLeft = mCenterX - (float) Math.sqrt(sgr * sgr / 2);
			mTop = mCenterY + ((float) Math.sqrt(sgr * sgr / 2) - mBitmap
					.getHeight());
			isFirst = false;
		}
		setMeasuredDimension(width, height);
	}

	@SuppressLint("LongLogTag")
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
	}

	// 设置焦点情况
	private void pressState(boolean pressed) {
		if (pressed) {
			mColorWheelPaint.setColor(0xff165da6);
			maxTextPaint.setColor(0xff070707);
			mColorWheelPaint.setStrokeWidth(circleStrokeWidth
					+ pressExtraStrokeWidth);
			mDefaultWheelPaint.setStrokeWidth(circleStrokeWidth
					+ pressExtraStrokeWidth);
			maxTextPaint.setTextSize(mTextSize - pressExtraStrokeWidth);
		} else {
			mColorWheelPaint.setColor(0xff29a6f6);
			maxTextPaint.setColor(0xff333333);
			mColorWheelPaint.setStrokeWidth(circleStrokeWidth);
			mDefaultWheelPaint.setStrokeWidth(circleStrokeWidth);
			maxTextPaint.setTextSize(mTextSize);
		}
	}

	public void startCustomAnimation() {
		startAnimation(anim);
	}

	/**
	 * mText must parse as an integer, because the animation's last frame reads it with
	 * Integer.parseInt.
	 */
	public void setText(String text) {
		this.mText = text;
		startCustomAnimation();
	}

	/**
	 * Set the progress to a specific value
	 */
	public void setSweepAngle(float sweepAngle) {
		// Only stores the target; the arc changes when BarAnimation next runs, since onDraw reads
		// mSweepAnglePer instead.
		this.mSweepAngle = sweepAngle;
	}
	
	/**
	 * @param cur 当前进度
	 * @param total 总进度
	 */
	public void setTotalData(float cur,float total){
		this.curCount = cur;
		this.totalCount = total;
		if (cur > total) {
			throw new IllegalArgumentException(
					"当前进度值不能大于总进度值");
		}
		// cur 30 of total 120 gives 0.25, a 67.5-degree sweep and centre text 30; a fractional cur
		// is truncated for the text.
		float percent = cur / total;
		setSweepAngle(270.0F * percent);
		setText((int) cur + "");
	}
	
	public void setBranchData(int kaoshi,int wenjuan,int xuexi){
		this.kaoShi = kaoshi;
		this.wenJuan = wenjuan;
		this.xueXi = xuexi;
	}

	/**
	 * Each frame scales the target sweep and number by interpolatedTime, e.g. 0.5 with 67.5
	 * degrees and text 30 draws 33.75 degrees and 15; the last frame sets the exact targets.
	 */
	public class BarAnimation extends Animation {

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			if (interpolatedTime < 1.0f) {
				mSweepAnglePer = mSweepAngle * interpolatedTime;
				mCount = (int)(Float.parseFloat(mText) * interpolatedTime);
			} else {
				mSweepAnglePer = mSweepAngle;
				mCount = Integer.parseInt(mText);
			}
			postInvalidate(); // 不断刷新视图
		}
	}
	
	/**
	 * Rounds to the nearest pixel: 45dp at density 1.5 gives 67.5 + 0.5, so 68.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

}
