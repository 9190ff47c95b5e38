/*
 * Drives the quiz screens end to end under Robolectric. Each test starts MainActivity, clicks one
 * of its entry buttons and builds the Question activity from the intent that click started, then
 * checks the pager, the number panel and the question rows in the database. The helpers follow one
 * pattern: act on a view, run the main looper with idle() so posted work finishes, then read the
 * state back from views, shadows or the DAO. Page views are found through the fragment manager by
 * their Position argument, so only pages the pager still holds can be inspected. Database ids are
 * paired with pager positions plus one.
 */
package com.sellelia.com.dandan;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellelia.com.dandan.MActivity.MainActivity;
import com.sellelia.com.dandan.MActivity.Question;
import com.sellelia.com.dandan.MActivity.Special;
import com.sellelia.com.dandan.MyView.MyFragment;
import com.sellelia.com.dandan.SQLite.SqlUtils;
import com.sellelia.com.dandan.Utils.Cheeses;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import br.tiagohm.markdownview.MarkdownView;
import sellelia.com.dandan.Dao.QuestionDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Kept for the whole test, because later practice modes are opened by clicking its buttons
     * again and its context gives the question DAO.
     */
    private MainActivity main;
    /**
     * Number of question rows when the test starts; order mode's counter and number panel are
     * expected to cover all of them.
     */
    private long total;

    @Before
    public void start() {
        // setup() runs create, start and resume and makes the activity visible, so its buttons can
        // be clicked at once.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        total = SqlUtils.createquestion(main).count();
    }

    private static void idle() {
        // Runs every task queued on the main looper; clicks and pager changes post work there, so
        // an assert made without this would see the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<Question> open(int entry) {
        main.findViewById(entry).performClick();
        // getNextStartedActivity returns and removes the intent the click asked for; Robolectric
        // does not start it, so the Question activity is built here by hand.
        return practice(shadowOf(main).getNextStartedActivity());
    }

    private static ActivityController<Question> practice(Intent intent) {
        // The idle after setup lets the pager create its first fragments before a test looks for
        // page 0.
        ActivityController<Question> controller = Robolectric.buildActivity(Question.class, intent).setup();
        idle();
        return controller;
    }

    /** The view of page n, as the pager created it. */
    private static View page(Question question, int n) {
        // Fragments without a view, or for other positions, are skipped, so asking for a page the
        // pager has not built or has already destroyed ends in the AssertionError below.
        for (Fragment fragment : question.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment && fragment.getView() != null
                    && fragment.getArguments().getInt("Position") == n) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + n);
    }

    private static String counter(Question question) {
        return ((TextView) question.findViewById(R.id.question_count)).getText().toString();
    }

    private static String html(View page) {
        // Reads the HTML last passed to loadDataWithBaseURL, which is what the markdown view
        // shows.
        return shadowOf((MarkdownView) page.findViewById(R.id.markdown_view)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Loads a question row by primary key; the tests pair id 1 with page 0, id 2 with page 1 and
     * so on.
     */
    private com.sellelia.com.dandan.SQLite.Question row(long id) {
        return SqlUtils.createquestion(main).load(id);
    }

    private static int background(RecyclerView numbers, int n) {
        // findViewHolderForAdapterPosition gives null for a number that is not laid out, which
        // ends in a NullPointerException here, so only numbers on screen can be checked.
        View number = numbers.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.tv);
        // Compares by the resource id the background drawable was created from, for example
        // circle_select for an answered number.
        return shadowOf(number.getBackground()).getCreatedFromResId();
    }

    @Test
    public void orderPracticeRemembersForgetsJumpsAndClears() {
        ActivityController<Question> controller = open(R.id.order);
        Question question = controller.get();
        ViewPager pager = question.findViewById(R.id.viewpage);
        assertEquals("1/" + total, counter(question));

        // Remember on page 0 marks row 1 as known (iscollect true, iserror false), shows the
        // answer and moves the pager on to page 1.
        page(question, 0).findViewById(R.id.remember).performClick();
        idle();
        assertTrue(row(1).getIscollect());
        assertFalse(row(1).getIserror());
        assertEquals(View.VISIBLE, page(question, 0).findViewById(R.id.markdown_view).getVisibility());
        String answer = row(1).getAnswer();
        // Markdown rendering can change the answer's formatting, so only its last five characters
        // are looked for; an answer shorter than five characters would make substring throw.
        assertTrue(html(page(question, 0)).contains(answer.substring(answer.length() - 5)));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/" + total, counter(question));

        // Forget marks row 2 as wrong but, unlike remember, leaves the pager on page 1 and shows
        // the fenge view.
        page(question, 1).findViewById(R.id.forget).performClick();
        idle();
        assertTrue(row(2).getIserror());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, page(question, 1).findViewById(R.id.fenge).getVisibility());

        RecyclerView numbers = question.findViewById(R.id.select_question);
        assertEquals(total, numbers.getAdapter().getItemCount());
        assertEquals(R.drawable.circle_select, background(numbers, 0));
        // Tapping number 4 jumps the pager to index 4, which the counter shows as 5/total because
        // it counts from one.
        numbers.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv).performClick();
        idle();
        assertEquals(4, pager.getCurrentItem());
        assertEquals("5/" + total, counter(question));

        // Clear resets iscollect on every row and removes the answered look from number 0.
        question.findViewById(R.id.clear).performClick();
        idle();
        assertEquals(0, SqlUtils.createquestion(main).queryBuilder().where(QuestionDao.Properties.Iscollect.eq(true)).count());
        assertNotEquals(R.drawable.circle_select, background(numbers, 0));

        // 错题：只有 forget 过的第 2 题
        Question error = open(R.id.error).get();
        // Error mode counts 1/1 because forget was pressed only on row 2; clear reset iscollect
        // but left iserror set.
        assertEquals("1/1", counter(error));
        assertTrue(((TextView) page(error, 0).findViewById(R.id.question)).getText().toString()
                .equals(row(2).getQuestion()));
    }

    // 回到前一题后清空：按钮上的监听属于已被销毁的第 3 页
    @Test
    public void clearAfterGoingBackAQuestion() {
        // Remember moves the pager to page 1 and number 0 brings it back to page 0 before clear is
        // pressed, so clear must still reach the database after this back and forth.
        Question question = open(R.id.order).get();
        page(question, 0).findViewById(R.id.remember).performClick();
        idle();
        RecyclerView numbers = question.findViewById(R.id.select_question);
        numbers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv).performClick();
        idle();
        assertEquals("1/" + total, counter(question));

        question.findViewById(R.id.clear).performClick();
        idle();
        assertEquals(0, SqlUtils.createquestion(main).queryBuilder().where(QuestionDao.Properties.Iscollect.eq(true)).count());
    }

    // 翻过去、被销毁的页面退出 EventBus，也拿走它加在面板上的监听
    @Test
    public void destroyedPagesLeaveBusAndPanel() {
        ActivityController<Question> controller = open(R.id.order);
        Question question = controller.get();
        // The first fragment at start, kept so the test can check that it left EventBus once the
        // pager moved far away from it.
        Fragment first = question.getSupportFragmentManager().getFragments().get(0);
        ViewPager pager = question.findViewById(R.id.viewpage);
        // Moving one page at a time, with an idle after each step, lets the pager build and
        // destroy pages as swiping would; when total is 1 the loop does nothing.
        for (int i = 1; i < total; i++) {
            pager.setCurrentItem(i);
            idle();
        }
        // Reads the sliding layout's private listener list by reflection; it is the live list, so
        // the isEmpty check after destroy sees the removals made during teardown.
        List<?> listeners = ReflectionHelpers.getField(question.findViewById(R.id.sliding_layout), "mPanelSlideListeners");
        // Only the few pages the pager still holds may have listeners here; more than three would
        // mean destroyed pages left theirs behind.
        assertTrue(listeners.size() <= 3);
        assertFalse(EventBus.getDefault().isRegistered(first));

        // Taken before destroy, so that every page alive at that point can be checked afterwards.
        List<Fragment> pages = question.getSupportFragmentManager().getFragments();
        controller.pause().stop().destroy();
        assertTrue(listeners.isEmpty());
        for (Fragment page : pages) {
            assertFalse(EventBus.getDefault().isRegistered(page));
        }
    }

    @Test
    public void collectTogglesAndCollectModeListsOnlyCollected() {
        Question question = open(R.id.order).get();
        TextView collection = question.findViewById(R.id.collection);
        // Collection toggles row 1's iscollection at once, so the toast, the row and the top
        // compound drawable (index 1) are read without an idle.
        collection.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(row(1).getIscollection());
        assertEquals(R.drawable.new_bar_collect_disable, shadowOf(collection.getCompoundDrawables()[1]).getCreatedFromResId());
        collection.performClick();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(row(1).getIscollection());
        assertEquals(R.drawable.new_bar_uncollected, shadowOf(collection.getCompoundDrawables()[1]).getCreatedFromResId());

        ((ViewPager) question.findViewById(R.id.viewpage)).setCurrentItem(2);
        idle();
        // After moving to index 2 the same button acts on row 3; row 1 was toggled back off, so
        // collect mode holds only row 3 and counts 1/1.
        collection.performClick();
        assertTrue(row(3).getIscollection());
        Question collect = open(R.id.collect).get();
        assertEquals("1/1", counter(collect));
        assertEquals(row(3).getQuestion(), ((TextView) page(collect, 0).findViewById(R.id.question)).getText().toString());
    }

    @Test
    public void specialOpensTheTappedCategory() {
        main.findViewById(R.id.special).performClick();
        // Special is built from the started intent the same way open() builds Question.
        Special special = Robolectric.buildActivity(Special.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView list = special.findViewById(R.id.special_recycle);
        assertEquals(Cheeses.interview_item.length, list.getAdapter().getItemCount());
        // Row 3 must show the label and an image for index 3 of the Cheeses arrays.
        View item = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(Cheeses.interview_item[3], ((TextView) item.findViewById(R.id.special_text)).getText().toString());
        assertTrue(((ImageView) item.findViewById(R.id.special_image)).getDrawable() != null);
        item.performClick();
        // Tapping a category starts practice in special mode, passing that category's flag as
        // whatquestion.
        Intent intent = shadowOf(special).getNextStartedActivity();
        assertEquals("special", intent.getStringExtra("what_practice"));
        assertEquals(Cheeses.interview_flag[3], intent.getStringExtra("whatquestion"));
        Question question = practice(intent).get();
        long count = SqlUtils.createquestion(main).queryBuilder().where(QuestionDao.Properties.Flag.eq(Cheeses.interview_flag[3])).count();
        // A non-zero count keeps the check meaningful: the counter must show exactly the number of
        // rows with that flag.
        assertTrue(count > 0);
        assertEquals("1/" + count, counter(question));
    }

    @Test
    public void fontPopupResizesAnswersAndLeavingResetsAnswered() {
        ActivityController<Question> controller = open(R.id.order);
        Question question = controller.get();
        // Remember shows page 0's answer and moves on; setCurrentItem(0) goes back, so the
        // answered page is the one the font change must reach.
        page(question, 0).findViewById(R.id.remember).performClick();
        ((ViewPager) question.findViewById(R.id.viewpage)).setCurrentItem(0);
        idle();

        question.findViewById(R.id.setting).performClick();
        // ShadowApplication records the last popup shown, which here is the font popup opened by
        // the setting button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.add).performClick();
        popup.getContentView().findViewById(R.id.add).performClick();
        idle();
        // Two presses of add store font-size:16px under the key font in the font preferences, and
        // page 0 is reloaded with that size; one subtract then lowers it by 2px to 14px.
        assertEquals("font-size:16px", main.getSharedPreferences("font", Context.MODE_PRIVATE).getString("font", ""));
        assertTrue(html(page(question, 0)).contains("font-size:16px"));
        popup.getContentView().findViewById(R.id.subtract).performClick();
        idle();
        assertTrue(html(page(question, 0)).contains("font-size:14px"));

        // Once this practice screen is destroyed, a new order practice shows page 0 with its
        // answer hidden, even though it was answered before.
        controller.pause().stop().destroy();
        Question again = open(R.id.order).get();
        assertEquals(View.GONE, page(again, 0).findViewById(R.id.markdown_view).getVisibility());
    }
}
