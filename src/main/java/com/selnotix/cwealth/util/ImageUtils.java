/*
 * Shows a tapped image. handleClickImage maps the URL to a file in the app's cache directory and
 * opens it at once if it exists. Otherwise it downloads to that same path, and
 * ImageDownloadCallback opens the file on success. getCacheFileName makes the name depend only on
 * the URL, so a later tap finds the same file.
 */
package com.selnotix.cwealth.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.ui.ImageViewZoomableActivity;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

public class ImageUtils {
    static final String TAG = ImageUtils.class.getSimpleName();

    public static String getCacheFileName(String url){
        // A URL without "/" gives index -1, and substring(0, -1) then throws
        // StringIndexOutOfBoundsException.
        int slashIndex = url.lastIndexOf("/");
        String fileDir = url.substring(0,slashIndex).replace("/","").replace(".","")
                .replace(":", "");
        String fileName = url.substring(slashIndex+1);
        return fileDir+fileName;
    }


    public static void downloadImage(final Activity activity, final String xUrl){
        String defaultPath = getCachePath(activity, xUrl);
        HttpUtils hutil = new HttpUtils();
        hutil.download(xUrl,defaultPath,true,true,new ImageDownloadCallback (activity));
    }


    public static void jumpToDisplayImage(Activity activity, String path){
        Logger2.debug(TAG, "jumpToDisplayImage path = "+path);
        // A null path does nothing.
        if(path != null){
            Intent intent = new Intent(activity, ImageViewZoomableActivity.class);
            intent.putExtra("image_url", path);
            activity.startActivity(intent);
            // Uses the open animation for the viewer and 0, meaning no animation, for the screen
            // being left.
            activity.overridePendingTransition(R.anim.image_activity_open, 0);
        }
    }

    public static String getCachePath(Activity activity, String xUrl){
        String cachePath = activity.getCacheDir().getAbsolutePath()+ File.separator + getCacheFileName(xUrl);
        return cachePath;
    }

    public static void handleClickImage(Activity activity, String xUrl){
        // A null Activity or an empty URL is ignored, because both are needed to build the cache
        // path.
        if(activity == null || TextUtils.isEmpty(xUrl)){
            return ;
        }

        String defaultFilePath = getCachePath(activity, xUrl);
        File file = new File(defaultFilePath);
        Logger2.debug(TAG, "handleClickImage url = "+xUrl+", defaultFilePath = "+defaultFilePath);
        if(file.exists()){
            Logger2.debug(TAG, "handleClickImage jumpToDisplayImage");
            jumpToDisplayImage(activity, defaultFilePath);
        }else{
            Logger2.debug(TAG, "handleClickImage downLoadImageAndJumpToDisplay");
            downloadImage(activity,xUrl);
        }
    }
}
