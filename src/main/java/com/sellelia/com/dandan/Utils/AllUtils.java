/*
 * Static, stateless helpers for activities: load a drawable with its bounds set, read the screen
 * height in pixels, check for an active connection, open a URL through ACTION_VIEW, and launch
 * another installed app by package name with a toast when it is absent.
 */
package com.sellelia.com.dandan.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class AllUtils {

    /**
     * 取出图片并设置边界，setCompoundDrawables 需要设置过边界的图片
     */
    public static Drawable setdraw(int id, Context context) {
        Drawable drawable = context.getResources().getDrawable(id);
        // Bounds equal the intrinsic size, so a 48×48 image gets bounds (0, 0, 48, 48).
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    //屏幕高度（像素）
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    //是否有网络连接
    public static boolean detect(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which yields false here.
        return info != null && info.isConnected();
    }

    //用浏览器打开网址
    public static void openhtml(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Passes a fixed package name and the not-installed message to openapp.
     */
    public static void wechat(Context context) {
        openapp(context, "com.tencent.mm", "没有安装微信");
    }

    public static void zhifubao(Context context) {
        openapp(context, "com.eg.android.AlipayGphone", "没有安装支付宝");
    }

    /**
     * 用包名打开其他应用，没有安装时提示；传进来的是 application context，所以要 NEW_TASK
     */
    private static void openapp(Context context, String packageName, String notice) {
        // Returns null when the package is not installed or has no launcher activity, which takes
        // the toast path.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Toast.makeText(context, notice, Toast.LENGTH_SHORT).show();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
