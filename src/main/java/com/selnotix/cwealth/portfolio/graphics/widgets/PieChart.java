/*
 * Draws an animated pie chart of stock holdings. setData stores the list, computes whole-number
 * percentages and placement counts, and starts an animator that drives phase from 0 to 1 over 800
 * ms through setPhase, whose invalidate leads to onDraw. Each draw centers the chart and sizes it
 * from the view. It then paints a backing disc, and drawSlices lays the wedges clockwise from 9
 * o'clock, passing each one to drawSliceLabel. drawSliceLabel picks a quadrant from the wedge
 * midpoint and stacks the leader line and text against the previous label in that quadrant. Radii,
 * sweeps, text size and shown percentages all scale by phase, so the chart grows in.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.holding.StockHolding;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

public class PieChart extends View {
	private static final String TAG = PieChart.class.getSimpleName();
	/**
	 * onDraw replaces this with the view center before anything is painted, so the default only
	 * shows through getPosition before the first draw.
	 */
	private Point	position	= DEFAULT_POSITION;
	public static final Point	DEFAULT_POSITION	= new Point(360, 260);
	/**
	 * onDraw recomputes this from the view size each time; the discs, wedges and label distances
	 * are all derived from it.
	 */
	private int radiusLength = 80;
	private List<StockHolding>	data;
	private double total;

	private float labelScale = 1.4f;
	/**
	 * Start angle of the next wedge, advanced by the phase-scaled sweep so wedges stay contiguous
	 * while animating.
	 */
	private long arcStart;
	/**
	 * Per-draw label stacking state, reset at the top of drawSlices: how many labels each quadrant
	 * already holds and the y limit the next label there must respect.
	 */
	private int rightLabelCount;
	private float rightLabelBottom;
	private int leftLabelCount;
	private float leftLabelY;
	private int bottomLabelCount;
	private float bottomLabelY;
	private int topLabelCount;
	/**
	 * Set by computePercentages from each wedge's midpoint angle and read by drawSliceLabel to
	 * choose label offsets.
	 */
	private int topEdgeCount;
	private int lowerLeftCount;
	private int upperRightCount;
	private int lastSmallCount;
	private float topLabelBottom;
	/**
	 * Running sum of full, unscaled sweeps, so labels sit at the final wedge positions whatever
	 * the phase.
	 */
	private long angleSum;
	private int upperLeftCount;
	private int[] percents;// 圆环的百分比
	/**
	 * Animation progress from 0 to 1, written by the animator through setPhase.
	 */
	float phase;
	float labelRadius = radiusLength * 1.2f;
	private int textSizeDp = 12;//多少dp 字体大小
	private ObjectAnimator	animator;
	private boolean highlighted;
	private Context context;
	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Logger2.log(TAG, "------PieChart-------");
		this.context = context;
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public float getPhase() {
		return phase;
	}

	/**
	 * Target of the animator's "phase" property; invalidate schedules an onDraw for each animation
	 * frame.
	 */
	public void setPhase(float phase) {
		this.phase = phase;
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Quarter of the smaller side: a 400x300 view gives 300 / 2 * 0.5 = 75 px, leaving room
		// around the pie for labels.
		radiusLength = (int)((super.getWidth() > super.getHeight() ? super.getHeight()
				: super.getWidth()) / 2F * 0.5);
		position = new Point((int)(getWidth() / 2F), (int)(getHeight() / 2F));
		drawCenter(canvas);
		canvas.save();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Both helpers below return 0 for any mode other than EXACTLY, so only an exact size gives
		// the view any area.
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	/**
	 * 测量view的宽度
	 */

	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);// 测量模式
		int specSize = MeasureSpec.getSize(measureSpec);// 测量大小

		if (specMode != MeasureSpec.EXACTLY) {// 不是精确模式,说明无固定值
			if (specMode == MeasureSpec.AT_MOST) {// 不能超过大小
				// Spec sizes are never negative, so this yields 0, the same as the unspecified
				// case.
				specSize = Math.min(0, specSize);
			} else {
				specSize = 0;
			}
		}
		return specSize;
	}

	/**
	 * 测量view的高度
	 */

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);// 测量模式
		int specSize = MeasureSpec.getSize(measureSpec);// 测量大小

		if (specMode != MeasureSpec.EXACTLY) {// 不是精确模式,说明无固定值
			if (specMode == MeasureSpec.AT_MOST) {// 不能超过大小
				specSize = Math.min(0, specSize);
			} else {
				specSize = 0;
			}
		}
		return specSize;
	}

	/**
	 * Paints back to front: the backing disc and its outline at 1.08 times the radius, the wedges,
	 * a translucent inner circle, then two caption lines, with every radius scaled by phase.
	 */
	protected void drawCenter(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setColor(getResources().getColor(R.color.listhead_background));
		canvas.drawCircle(position.x, position.y,
				(float)(radiusLength * 1.08) * phase, paint);
		
		
		paint.setAntiAlias(true);
		paint.setStyle(Style.STROKE);
		paint.setColor(getResources().getColor(R.color.retail_border_recf));
		canvas.drawCircle(position.x, position.y,
				(float)(radiusLength * 1.08) * phase, paint);
		
		// Wedges go after the backing disc and before the inner circle, so the translucent circle
		// overlays their center.
		drawSlices(canvas);
		
		
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setAlpha(50);
		canvas.drawCircle(position.x, position.y,
				(float)(radiusLength * 0.4) * phase, paint);
		// setColor replaces the whole ARGB value, so the alpha of 50 above applies only to the
		// inner circle and the caption is opaque.
		if(!highlighted) {
			paint.setColor(Color.WHITE);
		}else {
			paint.setColor(getContext().getResources().getColor(R.color.dialog_cancel_bg));
		}
		// Caption size grows with phase; both lines start one base text size left of center, and
		// the second sits one base text size lower.
		paint.setTextSize(DensityUtil.dip2px(getContext(), textSizeDp) * phase);
		canvas.drawText(getContext().getString(R.string.stockdetails_today), position.x - DensityUtil.dip2px(getContext(), textSizeDp),
				position.y, paint);
		canvas.drawText(getContext().getString(R.string.stockdetails_fund), position.x - DensityUtil.dip2px(getContext(), textSizeDp),
				position.y + DensityUtil.dip2px(getContext(), textSizeDp), paint);
		
	}

	public void drawSlices(Canvas canvas) {
		// Reset on every draw, otherwise positions from the previous frame would push this frame's
		// labels further down.
		rightLabelCount = 0;
		rightLabelBottom = 0f;
		leftLabelCount = 0;
		leftLabelY = 0f;
		bottomLabelCount = 0;
		bottomLabelY = 0f;
		topLabelCount = 0;
		topLabelBottom = 0f;
		// Canvas angles run clockwise from 3 o'clock, so 180 starts the first wedge at 9 o'clock;
		// angleSum starts there too so label midpoints match the final wedges.
		arcStart = 180;
		angleSum = 180;
		if (null != data) {
			Paint paint = new Paint();
			paint.setStyle(Style.FILL);
			paint.setAntiAlias(true);
			arcStart = 180;
			for (int i = 0; i < data.size(); i++) {
				StockHolding dataSet = data.get(i);
				paint.setColor(dataSet.getColor());
				RectF arcRectF = new RectF(position.x - radiusLength,
						position.y - radiusLength, position.x + radiusLength,
						position.y + radiusLength);
				// shrink the arc rect towards the center while the grow animation runs
				float deg = 1f - phase;
				// Inset is half the width times (1 - phase): with radius 75 at phase 0.5 the 150
				// px square loses 37.5 px per side, leaving 75 px, and at phase 1 the inset is 0.
				float diameter = arcRectF.width() / 2f;
				float rad = diameter * deg;
				arcRectF.inset(rad, rad);
				// Value 25 of total 100 at phase 0.5 gives round(45) = 45 degrees, while arcEnd
				// below is the final 90.
				long angle = Math.round(dataSet.getValue() / total * 360 * phase);
				long arcEnd = Math.round(dataSet.getValue() / total * 360);
				// The start angle is scaled by phase too, so the pie also rotates into place from
				// 0 while the wedges grow.
				canvas.drawArc(arcRectF, arcStart * phase, angle, true, paint);
				
				// Called before both sums advance, so the label sees this wedge's own start angle.
				drawSliceLabel(canvas, paint, i, dataSet, arcEnd);

				arcStart += angle;
				angleSum += arcEnd;
			}
		}
	}

	/**
	 * Labels one wedge at its final midpoint in one of four screen quadrants. Each branch draws a
	 * leader from 1.2 to 1.68 times the radius, a 10dp horizontal tick ending in a dot, the
	 * percent in 17dp text and the title in 10dp text above it. The paint ends in the title color,
	 * which drawSlices resets for the next wedge.
	 */
	private void drawSliceLabel(Canvas canvas, Paint paint, int i,StockHolding dataSet, long arcEnd) {
		paint.setStrokeWidth(4f);
		float labelRadius = radiusLength * 1.2f ;
		// Midpoint is angleSum + arcEnd / 2 in integer math: angleSum 180 and arcEnd 90 give 225,
		// which lands in the third branch, upper left. The +4 and +5 shifts move each boundary a
		// few degrees earlier, and this first branch is lower right because canvas y grows
		// downward.
		if (((2 * angleSum + arcEnd) / 2) % 360 + 4 < 90) {
			float startX = position.x + (float)(Math.abs(Math.cos((2 * angleSum + arcEnd) / 2 * Math.PI / 180) * labelRadius));
			float startY = position.y + (float)(Math.abs(Math.sin((2 * angleSum + arcEnd) / 2 * Math.PI / 180) * labelRadius));
			float stopX = position.x + (float)(Math.abs(labelScale * labelRadius * Math.cos((2 * angleSum + arcEnd) / 2 * Math.PI / 180)));
			float stopY = position.y + (float)(Math.abs(labelRadius * labelScale * Math.sin((2 * angleSum + arcEnd) / 2 * Math.PI / 180)));
			boolean needSpace = false;
			// A later lower-right label flips its text left of the tick when upperRightCount is at
			// least 2. Otherwise it moves down a pixel at a time until it is more than 20dp below
			// the previous label's bottom, always moving at least one pixel.
			if (rightLabelCount > 0) {
				if (upperRightCount >= 2) {
					needSpace = true;
				} else {
					boolean test = true;
					while (test) {
						stopY = stopY + 1;
						if (stopY - DensityUtil.dip2px(getContext(), 10f) * 2 > rightLabelBottom) {
							test = false;
						}
					}
				}
			}

			// Two or more midpoints near 3 o'clock push these labels a further 10dp down.
			if (topEdgeCount >= 2) {
				stopY = stopY + DensityUtil.dip2px(getContext(), 10f);
			}
			paint.setStrokeWidth(2f);
			canvas.drawLine(startX, startY, stopX, stopY, paint);
			// When flipped, the tick points left and both texts start 60dp left of the leader end
			// instead of 22dp right.
			if (needSpace) {
				canvas.drawLine(stopX, stopY, stopX - DensityUtil.dip2px(getContext(), 10f),
						stopY, paint);
				canvas.drawCircle(stopX - DensityUtil.dip2px(getContext(), 10f), stopY,
						DensityUtil.dip2px(getContext(), 2f) * phase, paint);
				paint.setTextSize(DensityUtil.dip2px(getContext(), 17f));
				canvas.drawText((int)(percents[i] * phase) + "%", stopX
						- DensityUtil.dip2px(getContext(), 60f), stopY + DensityUtil.dip2px(getContext(), 6f),
						paint);
				paint.setTextSize(DensityUtil.dip2px(getContext(), 10f));
				paint.setColor(getResources().getColor(R.color.minusStick_color));

				canvas.drawText(dataSet.getTitle(), stopX - DensityUtil.dip2px(getContext(), 60f),
						stopY - DensityUtil.dip2px(getContext(), 10f), paint);
			} else {
				canvas.drawLine(stopX, stopY, stopX + DensityUtil.dip2px(getContext(), 10f),
						stopY, paint);
				canvas.drawCircle(stopX + DensityUtil.dip2px(getContext(), 10f), stopY,
						DensityUtil.dip2px(getContext(), 2f) * phase, paint);
				paint.setTextSize(DensityUtil.dip2px(getContext(), 17f));
				canvas.drawText((int)(percents[i] * phase) + "%", stopX
						+ DensityUtil.dip2px(getContext(), 22f), stopY + DensityUtil.dip2px(getContext(), 6f),
						paint);
				paint.setTextSize(DensityUtil.dip2px(getContext(), 10f));
				paint.setColor(getResources().getColor(R.color.minusStick_color));
				canvas.drawText(dataSet.getTitle(), stopX + DensityUtil.dip2px(getContext(), 22f),
						stopY - DensityUtil.dip2px(getContext(), 10f), paint);
			}
			// Limit for the next lower-right label: 15dp below this leader end.
			rightLabelBottom = stopY + DensityUtil.dip2px(getContext(), 15f);
			rightLabelCount++;
		} else if (((2 * angleSum + arcEnd) / 2) % 360 + 5 < 180) {
			float startX = position.x - (float)(Math.abs(Math.cos((2 * angleSum + arcEnd) / 2 * Math.PI / 180) * labelRadius));
			float startY = position.y + (float)(Math.abs(Math.sin((2 * angleSum + arcEnd) / 2 * Math.PI / 180) * labelRadius));
			float stopX = position.x - (float)(Math.abs(labelScale * labelRadius * Math.cos((2 * angleSum + arcEnd) / 2 * Math.PI / 180)));
			float stopY = position.y + (float) (Math.abs(labelRadius * labelScale * Math.sin((2 * angleSum + arcEnd) / 2 * Math.PI / 180)));
			boolean needSpace = false;
			// With more than two midpoints in 90 to 179, the first label here flips right. With
			// exactly two, it drops 18dp only if its midpoint is outside 75 to 104, the last wedge
			// spans under 30 degrees, and at least two midpoints fall in 111 to 175. Later labels
			// take leftLabelY, 36dp above the previous one.
			if (upperLeftCount > 1 && leftLabelCount == 0) {
				if (upperLeftCount > 2) {
					needSpace = true;
				} else if (((2 * angleSum + arcEnd) / 2) % 360 + 5 >= 80
						&& ((2 * angleSum + arcEnd) / 2) % 360 + 5 < 110) {
				} else if (lastSmallCount > 0) {

				} else if (lowerLeftCount >= 2) {
					stopY = stopY + DensityUtil.dip2px(getContext(), 18f);
				}
			} else if (upperLeftCount > 1 && leftLabelCount > 0) {
				stopY = leftLabelY;
			}
			paint.setStrokeWidth(2f);
			canvas.drawLine(startX, startY, stopX, stopY, paint);
			if (needSpace) {
				canvas.drawLine(stopX, stopY, stopX + DensityUtil.dip2px(getContext(), 10f), stopY, paint);
				canvas.drawCircle(stopX + DensityUtil.dip2px(getContext(), 10f), stopY, DensityUtil.dip2px(getContext(), 2f) * phase, paint);
				paint.setTextSize(DensityUtil.dip2px(getContext(), 17f));
				canvas.drawText((int)(percents[i] * phase) + "%", stopX + DensityUtil.dip2px(getContext(), 22f),
						stopY + DensityUtil.dip2px(getContext(), 6f), paint);
				paint.setTextSize(DensityUtil.dip2px(getContext(), 10f));
				paint.setColor(getResources().getColor(R.color.minusStick_color));
				canvas.drawText(dataSet.getTitle(), stopX + DensityUtil.dip2px(getContext(), 22f), stopY - DensityUtil.dip2px(getContext(), 10f),
						paint);
			} else {
				canvas.drawLine(stopX, stopY, stopX - DensityUtil.dip2px(getContext(), 10f), stopY, paint);
				canvas.drawCircle(stopX - DensityUtil.dip2px(getContext(), 10f), stopY, DensityUtil.dip2px(getContext(), 2f) * phase, paint);
				paint.setTextSize(DensityUtil.dip2px(getContext(), 17f));
				canvas.drawText((int)(percents[i] * phase) + "%", stopX - DensityUtil.dip2px(getContext(), 60f),
						stopY + DensityUtil.dip2px(getContext(), 6f), paint);
				paint.setTextSize(DensityUtil.dip2px(getContext(), 10f));
				paint.setColor(getResources().getColor(R.color.minusStick_color));
				canvas.drawText(dataSet.getTitle(), stopX - DensityUtil.dip2px(getContext(), 60f), stopY - DensityUtil.dip2px(getContext(), 10f),
						paint);
			}
			leftLabelY = stopY - DensityUtil.dip2px(getContext(), 36f);
			leftLabelCount++;

		} else if (((2 * angleSum + arcEnd) / 2) % 360 + 5 < 270) {
			float startX = position.x - (float)(Math.abs(Math.cos((2 * angleSum + arcEnd) / 2 * Math.PI / 180) * labelRadius));
			float startY = position.y - (float)(Math.abs(Math.sin((2 * angleSum + arcEnd) / 2 * Math.PI / 180) * labelRadius));
			float stopX = position.x - (float)(Math.abs(labelScale * labelRadius * Math.cos((2 * angleSum + arcEnd) / 2 * Math.PI / 180)));
			float stopY = position.y - (float)(Math.abs(labelScale * labelRadius * Math.sin((2 * angleSum + arcEnd) / 2 * Math.PI / 180)));
			// The body runs once, since after stopY takes bottomLabelY the exit test holds
			// whenever the 20dp offset is positive; each later label here therefore sits 36dp
			// above the previous leader end.
			if (bottomLabelCount > 0) {
				boolean test = true;
				while (test) {
					stopY = bottomLabelY;
					if (stopY - DensityUtil.dip2px(getContext(), 20f) * 2 < bottomLabelY) {
						test = false;
					}
				}
			}
			paint.setStrokeWidth(2f);
			canvas.drawLine(startX, startY, stopX, stopY, paint);
			canvas.drawLine(stopX, stopY, stopX - DensityUtil.dip2px(getContext(), 10f), stopY, paint);
			canvas.drawCircle(stopX - DensityUtil.dip2px(getContext(), 10f), stopY, DensityUtil.dip2px(getContext(), 2f) * phase, paint);
			paint.setTextSize(DensityUtil.dip2px(getContext(), 17f));
			canvas.drawText((int)(percents[i] * phase) + "%", stopX - DensityUtil.dip2px(getContext(), 60f), stopY + DensityUtil.dip2px(getContext(), 6f), paint);
			paint.setTextSize(DensityUtil.dip2px(getContext(), 10f));
			paint.setColor(getResources().getColor(R.color.minusStick_color));

			canvas.drawText(dataSet.getTitle(), stopX - DensityUtil.dip2px(getContext(), 60f), stopY - DensityUtil.dip2px(getContext(), 10f), paint);
			bottomLabelY = stopY - DensityUtil.dip2px(getContext(), 36f);
			bottomLabelCount++;
		} else {
			// Upper-right quadrant, midpoints from 265 to 359.
			float startX = position.x + (float)(Math.abs(Math.cos((2 * angleSum + arcEnd) / 2 * Math.PI / 180) * labelRadius));
			float startY = position.y - (float)(Math.abs(Math.sin((2 * angleSum + arcEnd) / 2 * Math.PI / 180) * labelRadius));
			float stopX = position.x + (float)(Math.abs(labelScale * labelRadius * Math.cos((2 * angleSum + arcEnd) / 2 * Math.PI / 180)));
			float stopY = position.y - (float)(Math.abs(labelScale * labelRadius * Math.sin((2 * angleSum + arcEnd) / 2 * Math.PI / 180)));
			// As in the lower-right case, later labels step down a pixel at a time until they are
			// more than 20dp below topLabelBottom.
			if (topLabelCount > 0) {
				boolean test = true;
				while (test) {
					stopY = stopY + 1;
					if (stopY - DensityUtil.dip2px(getContext(), 10f) * 2 > topLabelBottom) {
						test = false;
					}
				}

			}
			paint.setStrokeWidth(2f);
			canvas.drawLine(startX, startY, stopX, stopY, paint);
			canvas.drawLine(stopX, stopY, stopX + DensityUtil.dip2px(getContext(), 10f), stopY, paint);
			canvas.drawCircle(stopX + DensityUtil.dip2px(getContext(), 10f), stopY, DensityUtil.dip2px(getContext(), 2f) * phase, paint);
			paint.setTextSize(DensityUtil.dip2px(getContext(), 17f));
			canvas.drawText((int)(percents[i] * phase) + "%", stopX + DensityUtil.dip2px(getContext(), 22f), stopY + DensityUtil.dip2px(getContext(), 6f), paint);
			paint.setTextSize(DensityUtil.dip2px(getContext(), 10f));
			paint.setColor(getResources().getColor(R.color.minusStick_color));

			canvas.drawText(dataSet.getTitle(), stopX + DensityUtil.dip2px(getContext(), 22f), stopY - DensityUtil.dip2px(getContext(), 10f), paint);
			topLabelBottom = stopY + DensityUtil.dip2px(getContext(), 15f);
			topLabelCount++;
		}
	}

	/**
	 * Totals the values, fills percents in list order and counts how wedge midpoints fall into the
	 * bands drawSliceLabel checks. angleSum is not reset here, so midpoints start from its current
	 * value: 0 before the first draw, or the end sum of the previous draw. drawSlices resets it to
	 * 180 before painting.
	 */
	private void computePercentages() {
		total = 0;
		topEdgeCount = 0;
		lowerLeftCount = 0;
		upperRightCount = 0;
		lastSmallCount = 0;
		upperLeftCount = 0;
		for (int i = 0; i < data.size(); i++) {
			StockHolding dataSet = data.get(i);
			total += dataSet.getValue();
		}
		// Four slots filled by list position; slots without a wedge stay 0.
		percents = new int[4];
		for (int i = 0; i < data.size(); i++) {
			StockHolding dataSet = data.get(i);
			// Full sweep in degrees, rounded the same way drawSlices rounds it.
			long arcEnd = Math.round(dataSet.getValue() / total * 360);
			
			if (((2 * angleSum + arcEnd) / 2) % 360 < 180
					&& ((2 * angleSum + arcEnd) / 2) % 360 >= 90) {
				upperLeftCount++;
			}
			if (((2 * angleSum + arcEnd) / 2) % 360 + 5 < 25) {
				topEdgeCount++;
			}
			if (((2 * angleSum + arcEnd) / 2) % 360 + 5 > 350) {
				topEdgeCount++;
			}
			if (((2 * angleSum + arcEnd) / 2) % 360 + 5 > 115
					&& ((2 * angleSum + arcEnd) / 2) % 360 + 5 <= 180) {
				lowerLeftCount++;
			}
			if (((2 * angleSum + arcEnd) / 2) % 360 + 5 > 50
					&& ((2 * angleSum + arcEnd) / 2) % 360 + 5 <= 90) {
				upperRightCount++;
			}
			// Set only when the last wedge spans 30 degrees or more.
			if (i == (data.size() - 1) && arcEnd >= 30) {
				lastSmallCount++;
			}
		
			// Rounds half up: value 1 of total 3 gives (int) 33.83 = 33. A zero total makes the
			// division NaN, which the cast turns into 0.
			percents[i] = (int) (dataSet.getValue() / total * 100 + 0.5);
			angleSum += arcEnd;
		}
		
		// 将最大的一个percents加上与100的差额
		int percentsSum =0;
		int maxNumber = 0;
		int maxNumberIndex = 0;
		for(int i = 0 ; i < percents.length; i ++) {
			percentsSum += percents[i];
			if(maxNumber < percents[i]) {
				maxNumber = percents[i];
				maxNumberIndex = i;
			}
		}
		// Ties keep the first index, so three equal values summing to 99 turn slot 0 into 34. An
		// empty list leaves the sum at 0, which sets slot 0 to 100.
		if(percentsSum < 100) {
			percents[maxNumberIndex] = 100 - percentsSum + percents[maxNumberIndex];
		}
		if(percentsSum > 100) {
			percents[maxNumberIndex] = percents[maxNumberIndex] - (percentsSum - 100);
		}
		
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only a running animator is cancelled and cleared.
		if (null != animator && animator.isRunning()) {
			animator.cancel();
			animator = null;
		}
		super.onDetachedFromWindow();
	}

	public List<StockHolding> getData() {
		return data;
	}

	/**
	 * data must be non-null because its size is read right away; highlighted only changes the
	 * caption color, and each call restarts the grow animation from phase 0.
	 */
	public void setData(List<StockHolding> data, boolean highlighted) {
		this.highlighted = highlighted;
		animator = new ObjectAnimator();
		// ObjectAnimator reaches phase through the getPhase and setPhase pair by property name.
		animator = ObjectAnimator.ofFloat(this, "phase", 0f, 1.0f);
		animator.setDuration(800L);
		animator.start();
		this.data = data;
		for (int i = 0; i < data.size(); i++){
			Log.i("PieChart", " i = "+ i + " color = " + data.get(i).getColor() + " title = " + data.get(i).getTitle() + " value = " + data.get(i).getValue());
		}
		// Percentages are fixed here, while the wedges read the stored list on every draw.
		computePercentages();
	}

	public Point getPosition() {
		return position;
	}

	/**
	 * onDraw reassigns position to the view center, so a value set here is not used for painting.
	 */
	public void setPosition(Point position) {
		this.position = position;
	}

	public int getRadiusLength() {
		return radiusLength;
	}

	/**
	 * onDraw recomputes the radius from the view size, so a value set here is not used for
	 * painting.
	 */
	public void setRadiusLength(int radiusLength) {
		this.radiusLength = radiusLength;
	}

}
