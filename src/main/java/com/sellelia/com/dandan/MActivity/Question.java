/*
 * Shows a set of quiz questions one per page in a swipeable pager. onCreate opens the question
 * DAO, binds the views and sizes the sliding panel. It then picks the question list from the
 * "what_practice" intent extra and posts it as a sticky EventBus event, so each page fragment,
 * which gets only an index, can look up its own entry. Page changes update the counter, save the
 * current index to shared preferences and rebind the collect button, whose handler writes the new
 * collected state through SqlUtils. Each time the screen stops, answered questions are reset in
 * the database.
 */
package com.sellelia.com.dandan.MActivity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sellelia.com.dandan.MyView.MyFragment;
import com.sellelia.com.dandan.MyView.PopupOrderPriceDetail;
import com.sellelia.com.dandan.R;
import com.sellelia.com.dandan.SQLite.SqlUtils;
import com.sellelia.com.dandan.Utils.AllUtils;
import com.sellelia.com.dandan.Utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

import sellelia.com.dandan.Dao.QuestionDao;

public class Question extends AppCompatActivity {
    private ViewPager viewPager;
    /**
     * Filled once by what_practice() and shared by the pager, the counter and the collect button;
     * each page's "Position" argument is an index into this list.
     */
    private List<com.sellelia.com.dandan.SQLite.Question> list;//全部数据
    private QuestionDao questionDao;//全部数据的Dao
    /**
     * Starts at 0 and changes only in onPageSelected; the collect click handler reads it to choose
     * which row to update.
     */
    private int mCurrentPosition = 0;
    private TextView collection,setting, questionCount;
    private boolean hadIntercept;
    /**
     * Set by issetcollect: 0 when the current question is collected, so the next click removes it,
     * and 1 when it is not, so the next click adds it.
     */
    private int flag = 0;
    private LinearLayout linearLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vapege_question);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The DAO must exist before what_practice() runs its queries.
        questionDao = SqlUtils.createquestion(getApplicationContext());
        initView();
        ViewGroup.LayoutParams lp =linearLayout.getLayoutParams();
        // The panel takes three quarters of the screen height, e.g. a 1920 px screen gives 1440
        // px.
        lp.height= AllUtils.getScreenHeight(this)*3/4;//设置当前控件布局的高度
        linearLayout.setLayoutParams(lp);
        // Runs after initView because it writes to questionCount and the collect button, and
        // before initViewPage, which creates one page per entry of list.
        what_practice();//根据传过来的值判断 是 顺序刷题 错题刷题 专项刷题 收藏刷题
        initViewPage();
        SetOnclick();
    }

    private void initViewPage() {//对viewpahe适配
        // One fragment per question, each told only its index; e.g. 30 questions give pages with
        // Position 0 to 29.
        List<Fragment> list_question_main = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MyFragment myFragment = new MyFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("Position", i);
            myFragment.setArguments(bundle);
            list_question_main.add(myFragment);
        }
        final FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {//init
                return list_question_main.get(position);
            }

            @Override
            public int getCount() {
                return list_question_main.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {//刷新viewpage
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        setting.setOnClickListener(new View.OnClickListener() {//点击答题设置后，显示设置的弹窗
            @Override
            public void onClick(View v) {
                new PopupOrderPriceDetail(getApplicationContext(),adapter).showUp(linearLayout);

            }
        });
    }

    private void SetOnclick() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//每次切换都保存当前的位置
                Preference(position);
            }
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                issetcollect(mCurrentPosition);
                // Shows a 1-based counter, e.g. index 4 of 20 questions reads "5/20".
                questionCount.setText((mCurrentPosition + 1) + "/" + list.size());
                Preference(mCurrentPosition);
                System.out.println(position + "====");
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
            // Overwrites a single int under the same key in the private "position_Fragment" file;
            // apply() writes asynchronously, so frequent calls during a scroll do not block the UI
            // thread.
            public void Preference (int position){//保存状态
                SharedPreferences sharedPreferences = getSharedPreferences("position_Fragment", Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt("position_Fragment", position);
                edit.apply();
            }

        });
    }

    private void what_practice() {
        String what_practice = getIntent().getStringExtra("what_practice");
        // Each mode queries the DAO differently: all rows, rows flagged as errors, rows whose Flag
        // equals the "whatquestion" extra, or collected rows.
        switch (what_practice) {
            case "order":
                list = SqlUtils.selectAll(questionDao);
                break;
            case "error":
                WhereCondition iserror = QuestionDao.Properties.Iserror.eq(true);
                list = SqlUtils.listSelect_question(iserror, questionDao);
                break;
            case "special":
                String whatquestion = getIntent().getStringExtra("whatquestion");//获取专项标志
                WhereCondition flag = QuestionDao.Properties.Flag.eq(whatquestion);
                list = SqlUtils.listSelect_question(flag, questionDao);
                break;
            case "collect":
                WhereCondition collection = QuestionDao.Properties.Iscollection.eq(true);
                list = SqlUtils.listSelect_question(collection, questionDao);
                break;
            default:
                break;
        }
        // A sticky post stays stored after delivery, so subscribers that register later, such as
        // pages the pager creates on demand, still receive this list.
        EventBus.getDefault().postSticky(new MessageEvent(list));
        // The counter and the collect state are set for the first question only when at least one
        // question was found; with none, they keep their layout defaults.
        if (list.size()!=0&&list != null) {
            issetcollect(0);//初始化界面收藏是否显示
            questionCount.setText(1 + "/" + list.size());
        }
    }

    private void initView() {
        viewPager = findViewById(R.id.viewpage);
        collection = findViewById(R.id.collection);
        setting = findViewById(R.id.setting);
        questionCount = findViewById(R.id.question_count);
        linearLayout = findViewById(R.id.dragView);
        SlidingUpPanelLayout layout = findViewById(R.id.sliding_layout);
        RecyclerView view = findViewById(R.id.select_question);
        LinearLayout mm = findViewById(R.id.mm);
        // Each icon is placed in the top slot, above the button text.
        setting.setCompoundDrawables(null, AllUtils.setdraw(R.drawable.new_bar_display_setting_normal, getApplicationContext()), null, null);//三个图标初始化
        questionCount.setCompoundDrawables(null, AllUtils.setdraw(R.drawable.new_bar_answers_disable, getApplicationContext()), null, null);
        collection.setCompoundDrawables(null, AllUtils.setdraw(R.drawable.new_bar_uncollected, getApplicationContext()), null, null);
    }

    /**
     * Each call replaces the click listener and then sets flag and the icon from the stored state
     * of the question at this position. The handler calls issetcollect again after writing, so the
     * icon and flag follow the new state.
     */
    private void issetcollect(final int position) {//根据当前题目是否收藏，设置点击事件并改变view状态
        final boolean iscollection = list.get(position).getIscollection();//获取当前位置的收藏状态
                collection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WhereCondition Id = QuestionDao.Properties.Id.eq(list.get(mCurrentPosition).getId());
                        // flag was set by the last issetcollect call: 0 clears the collected
                        // state, 1 sets it.
                        switch (flag){
                            case 0:
                                SqlUtils.listUpdate_question(Id, false, "iscollection", questionDao);
                                issetcollect(mCurrentPosition);
                                Toast.makeText(getApplicationContext(),"取消收藏",Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                SqlUtils.listUpdate_question(Id, true, "iscollection", questionDao);
                                issetcollect(mCurrentPosition);
                                Toast.makeText(getApplicationContext(),"收藏成功",Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    }
                });

        if (iscollection) {
            flag = 0;
            Drawable yes = AllUtils.setdraw(R.drawable.new_bar_collect_disable, getApplicationContext());
            collection.setCompoundDrawables(null, yes, null, null);
        } else {
            flag = 1;
            Drawable no = AllUtils.setdraw(R.drawable.new_bar_uncollected, getApplicationContext());
            collection.setCompoundDrawables(null, no, null, null);
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onStop() {//界面退出时，重置已答状态
        super.onStop();
        WhereCondition isAnswer = QuestionDao.Properties.IsAnswer.eq(true);
        SqlUtils.plupdate_question(false,getApplicationContext(),isAnswer,"isAnswer");
    }


    //卸载监听
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
