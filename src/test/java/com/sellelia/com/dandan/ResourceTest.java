/*
 * Checks the resource list screen against a local store server fed with JSON records. Before
 * MainActivity is built, each test writes the records to a temporary file, starts the server on
 * them and points the leancloud.server property at the server's base URL. Queries and image loads
 * run off the main thread. So the tests poll with waitFor, which idles the main looper until a
 * condition holds, or wait a fixed time with settle when they check that nothing arrives. The
 * expected download link shows the {base} placeholder in the records replaced by the server's base
 * URL.
 */
package com.sellelia.com.dandan;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.server.StoreServer;
import com.sellelia.com.dandan.MActivity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 资源: ResourcePage lists the "down" records with Flag "1" from the store server. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTest {

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards, so the JSON files of one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StoreServer server;

    @Before
    public void startServer() throws Exception {
        // Three records, two with Flag 1 and a draft with Flag 0, so the list is expected to show
        // two rows in file order.
        File data = tmp.newFile("data.json");
        Files.write(data.toPath(), ("{\"down\":["
                + record("Java 笔记", "java.pdf", 42, "1", "icon.png") + ","
                + record("草稿", "draft.pdf", 3, "0", "icon.png") + ","
                + record("布局速查", "layout.pdf", 17, "1", "icon.png") + "]}").getBytes(StandardCharsets.UTF_8));
        server = startStore(data);
    }

    /** 启动存储服务器，并让 AVQuery 指向它 */
    static StoreServer startStore(File data) throws Exception {
        StoreServer server = StoreServer.start(0, data, new File("stubs/leancloud-data/files"));
        System.setProperty("leancloud.server", server.getBase());
        return server;
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test from reaching a stopped server through a
        // leftover value.
        System.clearProperty("leancloud.server");
    }

    @Test
    public void listsFlaggedRecordsAndOpensTheirDownload() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.resource).performClick();
        RecyclerView list = waitForList(activity);
        // Images arrive after the rows, so the wait also covers both drawables; checking rows any
        // earlier could race with the image loads.
        waitFor(() -> list.getChildCount() == 2
                && image(list, 0).getDrawable() != null && image(list, 1).getDrawable() != null);

        assertRow(list.getChildAt(0), "Java 笔记", "下载量 42");
        assertRow(list.getChildAt(1), "布局速查", "下载量 17");

        // The second row's download button opens its down URL with ACTION_VIEW, with {base}
        // already replaced by the server address.
        list.getChildAt(1).findViewById(R.id.buton_down).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.getBase() + "/files/layout.pdf", intent.getDataString());
    }

    @Test
    public void withoutNetworkShowsNoticeAndSendsNoQuery() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen is expected to show its notice instead of querying.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.resource).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.net_tv).getVisibility());
        // settle gives any stray background result time to arrive; the adapter staying null shows
        // that no result was applied.
        settle();
        assertNull(((RecyclerView) activity.findViewById(R.id.resource_recy)).getAdapter());
    }

    @Test
    public void failedQueryShowsNotice() {
        // Overrides the property set in startServer, so queries go to a path the server is
        // expected to fail.
        System.setProperty("leancloud.server", server.getBase() + "/missing");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.resource).performClick();
        View notice = activity.findViewById(R.id.net_tv);
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertNull(((RecyclerView) activity.findViewById(R.id.resource_recy)).getAdapter());
    }

    // 图片还没到就滚走：复用的行（后 10 条没有图片）不能显示前面行的图片
    @Test
    public void lateImagesSkipRecycledRows() throws Exception {
        StringBuilder records = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            // Twenty records, all with Flag 1; only the first ten point at icon.png and the rest
            // at none.png, whose image is expected not to load.
            records.append(i == 0 ? "" : ",").append(record("文件" + i, "f.pdf", i, "1", i < 10 ? "icon.png" : "none.png"));
        }
        File data = tmp.newFile("many.json");
        Files.write(data.toPath(), ("{\"down\":[" + records + "]}").getBytes(StandardCharsets.UTF_8));
        server.stop();
        // The server is restarted on the new file, which also points the property at it again.
        server = startStore(data);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.resource).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.resource_recy);
        // 第一次排好行就滚到底，这时还没有图片回来
        list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (list.getChildCount() > 0) {
                    list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // A scroll far larger than the list lands on its last rows; removing the
                    // listener first makes it run only once.
                    list.scrollBy(0, 100000);
                }
            }
        });
        waitFor(() -> list.getChildCount() > 0);
        settle();
        // The last row on screen is record 19, the end of the list. No row on screen may hold an
        // image, because they can only be rows recycled from the top whose late images must be
        // dropped. This assumes every row on screen after the scroll is one of the last ten.
        assertEquals("文件19", ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.filename)).getText().toString());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNull(image(list, i).getDrawable());
        }
    }

    private static String record(String name, String file, int count, String flag, String image) {
        // Names and file names go in unescaped, so they must not contain quotes or backslashes;
        // count is written as a JSON number and Flag as a string.
        return "{\"FileName\":\"" + name + "\",\"FileImage\":\"{base}/files/" + image + "\",\"what_do\":\"说明\","
                + "\"down\":\"{base}/files/" + file + "\",\"count\":" + count + ",\"Flag\":\"" + flag + "\"}";
    }

    private static RecyclerView waitForList(MainActivity activity) {
        // Idling first runs the click's work, so the notice check sees whether the screen decided
        // to query.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.resource_recy);
        assertEquals(View.GONE, activity.findViewById(R.id.net_tv).getVisibility());
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static ImageView image(RecyclerView list, int i) {
        return list.getChildAt(i).findViewById(R.id.imageView1);
    }

    private static void assertRow(View row, String name, String count) {
        assertEquals(name, ((TextView) row.findViewById(R.id.filename)).getText().toString());
        assertEquals(count, ((TextView) row.findViewById(R.id.count)).getText().toString());
    }

    /** 等 1.5 秒，让后台线程可能送来的结果都贴到主线程并执行 */
    private static void settle() throws InterruptedException {
        // Each of the 30 rounds sleeps 50 ms and then idles, so results posted late in the window
        // still run before the caller asserts.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** 后台线程的结果要等它贴到主线程 */
    static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of 50 ms, about ten seconds. The condition is checked right after each
        // idle, so a result that has just arrived ends the wait without another sleep.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Reached when the rounds run out, or when the condition already held before the first
        // round; it fails with timed out unless the condition holds now.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
