package com.sellelia.com.dandan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sellelia.com.dandan.Fragment.Mynote;
import com.sellelia.com.dandan.Fragment.ResourcePage;
import com.sellelia.com.dandan.MActivity.ArticleList;
import com.sellelia.com.dandan.MActivity.MainActivity;
import com.sellelia.com.dandan.MActivity.Question;
import com.sellelia.com.dandan.MActivity.Special;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void entriesStartTheirScreensAndSwitchTheFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof Mynote);

        assertEquals(1, open(main, R.id.basic, ArticleList.class).getIntExtra("flag", 0));
        assertEquals(3, open(main, R.id.often, ArticleList.class).getIntExtra("flag", 0));
        assertEquals("order", open(main, R.id.order, Question.class).getStringExtra("what_practice"));
        assertEquals("error", open(main, R.id.error, Question.class).getStringExtra("what_practice"));
        assertEquals("collect", open(main, R.id.collect, Question.class).getStringExtra("what_practice"));
        open(main, R.id.special, Special.class);

        // 没有网络：ResourcePage 不查询，切回笔记时没有还在路上的回调
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.resource).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof ResourcePage);
        main.findViewById(R.id.note).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof Mynote);
    }

    /** Taps the entry, checks the screen it starts and builds that screen from the Intent. */
    private static Intent open(MainActivity main, int entry, Class<? extends Activity> screen) {
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(screen, intent).setup().get();
        assertFalse(started.isFinishing());
        return intent;
    }
}
