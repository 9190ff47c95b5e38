// Stand-in for the OkGo HTTP library: downloads an image with HttpURLConnection on a background
// thread and hands the decoded Bitmap to the callback on the main thread. Failures are dropped.
package com.lzy.okgo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OkGo {

    public static <T> Request<T> get(String url) {
        return new Request<>(url);
    }

    public static class Request<T> {

        private final String url;

        Request(String url) {
            this.url = url;
        }

        /** Nothing cancels requests by tag, so the tag is not kept. */
        public Request<T> tag(Object tag) {
            return this;
        }

        public void execute(final BitmapCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap;
                    try {
                        bitmap = download();
                    } catch (Exception e) {
                        return;
                    }
                    if (bitmap == null) {
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<>(bitmap));
                        }
                    });
                }
            }, "OkGo-get").start();
        }

        private Bitmap download() throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream in = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } finally {
                conn.disconnect();
            }
        }
    }
}
