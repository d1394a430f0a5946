package com.selnotix.cwealth.widget.zoomimage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image from a content, file or resource URI, sampled down so that it is not larger
 * than maxW x maxH (by powers of two). Returns null when the image cannot be read.
 */
public class BitmapDecoder {

	public static Bitmap decode(Context context, Uri uri, int maxW, int maxH) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the size; no pixels are decoded.
		options.inJustDecodeBounds = true;
		if (!decodeInto(context, uri, options)) {
			return null;
		}
		int sampleSize = 1;
		// Integer division. E.g. 4000x3000 with max 1080x1920: 2000 is still too wide, 1000 fits,
		// so sampleSize is 4 and the result is 1000x750.
		while (options.outWidth / sampleSize > maxW || options.outHeight / sampleSize > maxH) {
			sampleSize *= 2;
		}
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = sampleSize;
		// A new stream, as the first one was read and closed.
		InputStream stream = open(context, uri);
		if (stream == null) {
			return null;
		}
		try {
			// Gives null when the data cannot be decoded.
			return BitmapFactory.decodeStream(stream, null, decodeOptions);
		} finally {
			close(stream);
		}
	}

	private static boolean decodeInto(Context context, Uri uri, BitmapFactory.Options options) {
		InputStream stream = open(context, uri);
		if (stream == null) {
			return false;
		}
		try {
			BitmapFactory.decodeStream(stream, null, options);
		} finally {
			close(stream);
		}
		// BitmapFactory leaves outWidth and outHeight at -1 when the data is not an image.
		return options.outWidth > 0 && options.outHeight > 0;
	}

	private static InputStream open(Context context, Uri uri) {
		try {
			// A plain path (no scheme) is a local file.
			if (uri.getScheme() == null) {
				return new java.io.FileInputStream(uri.getPath());
			}
			// FileNotFoundException is an IOException, so a missing file also gives null.
			return context.getContentResolver().openInputStream(uri);
		} catch (IOException e) {
			return null;
		}
	}

	private static void close(InputStream stream) {
		try {
			// Close errors are ignored; the data has already been read.
			stream.close();
		} catch (IOException e) {
		}
	}
}
