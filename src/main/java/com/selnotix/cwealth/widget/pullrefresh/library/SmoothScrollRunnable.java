package com.selnotix.cwealth.widget.pullrefresh.library;

import android.view.animation.Interpolator;

import com.selnotix.cwealth.widget.pullrefresh.util.ViewPoster;

/**
 * 一个简单的Runable ，滚动Pull-to-Refresh的View
 */
final class SmoothScrollRunnable implements Runnable
{
    
    private final Interpolator interpolator;
    
    private final int scrollTo;
    
    private final int scrollFrom;
    
    private final long duration;
    
    private OnSmoothScrollFinishedListener listener;
    
    private boolean continueScrolling = true;
    
    /**
     * -1 marks the first run, which only records the start time and does not scroll.
     */
    private long startTime = -1;
    
    private int currentY = -1;
    
    final PullToRefreshBase view;
    
    /**
     * 创建一个 SmoothScrollRunnable
     * 
     * @param view
     *            : 实现 PullToRefreshBase 的View
     * @param fromY
     *            ：滚动开始的Y值
     * @param toY
     *            ： 滚动结束的Y值
     * @param duration
     *            ： 滚动持续的时间，单位是ms.
     */
    public SmoothScrollRunnable(PullToRefreshBase view, int fromY, int toY,
            long duration, OnSmoothScrollFinishedListener listener)
    {
        this.view = view;
        scrollFrom = fromY;
        scrollTo = toY;
        interpolator = view.scrollInterpolator;
        this.duration = duration;
        this.listener = listener;
    }
    
    @Override
    public void run()
    {
        /**
         * 如果是第一次运行，设置启动时间；否则，计算并设置当前滚动的Y值
         */
        if (-1 == startTime)
        {
            startTime = System.currentTimeMillis();
        }
        else
        {
            /** We do do all calculations in long to reduce software float
             * calculations. We use 1000 as it gives us good accuracy and small
             * rounding errors
             */
            // 开始滚动设置的时间 到 现在的时间 的 百分比
            long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
            // Clamp so late frames finish exactly. For example, 450 ms into a 300 ms scroll gives
            // 1500, clamped to 1000.
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
            float scaleFactor = (float) (scrollFrom - scrollTo);
            int deltaY = Math.round(scaleFactor
                    * interpolator.getInterpolation(normalizedTime / 1000f));
            // For example, from 0 to -200 with interpolation 0.5, deltaY is 100 and currentY is
            // -100. The loop ends only when currentY equals scrollTo, so the interpolator must map
            // 1 to 1.
            currentY = scrollFrom - deltaY;
            // 调用滚动的方法
            view.setHeaderScroll(currentY);
        }
        // 如果循环条件可行，再次投递自身，重新调用run();
        if (continueScrolling && scrollTo != currentY)
        {
            // Runs again on the next animation frame.
            ViewPoster.postOnAnimation(view, this);
        }
        // 如果不满足循环条件， 调用监听器的滚动完成方法
        else
        {
            if (null != listener)
            {
                listener.onSmoothScrollFinished();
            }
        }
    }
    
    /**
     * The flag stops a run already executing from reposting. Removing the pending callback means
     * the listener is not called after stop.
     */
    public void stop()
    {
        continueScrolling = false;
        // removeRunnable
        view.removeCallbacks(this);
    }
    
}
