/*
 * Shows a rotating image as a placeholder while data loads. The image view is looked up in
 * onCreateView, so it is set before onActivityCreated starts the rotate animation on it. onPause
 * then stops the animation before the fragment is paused.
 */
package com.selnotix.cwealth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.selnotix.cwealth.R;

public class ShortLoadingFragment extends Fragment {

	private ImageView loadingImage;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		// Inflated with attachToRoot false, because the fragment manager adds the returned view to
		// the container itself.
		View v = inflater.inflate(R.layout.loading_layout, container, false);

		initViews(v);
		
		return v;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Start animation.
		loadingImage.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.loading_rotate));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		loadingImage.clearAnimation();
		super.onPause();
	}

	private void initViews(View v) {
		loadingImage = (ImageView) v.findViewById(R.id.loadingImageView);
	}
}
