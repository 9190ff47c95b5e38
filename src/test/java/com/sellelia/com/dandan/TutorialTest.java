/*
 * Walks the tutorial part of the app, from the basic button through ArticleList screens to the
 * markdown pages shown by invincible and jichu. Each screen is opened from the intent its parent
 * started. The helpers click a view or a list row, idle the main looper and return the started
 * intent, or null when the click started nothing. open() checks that the intent targets the
 * expected class before building the activity, and page content is read back as the HTML the
 * markdown view last loaded.
 */
package com.sellelia.com.dandan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellelia.com.dandan.MActivity.ArticleList;
import com.sellelia.com.dandan.MActivity.MainActivity;
import com.sellelia.com.dandan.MActivity.invincible;
import com.sellelia.com.dandan.MActivity.jichu;
import com.sellelia.com.dandan.Utils.Cheeses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import br.tiagohm.markdownview.MarkdownView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    // 基础 → 六大布局 → LinearLayout：页面渲染、进度条、返回
    @Test
    public void basicMenuOpensLinearLayoutPage() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity basic = open(ArticleList.class, click(main, R.id.basic));
        // The basic list is opened with flag 1, and its row 1 leads to a list with flag 4.
        assertEquals(1, basic.getIntent().getIntExtra("flag", 0));
        Activity buju = open(ArticleList.class, clickRow(basic, 1));
        assertEquals(4, buju.getIntent().getIntExtra("flag", 0));
        assertNull(clickRow(buju, 5));  // 绝对布局没有页面

        Intent intent = clickRow(buju, 0);
        // Row 0 names its markdown asset in the md extra.
        assertEquals("linear.md", intent.getStringExtra("md"));
        Activity page = open(invincible.class, intent);
        String html = html(page);
        assertTrue(html, html.contains("<h1>LinearLayout(线性布局)</h1>"));
        // No font preference was stored in this test, so no font-size rule reaches the page.
        assertFalse(html, html.contains("font-size"));
        View pb = page.findViewById(R.id.pb);
        assertEquals(View.VISIBLE, pb.getVisibility());
        // 4.18.1 的 performSuccessfulPageLoadClientCallbacks 只对之后的加载生效，页面已在 onCreate 里加载，
        // 所以直接让页面的 WebViewClient 收到加载完成
        MarkdownView view = page.findViewById(R.id.markdown_view);
        shadowOf(view).getWebViewClient().onPageFinished(view, "file:///android_asset/");
        // Finishing the load hides the progress bar that was shown while the page loaded.
        assertEquals(View.GONE, pb.getVisibility());

        int options = ((AppCompatActivity) page).getSupportActionBar().getDisplayOptions();
        assertTrue((options & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The page handles home itself (it returns true) and finishes.
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(page.isFinishing());
    }

    // 基础 → UI控件 → ListView和适配器 → 返回：UI控件仍是自己的行
    @Test
    public void parentListKeepsItsRowsAfterChildCloses() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity basic = open(ArticleList.class, click(main, R.id.basic));
        Intent intent = clickRow(basic, 2);
        assertEquals(5, intent.getIntExtra("flag", 0));
        ActivityController<ArticleList> ui = Robolectric.buildActivity(ArticleList.class, intent).setup();
        // Row 6 of the UI list leads to a child ArticleList with flag 10; only its controller is
        // made here, and the activity is set up later.
        ActivityController<ArticleList> child = Robolectric.buildActivity(ArticleList.class, clickRow(ui.get(), 6));
        // The calls follow Android's order when one screen opens another and the user comes back:
        // the parent pauses before the child is set up, and restarts only after the child is
        // finished and destroyed.
        ui.pause();
        child.setup();
        assertEquals(10, child.get().getIntent().getIntExtra("flag", 0));
        child.get().finish();
        child.pause().stop().destroy();
        ui.stop().restart().start().resume();

        RecyclerView recycler = ui.get().findViewById(R.id.recycler);
        recycler.scrollToPosition(0);  // 重新布局，回到第一行
        shadowOf(Looper.getMainLooper()).idle();
        // The parent must still list its own strings_ui rows, which would fail if opening the
        // child had replaced them.
        assertEquals(Cheeses.strings_ui.length, recycler.getAdapter().getItemCount());
        TextView first = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.article_text);
        assertEquals(Cheeses.strings_ui[0], first.getText().toString());
    }

    // 文件来源，并且保存的字号进入页面的 body 样式
    @Test
    public void pageFromFileUsesStoredFontSize() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the preference at once, before the page is built and reads it.
        app.getSharedPreferences("font", Context.MODE_PRIVATE).edit().putString("font", "font-size:20px").commit();
        File md = new File(app.getCacheDir(), "note.md");
        try (FileOutputStream out = new FileOutputStream(md)) {
            out.write("# 我的笔记\n".getBytes(StandardCharsets.UTF_8));
        }
        // isFile makes the page load the markdown from the FileMd path instead of an asset.
        Intent intent = new Intent(app, invincible.class)
                .putExtra("isFile", true).putExtra("FileMd", md.getPath());
        String html = html(open(invincible.class, intent));
        assertTrue(html, html.contains("<h1>我的笔记</h1>"));
        // The stored value becomes the declaration of a body rule in the page's style.
        assertTrue(html, html.contains("body{font-size:20px}"));
    }

    // 入门页：jichu.md，没装微信 / 支付宝时只提示
    @Test
    public void beginnerPageWithoutPayAppsShowsNotices() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity basic = open(ArticleList.class, click(main, R.id.basic));
        Activity page = open(jichu.class, clickRow(basic, 0));
        String html = html(page);
        assertTrue(html, html.contains("<h1>Android入门教程必读</h1>"));

        // Robolectric has neither pay app installed, so each click only shows a toast and starts
        // nothing.
        assertNull(click(page, R.id.weixin));
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(click(page, R.id.zhifubao));
        assertEquals("没有安装支付宝", ShadowToast.getTextOfLatestToast());
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each click is matched with its
        // own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent clickRow(Activity activity, int row) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Scrolling and idling first lays the row out, so findViewHolderForAdapterPosition does
        // not return null for rows off screen.
        recycler.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        recycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        // A null intent fails here with a NullPointerException; a wrong target fails the assert
        // before any activity is built.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String html(Activity page) {
        MarkdownView view = page.findViewById(R.id.markdown_view);
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }
}
