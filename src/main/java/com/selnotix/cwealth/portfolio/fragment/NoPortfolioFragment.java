/*
 * Shows the empty-portfolio layout and attaches a click listener, built with this fragment, to the
 * add-portfolio image.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnotix.cwealth.R;

public class NoPortfolioFragment extends Fragment {

    private ImageView mAddPortImage;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_no_portfolio, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The image is found through the activity's view tree rather than through the view
        // returned by onCreateView, and only after super.onActivityCreated.
        mAddPortImage = (ImageView) getActivity().findViewById(R.id.iv_add_port);
        //添加
        mAddPortImage.setOnClickListener(new AddPortClickListener(this));
    }
}
