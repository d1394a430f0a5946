/*
 * Base for fragments that build their own view in createView and finish setting it up in
 * setupViews once the activity exists. onCreateView saves the parent container for createView to
 * inflate against, and onActivityCreated sets the activity references before calling setupViews.
 * So activity is null inside createView on first creation but set in setupViews. Requests go to
 * RequestManager tagged with the fragment, and failures go to a default error listener unless a
 * subclass overrides createErrorListener.
 */
package com.selnotix.cwealth.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.Logger2;

public abstract class BaseFragment extends Fragment {
    
    static final String logTag = BaseFragment.class.getSimpleName();
    /**
     * Static, so every instance shares it, and each onActivityCreated overwrites it with its own
     * activity.
     */
    public static Context appContext;
    
    public FragmentActivity activity;
    protected ViewGroup container;
    
    protected abstract View createView(final LayoutInflater inflater);
    
    protected abstract void setupViews();
        
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger2.info(logTag, "onCreateView");
        this.container = container;
        return createView(inflater);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.info(logTag, "onActivityCreated");
        Logger2.debug(logTag, "onActivityCreated savedInstanceState = " + savedInstanceState);
        appContext = getActivity();
        activity = getActivity();
        setupViews();
    }
    
    public void executeRequest(Request<?> request) {
        // The fragment is passed as the tag for the queued request.
        RequestManager.add(request, this);
    }

    protected ErrorListener createErrorListener() {
        return new BaseFragmentErrorListener(this);
    }
}
