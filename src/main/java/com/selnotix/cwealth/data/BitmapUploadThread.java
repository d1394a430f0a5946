/*
 * Runs once per start on its own thread: it reads the pending bitmap and the stored token, encodes
 * the bitmap, posts it as a form body over HttpURLConnection and parses the JSON reply. Shared
 * state is PendingBitmapStore's static fields, which another thread may change while the upload
 * runs. Any exception, including an error HTTP status that makes getInputStream throw, is logged
 * and ends the attempt.
 */
package com.selnotix.cwealth.data;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;

import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.StringUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Uploads the pending avatar (PendingBitmapStore) as a base64 JPEG with the user's token. On
 * status 0 the returned avatar address is stored and sent with the user's settings (type 10), and
 * the bitmap is marked uploaded; otherwise it stays pending and is tried again on the next start
 * of an upload. Status 2000 means the token is lost.
 */
class BitmapUploadThread extends Thread {

    @Override
    public void run() {
        Bitmap bitmap = PendingBitmapStore.pendingBitmap;
        String token = PreferencesHolder.getPreferences().getString("user_token", "");
        // With no bitmap or a blank token the method returns before any network work, leaving the
        // pending state as it was.
        if (bitmap == null || StringUtils.isBlankString(token)) {
            Logger2.debug(PendingBitmapStore.TAG, "upload skipped, bitmap = " + bitmap + ", token blank = " + StringUtils.isBlankString(token));
            return;
        }
        try {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Quality 90 of 100; the bytes are then base64 encoded with NO_WRAP so the form value
            // holds no line breaks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

            Map<String, String> params = CommonUtils.addBaseParams(new ApiParams()
                    .add("token", token)
                    .add("avatar", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)));
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Builds key=value pairs joined by '&'; only the values are URL-encoded, so the
                // keys must already be form-safe.
                if (body.length() > 0) {
                    body.append('&');
                }
                // String.valueOf turns a null value into the text "null" instead of throwing.
                body.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }

            String url = CommonUtils.buildUrlWithParams("https://u.settings-api.example/v2/upload_avatar.json.php", null);
            Logger2.info(PendingBitmapStore.TAG, "upload avatar url = " + url);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                response.write(buf, 0, n);
            }
            in.close();
            connection.disconnect();

            JSONObject result = new JSONObject(response.toString("UTF-8"));
            // getInt throws when status is missing or not a number, which lands in the catch
            // below.
            int status = result.getInt("status");
            Logger2.info(PendingBitmapStore.TAG, "upload avatar status = " + status);
            if (status == 0) {
                // Only marked when the bitmap was not replaced while it was being sent.
                if (PendingBitmapStore.pendingBitmap == bitmap) {
                    PendingBitmapStore.uploaded = true;
                }
                SharedPreferences.Editor editor = SharedPreferencesHolder.getCurrentPrefs().edit();
                // optString gives an empty string when the reply has no avatar field.
                editor.putString("avatar", result.optString("avatar", ""));
                editor.commit();
                UserSettingsManager.getInstance().queueUploadSettings(10);
            } else if (status == 2000) {
                BackNetServe.handleTokenLost();
            }
        } catch (Exception e) {
            Logger2.error(PendingBitmapStore.TAG, "upload avatar error = " + e);
        }
    }
}
