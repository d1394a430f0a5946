/*
 * Draws an indeterminate ProgressBar drawable as a stepped spinner, moving 30 degrees per frame
 * through the drawable level rather than by the usual smooth rotation. The frame interval comes
 * from ProgressBar's private mDuration read by reflection, and onDraw reschedules itself with
 * postInvalidateDelayed.
 */
package com.selnotix.cwealth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.lang.reflect.Field;

public class RotateProgressBar extends ProgressBar {

    protected Drawable spinnerDrawable;
    protected int frameDuration;
    protected int rotationAngle = 0;
    protected long lastFrameTime;

    public RotateProgressBar(Context context) {
       super(context);
       readFrameDuration();
    }

    public RotateProgressBar(Context context, AttributeSet attrs) {
       super(context, attrs);
       readFrameDuration();
    }

    public RotateProgressBar(Context context, AttributeSet attrs, int defStyle) {
       super(context, attrs, defStyle);
       readFrameDuration();
    }

    // get private mDuration field in a hacky way
    private void readFrameDuration() {
       // Fallback used when the field is missing or cannot be read.
       frameDuration = 200;
       try {
          Field field = ProgressBar.class.getDeclaredField("mDuration");
          if (field != null) {
             field.setAccessible(true);
             // Example: a value of 3500 gives 3500 / 12 + 0.5 = 292.17, truncated to 292 ms per
             // step.
             int oldDuration = field.getInt(this);
             // duration of one of 12 rotation steps
             frameDuration = (int) (oldDuration / 12f + .5f);
          }
       } catch (Exception e) {}
    }

    /**
     * Doing nothing here means only the delayed redraws scheduled in onDraw advance the spinner.
     */
    @Override
    public void invalidateDrawable(Drawable dr) {
       // ignore to block default repost
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
       Drawable d = spinnerDrawable;
       if (d != null) {
          d.draw(canvas);
          long sncTime = SystemClock.uptimeMillis() - lastFrameTime;
          // If this draw came before the frame is due, wait out the rest of the interval without
          // moving.
          if(sncTime < frameDuration){
             postInvalidateDelayed(frameDuration - sncTime);
          }else{
             lastFrameTime = SystemClock.uptimeMillis();
             rotationAngle += 30;
             if(rotationAngle >= 360){
                rotationAngle = 0;
             }
             // Angle maps onto the 0 to 10000 level range, so 90 degrees gives level 2500.
             d.setLevel((int)(rotationAngle * 10000f/360));
             postInvalidateDelayed(frameDuration);
          }
       }
    }

    @Override
    public void setIndeterminateDrawable(Drawable ndt) {
       super.setIndeterminateDrawable(ndt);
       // Only an indeterminate bar keeps the drawable; setIndeterminate(true) picks it up later
       // otherwise.
       if (isIndeterminate()) {
          spinnerDrawable = ndt;
       }
    }

    @Override
    public synchronized void setIndeterminate(boolean ndt) {
       super.setIndeterminate(ndt);
       if (ndt == true) {
          spinnerDrawable = getIndeterminateDrawable();
       }
    }
 }
