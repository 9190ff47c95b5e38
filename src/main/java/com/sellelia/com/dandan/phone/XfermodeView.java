/*
 * Draws a circle (destination) and a square (source) blended with one Porter-Duff mode. The
 * one-argument constructor first delegates to the two-argument one, which builds the paints, the
 * bitmaps and the default ADD mode. It then reads the mode name from the "mode" preferences and
 * rebuilds the blend xfermode. onDraw clears the canvas, draws the destination with SRC, then
 * draws the source with the chosen mode; on API 21 and later this happens inside an offscreen
 * layer, so only the two bitmaps are blended.
 */
package com.sellelia.com.dandan.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class XfermodeView extends View {
    /**
     * Both are 200 by 200 ARGB_8888 bitmaps drawn at the origin, so their pixels line up one to
     * one and only their opaque areas differ.
     */
    private Bitmap srcBitmap,dstBitmap;
    /**
     * ADD is kept whenever the stored name is empty or not recognized, because flag then stays 0.
     */
    private android.graphics.PorterDuff.Mode mode=android.graphics.PorterDuff.Mode.ADD;
    private PorterDuffXfermode pdXfermode;//源图形，目标图形的混合模式
    private Paint paint;
    /**
     * The CLEAR and SRC modes that onDraw uses for the wipe and for drawing the destination.
     */
    private PorterDuffXfermode clearXfermode,srcXfermode;
    private RectF rectF;//设置源图像，目标图像的显示区域


    private final int width=200;
    private final int height = 200;


    public XfermodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds everything onDraw needs, with the blend mode still ADD; the one-argument constructor
     * then overwrites pdXfermode and the bitmaps.
     */
    public XfermodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pdXfermode = new PorterDuffXfermode(mode);
        srcBitmap = makeSrc(width, height);//生成src
        dstBitmap = makeDst(width, height);//生成dst

        paint = new Paint();
        clearXfermode = new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR);//先将bitmap所占区域清空
        srcXfermode = new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC);//在src占用区域画原图像
        rectF = new RectF(0,0,width,height);

    }

    public  XfermodeView(Context context)
    {
        this(context,null);
        SharedPreferences sp=context.getSharedPreferences("mode",Context.MODE_PRIVATE);//存储
        String sp_str=sp.getString("mode","");//获取
        // Mapping happens in two steps, from name to flag and then from flag to Mode. For example,
        // "dst_in" gives flag 5 and Mode.DST_IN, while an empty or unknown name leaves flag 0,
        // which is ADD.
        int flag=0;
        switch(sp_str)
        {
            case "add":flag=0;break;
            case "darken":flag=1;break;
            case "clear":flag=2;break;
            case "dst":flag=3;break;
            case "dst_atop":flag=4;break;
            case "dst_in":flag=5;break;
            case "dst_out":flag=6;break;
            case "dst_over":flag=7;break;
            case "lighten":flag=8;break;
            case "multiply":flag=9;break;
            case "overlay":flag=10;break;
            case "screen":flag=11;break;
            case "src":flag=12;break;
            case "src_atop":flag=13;break;
            case "src_in":flag=14;break;
            case "src_out":flag=15;break;
            case "src_over":flag=16;break;
            case "xor":flag=17;break;
        }
        switch (flag)
        {
            case 0:mode = android.graphics.PorterDuff.Mode.ADD;break;
            case 1:mode=android.graphics.PorterDuff.Mode.DARKEN;break;
            case 2:mode = android.graphics.PorterDuff.Mode.CLEAR;break;
            case 3:mode = android.graphics.PorterDuff.Mode.DST;break;
            case 4:mode = android.graphics.PorterDuff.Mode.DST_ATOP;break;
            case 5:mode = android.graphics.PorterDuff.Mode.DST_IN;break;
            case 6:mode = android.graphics.PorterDuff.Mode.DST_OUT;break;
            case 7:mode = android.graphics.PorterDuff.Mode.DST_OVER;break;
            case 8:mode = android.graphics.PorterDuff.Mode.LIGHTEN;break;
            case 9:mode=android.graphics.PorterDuff.Mode.MULTIPLY;break;
            case 10:mode=android.graphics.PorterDuff.Mode.OVERLAY;break;
            case 11:mode=android.graphics.PorterDuff.Mode.SCREEN;break;
            case 12:mode =android.graphics.PorterDuff.Mode.SRC;break;
            case 13:mode = android.graphics.PorterDuff.Mode.SRC_ATOP;break;
            case 14:mode = android.graphics.PorterDuff.Mode.SRC_IN;break;
            case 15:mode = android.graphics.PorterDuff.Mode.SRC_OUT;break;
            case 16:mode = android.graphics.PorterDuff.Mode.SRC_OVER;break;
            case 17:mode=android.graphics.PorterDuff.Mode.XOR;break;
        }

        // Rebuilt here because the two-argument constructor created pdXfermode from the default
        // ADD before mode was read.
        pdXfermode = new PorterDuffXfermode(mode);
        srcBitmap = makeSrc(width, height);//生成src
        dstBitmap = makeDst(width, height);//生成dst
    }


    private Bitmap makeDst(int w,int h)
    {
        //生成圆形 dst
        Bitmap bm = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);//位图
        Canvas c = new Canvas(bm);//画布
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        p.setColor(0xFF26AAD1);
        // The oval fills (50,50)-(200,200), a circle of diameter 150 centred at (125,125), which
        // leaves a transparent strip along the top and left.
        c.drawOval(new RectF(50,50,w,h), p);
        return bm;
    }
    private Bitmap makeSrc(int w,int h)
    {
        //生成方形src
        Bitmap bm = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xFFFFCE43);
        // The square (100,100)-(200,200) covers the bottom-right quarter and overlaps the circle.
        // The shared area therefore shows the blend, while each shape's lone area shows how the
        // mode treats a transparent partner.
        c.drawRect(100, 100, w, h, p);
        return bm;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawPaint with CLEAR turns every pixel in the clip transparent, removing whatever was
        // drawn under the view.
        paint.setXfermode(clearXfermode);
        canvas.drawPaint(paint);//先将_bitmap所占区域全部清空
        paint.setXfermode(srcXfermode);//显示源图像（top）
        paint.setFilterBitmap(false);//不进行图像优化处理
        paint.setStyle(Paint.Style.FILL);

        int sc = 0;
        // The saveLayer(RectF, Paint) overload exists from API 21; below that, sc stays 0 and
        // drawing goes straight to the view's canvas.
        if(Build.VERSION.SDK_INT>=21)
        {
            sc = canvas.saveLayer(rectF, paint);//如果该项目在5.0或以上运行，则使用该方法新建一个“层”，并锁定该层
        }
        // SRC replaces the pixels with the destination bitmap, so the transparent corners of the
        // circle stay transparent.
        canvas.drawBitmap(dstBitmap,0,0,paint);
        paint.setXfermode(pdXfermode);
        // Only this draw uses the chosen mode, combining the square with the circle already drawn.
        canvas.drawBitmap(srcBitmap,0,0,paint);
        paint.setXfermode(null);
        // Restoring to sc composites the blended layer back onto the view's canvas.
        canvas.restoreToCount(sc);//用于恢复之前新建的层
    }
}
