/*
 * Starts the system picker for one image from the external image collection. The result comes back
 * under request code 2, which keeps it apart from the camera's code 1.
 */
package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;

/**
 * 从相册选择: picks one image, which onActivityResult (request 2) hands on to the crop.
 */
class GalleryClickListener implements View.OnClickListener {
	final ChooseImageActivity activity;

	GalleryClickListener(ChooseImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger2.d("ChooseImageActivity", "galleryView onClick");
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 2);
	}
}
