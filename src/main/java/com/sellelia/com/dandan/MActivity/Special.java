/*
 * Lists special-practice categories in a vertical RecyclerView and opens the Question screen in
 * "special" mode for the tapped one. The static imageIds list of drawable ids is built before the
 * adapter is attached. The tapped position indexes Cheeses.interview_flag to choose the category sent as
 * "whatquestion".
 */
package com.sellelia.com.dandan.MActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.sellelia.com.dandan.MyView.MyRecycle;
import com.sellelia.com.dandan.R;
import com.sellelia.com.dandan.Utils.Cheeses;

import java.util.ArrayList;
import java.util.List;

public class Special extends AppCompatActivity {
    /**
     * Static, so it is rebuilt each time this screen is created and can be read from outside the
     * activity.
     */
    public static List<Integer> imageIds;//图片资源 id 列表
    /**
     * One Intent is reused for every tap; each click overwrites its target class and both extras
     * before starting.
     */
    private final Intent intent = new Intent();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();

    }
    private void initView() {
        imageIds = new ArrayList<>();

        // Walks the integer range of resource ids from meng_5 up to but not including no_banner,
        // relying on those ids being consecutive. Right after new_loading2 is added, the ids from
        // meng_5 up to but not including meng_8 are appended once more.
        for (int i = R.drawable.meng_5; i<R.drawable.no_banner;i++){//顺序加入，到 new_loading2 时再从 meng_5 起补入一段
            imageIds.add(i);
            if (i==R.drawable.new_loading2){
                for (int j = R.drawable.meng_5;j<R.drawable.meng_8;j++){
                    imageIds.add(j);
                }
            }
        }
        RecyclerView recyclerView = findViewById(R.id.special_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyRecycle myRecycle = new MyRecycle();
        recyclerView.setAdapter(myRecycle);
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));//添加分割
        myRecycle.setOnItemClickListener(new MyRecycle.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent.setClass(Special.this, Question.class);
                // The item at position n starts practice for the n-th entry of interview_flag.
                intent.putExtra("whatquestion",Cheeses.interview_flag[position]);//判断刷题的种类
                intent.putExtra("what_practice","special");
                startActivity(intent);
            }
        });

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
}
