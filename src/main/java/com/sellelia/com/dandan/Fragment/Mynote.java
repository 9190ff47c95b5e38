/*
 * Shows the locally stored articles in a list, lets the user add one through a dialog, and opens a
 * tapped article in MyWebview. onCreateView opens the table through SqlUtils, then RecyclerInit
 * loads every row into the static articles list and attaches HomeAdapter, which reads that same
 * static list for its count and its rows. After each accepted addition and on every onResume,
 * update() reloads the list and notifies the adapter. A tap travels from the row's tag through
 * HomeAdapter.OnItemClickListener back to the fragment, which looks the article up by position.
 */
package com.sellelia.com.dandan.Fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelia.com.dandan.MActivity.MyWebview;
import com.sellelia.com.dandan.R;
import com.sellelia.com.dandan.SQLite.Article;
import com.sellelia.com.dandan.SQLite.SqlUtils;

import java.util.List;

import sellelia.com.dandan.Dao.ArticleDao;

public class Mynote extends Fragment {

    private RecyclerView recyclerView;
    private ArticleDao articleDao;
    /**
     * Static so that the static nested HomeAdapter can read it without a reference to the
     * fragment; update() swaps in a new list and the adapter sees it on its next read.
     */
    private static List<Article> articles;
    private HomeAdapter mAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View inflate =   inflater.inflate(R.layout.note,container,false);

        recyclerView = inflate.findViewById(R.id.text_recycler);
        LinearLayout new_article =  inflate.findViewById(R.id.new_article);
        // Must run before RecyclerInit(), which reads the table through articleDao.
        articleDao = SqlUtils.createarticle(getActivity()); //创建网址数据库表


        RecyclerInit();  //初始化界面

        //新建文章点击事件
        new_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder customizeDialog = new AlertDialog.Builder(getActivity());
                final View dialogView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.dialog_customize,null, false);
                customizeDialog.setView(dialogView);
                // The dialog returned by show() is kept so that both buttons can close it.
                final AlertDialog show = customizeDialog.show();
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            show.dismiss();
                    }
                });

                dialogView.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String edit_article_name_str = ((EditText) dialogView.findViewById(R.id.edit_article_name)).getText().toString().trim();
                        String edit_article_url_str = ((EditText) dialogView.findViewById(R.id.edit_article_url)).getText().toString().trim();
                        String edit_article_content_str = ((EditText) dialogView.findViewById(R.id.edit_article_content)).getText().toString().trim();

                        // Name and URL are required, while the content may be empty; an empty
                        // content changes how the row is labelled when bound.
                        if(!TextUtils.isEmpty(edit_article_name_str) && !TextUtils.isEmpty(edit_article_url_str)) {
                                if(edit_article_url_str.toUpperCase().contains("http://".toUpperCase()) || edit_article_url_str.toUpperCase().contains("https://".toUpperCase())) {
                                    SqlUtils.listAdd_article(edit_article_name_str, edit_article_url_str, articleDao, edit_article_content_str);
                                    update();
                                } else {
                                    Toast.makeText(getActivity(),"请输入正确的网址",Toast.LENGTH_SHORT).show();
                                }
                            } else {
                            Toast.makeText(getActivity(),"文章名字或者链接不能为空",Toast.LENGTH_SHORT).show();
                        }
                        // Runs after the save and after either toast, so the dialog closes even
                        // when the input was rejected.
                        show.dismiss();
                    }
                });
            }
        });

        return inflate;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment returns, so rows saved elsewhere while it was hidden
        // appear; mAdapter already exists because onCreateView runs before onResume.
        update();
    }

    /**
     * 文章列表更新
     */
    private void update() {
        // Replaces the list reference rather than editing it, then a full notifyDataSetChanged
        // redraws every row from the new list.
        articles = SqlUtils.selectAll(articleDao);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 配置recycleview
     */
    private void RecyclerInit() {
        // Filled before setAdapter, so getItemCount never reads a null list.
        articles = SqlUtils.selectAll(articleDao);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is assigned inline so that update() can notify it later.
        recyclerView.setAdapter(mAdapter = new HomeAdapter());
        mAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(),MyWebview.class);

                // position comes from the row tag set during binding, and it indexes the current
                // static list.
                intent.putExtra("article_url",articles.get(position).getUrl());
                intent.putExtra("article_name",articles.get(position).getArticlename());

                startActivity(intent);
            }
        });
    }
    /**
     * Static nested, so it holds no fragment reference; it acts as the single click listener for
     * every row it inflates.
     */
    static class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> implements View.OnClickListener {

        // 定义接口
        public interface OnItemClickListener {
            void onItemClick(View view , int position);
        }

        private OnItemClickListener mOnItemClickListener = null;

        //创建ViewHolder
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wenzhang,
                    parent, false);


            // 将创建的View注册点击事件
            convertView.setOnClickListener(this);

            return new MyViewHolder(convertView);
        }


        @Override
        public void onClick(View v) {
            // Until setOnItemClickListener runs, taps are ignored.
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(v,(int)v.getTag());
            }
        }

        //设置数据
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Stores the bind-time position for onClick, which unboxes it back to an int.
            holder.itemView.setTag(position);

            holder.tv.setText(articles.get(position).getArticlename());
            String url = articles.get(position).getUrl();
            String content = articles.get(position).getContent();


            // With no content, the URL host picks both the label and the icon; with content, only
            // the icon. Unknown hosts show no icon, so a recycled view drops its previous image.
            holder.iv.setImageDrawable(null);
            if (TextUtils.isEmpty(content)){
                if (url.contains("www.jianshu.com")){
                    holder.tv_content.setText("出自简书文章");
                    holder.iv.setImageResource(R.drawable.jianshu);
                } else if (url.contains("blog.csdn.net")){
                    holder.tv_content.setText("出自CSDN文章");
                    holder.iv.setImageResource(R.drawable.csdn);
                }else if (url.contains("juejin")){
                    holder.tv_content.setText("出自掘金文章");
                    holder.iv.setImageResource(R.drawable.juejin);
                }else {
                    holder.tv_content.setText("出自网络文章");
                }

            }else {
                holder.tv_content.setText(content);
                if (url.contains("www.jianshu.com")){
                    holder.iv.setImageResource(R.drawable.jianshu);
                } else if (url.contains("blog.csdn.net")){
                    holder.iv.setImageResource(R.drawable.csdn);
                }else if (url.contains("juejin")){
                    holder.iv.setImageResource(R.drawable.juejin);
                }
            }

        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        //获取数据的数量
        @Override
        public int getItemCount() {
            // Counts the static list, so after update() the size follows the latest query.
            return articles.size();
        }

        //自定义的ViewHolder，持有每个Item的的所有界面元素
       class MyViewHolder extends RecyclerView.ViewHolder {
            final TextView tv;
            final TextView tv_content;
            final ImageView iv;

            public MyViewHolder(View view) {
                super(view);
                tv = view.findViewById(R.id.top_title);
                tv_content = view.findViewById(R.id.content);
                iv = view.findViewById(R.id.iv);

            }
        }
    }


}
