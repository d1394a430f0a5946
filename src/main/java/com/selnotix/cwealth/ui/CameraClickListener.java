package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;

import java.io.File;

/**
 * 拍照: the camera writes the photo to the fixed temp file in the external cache that
 * onActivityResult (request 1) reads back; with no storage card only a toast is shown.
 */
class CameraClickListener implements View.OnClickListener {
	final ChooseImageActivity activity;

	CameraClickListener(ChooseImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger2.d("ChooseImageActivity", "cameraView onClick");
		if (activity.isSdCardMounted()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The same file name is reused, so each photo overwrites the last one;
			// onActivityResult must read this path.
			File tempFile = new File(activity.getExternalCacheDir(), "temp_photo.jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			// Request code 1 marks the camera; GalleryClickListener uses 2.
			activity.startActivityForResult(intent, 1);
		} else {
			CFToast.makeText(activity.getBaseContext(), "未找到存储卡，无法存储照片！",
					0).show();
		}
	}
}
