/*
 * Supplies grid rows that each show an image and a label for one index, and reports row taps by
 * index to one optional listener. Each row view gets the adapter itself as its click handler when
 * it is created. Each bind stores the current position in the view tag, and onClick reads that tag
 * back, so recycled views report the right index.
 */
package com.sellelia.com.dandan.MyView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelia.com.dandan.MActivity.Special;
import com.sellelia.com.dandan.R;
import com.sellelia.com.dandan.Utils.Cheeses;

/**
 * Rows come from Special.imageIds and Cheeses.interview_item by the same index; imageIds needs at least
 * interview_item.length entries.
 */
public class MyRecycle extends RecyclerView.Adapter<MyRecycle.MyHolder> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public MyHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from ( parent.getContext () ).inflate ( R.layout.special_item, parent, false );
        MyHolder holder = new MyHolder ( view );
        //将创建的View注册点击事件
        view.setOnClickListener ( this );
        return holder;
    }

    @Override
    public void onBindViewHolder ( MyHolder holder, int position ) {
        holder.special_image.setImageResource ( Special.imageIds.get ( position ) );
        holder.special_text.setText ( Cheeses.interview_item[ position ] );
        // Stored as a boxed Integer so the (int) cast in onClick works.
        holder.itemView.setTag ( position );
    }

    @Override
    public int getItemCount () {
        // Row count comes only from the label array.
        return Cheeses.interview_item.length;
    }

    //item的点击事件
    @Override
    public void onClick ( View v ) {
        // Taps are ignored until a listener is set.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick ( (int) v.getTag () );
        }

    }

    //声明自定义接口
    public interface OnItemClickListener {
        void onItemClick ( int position );
    }

    //设置item点击监听
    public void setOnItemClickListener ( OnItemClickListener listener ) {
        // Replaces any earlier listener; passing null turns tap reporting off.
        mOnItemClickListener = listener;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        final ImageView special_image;
        final TextView special_text;

        public MyHolder ( View itemView ) {
            super ( itemView );
            special_image = itemView.findViewById ( R.id.special_image );
            special_text = itemView.findViewById ( R.id.special_text );
        }
    }
}
