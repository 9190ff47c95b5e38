/*
 * The launcher screen. Its buttons open the two tutorial menus (ArticleList with flag 1 and 3),
 * the three practice modes of Question, and Special; its lower part hosts Mynote and
 * ResourcePage, switched by the 笔记 and 资源 buttons with hide/show so both stay attached.
 * Mynote is added at the start, ResourcePage on the first tap of 资源 (its query runs then).
 * On the first start it fills question.db from assets/question.json.
 */
package com.sellelia.com.dandan.MActivity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sellelia.com.dandan.Fragment.Mynote;
import com.sellelia.com.dandan.Fragment.ResourcePage;
import com.sellelia.com.dandan.R;
import com.sellelia.com.dandan.SQLite.SqlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import sellelia.com.dandan.Dao.QuestionDao;

/**
 * Each tap either starts another screen through the shared intent or swaps what R.id.container
 * shows; loadQuestion runs on the main thread before any listener is set.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * One Intent is reused for every launch: each path calls setClass before startActivity, and
     * extras put by earlier taps stay on it, so a later launch also carries any flag or
     * what_practice set before.
     */
    private final Intent intent = new Intent();
    private Mynote mynote;
    private ResourcePage resourcePage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Blocks onCreate while the JSON is parsed and inserted, but only on a start where the
        // question table is empty.
        loadQuestion();
        int[] ids = {R.id.basic, R.id.often, R.id.order, R.id.error, R.id.collect, R.id.special, R.id.note, R.id.resource};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // 重建时取回 FragmentManager 恢复的两页
        mynote = (Mynote) getFragmentManager().findFragmentByTag("mynote");
        resourcePage = (ResourcePage) getFragmentManager().findFragmentByTag("resource");
        // Adding only when none was restored keeps a single Mynote in container; adding again
        // after a recreation would put a second copy under the same tag.
        if (mynote == null) {
            mynote = new Mynote();
            getFragmentManager().beginTransaction().add(R.id.container, mynote, "mynote").commit();
        }
        // A restored ResourcePage is already added and keeps its hidden or shown state; a new one
        // stays detached until show adds it.
        if (resourcePage == null) {
            resourcePage = new ResourcePage();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basic:
                toArticleList(1);
                break;
            case R.id.often:
                toArticleList(3);
                break;
            case R.id.order:
                toQuestion("order");
                break;
            case R.id.error:
                toQuestion("error");
                break;
            case R.id.collect:
                toQuestion("collect");
                break;
            case R.id.special:
                intent.setClass(this, Special.class);
                startActivity(intent);
                break;
            case R.id.note:
                show(mynote, "mynote", resourcePage);
                break;
            case R.id.resource:
                show(resourcePage, "resource", mynote);
                break;
            default:
        }
    }

    /**
     * 显示 shown（第一次时添加），隐藏 hidden；两页都留在 container 里
     */
    private void show(Fragment shown, String tag, Fragment hidden) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (hidden.isAdded()) {
            transaction.hide(hidden);
        }
        // Example: the first tap of 资源 finds resourcePage not added, so it is added with tag
        // "resource" and mynote is hidden; later taps of either button only toggle visibility.
        if (shown.isAdded()) {
            transaction.show(shown);
        } else {
            transaction.add(R.id.container, shown, tag);
        }
        transaction.commit();
        // Runs the commit at once instead of on a later looper pass, so isAdded is already true if
        // the same button is tapped again quickly, and the fragment is not added twice.
        getFragmentManager().executePendingTransactions();
    }

    private void toArticleList(int flag) {
        intent.putExtra("flag", flag);
        intent.setClass(this, ArticleList.class);
        startActivity(intent);
    }

    private void toQuestion(String what_practice) {
        intent.putExtra("what_practice", what_practice);
        intent.setClass(this, Question.class);
        startActivity(intent);
    }

    /**
     * 题库为空时，把 assets/question.json 导入 question.db
     */
    private void loadQuestion() {
        QuestionDao questionDao = SqlUtils.createquestion(getApplicationContext());
        // Any existing row skips the import, so it runs once per install and not on later starts.
        if (questionDao.count() != 0) {
            return;
        }
        try (InputStream in = getAssets().open("question.json")) {
            // The \A delimiter makes the whole stream a single token, so next() returns the full
            // file text.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Each element needs string fields question, answer and flag; a missing one throws
                // JSONException, which ends the loop with the earlier rows already inserted, and
                // since the count is then non-zero the import does not run again.
                SqlUtils.listAdd_question(item.getString("question"), item.getString("answer"), false, false,
                        item.getString("flag"), questionDao, false);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }
}
