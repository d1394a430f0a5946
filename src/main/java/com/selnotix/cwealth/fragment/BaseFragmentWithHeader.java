/*
 * Works like BaseFragment, with initContent as the setup hook run from onActivityCreated once
 * activity and appContext are set. createView runs earlier, from onCreateView, with only container
 * saved, so view lookups belong there and anything that needs the activity belongs in initContent.
 * Requests are queued in RequestManager tagged with the fragment, and HeaderFragmentErrorListener
 * is the default error listener.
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

public abstract  class BaseFragmentWithHeader extends Fragment {
    
	static final String logTag = BaseFragmentWithHeader.class.getSimpleName();
	
    
	protected abstract void initContent();
	
	protected abstract View createView(final LayoutInflater inflater);
	
	/**
	 * Static and shared by all subclasses; each onActivityCreated overwrites it.
	 */
	protected static Context appContext;
    
	protected FragmentActivity activity;
	
	protected ViewGroup container;
	
	@Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Logger2.info(logTag, "onCreateView");
		Logger2.info(logTag, "jdoe onCreateView");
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
		initContent();
	}
	
	protected void executeRequest(Request<?> request) {
        RequestManager.add(request, this);
    }
	
	protected ErrorListener createErrorListener() {
        return new HeaderFragmentErrorListener(this);
    }
	
}
