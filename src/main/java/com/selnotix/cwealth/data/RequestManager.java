package com.selnotix.cwealth.data;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Holds one process-wide Volley queue and image loader. init must run before add, cancelAll or
 * getImageLoader, since all of them read the static fields it sets.
 */
public class RequestManager
{
	private static RequestQueue requestQueue;
	private static FilteredImageLoader imageLoader;

	public static void init(Context context)
	{
		// The second argument caps Volley's disk cache at 20 * 1024 * 1024 = 20971520 bytes.
		requestQueue = Volley.newRequestQueue(context, 20 * 1024 * 1024); // 20 MB
		imageLoader = new FilteredImageLoader(requestQueue, BitmapLruCache.getInstance());
	}

	public static void add(Request<?> request, Object tag)
	{
		if (tag != null)
			request.setTag(tag);

		requestQueue.add(request);
	}

	/**
	 * Cancels queued requests whose tag equals the one given to add.
	 */
	public static void cancelAll(Object tag)
	{
		requestQueue.cancelAll(tag);
	}

	public static ImageLoader getImageLoader()
	{
		if (imageLoader != null)
		{
			return imageLoader;
		} else
		{
			throw new IllegalStateException(
					"ImageLoader not initialized");
		}
	}
}
