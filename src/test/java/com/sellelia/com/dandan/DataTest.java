/*
 * Robolectric tests of the database helpers: the first-start question import through MainActivity,
 * field-specific and bulk updates of question flags, filtering and ordering of queries, the shared
 * connection per database file, and the user and article helpers. bank seeds one question per flag
 * in argument order, and the tests' fixed ids 1, 2, 3 rely on Robolectric giving each test a fresh
 * application with empty tables.
 */
package com.sellelia.com.dandan;

import android.content.Context;

import com.sellelia.com.dandan.MActivity.MainActivity;
import com.sellelia.com.dandan.SQLite.Question;
import com.sellelia.com.dandan.SQLite.SqlUtils;
import com.sellelia.com.dandan.SQLite.User;
import com.sellelia.com.dandan.Utils.Cheeses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sellelia.com.dandan.Dao.ArticleDao;
import sellelia.com.dandan.Dao.QuestionDao;
import sellelia.com.dandan.Dao.UserDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A fresh session each time, so no cached entity hides what the database holds. */
    private Question row(long id) {
        return SqlUtils.createquestion(context).load(id);
    }

    private QuestionDao bank(String... flags) {
        QuestionDao dao = SqlUtils.createquestion(context);
        for (String flag : flags) {
            SqlUtils.listAdd_question("question " + flag, "answer", false, false, flag, dao, false);
        }
        return dao;
    }

    @Test
    public void bankLoadsOnceWithEveryCategory() {
        Robolectric.buildActivity(MainActivity.class).setup();
        long count = SqlUtils.createquestion(context).count();
        // The second onCreate sees a non-zero count and skips the import, so the row count must
        // not change.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(count, SqlUtils.createquestion(context).count());
        List<String> flags = new ArrayList<>();
        for (Question question : SqlUtils.selectAll(SqlUtils.createquestion(context))) {
            flags.add(question.getFlag());
            assertTrue(question.getQuestion().length() >= 5);
        }
        // Every flag listed in Cheeses.interview_flag must occur in at least one imported row.
        for (String flag : Cheeses.interview_flag) {
            assertTrue(flag, flags.contains(flag));
        }
    }

    @Test
    public void questionUpdatesTouchOnlyTheNamedField() {
        // Seeds ids 1 (flag b), 2 (a) and 3 (b).
        QuestionDao dao = bank("b", "a", "b");
        SqlUtils.listUpdate_question(QuestionDao.Properties.Id.eq(1L), true, "iserror", dao);
        SqlUtils.listUpdate_question(QuestionDao.Properties.Id.eq(2L), true, "iscollection", dao);
        // An unrecognised field name must change nothing, which the checks on row 3 confirm.
        SqlUtils.listUpdate_question(QuestionDao.Properties.Id.eq(3L), true, "unknown", dao);
        assertTrue(row(1).getIserror());
        assertFalse(row(1).getIscollection() || row(1).getIscollect() || row(1).getIsAnswer());
        assertTrue(row(2).getIscollection());
        assertFalse(row(2).getIserror());
        assertFalse(row(3).getIserror() || row(3).getIscollection() || row(3).getIscollect() || row(3).getIsAnswer());

        SqlUtils.listUpdate_question(QuestionDao.Properties.Id.eq(1L), true, "iscollect", dao);
        SqlUtils.listUpdate_question(QuestionDao.Properties.Id.eq(1L), true, "isAnswer", dao);
        SqlUtils.listUpdate_question(QuestionDao.Properties.Id.eq(2L), true, "isAnswer", dao);
        // plupdate_question with true is expected to leave the named field false on matched rows
        // only: row 1 loses iscollect but keeps isAnswer, and the Id filter later clears isAnswer
        // on row 1 while row 2 keeps it.
        SqlUtils.plupdate_question(true, context, QuestionDao.Properties.Iscollect.eq(true), "iscollect");
        assertFalse(row(1).getIscollect());
        assertTrue(row(1).getIsAnswer());
        SqlUtils.plupdate_question(true, context, QuestionDao.Properties.Id.eq(1L), "isAnswer");
        assertFalse(row(1).getIsAnswer());
        assertTrue(row(2).getIsAnswer());
    }

    @Test
    public void questionQueriesFilterAndOrder() {
        // Seeds ids 1 (b), 2 (a), 3 (b), 4 (c); excluding c leaves three rows, and a first with b
        // last shows listSelect_question sorts by flag, since id order would start with b.
        QuestionDao dao = bank("b", "a", "b", "c");
        List<Question> notC = SqlUtils.listSelect_question(QuestionDao.Properties.Flag.notEq("c"), dao);
        assertEquals(3, notC.size());
        assertEquals("a", notC.get(0).getFlag());
        assertEquals("b", notC.get(2).getFlag());
        List<Question> all = SqlUtils.selectAll(dao);
        assertEquals(4, all.size());
        for (int i = 0; i < all.size(); i++) {
            assertEquals(i + 1, (long) all.get(i).getId());
        }
    }

    @Test
    public void factoriesShareOneConnectionPerFile() {
        // Two DAOs from separate factory calls must expose the very same SQLiteDatabase object.
        assertSame(SqlUtils.createquestion(context).getDatabase().getRawDatabase(),
                SqlUtils.createquestion(context).getDatabase().getRawDatabase());
    }

    @Test
    public void usersAndArticles() {
        UserDao users = SqlUtils.userdao(context);
        SqlUtils.listAdd("b", "u1", users, "B");
        SqlUtils.listAdd("a", "u2", users, "A");
        SqlUtils.listAdd("c", "u3", users, "C");
        SqlUtils.listAdd("abc", "u4", users, "ABC");
        assertEquals("u1", SqlUtils.listSelect("b", users).get(0).getUrl());
        // Substring match on "b" finds "b" and "abc" but not "a" or "c", with "abc" first although
        // inserted last, so results are ordered by name.
        List<User> withB = SqlUtils.listMo("b", users);
        assertEquals(2, withB.size());
        assertEquals("abc", withB.get(0).getName());
        assertEquals("b", withB.get(1).getName());
        SqlUtils.listUpdate("a", "new", users);
        // Read back through a new DAO so the change is seen in the database, not only in the first
        // DAO's session.
        assertEquals("new", SqlUtils.listSelect("a", SqlUtils.userdao(context)).get(0).getUrl());

        ArticleDao articles = SqlUtils.createarticle(context);
        SqlUtils.listAdd_article("one", "http://a", articles, "");
        SqlUtils.listAdd_article("two", "http://b", articles, "text");
        // Deletes by article name, leaving only "two".
        SqlUtils.delete_article("one", context);
        assertEquals(1, SqlUtils.selectAll(SqlUtils.createarticle(context)).size());
        assertEquals("two", SqlUtils.selectAll(SqlUtils.createarticle(context)).get(0).getArticlename());
    }
}
