/*
 * Shows one question per ViewPager page and lets the user mark it remembered or forgotten, then
 * reveals its markdown answer. The question list arrives as a sticky EventBus MessageEvent and
 * lands in a static field that every page shares, so it must be posted before any page reaches
 * onCreateView. onCreateView reads the page index from the arguments and binds views from both
 * this page and the hosting activity (pager, sliding panel, number grid, clear button), then wires
 * the click handlers. A tap marks the question collected and answered in memory and through
 * SqlUtils, refreshes the grid and scrolls to the answer. The inner adapter draws the grid of
 * question numbers in the sliding panel and jumps the pager to the tapped number.
 */
package com.sellelia.com.dandan.MyView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.tiagohm.markdownview.MarkdownView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sellelia.com.dandan.Mark.mark;
import com.sellelia.com.dandan.R;
import com.sellelia.com.dandan.SQLite.Question;
import com.sellelia.com.dandan.SQLite.SqlUtils;
import com.sellelia.com.dandan.Utils.AllUtils;
import com.sellelia.com.dandan.Utils.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

import sellelia.com.dandan.Dao.QuestionDao;

public class MyFragment extends Fragment {
    private TextView question, forgetB, setting;
    private LinearLayout remember, forget;
    private ViewPager viewpager;
    private RecyclerView selectQuestion;
    private Context mContext;
    private TextView questionCount;
    private SlidingUpPanelLayout mLayout;
    private SlidingUpPanelLayout.PanelSlideListener slideListener;
    private Button clear;
    private MyQuestionList questionList;
    /**
     * Matches this page's question id; Onclick builds it and both answer listeners reuse it.
     */
    private WhereCondition eq;
    boolean handleBackPressed;
    private QuestionDao questionDao;
    private int flag = 0;
    private static List<Question> list;//接收来自MainQuestion的List

    /**
     * Static, so every page overwrites it in getActivitycomponent; onCreateView reads it right
     * after that call, before another page can change it.
     */
    private static int		position;

    /**
     * Registering here, before onCreateView, lets the sticky MessageEvent be delivered
     * synchronously on registration, so list is set before it is indexed; the isRegistered check
     * avoids a second registration, which EventBus rejects. onDestroy unregisters, and a page that
     * the pager adds again registers anew.
     */
    @Override
    public void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        mContext = getActivity ();
        if (!EventBus.getDefault ().isRegistered ( this ))
            EventBus.getDefault ().register ( this );
    }

    @Override
    public View onCreateView ( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        final View view = inflater.inflate ( R.layout.question_main, container, false );
        questionDao = SqlUtils.createquestion ( getActivity () );

        // Must run first because it sets position and the view fields that the later calls read.
        getActivitycomponent ( view );
        initQuestionList ();
        // A page rebuilt after the user swipes back to an answered question shows the answer at
        // once.
        newmark ( position, view );
        Onclick ( view, position );
        // Assumes the question text is at least five characters long, since setSpan rejects ranges
        // past the end; characters 0 to 4 get the red background and characters 1 to 3 get white
        // text.
        SpannableStringBuilder style = new SpannableStringBuilder ( list.get ( position ).getQuestion () );
        style.setSpan ( new BackgroundColorSpan ( Color.parseColor ( "#AA4541" ) ), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        style.setSpan ( new ForegroundColorSpan ( Color.parseColor ( "#FFFFFF" ) ), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        question.setText ( style );
        return view;
    }


    /**
     * The final position parameter is captured by the listeners, so each page keeps its own index
     * even after the static field changes.
     */
    private void Onclick ( final View view, final int position ) {
        //一个通用的条件，用于更新数据
        eq = QuestionDao.Properties.Id.eq ( list.get ( position ).getId () );
        forget.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View v ) {
                isonclick ( view, position );
                // Forget leaves the pager on this page and passes true for "iserror"; remember
                // advances one page and passes false.
                SqlUtils.listUpdate_question ( eq, true, "iserror", questionDao );
            }
        } );
        remember.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View v ) {
                isonclick ( view, position );
                viewpager.setCurrentItem ( viewpager.getCurrentItem () + 1, true );
                SqlUtils.listUpdate_question ( eq, false, "iserror", questionDao );
            }
        } );
        mLayout.setFadeOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View view ) {
                mLayout.setPanelState ( SlidingUpPanelLayout.PanelState.COLLAPSED );
            }
        } );
        // Each created page adds a slide listener to the shared panel and removes it in
        // onDestroyView, so only live pages listen; all of them set the same drawable.
        mLayout.addPanelSlideListener ( slideListener = new SlidingUpPanelLayout.PanelSlideListener () {
            @Override
            public void onPanelSlide ( View panel, float slideOffset ) {
                // An offset of 0 means the panel is fully collapsed; any other offset shows the
                // pressed icon.
                if (slideOffset == 0) {
                    questionCount.setCompoundDrawables ( null, AllUtils.setdraw ( R.drawable.new_bar_answers_disable, mContext ), null, null );
                } else {
                    questionCount.setCompoundDrawables ( null, AllUtils.setdraw ( R.drawable.new_bar_answers_pressed, mContext ), null, null );
                }

            }

            @Override
            public void onPanelStateChanged ( View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState ) {

            }
        } );
        // Clears the collect flag in the database for every collected question, then in the shared
        // list, so the grid redraws without the filled circles.
        clear.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View v ) {
                //用于更新数据库
                WhereCondition eq = QuestionDao.Properties.Iscollect.eq ( true );
                SqlUtils.plupdate_question ( false, v.getContext (), eq, "iscollect" );
                for (int i = 0; i < list.size (); i++) {
                    list.get ( i ).setIscollect ( false );
                }
                questionList.notifyDataSetChanged ();

            }
        } );
    }


    @Override
    public void onDestroyView () {
        super.onDestroyView ();
        // Pairs with the addPanelSlideListener call in Onclick; without it, the shared panel would
        // keep calling into this page's views after they are destroyed.
        mLayout.removePanelSlideListener ( slideListener );
    }

    @Override
    public void onDestroy () {
        super.onDestroy ();
        // Pairs with the guarded register in onCreate.
        EventBus.getDefault ().unregister ( this );
    }

    private void getActivitycomponent ( View view ) {
        ScrollView scrollView = view.findViewById ( R.id.scroll );
        LinearLayout rouqi = view.findViewById ( R.id.rouqi );
        question = view.findViewById ( R.id.question );
        remember = view.findViewById ( R.id.remember );
        forget = view.findViewById ( R.id.forget );
        forgetB = view.findViewById ( R.id.forget_B );
        RelativeLayout fenge = view.findViewById ( R.id.fenge );
        TextView remember_textA = view.findViewById ( R.id.tv );

        // These views belong to the activity, so every page binds the same instances; the fragment
        // must already be attached for getActivity to return it.
        viewpager = getActivity ().findViewById ( R.id.viewpage );
        selectQuestion = getActivity ().findViewById ( R.id.select_question );
        mLayout = getActivity ().findViewById ( R.id.sliding_layout );
        questionCount = getActivity ().findViewById ( R.id.question_count );
        TextView collection = getActivity ().findViewById ( R.id.collection );
        LinearLayout dragView = getActivity ().findViewById ( R.id.dragView );
        clear = getActivity ().findViewById ( R.id.clear );
        String orders = getArguments ().getString ( "what_zhuanxiang" );
        // Falls back to page 0 when the "Position" argument is missing.
        position = getArguments ().getInt ( "Position", 0 );
    }


    /**
     * Being sticky, the last posted event is delivered as soon as this page registers; any later
     * post replaces the list for every page at once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)  //接收来自MainQuestion的List
    public void onMessageEvent ( MessageEvent event ) {
        list = event.getList ();
    }

    private void initQuestionList () {
        // Six numbered circles per row.
        selectQuestion.setLayoutManager ( new GridLayoutManager ( getActivity (), 6 ) );
        // Every page builds its own adapter and sets it on the shared RecyclerView, so the grid
        // shows the adapter of the most recently created page.
        questionList = new MyQuestionList ();
        selectQuestion.setAdapter ( questionList );
    }

    /**
     * Records the first answer: collected and answered in memory, collected in the database, then
     * refreshes the grid and reveals the answer.
     */
    private void isonclick ( View view, int position ) {
        WhereCondition eq = QuestionDao.Properties.Id.eq ( list.get ( position ).getId () );
        SqlUtils.listUpdate_question ( eq, true, "iscollect", questionDao );
        list.get ( position ).setIscollect ( true );
        //用于判断已读计数
        list.get ( position ).setIsAnswer ( true );
        questionList.notifyDataSetChanged ();
        showAnswer ( view, position );
        // Since isonclick has just set isAnswer, this calls showAnswer a second time and adds a
        // second layout listener.
        newmark ( position, view );
    }

    /**
     * 用于显示答案并更改选择框的颜色
     */
    private void showAnswer ( View view, int position ) {
        // Reveals the answer and divider, marks the two choices with a tick and a cross, and
        // disables both so the question can be answered only once per view.
        MarkdownView mMarkdownView = view.findViewById ( R.id.markdown_view );
        mMarkdownView.setVisibility ( View.VISIBLE );
        final RelativeLayout fenge = view.findViewById ( R.id.fenge );
        fenge.setVisibility ( View.VISIBLE );
        TextView remember = view.findViewById ( R.id.remember_A );
        forgetB = view.findViewById ( R.id.forget_B );
        remember.setBackground ( getResources ().getDrawable ( R.drawable.cicle_right ) );
        forgetB.setBackground ( getResources ().getDrawable ( R.drawable.cicle_error ) );
        remember.setText ( "√" );
        forgetB.setText ( "×" );
        view.findViewById ( R.id.forget ).setClickable ( false );
        view.findViewById ( R.id.remember ).setClickable ( false );
        //渲染答案
        new mark ().move ( list.get ( position ).getAnswer (), null, mMarkdownView, false, getActivity (), false );
        // Layout passes scroll the page to the divider above the answer until the content is tall
        // enough to reach it; then the listener is removed, so the user may scroll elsewhere.
        mMarkdownView.getViewTreeObserver ().addOnGlobalLayoutListener ( new ViewTreeObserver.OnGlobalLayoutListener () {
            @Override
            public void onGlobalLayout () {
                int top = view.findViewById ( R.id.fenge ).getTop ();
                ScrollView scrollview = view.findViewById ( R.id.scroll );
                // Example: content 2000 px tall in an 800 px view can scroll at most 1200 px; with
                // the divider at 900 the check passes and the listener is removed, but with
                // content of 1500 px (max 700) it keeps waiting while the markdown renders taller.
                scrollview.smoothScrollTo ( 0, top );
                if (scrollview.getChildAt ( 0 ).getHeight () - scrollview.getHeight () >= top)
                    mMarkdownView.getViewTreeObserver ().removeOnGlobalLayoutListener ( this );
            }
        } );
    }

    /**
     * 用于返回后是页面显示答案
     */
    private void newmark ( int position, View view ) {
        // Only questions already flagged as answered show their answer when the page is built.
        if (list.get ( position ).getIsAnswer ()) {
            showAnswer ( view, position );
        }
    }

    /**
     * Binds one numbered cell per question in the shared static list; getItemCount reads that
     * list, so it must be set before the grid lays out.
     */
    public class MyQuestionList extends RecyclerView.Adapter<MyQuestionList.MyViewHolder> {
        private Context context;

        @Override
        public MyViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
            context = parent.getContext ();
            View inflate = LayoutInflater.from ( context ).inflate ( R.layout.question_list, parent, false );
            MyViewHolder myViewHolder = new MyViewHolder ( inflate );
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder ( MyViewHolder holder, final int position ) {
            // Labels are one-based: item 0 shows "1".
            holder.textView.setText ( position + 1 + "" );
            //根据是否收藏显示不同的drawable
            boolean iscollect = list.get ( position ).getIscollect ();
            if (iscollect) {
                holder.textView.setTextColor ( Color.parseColor ( "#FFFFFF" ) );
                holder.textView.setBackground ( context.getResources ().getDrawable ( R.drawable.circle_select ) );
            } else {
//                这里获取当前fragment的position，用于判断更换drawable显示
                SharedPreferences sp = context.getSharedPreferences ( "position_Fragment", Context.MODE_PRIVATE );
                // With nothing saved, the first cell gets the current-question circle.
                int position_fragment = sp.getInt ( "position_Fragment", 0 );
                // Uncollected cells stay blue; only the stored current position gets the circleing
                // background.
                if (position == position_fragment) {
                    holder.textView.setTextColor ( Color.parseColor ( "#007FFF" ) );
                    holder.textView.setBackground ( context.getResources ().getDrawable ( R.drawable.circleing ) );
                } else {
                    holder.textView.setTextColor ( Color.parseColor ( "#007FFF" ) );
                    holder.textView.setBackground ( context.getResources ().getDrawable ( R.drawable.cicle_select ) );
                }
            }


            holder.textView.setOnClickListener ( new View.OnClickListener () {
                @Override
                public void onClick ( View v ) {
                    //点击后设置面板收起并跳到该position
                    viewpager.setCurrentItem ( position );
                    mLayout.setPanelState ( SlidingUpPanelLayout.PanelState.COLLAPSED );
                }
            } );
        }


        @Override
        public int getItemCount () {
            return list.size ();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            final TextView textView;

            public MyViewHolder ( View itemView ) {
                super ( itemView );
                textView = itemView.findViewById ( R.id.tv );
            }

        }
    }

}
