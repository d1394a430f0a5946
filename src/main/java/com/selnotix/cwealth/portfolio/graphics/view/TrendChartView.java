/*
 * Hosts an OpenGL trend or candle chart and turns touch gestures into a visible data window. The
 * window is described by dataOffset (its first item) and curDataSum (how many items it shows). The
 * setters hand an entity to GLRenderer, reset the overscroll limit and clear the requesting flag.
 * Drag, pinch, fling and long-press move or resize the window and report each new range to
 * holdListener through requestMemData. Dragging far enough past the left edge instead triggers
 * requestNetData, which blocks touches until data arrives again. Fling steps are Handler runnables
 * kept in pendingTasks, so a new touch can cancel them.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.VelocityTracker;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineBaseEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineMinuteEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartLayout;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig.StockExchangeType;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.LinkedList;

public class TrendChartView extends GLSurfaceView implements SurfaceHolder.Callback {
	static final String TAG = TrendChartView.class.getSimpleName();

	/**
	 * Minimum horizontal movement, 2dp in pixels, before a MOVE counts as a drag or pinch step;
	 * smaller moves leave lastTouchX alone, so they add up across events.
	 */
	private static final int moveThreshold = CommonUtils.dipToPixels(App.getInstance(),
			2.0F);

	private Context context;
	
	/**
	 * Gesture state: PRESS after a scrollable down, MOVE after the first drag step, ZOOM while two
	 * pointers pinch; HOLD keeps pointer events from resetting the mode and makes moves drive the
	 * holding line.
	 */
	enum Mode {
		DEFAULT, PRESS, MOVE, HOLD, ZOOM
	}
	
	private boolean holdEnabled;
	private boolean scrollable;
	private OnHoldTask holdRunnable;

	private RectF candleCanvas,minuteCanvas;

	/**
	 * Set on each down and cleared on the first drag or pinch step, so each analytics event is
	 * logged at most once per gesture.
	 */
	private volatile boolean touchActive;
	/**
	 * Part of a candle width left over from earlier drag steps, carried so that slow drags still
	 * shift the window.
	 */
	private float moveRemainder;
	private long pressTime;
	private final boolean overlayMode;

	/**
	 * Index of the first visible item; it may go below minDataOffset while the user overscrolls to
	 * the left.
	 */
	volatile int dataOffset = 0;
	volatile int cacheOffset = 0;
	/**
	 * Number of visible items; zoom keeps it between 20 and 200.
	 */
	int curDataSum;
	Mode mode = Mode.DEFAULT;

	private float lastTouchX = 0;
	private float lastPinchDistance = 0;
	private float pinchCenterX = 0;

	private VelocityTracker velocityTracker;

	private float flingVelocity = 0;
	private int minDataOffset = 0;
	/**
	 * Last valid data index; the window normally keeps dataOffset + curDataSum <= maxDataIndex +
	 * 1.
	 */
	private int maxDataIndex = 0;
	/**
	 * Negative when dragged past the left edge and positive past the right edge, limited to
	 * ±maxOverscroll.
	 */
	private int overScroll = 0;
	private int maxOverscroll = 0;
	private float overscrollRatio = 0.3f; // max overscroll = 0.3*displaycount;
	/**
	 * On release, an overScroll/curDataSum ratio below this asks for network data; with 50 items,
	 * an overScroll of -11 gives -0.22 and triggers it.
	 */
	private float loadMoreThreshold = -0.2f;

	/**
	 * True while network data is pending; touches are swallowed and requestMemData does nothing
	 * until a setter clears it.
	 */
	private volatile boolean requesting = false;
	private boolean noMoreData = false;

	ChartType chartType;
	private int minuteCount;

	private Handler handler = new Handler();

	/**
	 * Fling redraw runnables, newest first, kept so they can be removed from the handler.
	 */
	private final LinkedList<Runnable> pendingTasks = new LinkedList<Runnable>();

	private boolean drawEnabled = true;
	
	private int dataMode;

	/**
	 * Fractional item shift carried between zoom steps so that rounding does not drift the zoom
	 * center.
	 */
	private float subOffset;

	private volatile int zoomLevel = 1;

	private StockExchangeType exchangeType;
	
	final GLRenderer renderer;
    ChartEventListener holdListener;
    String[] maValues=new String[3];

	public TrendChartView(Context ctx, ChartType type, StockExchangeType exType, ChartEventListener listener,
			final int minuteCnt, final boolean scrollable, final boolean holdEnabled,
			final boolean overlayMode, int dataMode) {

		super(ctx);

		// Overlay mode puts the surface above media but not on top of everything.
		if (overlayMode) {
			setZOrderMediaOverlay(true);
		} else {
			setZOrderOnTop(true);
		}
		context = ctx;
		// GLES 2 context; with RENDERMODE_WHEN_DIRTY, frames are drawn only after requestRender.
		setEGLContextClientVersion(2);
		setEGLConfigChooser(new EglConfigChooser());

		this.holdListener = listener;
		this.chartType = type;
		this.exchangeType = exType;
		this.minuteCount = minuteCnt;
		this.overlayMode = overlayMode;
		this.scrollable = scrollable;
		this.holdEnabled = holdEnabled;

		renderer = new GLRenderer(overlayMode,
				new TrendChartCallback(this));
		setRenderer(renderer);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		this.dataMode = dataMode;
	}
	

	public void setData(KLineBaseEntity<?> entity, int minDataIndex,
		 int maxDataIndex) {
		// Loads a full dataset with its index bounds; the overscroll limit follows the item count,
		// so 60 items give maxOverscroll 18.
		maValues = buildMaValues(entity);
		this.curDataSum = entity.getKLineArray().size();
	
		maxOverscroll = (int) (curDataSum * overscrollRatio);

		this.minDataOffset = minDataIndex;
		this.maxDataIndex = maxDataIndex;
		renderer.loadData(entity, new TrendChartParams( chartType,
				overlayMode, exchangeType,dataMode));
		this.requestRender();
		requesting = false;
	}

	public void setDataFromCache(KLineBaseEntity<?> entity, int minDataIndex,
			int maxDataIndex, boolean isFromCache) {
		maValues = buildMaValues(entity);
		this.curDataSum = entity.getKLineArray().size();

		maxOverscroll = (int) (curDataSum * overscrollRatio);

		this.minDataOffset = minDataIndex;
		this.maxDataIndex = maxDataIndex;
		TrendChartParams params = new TrendChartParams(chartType,
				overlayMode, exchangeType,dataMode);
		// Same as setData, but the params are flagged as refreshing by isFromCache before they
		// reach the renderer.
		params.setRefreshing(isFromCache);
		Logger2.debug(TAG, "onRefreshCandleNetData::params.IsFromCache = "
				+ params.isRefreshing());
		Logger2.debug(TAG, "dev onRefreshCandleNetData loadData调用了");
		renderer.loadData(entity, params);
		this.requestRender();
		requesting = false;
	}
	
	/**
	 * Returns the MA5, MA10 and MA20 averages of the last element for day, week and month K
	 * charts; it returns null for other types, for empty data, or when the last element is not a
	 * Mash.
	 */
	private String[] buildMaValues(KLineBaseEntity<?> entity) {
		String[] mark=null;
		if(chartType==ChartType.DAY_K||chartType==ChartType.WEEK_K||chartType==ChartType.MONTH_K){
			if(entity!=null&&entity.getKLineArray()!=null&&entity.getKLineArray().size()>=1&&entity.getKLineArray().get(entity.getKLineArray().size()-1)  instanceof Mash ){
				Mash mash=(Mash) entity.getKLineArray().get(entity.getKLineArray().size()-1);
				mark=new String[]{String.valueOf(mash.ma5.avgPrice),String.valueOf(mash.ma10.avgPrice),String.valueOf(mash.ma20.avgPrice)};
			}
		}
		return mark;
	}


	public void setMinuteData(KLineMinuteEntity entity) {
		// Minute data leaves the index bounds and MA values as they were.
		this.curDataSum = entity.getKLineArray().size();

		maxOverscroll = (int) (curDataSum * overscrollRatio);

		renderer.loadData(entity, new TrendChartParams(chartType, 
				overlayMode, exchangeType,dataMode));
		requesting = false;
		this.requestRender();
	}

	/**
	 * 在列表末尾附加内容
	 * 
	 * @param entity
	 */
	public void appendData(KLineBaseEntity<?> entity) {
		// Passes the renderer the relative change in size between the old window and the new
		// entity, along with a label. The side is chosen by overScroll, or by the sign of
		// dataOffset when it is zero. The left side uses (size - curDataSum) / curDataSum with a
		// loading or no-more-data label, so 50 old and 60 new items give 0.2. The right side uses
		// the reverse ratio with no label.
		int size = entity.getKLineArray().size();
		if (overScroll < 0) {
			if (!noMoreData) {
				renderer.loadData(
						entity,
						new TrendChartParams(chartType, 
								overlayMode, exchangeType,(float) (size - curDataSum)
										/ curDataSum,  "加载中...",dataMode));
			} else {
				renderer.loadData(
						entity,
						new TrendChartParams(chartType, 
								overlayMode, exchangeType,(float) (size - curDataSum)
										/ curDataSum,  "无更多数据",dataMode));
			}
		} else if (overScroll > 0) {
			renderer.loadData(
					entity,
					new TrendChartParams(chartType, 
							overlayMode, exchangeType,
							 (float) (curDataSum - size)
									/ curDataSum, "",dataMode));
		} else {
			if (dataOffset < 0) {
				if (!noMoreData) {
					renderer.loadData(
							entity,
							new TrendChartParams(chartType, 
									overlayMode, exchangeType,(float) (size - curDataSum)
											/ curDataSum, "加载中...",dataMode));
				} else {
					renderer.loadData(
							entity,
							new TrendChartParams(chartType, 
									overlayMode, exchangeType,(float) (size - curDataSum)
											/ curDataSum, "无更多数据",dataMode));
				}
			} else if (dataOffset > 0) {
				renderer.loadData(
						entity,
						new TrendChartParams(chartType, 
								overlayMode, exchangeType,(float) (curDataSum - size)
										/ curDataSum,  "",dataMode));
			} else {
				renderer.loadData(
						entity,
						new TrendChartParams(chartType, 
								overlayMode,  exchangeType,0f, "" ,dataMode));
			}
		}
		this.requestRender();
	}

	public void onNoMoreData() {
		// From now on, releases past the left edge snap back instead of asking for network data;
		// the current range is then re-reported.
		noMoreData = true;
		this.requestCandleData();
	}

	/**
	 * 供外部调用
	 */
	public void requestCandleData() {
		// Clears the flag first, because requestMemData does nothing while it is set.
		requesting = false;
		requestMemData(curDataSum, dataOffset, chartType);
	}

	private void requestNetData(final int dataSum, final int offset,
			final ChartType type) {
		// Blocks touch handling and memory requests until setData, setDataFromCache or
		// setMinuteData clears the flag; the listener gets the current field values.
		requesting = true;
		this.cacheOffset = offset;

		this.holdListener.onRangeReset(curDataSum, dataOffset, this.chartType);
		Logger2.debug(TAG, "onCandleRequestNet::mCurDataSum = " + curDataSum
				+ " mDataOffset = " + dataOffset + " type = " + type);
	}

	/** 仅供内部调用 */
	final void requestMemData(final int dataSum, final int offset,
			final ChartType type) {
		// Range updates are dropped while a network request is pending or when fewer than 20 items
		// would be shown.
		if (!requesting && dataSum >= 20) {
			this.cacheOffset = offset;
			this.holdListener.onRangeUpdate(dataSum, offset, type);
			Logger2.debug(TAG, "onCandleRequestMem::dataSum = " + dataSum
					+ " offset = " + offset + " type = " + type);
		}
	}

	/**
	 * 显示当前选中的Line
	 * 
	 * @param x
	 */
	final void showHoldingLine(final float x, final float y) {
		// Maps the touch x to a slot in the window. With candle left 0, width 500 and 50 items, x
		// = 255 gives slot 25. Below 20 items (31 for ACCOUNT) the slot width is fixed, so the
		// line does not stretch across sparse data. The index is clamped to 0..curDataSum-1 and
		// reported as the absolute index dataOffset + index.
		int index;
		// 如果是分时图
		if (chartType == ChartType.MINUTES || chartType==ChartType.FIVEDAYS) {
			index = (int) ((x - getMinuteCanvas().left) / getMinuteCanvas()
					.width() * minuteCount);
		} else {
			int fixedCount = 20;
			if (chartType == ChartType.ACCOUNT) {
				fixedCount = 31;
			}
			if (curDataSum < fixedCount) {
				index = (int) (fixedCount * ((x - getCandleCanvas().left) / getCandleCanvas()
						.width()));
			} else {
				index = (int) ((x - getCandleCanvas().left) / getCandleCanvas()
						.width() * curDataSum);
			}
		}

		if (index < 0) {
			index = 0;
		} else if (index > curDataSum - 1) {
			index = curDataSum - 1;
		}

		Logger2.debug(TAG, "holdingLineDisplay::index = " + index);
		holdListener.onIndexSelected(dataOffset + index, 
				chartType);
		if (renderer.onScroll(index, y)) {
			requestRender();
		}
	}

	private float getPinchDistance(MotionEvent event) {
		// Any pointer count other than exactly two yields 0.
		if (event.getPointerCount() != 2) {
			return 0;
		}
		float deltaX = event.getX(0) - event.getX(1);
		float deltaY = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));
	}

	/**
	 * 
	 * @param cx
	 *            缩放中心的x位置
	 * @param scale
	 *            缩放尺度
	 */
	private void zoom(float cx, final float scale) {
		// Resets the drag remainder so that leftover drag distance does not leak into zoom.
		moveRemainder = 0;
		// Item position under the pinch center, measured in the old window's units.
		float centerDataPos = (cx - getCandleCanvas().left) / getCandleCanvas().width()
				* curDataSum;

		float deltaScale = scale / getCandleCanvas().width();
		int temp = curDataSum;
		// The float result is truncated back to int. For example, width 500 and a 50px spread give
		// deltaScale 0.1, so 10 fewer items are shown.
		curDataSum -= deltaScale * 100;

		if (curDataSum < 20) {
			curDataSum = 20;
		} else if (curDataSum > 200) {
			curDataSum = 200;
		}

		if (temp > curDataSum) {// 缩小
			// Shifts the offset so the item under the center stays put. At 60 → 50 items with the
			// center at item 30, move = 30 × (1 - 50/60) = 5.
			float move = centerDataPos * (1 - (float) curDataSum / temp);
			subOffset += move - (int) move;
			dataOffset += (int) move;
			if (subOffset > 1) {
				subOffset -= 1;
				dataOffset += 1;
			}
			requestMemData(curDataSum, dataOffset, chartType);
		} else if (temp < curDataSum) { // 放大
			// When zooming out, move is negative, so the window grows to the left and is then
			// clamped to the data bounds.
			float move = centerDataPos * (1 - (float) curDataSum / temp);
			subOffset += move - (int) move;
			dataOffset += (int) move;
			if (subOffset < -1) {
				subOffset += 1;
				dataOffset -= 1;
			}
			if (dataOffset < minDataOffset) {
				dataOffset = minDataOffset;
			}
			if (curDataSum + dataOffset > maxDataIndex + 1) {
				curDataSum = maxDataIndex + 1 - dataOffset;
			}
			requestMemData(curDataSum, dataOffset, chartType);
		}

		// The overscroll limit follows the new item count.
		maxOverscroll = (int) (curDataSum * overscrollRatio);
	}

	
	private RectF getMinuteCanvas(){
		// Computed on first use and cached for the view's lifetime.
		if(minuteCanvas==null){
			minuteCanvas=ChartLayout.getChartRect(200);
		}
		return minuteCanvas;
	}
	
	private RectF getCandleCanvas(){
		// Computed once and cached; for chart types not listed here, such as MINUTES or
		// TRADE_RECORD, it stays null.
		if(candleCanvas==null){
			if(chartType==ChartType.ONEMONTH||chartType==ChartType.THREEMONTH||chartType==ChartType.SIXMONTH||chartType==ChartType.ONEYEAR
					||chartType==ChartType.TWOYEAR||chartType==ChartType.FIVEYEAR||chartType==ChartType.DAY_K||chartType==ChartType.WEEK_K||chartType==ChartType.MONTH_K){
				candleCanvas=ChartLayout.getChartRect(100);
			}else if(chartType==ChartType.MARGIN_MARKET){
				candleCanvas=ChartLayout.getChartRect(109);
			}else if(chartType==ChartType.ACCOUNT){
				candleCanvas=ChartLayout.getChartRect(110);
			}else if(chartType==ChartType.MARGIN_STOCK){
				candleCanvas=ChartLayout.getChartRect(112);
			}else if(chartType==ChartType.HUGUTONG){
				candleCanvas=ChartLayout.getChartRect(109);
			}
		}
		return candleCanvas;
	}

	
	private void onUnhold() {
		Logger2.debug(TAG, "-----onUnhold------");
		// Cancels any long-press that has not fired yet; the listener is notified only once the
		// renderer has data.
		handler.removeCallbacks(holdRunnable);
		if (renderer.isDataLoaded()) {
			holdListener.onDataRequested(chartType);
			requestRender();
		}
	}


	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Overlay charts do not handle touches, so events reach the views beneath them.
		if (overlayMode) {
			return false;
		}

		// Events are consumed but ignored while network data is pending.
		if (requesting) {
			return true;
		}
		
		// The mask drops the pointer index so multi-touch actions match their cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A new touch cancels any fling that is still running.
			clearPendingTasks();
			Logger2.debug(TAG, "onTouchEvent ACTION_DOWN");
			touchActive = true;
			if (overlayMode) {
				pressTime = System.currentTimeMillis();
			}
			lastTouchX = event.getX();
			if (scrollable) {
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				}
				mode = Mode.PRESS;
			}
			if (holdEnabled) {
				holdRunnable = new OnHoldTask(this, event.getX(), event.getY());
				// The long-press fires after 500 ms unless a drag step, a release or a cancel
				// removes it first.
				handler.postDelayed(holdRunnable, 500);
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// 多手指
			if (mode != Mode.HOLD) {
				touchActive = true;
				// A pinch starts only with exactly two pointers on a scrollable chart; any other
				// count drops back to DEFAULT.
				if (event.getPointerCount() == 2 && scrollable) {
					pinchCenterX = (event.getX(0) + event.getX(1)) / 2;
					lastPinchDistance = getPinchDistance(event);
					mode = Mode.ZOOM;
				} else {
					mode = Mode.DEFAULT;
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			Logger2.debug(TAG, "onTouchEvent ACTION_MOVE");
			final float deltaX = event.getX() - lastTouchX;
			if (scrollable) {
				// lastTouchX moves only once the threshold is passed, so sub-threshold moves
				// accumulate.
				if (Math.abs(deltaX) > moveThreshold) {
					lastTouchX = event.getX();
					handler.removeCallbacks(holdRunnable);
					if (mode == Mode.PRESS || mode == Mode.MOVE) {// 移动数据查询
						
						if(touchActive){//上报点击事件（只针对日K,周K,月K 的滑动事件）
							touchActive=false;
							switch (chartType) {
							case ONEMONTH:
								Logger2.logEvent(TAG, "A_Stk_D_K_Hrz_dk_slide",
										"A_Stk_D_K_Hrz_dk_slide");
								break;

							case THREEMONTH:
								Logger2.logEvent(TAG, "A_Stk_D_K_Hrz_wk_slide",
										"A_Stk_D_K_Hrz_wk_slide");
								break;

							case SIXMONTH:
								Logger2.logEvent(TAG, "A_Stk_D_K_Hrz_mk_slide",
										"A_Stk_D_K_Hrz_mk_slide");
								break;

							default:
								break;
							}
							
						}
						
						mode = Mode.MOVE;
						velocityTracker.addMovement(event);
						// Velocity is in pixels per second, capped at 5000; ACTION_UP uses it for
						// the fling.
						velocityTracker.computeCurrentVelocity(1000, 5000);
						// Converts pixels to whole items. At width 500 and 50 items a candle is
						// 10px; a remainder of 3 plus deltaX of 24 gives 2 items, leaving 7px.
						// Dragging right lowers dataOffset, which shows earlier items.
						final float candleWidth = getCandleCanvas().width() / curDataSum;
						final int indexOffset = (int) ((moveRemainder + deltaX) / candleWidth);
						moveRemainder = (moveRemainder + deltaX) % candleWidth;
						if (indexOffset == 0) {
							break;
						}
						dataOffset -= indexOffset;
						// Past the left edge the reported window shrinks by the overhang. With
						// minDataOffset 0 and dataOffset -5, the listener gets 45 items at -5.
						if (dataOffset < minDataOffset) {
							overScroll = -(minDataOffset - dataOffset);
							if (overScroll < -maxOverscroll) {
								overScroll = -maxOverscroll;
							}
							requestMemData(curDataSum + overScroll,
									dataOffset, chartType);
						} else if (dataOffset + curDataSum > maxDataIndex + 1) {
							overScroll = -(maxDataIndex + 1
									- (dataOffset + curDataSum));
							if (overScroll > maxOverscroll) {
								overScroll = maxOverscroll;
							}
							requestMemData(curDataSum - overScroll,
									dataOffset + overScroll, chartType);
						} else {
							overScroll = 0;
							requestMemData(curDataSum, dataOffset, chartType);
						}
						
					} else if (mode == Mode.ZOOM) { // 缩放
						if(touchActive){
							touchActive=false;
							Logger2.logEvent(TAG, "A_Stk_D_K_Hrz_pinch",
									"A_Stk_D_K_Hrz_pinch");
						}
						
						final float currentDistance = getPinchDistance(event);
						// The pinch delta is taken against the previous MOVE, so each event zooms
						// by the increment only.
						final float deltaScale = currentDistance
								- lastPinchDistance;
						zoom(pinchCenterX, deltaScale);
						lastPinchDistance = currentDistance;
					}
				}
			}
			// During a hold, the selection line follows the finger.
			if (holdEnabled && mode == Mode.HOLD) {
				showHoldingLine(event.getX(), event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			Logger2.debug(TAG, "onTouchEvent ACTION_UP");
			if (overlayMode) {
				if(System.currentTimeMillis() - pressTime < 1000){
					this.performClick();
					return true;
				}
			}
			// 抬起或按下或滑动时，长按的延时需要移除；否则界面出现长按的现象
			touchActive = false;
			onUnhold();

			if (scrollable) {
				// A left overscroll beyond the threshold snaps to the first item and asks for
				// network data, unless onNoMoreData has been called.
				if ((float) overScroll / curDataSum < loadMoreThreshold
						&& !noMoreData) {
					dataOffset += (int)(curDataSum * loadMoreThreshold);
					dataOffset = minDataOffset;
					requestNetData(curDataSum, dataOffset, chartType);
					overScroll = 0;
				} else if (overScroll < 0) {
					dataOffset = minDataOffset;
					overScroll = 0;
					requestMemData(curDataSum, dataOffset, chartType);
				} else if (overScroll > 0) {
					dataOffset = maxDataIndex + 1 - curDataSum;
					overScroll = 0;
					requestMemData(curDataSum, dataOffset, chartType);
				}

				if (mode == Mode.MOVE) {

					// Clears all pending redraws, oldest first, before a new fling is queued.
					while (pendingTasks.size() > 0) {
						handler.removeCallbacks(pendingTasks.getLast());
						pendingTasks.removeLast();
					}
					// A scaled value above 3 means more than 300 px/s.
					flingVelocity = velocityTracker.getXVelocity() / 100;
					if (Math.abs(flingVelocity) > 3) {
						startFling();
					}
				}
				// The tracker is recycled and is obtained again on the next down.
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				mode = Mode.DEFAULT;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			touchActive=false;
			mode = Mode.DEFAULT;

			// 抬起或按下或滑动时，长按的延时需要移除；否则界面出现长按的现象
			onUnhold();
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
			touchActive=false;
			// Lifting one finger of a pinch ends zoom but keeps a hold active.
			if (mode != Mode.HOLD) {
				mode = Mode.DEFAULT;
			}
			break;
		default:
			return true;
		}
		return true;
	}


	public void setHoldListener(ChartEventListener holdListener) {
		this.holdListener = holdListener;
	}


	/**
	 * 清空待执行的线程
	 */
	public void clearPendingTasks() {
		// Removes every queued fling step from the handler so none of them redraws after a new
		// touch.
		if (pendingTasks != null) {
			for (int idx = 0; idx < pendingTasks.size(); idx++) {
				handler.removeCallbacks(pendingTasks.get(idx));
			}
			pendingTasks.clear();
		}
	}

	/**
	 * 滑动释放时的惯性处理
	 */
	private void startFling() {
		// Steps and timing depend on CPU count, total memory and chart type. Step i moves
		// (int)(flingVelocity / i / moveSpeedF) items and is posted after interval × i ms. With
		// velocity 20, speed 1 and interval 30, it moves 20, 10, 6, 5… items at 30, 60, 90… ms.
		int loopCount = 20;
		int interval = 1;

		int cpunum = SystemUtils.getCpuCount();
		float availMem = SystemUtils.getTotalMemoryGb(context);
		float moveSpeedF = 1.1f;

		Logger2.debug(TAG, "dev availMem=" + availMem);
		Logger2.debug(TAG, "dev cpuCount=" + cpunum);
		if(cpunum >= 3)
		{
			loopCount = 20;
			interval = 30;
			moveSpeedF = 1;
			
			if(chartType == ChartType.THREEMONTH || chartType == ChartType.ONEYEAR || chartType == ChartType.TWOYEAR)
			{
				
				if(availMem <= 1.5)
				{
					loopCount = 6;
				}
				else if(availMem <= 2)
				{
					loopCount = 17;
				}
			}

		}
		else
		{
			moveSpeedF = 1.1f;
			interval = 1;
			loopCount = 15;
			
			
			if(chartType == ChartType.THREEMONTH || chartType == ChartType.ONEYEAR || chartType == ChartType.TWOYEAR)
			{
				
				if(availMem <= 1.5)
				{
					loopCount = 7;
				}
				else if(availMem <= 2)
				{
					loopCount = 11;
				}
			}
			else if (chartType == ChartType.DAY_K )
			{
				loopCount = 11;
			}

		}

		Logger2.debug(TAG, "dev releaseMove interval="
				+ interval + "loopCount =" + loopCount);

		for (int i = 1; i < loopCount; i++) {
			int offset = (int) (flingVelocity / i / moveSpeedF);
			// Stops once a step is smaller than one item.
			if (Math.abs(offset) < 1) {
				break;
			}
			dataOffset -= offset;
			// Each step is clamped to the valid window; the loop then stops at either edge.
			if (dataOffset < minDataOffset) {
				dataOffset = minDataOffset;
			} else if (dataOffset > maxDataIndex + 1 - curDataSum) {
				dataOffset = maxDataIndex + 1 - curDataSum;
			}
			
			DelayedRedrawTask redrawTask = new DelayedRedrawTask(this,
					dataOffset);

			// Added at the front, so ACTION_UP's removeLast clears the oldest step first.
			pendingTasks.addFirst(redrawTask);
			handler.postDelayed(redrawTask, interval * i);

			if (dataOffset == minDataOffset || dataOffset == maxDataIndex + 1
					- curDataSum) {
				break;
			}
		}
	}

	public void stopRendering() {
		if (renderer != null) {
			// Setting requesting also swallows touches until new data is set.
			requesting = true;
			renderer.setFailed();
			requestRender();
		}
	}


	public void disableDraw() {
		drawEnabled = false;
	}

	/**
	 * Each chart kind carries a numeric code given in its constructor.
	 */
	public enum ChartType {
		MINUTES(0), FIVEDAYS(1), ONEMONTH(2), THREEMONTH(3), SIXMONTH(4), ONEYEAR(
				5), TWOYEAR(6), FIVEYEAR(7), ACCOUNT(8),MARGIN_MARKET(9),MARGIN_STOCK(10),
				TRADE_RECORD(11), HUGUTONG(12), DAY_K(13), WEEK_K(14), MONTH_K(15);
		private final int code;

		private ChartType(int value) {
			code = value;
		}
	}
}
