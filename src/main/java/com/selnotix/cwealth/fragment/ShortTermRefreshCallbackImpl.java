package com.selnotix.cwealth.fragment;

/**
 * Its onRefresh only switches the short-term fragment to its loading view through
 * showLoadingFragment.
 */
class ShortTermRefreshCallbackImpl implements ShortTermRefreshCallback {
	
	final ShortTermFragment fragment;

    ShortTermRefreshCallbackImpl(ShortTermFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onRefresh() {
		
	        fragment.showLoadingFragment();
	}

}
