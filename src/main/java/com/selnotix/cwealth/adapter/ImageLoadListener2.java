/*
 * A Volley image callback that puts the loaded bitmap into one ImageView and also into the shared
 * BitmapLruCache under its key, falling back to resource images when there is no bitmap.
 */
package com.selnotix.cwealth.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.selnotix.cwealth.data.BitmapLruCache;

final class ImageLoadListener2 implements ImageListener{
		final int errorResId;
		final ImageView imageView;
		final String cacheKey;
		final int defaultResId;
		
		
		/**
		 * 构造
		 * @param errorResId 错误图片id
		 * @param imageView 图片视图控件
		 * @param cacheKey 缓存key
		 * @param defaultResId 缺省图片id
		 */
		ImageLoadListener2(int errorResId, ImageView imageView ,String cacheKey,int defaultResId){
			this.errorResId = errorResId;
			this.imageView = imageView;
			this.cacheKey = cacheKey;
			this.defaultResId = defaultResId;
		}
		
		@Override
		public void onErrorResponse(VolleyError arg0) {
			// An error id of zero means no error image, so the view keeps its current content.
			if(errorResId != 0){
				imageView.setImageResource(errorResId);
			}
		}

		@Override
		public void onResponse(ImageContainer response, boolean arg1) {
			//设置图片
			if(response.getBitmap() != null){
				// Stores the bitmap under cacheKey after showing it, so later lookups with that
				// key can find it in the cache.
				imageView.setImageBitmap(response.getBitmap());
				BitmapLruCache.getInstance().putBitmap(cacheKey, response.getBitmap());
			//缺省图片
			}else if(defaultResId != 0){
				// Volley also calls onResponse at once with no bitmap when the image is not
				// cached, so the default image shows while the load runs.
				imageView.setImageResource(defaultResId);
			}
		}
}
