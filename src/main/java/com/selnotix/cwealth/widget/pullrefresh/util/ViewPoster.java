package com.selnotix.cwealth.widget.pullrefresh.util;

import android.view.View;

/**
 * Posts a Runnable to run on the view's next animation frame.
 */
public class ViewPoster
{
    public static void postOnAnimation(View view, Runnable runnable)
    {
        // Runs on the UI thread, together with the next frame's animation step.
        view.postOnAnimation(runnable);
    }
}
