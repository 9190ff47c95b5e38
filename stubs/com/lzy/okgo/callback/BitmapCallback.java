// Stand-in for OkGo's BitmapCallback: receives a downloaded image decoded as a Bitmap.
package com.lzy.okgo.callback;

import android.graphics.Bitmap;

import com.lzy.okgo.model.Response;

public abstract class BitmapCallback {

    public abstract void onSuccess(Response<Bitmap> response);
}
