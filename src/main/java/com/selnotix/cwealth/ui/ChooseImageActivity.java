/*
 * Lets the user supply a photo, crops it to a 128 by 128 square with the system crop activity, and
 * hands the cropped bitmap to PendingBitmapStore for upload. Click listeners built with this
 * activity are attached to the camera and gallery views. onActivityResult routes by request code:
 * 2 is read as a gallery pick, 1 as a camera shot and 3 as the crop result. The camera path crops
 * temp_photo.jpg in the external cache directory and deletes it after the crop returns; any other
 * result closes the activity.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.PendingBitmapStore;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;

import java.io.File;

public class ChooseImageActivity extends Activity {

	private TextView cameraView;
	private TextView galleryView;

	private File tempFile;
	private View rootView = null;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// A tap outside the window finishes the activity, as with a dialog.
		this.setFinishOnTouchOutside(true);
		rootView = getLayoutInflater().inflate(R.layout.activity_choose_image,
				null);
		setContentView(rootView);

		cameraView = (TextView) rootView.findViewById(R.id.camera_view);
		galleryView = (TextView) rootView.findViewById(R.id.gallery_view);

		cameraView.setOnClickListener(new CameraClickListener(this));

		galleryView.setOnClickListener(new GalleryClickListener(this));

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.d("ChooseImageActivity", "requestCode=" + requestCode
				+ ",resultCode=" + resultCode);

		if (requestCode == 2
				&& resultCode == Activity.RESULT_OK) {
			// 从相册返回的数据
			Uri uri = data.getData();
			startCrop(uri);
		} else if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			// 从相机返回的数据
			// 调用系统的裁剪功能
			if (isSdCardMounted()) {
				// Read by path rather than from data; the same file is deleted once the crop
				// returns.
				tempFile = new File(getExternalCacheDir(),
						"temp_photo.jpg");
				startCrop(Uri.fromFile(tempFile));
			} else {
				CFToast.makeText(getBaseContext(), "未找到存储卡，无法存储照片！",
						0).show();
			}
		} else if (requestCode == 3) {// 裁剪返回，结束 Activity
			// finish runs whether the crop succeeded, was cancelled or threw while storing the
			// bitmap.
			try {
				if (resultCode == Activity.RESULT_OK) {
					// The bitmap arrives in the "data" extra because startCrop sets return-data to
					// true.
					PendingBitmapStore.setPendingBitmap((Bitmap) data.getParcelableExtra("data"));
					PendingBitmapStore.startUploadIfPending();
				}
				// 删除临时文件
				if (tempFile != null) {
					tempFile.delete();
					tempFile = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				finish();
			}

		} else {
			finish();
		}
		// Called on every path, after finish where one ran.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 调用系统的裁剪功能
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 128);
		// With aspectX and aspectY both 1, the result is a 128 by 128 square returned inline
		// through the intent.
		intent.putExtra("outputY", 128);
		intent.putExtra("outputFormat", "JPEG");

		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	/**
	 * Any state other than MEDIA_MOUNTED, including read-only, counts as not mounted, and the
	 * camera path then shows a toast instead of cropping.
	 */
	final boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

}
