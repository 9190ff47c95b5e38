/*
 * Opens greenDAO databases kept in four separate files and wraps the common query, insert, update
 * and delete calls on their DAOs. The private helper caches one DevOpenHelper per database path in
 * a static map. Each factory method takes a writable database from that helper, builds a fresh
 * DaoMaster and session, and returns one DAO. Most helpers take that DAO from the caller, while
 * plupdate_question and delete_article call the factories themselves from a Context. Lists come
 * back sorted: users by name, questions by flag or id, articles by id.
 */
package com.sellelia.com.dandan.SQLite;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.WhereCondition;

import sellelia.com.dandan.Dao.ArticleDao;
import sellelia.com.dandan.Dao.DaoMaster;
import sellelia.com.dandan.Dao.DaoSession;
import sellelia.com.dandan.Dao.QuestionDao;
import sellelia.com.dandan.Dao.UserDao;

public class SqlUtils {

    /** One open helper per database file, so every factory call shares its one connection. */
    private static final Map<String, DaoMaster.DevOpenHelper> helpers = new HashMap<>();

    /**
     * The key is the full path from getDatabasePath, so every call with the same file name gets
     * the same helper. The helper is built on the application context, not on the context passed
     * in.
     */
    private static DaoMaster.DevOpenHelper helper(Context context, String name) {
        String path = context.getDatabasePath(name).getPath();
        if (!helpers.containsKey(path)) {
            helpers.put(path, new DaoMaster.DevOpenHelper(context.getApplicationContext(), name, null));
        }
        return helpers.get(path);
    }

    public static UserDao userdao(Context context) {
        // A new session is built on every call, on the file's one helper; callers that call twice
        // get two separate sessions on the same connection.
        DaoMaster.DevOpenHelper devOpenHelper = helper(context, "mydb.db");
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        DaoSession daoSession = daoMaster.newSession();
        return daoSession.getUserDao();
    }
    
     /**
      * Opens the separate file interview.db but returns a UserDao, so it works on the same User
      * table layout as userdao, only in another file.
      */
     public static UserDao createInterview(Context context) {
        DaoMaster.DevOpenHelper devOpenHelper = helper(context, "interview.db");
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        DaoSession daoSession = daoMaster.newSession();
        return daoSession.getUserDao();
    }

    public static QuestionDao createquestion(Context context) {
        DaoMaster.DevOpenHelper devOpenHelper = helper(context, "question.db");
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        DaoSession daoSession = daoMaster.newSession();
        return daoSession.getQuestionDao();
    }

    public static ArticleDao createarticle(Context context) {//文章
        DaoMaster.DevOpenHelper devOpenHelper = helper(context, "article.db");
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDb());
        DaoSession daoSession = daoMaster.newSession();
        return daoSession.getArticleDao();
    }

    /*搜索指定的分类*/
    public static List<User> listSelect(String name, UserDao searchUserDao) {

        return searchUserDao.queryBuilder().where(UserDao.Properties.Name.eq(name)).orderAsc(UserDao.Properties.Name).list();

    }

    /**
     * The caller builds the condition, for example QuestionDao.Properties.Flag.eq(tag). The result
     * is ordered by flag whatever the condition selects.
     */
    public static List<Question> listSelect_question(WhereCondition condition, QuestionDao questionDao) {
        return questionDao.queryBuilder().where(condition).orderAsc(QuestionDao.Properties.Flag).list();

    }

    /**
     * Partial match: every name that contains the given text.
     */
    public static List<User> listMo(String name, UserDao searchUserDao) {

        // The text is wrapped in SQL LIKE wildcards, so any % or _ the caller passes also acts as
        // a wildcard. For example, "a_c" matches "abc".
        return searchUserDao.queryBuilder().where(UserDao.Properties.Name.like("%" + name + "%")).orderAsc(UserDao.Properties.Name).list();
    }

    /**
     * Private overload used only by listAdd. The public overloads below are picked by the DAO type
     * passed in.
     */
    private static List<User> selectAll(UserDao searchUserDao) {
        return searchUserDao.queryBuilder().orderAsc(UserDao.Properties.Name).list();
    }

    public static List<Question> selectAll(QuestionDao questionDao) {//查找所有题库
        return questionDao.queryBuilder().orderAsc(QuestionDao.Properties.Id).list();
    }

    public static List<Article> selectAll(ArticleDao articleDao) {
        return articleDao.queryBuilder().orderAsc(ArticleDao.Properties.Id).list();
    }

    public static void listUpdate(String name, String url, UserDao searchUserDao) {
        // unique() gives null when no row has that name, and then nothing is written.
        User newupdate = searchUserDao.queryBuilder().where(UserDao.Properties.Name.eq(name)).build()
                .unique();
        if (newupdate != null) {
            newupdate.setUrl(url);
            searchUserDao.update(newupdate);
        }
    }

    /**
     * flag names which boolean field to set to value. A string that matches no case leaves the row
     * unwritten, and a null flag throws NullPointerException at the String switch. If no row
     * matches eq, nothing happens.
     */
    public static void listUpdate_question(WhereCondition eq, boolean value, String flag, QuestionDao questionDao) {
        Question newupdate = questionDao.queryBuilder().where(eq).build()
                .unique();
        if (newupdate != null) {
            // Example: flag "iserror" with value true sets iserror on the matched row and writes
            // it back with update.
            switch (flag) {
                case "iscollect":
                    newupdate.setIscollect(value);
                    questionDao.update(newupdate);
                    break;

                case "iserror":
                    newupdate.setIserror(value);
                    questionDao.update(newupdate);

                    break;

                case "iscollection":
                    newupdate.setIscollection(value);
                    questionDao.update(newupdate);

                    break;
                case "isAnswer":
                    newupdate.setIsAnswer(value);
                    questionDao.update(newupdate);

                    break;


            }


        }
    }

    /**
     * Loads every question matching eq and clears one field on each: iscollect or isAnswer is set
     * to false. Any other flag changes no field, but the loaded rows are still written back.
     */
    public static void plupdate_question(boolean value, Context context, WhereCondition eq, String flag) {//批量更新一个字段

        List<Question> questions = createquestion(context).queryBuilder().where(eq).list();
        switch (flag) {
            case "iscollect":
                for (int i = 0; i < questions.size(); i++) {
                    questions.get(i).setIscollect(false);
                }
                break;
            case "isAnswer":
                for (int i = 0; i < questions.size(); i++) {
                    questions.get(i).setIsAnswer(false);
                }
                break;
        }

        // A second DAO is built here on the same cached helper. updateInTx writes the whole list
        // in one transaction, so either all rows are stored or none are.
        createquestion(context).updateInTx(questions);
    }

    /**
     * Overwrites the question, answer and flag of the single row matching condition, leaving its
     * boolean fields as they were. Nothing is written if no row matches.
     */
    public static void listUpdate_newquestion(WhereCondition condition, String question, String answer, String flag,
                                              QuestionDao questionDao) {
        Question newupdate = questionDao.queryBuilder().where(condition).build()
                .unique();
        if (newupdate != null) {
            newupdate.setQuestion(question);
            newupdate.setAnswer(answer);
            newupdate.setFlag(flag);
            questionDao.update(newupdate);
        }



    }

    /**
     * Inserts a User with a null id after the insert. The selectAll call that follows reads the
     * whole table sorted by name.
     */
    public static void listAdd(String name, String url, UserDao searchUserDao, String Ename) {
        User user = new User(null, name, url, Ename);
        searchUserDao.insert(user);
        selectAll(searchUserDao);
    }

    public static void listAdd_article(String name, String url, ArticleDao articleDao, String content) {
        Article article = new Article(null, name, url, content);
        articleDao.insert(article);
        selectAll(articleDao);
    }

    /**
     * Every new question is stored with isAnswer false, whatever the other arguments are.
     */
    public static void listAdd_question(String question, String answer, boolean isdo, boolean iserror,
                                        String flag, QuestionDao questionDao, boolean iscollection) {
        Question newquestion = new Question(null, question, answer, isdo, iserror, flag,iscollection,false);
        questionDao.insert(newquestion);
        selectAll(questionDao);
    }

    /**
     * Deletes every row in article.db whose Articlename equals the given name, using a DAO opened
     * just for this call.
     */
    public static void delete_article(String articlename,Context context){
        //删除指定数据

            DeleteQuery<Article> bd = createarticle(context)
                    .queryBuilder()
                    .where(ArticleDao.Properties.Articlename.eq(articlename))

                    .buildDelete();

            // Runs the SQL delete without detaching cached entities, so Article objects already
            // loaded in this session are not removed from its cache. That session is created
            // inside this method and not kept.
            bd.executeDeleteWithoutDetachingEntities();


    }

}
