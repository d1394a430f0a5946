/*
 * Shows the pull header's look for each pull state: arrow and state text while pulling, a half
 * turn of the arrow when a release would refresh, spinner and loading text while refreshing, then
 * a done or failed text. Each state hook sets the visibility of every view it changes, so the
 * hooks do not rely on the look left by the one before. getContentSize gives PullRefreshView both
 * the height it hides the header by and the pull distance that arms a refresh.
 */
package com.selnotix.cwealth.widget.refreshbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;

/**
 * The pull header of PullRefreshView (layout pull_to_refresh_header): an arrow that turns when
 * a release would refresh, a spinner while refreshing, the state text and the last update text.
 */
public class HeaderLoadingLayout extends LoadingLayout
{
    /**
     * Length in milliseconds of each half turn of the arrow.
     */
    private static final int ROTATE_ANIM_DURATION = 150;
    private RelativeLayout headerContainer;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView stateLabel;
    private TextView loadingLabel;
    private TextView lastUpdateLabel;
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;

    public HeaderLoadingLayout(Context context)
    {
        this(context, null);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        headerContainer = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        arrowImage = (ImageView) findViewById(R.id.arrowImage);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        stateLabel = (TextView) findViewById(R.id.stateLabel);
        loadingLabel = (TextView) findViewById(R.id.loadingLabel);
        lastUpdateLabel = (TextView) findViewById(R.id.lastUpdateLabel);

        // A pivot of 0.5 relative to the arrow itself turns it about its own centre.
        float pivotValue = 0.5f;
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, pivotValue,
                Animation.RELATIVE_TO_SELF, pivotValue);
        rotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        // Fill-after keeps the arrow at -180 degrees when the animation ends, so it stays turned
        // for as long as a release would refresh.
        rotateUpAnim.setFillAfter(true);
        // Starts at -180, the angle rotateUpAnim leaves the arrow at, so turning back has no jump.
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, pivotValue,
                Animation.RELATIVE_TO_SELF, pivotValue);
        rotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        rotateDownAnim.setFillAfter(true);
        onReset();
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs)
    {
        // With a null root the layout_ attributes of the inflated root view are not applied.
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
    }

    @Override
    public int getContentSize()
    {
        // Before the header is measured its height is 0, so a fallback of 60 dp is used; at a
        // density of 2.0 that is 120 px.
        if (headerContainer != null && headerContainer.getMeasuredHeight() > 0)
        {
            return headerContainer.getMeasuredHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label)
    {
        // Nothing in this class hides the label again, so it stays shown after its first text.
        lastUpdateLabel.setVisibility(View.VISIBLE);
        lastUpdateLabel.setText(label);
    }

    @Override
    protected void onReset()
    {
        // Clearing the animation drops the kept fill-after angle, so the arrow is back at its
        // default direction.
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        loadingLabel.setVisibility(View.GONE);
        stateLabel.setVisibility(View.VISIBLE);
        stateLabel.setText(R.string.pull_to_refresh);
    }

    @Override
    protected void onPullToRefresh()
    {
        // The arrow is turned back only when it was turned up; coming from reset it already points
        // its default way, and rotateDownAnim would first snap it to -180.
        if (getPreState() == IPullToRefresh.State.RELEASE_TO_REFRESH)
        {
            arrowImage.clearAnimation();
            arrowImage.startAnimation(rotateDownAnim);
        }
        stateLabel.setText(R.string.pull_to_refresh);
    }

    @Override
    protected void onReleaseToRefresh()
    {
        arrowImage.clearAnimation();
        arrowImage.startAnimation(rotateUpAnim);
        stateLabel.setText(R.string.release_to_refresh);
    }

    @Override
    protected void onRefreshing()
    {
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        stateLabel.setVisibility(View.GONE);
        loadingLabel.setVisibility(View.VISIBLE);
        loadingLabel.setText(R.string.refreshing);
    }

    @Override
    public void onRefreshSuccess()
    {
        // The spinner and loading text left by onRefreshing are hidden and the state text shows
        // the result before the base class is told.
        progressBar.setVisibility(View.INVISIBLE);
        loadingLabel.setVisibility(View.GONE);
        stateLabel.setVisibility(View.VISIBLE);
        stateLabel.setText(R.string.load_done);
        super.onRefreshSuccess();
    }

    @Override
    protected void onRefreshFailed()
    {
        // Same look as success, with the failure text.
        progressBar.setVisibility(View.INVISIBLE);
        loadingLabel.setVisibility(View.GONE);
        stateLabel.setVisibility(View.VISIBLE);
        stateLabel.setText(R.string.load_failed);
    }
}
