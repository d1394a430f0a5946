/*
 * Stand-in for the xUtils library (com.lidroid.xutils), which no registry serves: a small working
 * replacement of the file download the app calls.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads files with HttpURLConnection on a background thread. */
public class HttpUtils {

    private static final int TIMEOUT_MS = 15000;
    /** Least time between two onLoading calls. */
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Downloads url into the file target, telling callback on the main thread. With autoResume a
     * partly written target is continued where it ends (if the server takes a range); with
     * autoRename the file is renamed to the name the server gives in Content-Disposition.
     */
    public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callback) {
        // The download runs on a plain thread and the method returns nothing, unlike xUtils, whose
        // download returns an HttpHandler that the caller can use to cancel the request; here a
        // started download cannot be stopped and always runs until it succeeds or fails.
        new Thread("HttpUtils-download") {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
                try {
                    final File file = fetch(url, new File(target), autoResume, autoRename, callback);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new ResponseInfo<File>(file));
                        }
                    });
                } catch (final HttpException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }

    private File fetch(String url, File file, boolean autoResume, boolean autoRename,
                       final RequestCallBack<File> callback) throws HttpException {
        HttpURLConnection conn = null;
        try {
            long offset = autoResume && file.isFile() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int status = conn.getResponseCode();
            if (status == 416 && offset > 0) {
                // the range starts at the end: the file is already whole
                return file;
            }
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                throw new HttpException(status, conn.getResponseMessage());
            }
            boolean append = status == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                offset = 0;
            }
            long length = conn.getContentLengthLong();
            final long total = length < 0 ? -1 : offset + length;
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new HttpException(0, "cannot create " + dir);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                long current = offset;
                long lastReport = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        final long loaded = current;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoading(total, loaded, false);
                            }
                        });
                    }
                }
                final long loaded = current;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoading(total, loaded, false);
                    }
                });
            } finally {
                out.close();
                in.close();
            }
            if (autoRename) {
                String name = fileNameOf(conn.getHeaderField("Content-Disposition"));
                if (name != null) {
                    File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
                    if (file.renameTo(renamed)) {
                        return renamed;
                    }
                }
            }
            return file;
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The file name in a Content-Disposition header, or null. */
    private static String fileNameOf(String disposition) {
        if (disposition == null) {
            return null;
        }
        int i = disposition.indexOf("filename=");
        if (i < 0) {
            return null;
        }
        String name = disposition.substring(i + "filename=".length()).trim();
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end).trim();
        }
        name = name.replace("\"", "");
        name = new File(name).getName();
        return name.isEmpty() ? null : name;
    }
}
