/*
 * Shows an error layout whose retry text, when clicked, first calls the retry callback if one was
 * set and then re-adds the stored request to RequestManager under this class's tag. The request
 * comes from the constructor and the callback from setRetryListener; either may be absent, and
 * each step is then skipped.
 */
package com.selnotix.cwealth.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.Logger2;

public class ShortErrorFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = ShortErrorFragment.class.getSimpleName();

    private View rootView;
    private TextView retryText;

    /**
     * The request to send again on retry; null when the fragment was built through the no-argument
     * constructor.
     */
    private Request<?> request;
    private ShortTermRefreshCallback retryListener;

    /**
     * A fragment rebuilt by the system uses the no-argument constructor, so it has neither a request
     * nor a retry callback, and the retry click does nothing.
     */
    public ShortErrorFragment() {
    }

    public ShortErrorFragment(Request<?> request) {
        this.request = request;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.error_layout, container, false);
        return rootView;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looks up the retry text in the view kept by onCreateView, which runs first.
        retryText = (TextView) rootView.findViewById(R.id.load_againTextView);
        retryText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_againTextView:
                Logger2.info(TAG, "onClicked v.id = " + v.getId());

                if (retryListener != null) {
                    retryListener.onRefresh();
                }

                Logger2.info(TAG, "mRequest = " + request);

                // Each click queues the same stored request again.
                if (request != null) {
                    RequestManager.add(request, TAG);
                }
                break;
        }
    }

    /**
     * Must be set before the user clicks for the callback to run; it is called ahead of the
     * resend.
     */
    public void setRetryListener(ShortTermRefreshCallback callback) {
        this.retryListener = callback;
    }
}
