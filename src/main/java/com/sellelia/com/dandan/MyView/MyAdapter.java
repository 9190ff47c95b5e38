/*
 * Adapter for ArticleList's RecyclerView: each row shows one string from the array captured when
 * the adapter is attached, and a tap reports the row's position to a registered listener. The row
 * click handler reads the listener field at tap time, so setItemClickListener works whether it is
 * called before or after rows are bound.
 */
package com.sellelia.com.dandan.MyView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellelia.com.dandan.MActivity.ArticleList;
import com.sellelia.com.dandan.R;

/**
 * ArticleList 的列表适配器，每行显示挂到列表时 ArticleList.strings 所指数组的一项
 * （strings 是静态的，打开下一级列表会改写它，所以在挂上时留住当时的数组）
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {
    /**
     * While null, taps on rows are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private String[] strings;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        strings = ArticleList.strings;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        holder.textView.setText(strings[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reads the position at tap time rather than the bound one, so the index stays
                    // right if rows move after binding; RecyclerView gives NO_POSITION (-1) while
                    // a layout change is pending.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings.length;
    }

    //声明自定义接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //设置item点击监听
    public void setItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        public MyHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.article_text);
        }
    }
}
