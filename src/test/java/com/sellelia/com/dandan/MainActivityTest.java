/*
 * Robolectric test of the launcher: each button must start the expected screen with the expected
 * extra, that screen must build without finishing, and the 笔记/资源 switch must cope with a resource
 * query answered after its page was hidden. A local store server is started from a stub data file
 * before each test and stopped afterwards.
 */
package com.sellelia.com.dandan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.avos.avoscloud.server.StoreServer;

import com.sellelia.com.dandan.Fragment.Mynote;
import com.sellelia.com.dandan.MActivity.ArticleList;
import com.sellelia.com.dandan.MActivity.MainActivity;
import com.sellelia.com.dandan.MActivity.Question;
import com.sellelia.com.dandan.MActivity.Special;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = ResourceTest.startStore(new File("stubs/leancloud-data/data.json"));
    }

    @After
    public void stopServer() {
        server.stop();
        // System properties are JVM-wide, so it is cleared to keep it out of later tests.
        System.clearProperty("leancloud.server");
    }

    @Test
    public void entriesStartTheirScreensAndSwitchTheFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At start the container holds Mynote only; ResourcePage is not added yet.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof Mynote);

        assertEquals(1, open(main, R.id.basic, ArticleList.class).getIntExtra("flag", 0));
        assertEquals(3, open(main, R.id.often, ArticleList.class).getIntExtra("flag", 0));
        assertEquals("order", open(main, R.id.order, Question.class).getStringExtra("what_practice"));
        assertEquals("error", open(main, R.id.error, Question.class).getStringExtra("what_practice"));
        assertEquals("collect", open(main, R.id.collect, Question.class).getStringExtra("what_practice"));
        open(main, R.id.special, Special.class);

        // 资源的查询还在路上就切回笔记：回答到达时不崩，再点资源时列表已在
        main.findViewById(R.id.resource).performClick();
        shadowOf(Looper.getMainLooper()).idle();  // 页面出来，查询发出；回答要等下一次 idle
        main.findViewById(R.id.note).performClick();
        // The condition turns true only once the answer has set an adapter on the list, which
        // happens while ResourcePage is already hidden behind Mynote.
        ResourceTest.waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.resource_recy);
            return list != null && list.getAdapter() != null;
        });
        RecyclerView list = main.findViewById(R.id.resource_recy);
        // Hidden by the tap on 笔记, so the list exists but is not shown.
        assertFalse(list.isShown());
        main.findViewById(R.id.resource).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isShown());
        // The stub data file supplies three resources, shown in the order the first row's name
        // confirms.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Java basics notes", ((TextView) list.getChildAt(0).findViewById(R.id.filename)).getText().toString());
    }

    /** Taps the entry, checks the screen it starts and builds that screen from the Intent. */
    private static Intent open(MainActivity main, int entry, Class<? extends Activity> screen) {
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(screen, intent).setup().get();
        // A screen that rejected the intent's extras by finishing itself in onCreate would fail
        // here.
        assertFalse(started.isFinishing());
        return intent;
    }
}
