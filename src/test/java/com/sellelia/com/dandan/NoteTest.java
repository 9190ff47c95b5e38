/*
 * Robolectric tests of the notes page inside MainActivity, each starting from an empty article
 * table. add drives the new-article dialog exactly as a user would; the tests then read rows of
 * the notes list for title and summary, follow a tap into MyWebview, check that rows reused after
 * scrolling do not keep another row's icon, and check that empty names and URLs without a scheme
 * are refused.
 */
package com.sellelia.com.dandan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelia.com.dandan.MActivity.MainActivity;
import com.sellelia.com.dandan.MActivity.MyWebview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 笔记: Mynote adds articles through its dialog and opens them in MyWebview. */
@RunWith(RobolectricTestRunner.class)
public class NoteTest {

    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets Mynote create its view before the list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Searched under container, where Mynote sits, rather than in the whole window.
        list = activity.findViewById(R.id.container).findViewById(R.id.text_recycler);
    }

    @Test
    public void addedArticlesAreListedAndOpenInWebview() {
        add("简书笔记", "https://www.jianshu.com/p/x", "");
        add("自己写的", "http://example.com/a", "我的摘要");

        assertEquals(2, list.getChildCount());
        // With an empty summary the row shows a fixed source text chosen by the URL's site; a
        // typed summary is shown as entered.
        assertRow(0, "简书笔记", "出自简书文章");
        assertRow(1, "自己写的", "我的摘要");

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebview.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.jianshu.com/p/x", intent.getStringExtra("article_url"));
        assertEquals("简书笔记", intent.getStringExtra("article_name"));

        Activity web = Robolectric.buildActivity(MyWebview.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals("https://www.jianshu.com/p/x", shadowOf(webView).getLastLoadedUrl());
        assertEquals("简书笔记", web.getTitle().toString());
    }

    // 滚动后复用的行：别的网站的文章不带着简书的图标
    @Test
    public void recycledRowsShowOnlyTheirOwnIcon() {
        for (int i = 0; i < 16; i++) {
            add("文章" + i, (i < 8 ? "https://www.jianshu.com/p/" : "http://example.com/") + i, "");
        }
        // Scrolls past the end so the last rows are bound into views that earlier held rows with
        // an icon.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertRow(list.getChildCount() - 1, "文章15", "出自网络文章");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row still visible must have no drawable, so a reused view may not carry an
            // icon from its previous row.
            assertNull(((ImageView) list.getChildAt(i).findViewById(R.id.iv)).getDrawable());
        }
    }

    @Test
    public void emptyNameOrUrlWithoutSchemeIsRefused() {
        add("", "https://www.jianshu.com/p/x", "");
        assertEquals("文章名字或者链接不能为空", ShadowToast.getTextOfLatestToast());

        add("没有协议", "www.jianshu.com/p/x", "");
        assertEquals("请输入正确的网址", ShadowToast.getTextOfLatestToast());

        // Refused input must save nothing, so the adapter stays empty.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
    }

    /** 点新建文章，填对话框并按确定 */
    private void add(String name, String url, String content) {
        activity.findViewById(R.id.new_article).performClick();
        // Lets the dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_article_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_article_url)).setText(url);
        ((EditText) dialog.findViewById(R.id.edit_article_content)).setText(content);
        dialog.findViewById(R.id.btn_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog must close after 确定 even when the input is refused, which the refusal test
        // relies on.
        assertFalse(dialog.isShowing());
    }

    private void assertRow(int i, String title, String content) {
        View row = list.getChildAt(i);
        assertEquals(title, ((TextView) row.findViewById(R.id.top_title)).getText().toString());
        assertEquals(content, ((TextView) row.findViewById(R.id.content)).getText().toString());
    }
}
