/*
 * Shows one topic list in a RecyclerView and sends taps on its rows either to another copy of this
 * screen or to a detail screen. The int extra "flag" read in onCreate picks which Cheeses array
 * goes into the static strings field and whether the list is a two-column grid or a single column.
 * The same flag later picks which switch the click listener uses. Taps go through three helpers
 * that share one Intent: one launches a given class, one passes a .md file name as "md" to
 * invincible, and one reopens ArticleList with a new flag, so the screens nest into a menu tree.
 * initView must run before onclick, because the listener is attached to the adapter that initView
 * creates.
 */
package com.sellelia.com.dandan.MActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.sellelia.com.dandan.MyView.MyAdapter;
import com.sellelia.com.dandan.R;
import com.sellelia.com.dandan.Utils.AnimationItem;
import com.sellelia.com.dandan.Utils.Cheeses;
import com.sellelia.com.dandan.phone.PorterDuff;
import com.sellelia.com.dandan.phone.animation;

public class ArticleList extends AppCompatActivity {
    /**
     * One Intent shared by all three navigation helpers; each call overwrites only the component
     * and its own extra, so an extra such as "md" or "flag" put by an earlier tap stays on this
     * Intent for later launches.
     */
    private final Intent intent = new Intent();
    private RecyclerView recycler;
    private MyAdapter myAdapter;


    /**
     * Holds the layout animation resource that runLayoutAnimation plays; it is set in initView and
     * used once at the end of onCreate.
     */
    private AnimationItem mSelectedItem;
    /**
     * Menu level of this screen, read from the launching Intent. The click listener reads this
     * field at tap time, so it sees the value set in onCreate even though the listener is attached
     * before the field is assigned.
     */
    private int flag;
    /**
     * Static, so it holds the array chosen by the most recently created ArticleList and is shared
     * by every instance; onCreate assigns it before the adapter is attached to the RecyclerView.
     */
    public static String[] strings;  //传递的数据


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout must contain a view with id recycler, which initView looks up.
        setContentView(R.layout.article);

        // Shows the Up arrow; its taps arrive in onOptionsItemSelected as android.R.id.home and
        // close this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Order matters: initView finds recycler and creates myAdapter, and onclick dereferences
        // myAdapter, so swapping these two calls would throw a NullPointerException.
        initView();
        onclick();


        // A missing extra yields 0, which matches none of the branches below, so strings keeps
        // whatever value the class already held. Example: a launch with flag 4 picks
        // Cheeses.strings_buju and then falls to the single-column layout.
        flag = getIntent().getIntExtra("flag",0);
        if (flag == 1) {
            strings = Cheeses.strings_basic;
        } else if (flag == 3) {
            strings = Cheeses.strings_often;
        } else if (flag == 4) {
            strings = Cheeses.strings_buju;
        } else if (flag == 5) {
            strings = Cheeses.strings_ui;
        } else if (flag == 6) {
            strings = Cheeses.strings_intent;
        } else if (flag == 7) {
            strings = Cheeses.strings_receiver;
        } else if (flag == 8) {
            strings = Cheeses.strings_service;
        } else if (flag == 9) {
            strings = Cheeses.strings_handler;
        } else if (flag == 10) {
            strings = Cheeses.strings_listview;
        } else if (flag == 11) {
            strings = Cheeses.strings_frement;
        } else if (flag == 12) {
            strings = Cheeses.strings_save;
        } else if (flag == 13) {
            strings = Cheeses.strings_sql;
        } else if (flag == 14) {
            strings = Cheeses.strings_http;
        } else if (flag == 15) {
            strings = Cheeses.strings_image;
        } else if (flag == 16) {
            strings = Cheeses.strings_animation;
        }


        // Flags 1 to 3 get a two-column vertical grid and every other flag gets a single vertical
        // column. Both branches attach the adapter here, and runLayoutAnimation depends on that
        // because it calls getAdapter() on this view.
        if (flag == 1 || flag == 2 || flag == 3) {
            //设置2列的 垂直 网格布局管理器
            recycler.setLayoutManager(new GridLayoutManager(this, 2));
            recycler.setAdapter(myAdapter);
        } else {
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(myAdapter);
        }

        // Item offsets are in pixels, so every item gets 6 px on all four sides; two neighbouring
        // items end up 12 px apart, while the gap at the outer edge is 6 px.
        RecyclerView.ItemDecoration decoration = new SpacesItemDecoration(6);
        recycler.addItemDecoration(decoration);//设置格子间距

        //实现动画
        runLayoutAnimation(recycler, mSelectedItem);

    }

    /**
     * Launches cls with the shared Intent. The application context is used only to resolve the
     * component, while startActivity runs on this Activity, so no new-task flag is needed.
     */
    private void toActivity(Class<?> cls) {
        intent.setClass(getApplicationContext(), cls);
        startActivity(intent);
    }


    /**
     * Opens invincible with the file name under the "md" extra; callers pass one name per list
     * row, such as "linear.md".
     */
    private void toInvincible(String md) {
        intent.putExtra("md", md);
        intent.setClass(getApplicationContext(), invincible.class);
        startActivity(intent);
    }

    /**
     * Reopens this same screen one level deeper by putting a new "flag" extra. Example: on the
     * flag 1 screen, row 1 calls this with 4, and the new screen then shows Cheeses.strings_buju
     * in one column.
     */
    private void toArticleList(int flag) {
        intent.putExtra("flag", flag);
        intent.setClass(getApplicationContext(), ArticleList.class);
        startActivity(intent);
    }

    /**
     * Builds the pieces onCreate relies on; it must run before onclick and before the layout
     * manager and adapter are set.
     */
    private void initView() {
        // The animation resource id wrapped here is read back with getResourceId in
        // runLayoutAnimation.
        mSelectedItem = new AnimationItem(R.anim.layout_animation_from_right);
        recycler = findViewById(R.id.recycler);
        myAdapter = new MyAdapter();
        // Tells RecyclerView that adapter content changes never resize the view itself, so item
        // updates do not force a relayout of its parent.
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new DefaultItemAnimator());                //设置动画
    }

    /**
     * Plays the entrance animation for the rows. The controller loaded from item's resource is
     * installed on the view, and the data is marked changed so every child is rebound and laid out
     * again. scheduleLayoutAnimation then makes the next layout pass run the controller. The view
     * must already have an adapter, otherwise getAdapter() returns null and the notify call
     * throws.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView, AnimationItem item) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, item.getResourceId());
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();//下次绘图刷新时执行动画
    }


    /**
     * Registers one listener that dispatches on both the screen's flag and the tapped position.
     * Each flag has its own switch, and a position without a case or a flag without a branch does
     * nothing.
     */
    private void onclick() {
        myAdapter.setItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // On the flag 1 screen, row 0 opens jichu and rows 1 to 8 open nested lists with
                // flags 4, 5, 6, 11, 12, 14, 15 and 16, in that order.
                if (flag == 1) {
                    switch (position) {
                        case 0:
                            toActivity(jichu.class);
                            break;
                        case 1:
                            toArticleList(4);
                            break;
                        case 2:
                            toArticleList(5);
                            break;
                        case 3:
                            toArticleList(6);
                            break;
                        case 4:
                            toArticleList(11);
                            break;
                        case 5:
                            toArticleList(12);
                            break;
                        case 6:
                            toArticleList(14);
                            break;
                        case 7:
                            toArticleList(15);
                            break;
                        case 8:
                            toArticleList(16);
                            break;
                    }
                } else if (flag == 3) {
                    // Rows 0 to 6 open .md files; rows 7 and 8 launch the animation and PorterDuff
                    // classes imported from the phone package.
                    switch (position) {
                        case 0:
                            toInvincible("activity2.md");
                            break;
                        case 1:
                            toInvincible("lujing.md");
                            break;
                        case 2:
                            toInvincible("lucency.md");
                            break;
                        case 3:
                            toInvincible("pingmu.md");
                            break;
                        case 4:
                            toInvincible("talk.md");
                            break;
                        case 5:
                            toInvincible("receiver_open.md");
                            break;
                        case 6:
                            toInvincible("yincang.md");
                            break;
                        case 7:
                            toActivity(animation.class);
                            break;
                        case 8:
                            toActivity(PorterDuff.class);
                            break;
                    }
                } else if (flag == 4) {
                    // Reached from row 1 of the flag 1 list; each of its five rows maps to one .md
                    // file shown through invincible.
                    switch (position) {
                        case 0:
                            toInvincible("linear.md");
                            break;
                        case 1:
                            toInvincible("relative.md");
                            break;
                        case 2:
                            toInvincible("table.md");
                            break;
                        case 3:
                            toInvincible("frame.md");
                            break;
                        case 4:
                            toInvincible("grid.md");
                            break;
                    }
                } else if (flag == 5) {
                    // Row 6 is the only entry here that opens a nested list, flag 10; every other
                    // row opens a .md file. Row 21 reuses "talk.md", the same file that row 4 of
                    // the flag 3 list opens.
                    switch (position) {
                        case 0:
                            toInvincible("draw.md");
                            break;
                        case 1:
                            toInvincible("Custom_view.md");
                            break;
                        case 2:
                            toInvincible("view.md");
                            break;
                        case 3:
                            toInvincible("viewpage.md");
                            break;
                        case 4:
                            toInvincible("viewpage2.md");
                            break;
                        case 5:
                            toInvincible("bujv.md");
                            break;
                        case 6:
                            toArticleList(10);
                            break;
                        case 7:
                            toInvincible("textview.md");
                            break;
                        case 8:
                            toInvincible("edit.md");
                            break;
                        case 9:
                            toInvincible("butt.md");
                            break;
                        case 10:
                            toInvincible("cardview.md");
                            break;
                        case 11:
                            toInvincible("toolbar.md");
                            break;
                        case 12:
                            toInvincible("radio.md");
                            break;
                        case 13:
                            toInvincible("SwipeRefresh.md");
                            break;
                        case 14:
                            toInvincible("ViewFlipper.md");
                            break;
                        case 15:
                            toInvincible("progress.md");
                            break;
                        case 16:
                            toInvincible("switch.md");
                            break;
                        case 17:
                            toInvincible("scroll.md");
                            break;
                        case 18:
                            toInvincible("spinner.md");
                            break;
                        case 19:
                            toInvincible("expand.md");
                            break;
                        case 20:
                            toInvincible("Notification.md");
                            break;
                        case 21:
                            toInvincible("talk.md");
                            break;
                        case 22:
                            toInvincible("popup.md");
                            break;
                        case 23:
                            toInvincible("drawer.md");
                            break;
                    }
                } else if (flag == 6) {
                    // Rows 4, 5 and 11 open nested lists with flags 7, 8 and 9; the remaining rows
                    // open .md files.
                    switch (position){
                        case 0:
                            toInvincible("intent.md");
                            break;
                        case 1:
                            toInvincible("intent1.md");
                            break;
                        case 2:
                            toInvincible("activity1.md");
                            break;
                        case 3:
                            toInvincible("activity.md");
                            break;
                        case 4:
                            toArticleList(7);
                            break;
                        case 5:
                            toArticleList(8);
                            break;
                        case 6:
                            toInvincible("contentprovider.md");
                            break;
                        case 7:
                            toInvincible("monitor.md");
                            break;
                        case 8:
                            toInvincible("monitor_main.md");
                            break;
                        case 9:
                            toInvincible("gestures.md");
                            break;
                        case 10:
                            toInvincible("touch.md");
                            break;
                        case 11:
                            toArticleList(9);
                            break;

                    }
                } else if (flag == 7) {
                    // Row 2 opens "receiver_open.md", the same file that row 5 of the flag 3 list
                    // opens.
                    switch (position) {
                        case 0:
                            toInvincible("receiver.md");
                            break;
                        case 1:
                            toInvincible("receiver1.md");
                            break;
                        case 2:
                            toInvincible("receiver_open.md");
                            break;
                    }
                } else if (flag == 8) {
                    // Reached from row 5 of the flag 6 list; all six rows open .md files through
                    // invincible.
                    switch (position) {
                        case 0:
                            toInvincible("service.md");
                            break;
                        case 1:
                            toInvincible("service_bendi.md");
                            break;
                        case 2:
                            toInvincible("service_remote.md");
                            break;
                        case 3:
                            toInvincible("service_other.md");
                            break;
                        case 4:
                            toInvincible("service_bindservice.md");
                            break;
                        case 5:
                            toInvincible("service_tongxin.md");
                            break;
                    }
                } else if (flag == 9) {
                    // Row 2 launches runon directly instead of opening a .md file.
                    switch (position) {
                        case 0:
                            toInvincible("handler.md");
                            break;
                        case 1:
                            toInvincible("thread.md");
                            break;
                        case 2:
                            toActivity(runon.class);
                            break;
                        case 3:
                            toInvincible("ansyc.md");
                            break;
                        case 4:
                            toInvincible("handler_time.md");
                            break;
                    }
                } else if (flag == 10) {
                    // Reached from row 6 of the flag 5 list; row 4 launches list_different
                    // directly and the other rows open .md files.
                    switch (position) {
                        case 0:
                            toInvincible("adapter.md");
                            break;
                        case 1:
                            toInvincible("base.md");
                            break;
                        case 2:
                            toInvincible("array.md");
                            break;
                        case 3:
                            toInvincible("simple.md");
                            break;
                        case 4:
                            toActivity(list_different.class);
                            break;
                        case 5:
                            toInvincible("list.md");
                            break;
                        case 6:
                            toInvincible("recycle.md");
                            break;
                        case 7:
                            toInvincible("recycle1.md");
                            break;
                        case 8:
                            toInvincible("recycle2.md");
                            break;
                    }
                } else if (flag == 11) {
                    switch (position) {
                        case 0:
                            toInvincible("fragment.md");
                            break;
                        case 1:
                            toInvincible("fragment1.md");
                            break;
                        case 2:
                            toInvincible("fragment2.md");
                            break;
                    }
                } else if (flag == 12) {
                    // Row 3 opens the flag 13 list, which is the only route to that screen in this
                    // listener.
                    switch (position) {
                        case 0:
                            toInvincible("save_main.md");
                            break;
                        case 1:
                            toInvincible("shared.md");
                            break;
                        case 2:
                            toInvincible("io.md");
                            break;
                        case 3:
                            toArticleList(13);
                            break;
                    }
                } else if (flag == 13) {
                    // All three rows open .md files through invincible.
                    switch (position) {
                        case 0:
                            toInvincible("sqlite.md");
                            break;
                        case 1:
                            toInvincible("greendao.md");
                            break;
                        case 2:
                            toInvincible("sqlite_shiwu.md");
                            break;
                    }
                } else if (flag == 14) {
                    // Reached from row 6 of the flag 1 list; rows 0 to 8 all open .md files.
                    switch (position) {
                        case 0:
                            toInvincible("okhttp.md");
                            break;
                        case 1:
                            toInvincible("okgo.md");
                            break;
                        case 2:
                            toInvincible("FileDown.md");
                            break;
                        case 3:
                            toInvincible("xml.md");
                            break;
                        case 4:
                            toInvincible("json.md");
                            break;
                        case 5:
                            toInvincible("gson.md");
                            break;
                        case 6:
                            toInvincible("webview.md");
                            break;
                        case 7:
                            toInvincible("webview1.md");
                            break;
                        case 8:
                            toInvincible("socket.md");
                            break;
                    }
                } else if (flag == 15) {
                    // Reached from row 7 of the flag 1 list; rows 0 to 14 all open .md files.
                    switch (position) {
                        case 0:
                            toInvincible("image.md");
                            break;
                        case 1:
                            toInvincible("huitu.md");
                            break;
                        case 2:
                            toInvincible("bitmap.md");
                            break;

                        case 3:
                            toInvincible("huaban.md");
                            break;
                        case 4:
                            toInvincible("maskfilter.md");
                            break;
                        case 5:
                            toInvincible("xfermode.md");
                            break;
                        case 6:
                            toInvincible("xfer2.md");
                            break;
                        case 7:
                            toInvincible("paint.md");
                            break;
                        case 8:
                            toInvincible("paint1.md");
                            break;
                        case 9:
                            toInvincible("paint2.md");
                            break;
                        case 10:
                            toInvincible("paint3.md");
                            break;
                        case 11:
                            toInvincible("canvas.md");
                            break;
                        case 12:
                            toInvincible("canvas1.md");
                            break;
                        case 13:
                            toInvincible("canvas2.md");
                            break;
                        case 14:
                            toInvincible("path.md");
                            break;

                    }
                } else if (flag == 16) {
                    // Reached from row 8 of the flag 1 list; rows 0 to 5 open .md files.
                    switch (position) {
                        case 0:
                            toInvincible("animation.md");
                            break;
                        case 1:
                            toInvincible("animation2.md");
                            break;
                        case 2:
                            toInvincible("sound.md");
                            break;
                        case 3:
                            toInvincible("sound1.md");
                            break;
                        case 4:
                            toInvincible("camera.md");
                            break;
                        case 5:
                            toInvincible("MediaRecord.md");
                            break;
                    }
                }

            }
        });
    }


    /**
     * Gives every item the same margin on all sides, whatever its position or the column count;
     * because the class is static, it holds no reference to the Activity.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }


    /**
     * Returning true with no items inflated shows an empty options menu; the Up arrow belongs to
     * the action bar itself and still reaches onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Handles only the Up arrow enabled in onCreate: finish() returns to the screen that launched
     * this one, which for a nested list is the parent ArticleList. Any other id goes to the
     * superclass.
     */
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
