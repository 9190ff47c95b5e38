/*
 * Robolectric tests of two demo screens reached from the 常用 list. openOftenRow walks the real
 * path: it taps the often entry in MainActivity, builds ArticleList from the started intent, taps
 * a row, checks the target class and builds that screen. One test compares pixels drawn by two
 * saved PorterDuff modes; the other drives the animation screen's tabs, frame and tween animations
 * and the toast on a repeated move.
 */
package com.sellelia.com.dandan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sellelia.com.dandan.MActivity.ArticleList;
import com.sellelia.com.dandan.MActivity.MainActivity;
import com.sellelia.com.dandan.phone.PorterDuff;
import com.sellelia.com.dandan.phone.XfermodeView;
import com.sellelia.com.dandan.phone.animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    // 常用第 9 行：xor 保存模式并加一个 XfermodeView，画出的重叠区和 add 不同
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void porterDuffButtonsDrawTheirModes() {
        // The NATIVE graphics mode on this test makes view.draw rasterize real pixels, which the
        // comparison at the end needs.
        Activity demo = openOftenRow(8, PorterDuff.class);
        ViewGroup rl = demo.findViewById(R.id.rl);
        demo.findViewById(R.id.xor).performClick();
        assertEquals("xor", demo.getSharedPreferences("mode", Context.MODE_PRIVATE).getString("mode", ""));
        assertEquals(1, rl.getChildCount());
        assertTrue(rl.getChildAt(0) instanceof XfermodeView);

        demo.findViewById(R.id.add).performClick();
        // Each mode button appends its own view to rl rather than replacing the first, so the
        // count grows from 1 to 2.
        assertEquals(2, rl.getChildCount());
        int xor = pixel(rl.getChildAt(0), 150, 150);
        int add = pixel(rl.getChildAt(1), 150, 150);
        // Both views are drawn into separate 400×400 bitmaps and compared at the same point; the
        // xor pixel in hex is the failure message.
        assertNotEquals(Integer.toHexString(xor), xor, add);
    }

    // 常用第 8 行：两个标签页，帧动画开始 / 停止，补间动画，属性动画第二次点击提示
    @Test
    public void animationTabsRunTheirAnimations() {
        Activity demo = openOftenRow(7, animation.class);
        TabLayout tabs = demo.findViewById(R.id.timeline_tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("帧和补间动画", tabs.getTabAt(0).getText().toString());
        assertEquals("属性动画", tabs.getTabAt(1).getText().toString());

        AnimationDrawable frames = (AnimationDrawable) demo.findViewById(R.id.iv).getBackground();
        demo.findViewById(R.id.start).performClick();
        assertTrue(frames.isRunning());
        demo.findViewById(R.id.stop).performClick();
        assertFalse(frames.isRunning());
        demo.findViewById(R.id.btn_alpha).performClick();
        assertNotNull(demo.findViewById(R.id.iv1).getAnimation());

        ((ViewPager) demo.findViewById(R.id.vp)).setCurrentItem(1);
        // Lets the ViewPager build the second page, so the move button exists before findViewById
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        View move = demo.findViewById(R.id.move);
        move.performClick();
        // The looper is not idled between the taps, so the second tap lands while the first
        // movement is still under way.
        move.performClick();
        assertEquals("再次点击在移动", ShadowToast.getTextOfLatestToast());
    }

    /**
     * row is a zero-based adapter position; cls is the screen that row must start, checked before
     * it is built.
     */
    private static Activity openOftenRow(int row, Class<? extends Activity> cls) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.often).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity often = Robolectric.buildActivity(ArticleList.class, intent).setup().get();
        // Lets the RecyclerView lay out its rows; without this, findViewHolderForAdapterPosition
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = often.findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        intent = shadowOf(often).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity demo = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return demo;
    }

    private static int pixel(View view, int x, int y) {
        // A view not attached to a window has no size, so it is measured and laid out at exactly
        // 400×400 before drawing into an ARGB_8888 bitmap; getPixel returns the ARGB int.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
