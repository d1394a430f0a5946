/*
 * GLSurfaceView renderer that draws a loading or failure indicator, or a stock chart, and in save
 * mode reads each frame back into a Bitmap passed to the callback. setChartType picks the chart
 * controller, and loadData parses data into it and switches status to InProgress. onSurfaceChanged
 * sets the viewport, projection and layout, rebuilds the status renderer, and then either reports
 * readiness when no data is held or re-parses the held data for the new size. onDrawFrame
 * dispatches on status. Surface size, aspect ratio, window sizes and initialWidth are static, so
 * every renderer instance shares them.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.selnotix.cwealth.portfolio.data.klinedata.KLineBaseEntity;
import com.selnotix.cwealth.portfolio.graphics.handler.ChartDataHandler;
import com.selnotix.cwealth.portfolio.graphics.handler.LoadingChartController;
import com.selnotix.cwealth.portfolio.graphics.handler.MinuteChartController;
import com.selnotix.cwealth.portfolio.graphics.handler.TrendChartHandler;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartLayout;
import com.selnotix.cwealth.portfolio.graphics.chart2.ComponentBitmapCache;
import com.selnotix.cwealth.portfolio.graphics.chart2.MatrixState;
import com.selnotix.cwealth.portfolio.graphics.shape.data.TrendChartParams;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {

	/**
	 * Loading draws the load indicator, Failed draws the failure indicator, and InProgress draws
	 * the chart.
	 */
	public enum Status{
		Loading,Failed,InProgress
	}

	private final static String TAG= GLRenderer.class.getSimpleName();
	
	public static float staticWindowWidth = 0f;

	public static float staticWindowHeight = 0f;
	
	/**
	 * Static, so in save mode the first width seen by any renderer instance becomes the one that
	 * later instances compare against.
	 */
	private static float initialWidth = 0;

	public static float dynamicWindowWidth;

	public static float dynamicWindowHeight;

	private LoadingChartController statusRenderer;

	private ChartDataHandler chartRenderer;

	private ChartLoadCallback callback;

	private KLineBaseEntity<?> klineData;

	private TrendChartParams dataRequest;

	private Status status = Status.Loading;

	private final boolean saveMode;

	/**
	 * Read back by saveSurfaceAsBitmap to size the pixel readback, so it must match the surface
	 * the last frame was drawn on.
	 */
	public static float surfaceWidth;

	public static float surfaceHeight;

	public static float aspectRatio, orthoScale;
	
	public GLRenderer(boolean saveMode, ChartLoadCallback callback) {
		this.callback = callback;
		this.saveMode = saveMode ;
	}

	/**
	 * Overwrites the values on every call; they take effect at the next onSurfaceChanged of a
	 * renderer that is not in save mode.
	 */
	public static void setDynamicWindowParams(float width, float height){
		Logger2.info(TAG,"setDynamicWindowHParams::windowWidth = "+ width + " windwoHeight = "+ height);
		dynamicWindowWidth = width;
		dynamicWindowHeight = height;
	}
	
	/**
	 * Only stores values while staticWindowWidth is still 0. A first call with width 0 leaves it
	 * open, so a later call can still set it.
	 */
	public static void setStaticWindowParams(float width, float height){
		Logger2.info(TAG,"setStaticWindowHParams::windowWidth = "+ width + " windwoHeight = "+ height);
		if( staticWindowWidth == 0f ){
			staticWindowWidth = width;
			staticWindowHeight = height;
		}
	}
	
	/**
	 * Each call builds a new controller and drops anything parsed before. A type not listed in
	 * either branch leaves chartRenderer unchanged, possibly null, in which case loadData returns
	 * false.
	 */
	public void setChartType(ChartType type) {
		if (type == ChartType.MINUTES || type == ChartType.FIVEDAYS) {
			chartRenderer = new MinuteChartController();
		} else if (type == ChartType.ONEMONTH || type == ChartType.THREEMONTH || type == ChartType.SIXMONTH
				|| type == ChartType.ONEYEAR || type == ChartType.TWOYEAR || type == ChartType.FIVEYEAR
				|| type == ChartType.MARGIN_MARKET || type == ChartType.ACCOUNT
				|| type == ChartType.MARGIN_STOCK || type == ChartType.TRADE_RECORD
				|| type == ChartType.HUGUTONG || type == ChartType.DAY_K || type == ChartType.WEEK_K || type == ChartType.MONTH_K) {
			chartRenderer = new TrendChartHandler();
		}
	}
	
	public void setFailed(){
		status = Status.Failed;
	}

	/**
	 * Returns false when there is no controller, when either argument is null, or when parseData
	 * throws. Status and the stored data are set before parsing, so even after a parse exception
	 * onSurfaceChanged will call this again with the same data.
	 */
	public boolean loadData(KLineBaseEntity<?> data, TrendChartParams params) {
		Logger2.info(TAG, "-----loadData-----");
		boolean retV = false;
		if (chartRenderer == null) {
			Logger2.warn(TAG,"Render is null");
			return retV;
		}

		if (data != null && params != null) {
			try {
				status = Status.InProgress;
				dataRequest = params;
				klineData = data;
				
				long st = System.currentTimeMillis();
				chartRenderer.parseData(data, params);
				long et = System.currentTimeMillis();
				
				Logger2.info(TAG,"spendtime = "+(et-st));
				retV = true;
			} catch (Exception ex) {
				Logger2.error(TAG, "exception with loading data" + ex.toString());
			}
		} else {
			Logger2.warn(TAG, "data is null");
		}

		return retV;
	}

	/**
	 * White clear colour with depth testing, matching the clear done at the start of every frame.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	}

	/**
	 * In save mode only the first width seen is honoured; once this renderer has set up its loading
	 * renderer, a later size change is ignored entirely, viewport included, so the offscreen capture
	 * keeps one size.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		

		// The guard only acts once statusRenderer exists, so the first onSurfaceChanged of an
		// instance always runs in full.
		if( saveMode) {
			if( initialWidth == 0){
				initialWidth = width;
			}
			else if( initialWidth != width && statusRenderer != null ){
				return;
			}
		}
		
		GLES20.glViewport(0, 0, width, height);

		surfaceWidth = (float) width;
		surfaceHeight = (float) height;
		Logger2.info(TAG,"onSurfaceChanged::mWidth = " + surfaceWidth+ " mHeight = "+ surfaceHeight);
		
		// For a 1080 x 720 surface the ratio is 1.5, so the ortho x range is -1.5 to 1.5 while y
		// stays -1 to 1, which keeps chart units square.
		aspectRatio = (float) width / height;
		orthoScale = 1f;
		// The camera sits at z = 3 looking at the origin, so geometry near z = 0 is 3 units away,
		// within the near 1 and far 10 planes.
		MatrixState.setOrtho(-aspectRatio, aspectRatio, -1, 1, 1, 10);
		MatrixState.setLookAt(0, 0, 3, 0, 0, 0, 0, 1, 0);
		MatrixState.setRotationY();

		// Save mode sizes the indicator from the window size fixed once; live mode uses the latest
		// dynamic size.
		if (saveMode) {
			statusRenderer = new LoadingChartController(staticWindowWidth,staticWindowHeight, width, height, saveMode);
		} else {
			statusRenderer = new LoadingChartController(dynamicWindowWidth,dynamicWindowHeight,width,height, saveMode);
		}

		// When no data is held yet, the callback is told the chart is ready so data can be
		// supplied. Otherwise an InProgress chart is parsed again, so it is rebuilt against the
		// layout just updated.
		ChartLayout.updateLayout(width, height, saveMode);
		if( klineData == null ){
			callback.onChartReady();
		}else{
			if (status == Status.InProgress) {
				loadData(klineData, dataRequest);
			}
		}
	}

	/**
	 * GLSurfaceView calls onSurfaceChanged before the first frame, so statusRenderer is set by the
	 * time the Loading or Failed cases use it.
	 */
	public void onDrawFrame(GL10 gl) {
		Logger2.info(TAG, "----------onDrawFrame---------- thread info = "
				+ Thread.currentThread().toString() + " mStatus = " + status);
		GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		Logger2.info(TAG, "onDrawFrame::mStatus = " + status);
		switch (status) {
		case Loading:
			statusRenderer.load();
			break;
		case Failed:
			statusRenderer.failLoad();
			break;
		case InProgress:
			// InProgress is only set in loadData after a non-null params has been stored, so
			// dataRequest is present here. The callback fires only when draw reports true.
			if (chartRenderer != null && chartRenderer.draw(saveMode)) {
				callback.onLoadingChanged(dataRequest.isRefreshing());
			}
			break;
		default:
			return;
		}
		// In save mode every frame is read back, including loading and failure frames, when
		// dataRequest may still be null; hence the null checks.
		if (saveMode) {
			saveSurfaceAsBitmap(dataRequest != null?dataRequest.isRefreshing():false, status, dataRequest!=null?dataRequest.getChartType():null);
		} 
	}

	private void saveSurfaceAsBitmap(boolean bIsRefreshing, Status status, ChartType type) {
		Logger2.info(TAG,"start saveGLSurfaceViewToBitmap = " + CommonUtils.formatDateTime(System.currentTimeMillis()) + " millis = " + System.currentTimeMillis());
		try {
			int w = (int) GLRenderer.surfaceWidth;
			int h = (int) GLRenderer.surfaceHeight;
			Logger2.info(TAG,"saveGLSurfaceViewToBitmap::w = " + w + " h = " + h);

			// Two w x h int arrays: at 1080 x 720 that is 777,600 ints each, about 3.1 MB apiece.
			int[] pix = new int[w * h];
			int[] pixBigEndian = new int[w * h];
			IntBuffer pixBuf = IntBuffer.wrap(pix);
			pixBuf.position(0);
			Logger2.info(TAG, "saveGLSurfaceViewToBitmap::before glReadPixels millis = "+System.currentTimeMillis());
			// RGBA bytes read as little-endian ints arrive as ABGR, and rows come bottom row
			// first.
			GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA,GLES20.GL_UNSIGNED_BYTE, pixBuf);
			Logger2.info(TAG,"saveGLSurfaceViewToBitmap::start loop millis = "+ System.currentTimeMillis());
			for (int i = 0; i < h; i++) {
				for (int j = 0; j < w; j++) {
					// Little endian conversion
					// From ABGR to ARGB in little endian (ABGR to RGBA in big
					// endian)
					int pixel = pix[i * w + j];
					// Swaps red and blue while the mask keeps alpha and green. For example,
					// 0xFF3366CC gives pb 0x33, pr 0xCC0000 and a kept part of 0xFF006600, which
					// combine to 0xFFCC6633 in ARGB order. The sign fill from >> is cut off by the
					// mask.
					int pb = (pixel >> 16) & 0xff;
					int pr = (pixel << 16) & 0xff0000;
					int pix1 = (pixel & 0xff00ff00) | pr | pb;
					// Row i is written to row h - i - 1 because GL's origin is at the bottom left
					// while Bitmap's is at the top left.
					pixBigEndian[(h - i - 1) * w + j] = pix1;
				}
			}
			Logger2.info(TAG,"saveGLSurfaceViewToBitmap::end of loop millis = "+ System.currentTimeMillis());
			
			Bitmap inBitmap = null;
			// ACCOUNT, MARGIN_MARKET and HUGUTONG always get a new bitmap. Other types first try
			// the cache entry requested with 400.
			if ( type != ChartType.ACCOUNT && type != ChartType.MARGIN_MARKET && type != ChartType.HUGUTONG) {
				inBitmap = ComponentBitmapCache.getInstance().getBitmap(400);
			}
			
			// setPixels needs a mutable bitmap of the right size, so a missing, immutable or
			// differently sized cached bitmap is replaced by a new ARGB_8888 one.
			if (inBitmap == null || !inBitmap.isMutable() || inBitmap.getWidth() != w || inBitmap.getHeight() != h) {
				Logger2.info(TAG, "inBitmap = "+inBitmap);
				inBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			}
	  
			inBitmap.setPixels(pixBigEndian, 0, w, 0, 0, w, h);
			Logger2.info(TAG,"saveGLSurfaceViewToBitmap::inBitmap = "+ inBitmap);
			
			if (callback != null) {
				callback.onImageRendered(inBitmap, bIsRefreshing, status);
			}

			Logger2.info(TAG,"end saveGLSurfaceViewToBitmap = "+ CommonUtils.formatDateTime(System.currentTimeMillis()) + " millis = " + System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Forwards the scroll amount to the controller together with the held data; returns false when
	 * no controller is set.
	 */
	public boolean onScroll(int dValue, float dValueF) {
		if (chartRenderer != null) {
			return chartRenderer.hold(klineData, dValue, dValueF);
		}
		return false;
	}

	/**
	 * True only when a controller exists and unhold returns true for the held data.
	 */
	public boolean isDataLoaded() {
		return chartRenderer != null && chartRenderer.unhold(klineData);
	}

	int cnt = 0;
	long st = 0;
	long antoherst = 0;
}
