/*
 * Lists downloadable resources fetched from the cloud class "down", but only when AllUtils.detect
 * reports the device online. checkweb either shows the notice text or runs init, which queries
 * rows whose Flag is "1" in the background, turns each into a FileDown in lists, and only then
 * attaches MyAdapter. MyAdapter binds the text fields, downloads each cover with OkGo and
 * stretches it to the image view's size, and opens the row's download URL through
 * AllUtils.openhtml when its button is pressed.
 */
package com.sellelia.com.dandan.Fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sellelia.com.dandan.R;
import com.sellelia.com.dandan.Utils.AllUtils;
import com.sellelia.com.dandan.Utils.FileDown;

import java.util.ArrayList;
import java.util.List;

public class ResourcePage extends Fragment {

    private RecyclerView resource_recy;
    private TextView tv;
    /**
     * Written by the query callback and read by MyAdapter; it is filled before the adapter is
     * attached.
     */
    private List<FileDown> lists;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.resource_page, container, false);

        resource_recy = inflate.findViewById(R.id.resource_recy);
        tv = inflate.findViewById(R.id.net_tv);

        checkweb();

        return inflate;

    }

    private void checkweb() {
        // Offline, the notice stays visible and no query or adapter is created, so the list stays
        // empty.
        if (AllUtils.detect(getActivity())) {
            tv.setVisibility(View.GONE);
            init();
        } else {
            tv.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        // A fresh list for each query, so rows are not added twice to an old list.
        lists = new ArrayList<FileDown>();

        AVQuery<AVObject> query = new AVQuery<>("down");
        // Flag is matched as the string "1", not as a number.
        query.whereEqualTo("Flag", "1");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {

                // A failed query brings an error and no list: the notice is shown instead.
                if (e != null) {
                    tv.setVisibility(View.VISIBLE);
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    AVObject avObject = list.get(i);

                    String FileName = (String) avObject.get("FileName");
                    String FileImage = (String) avObject.get("FileImage");
                    String what_do = (String) avObject.get("what_do");
                    String down = (String) avObject.get("down");
                    Number count = avObject.getNumber("count");

                    // The count is turned into display text here, so 42 becomes "下载量 42"; the
                    // adapter shows it without formatting.
                    lists.add(new FileDown(FileName, FileImage, what_do, "下载量 " + count.intValue(), down));
                }
                //解析完毕
                resource_recy.setLayoutManager(new LinearLayoutManager(getActivity()));
                resource_recy.setAdapter(new MyAdapter());
                resource_recy.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            }
        });
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_item, parent, false);
            return new MyHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {

            // Captured once so that the image callback and the button click, which run later,
            // refer to this binding's row.
            final int adapterPosition = holder.getAdapterPosition();

            holder.filename.setText(lists.get(adapterPosition).getFilename());
            holder.date.setText(lists.get(adapterPosition).getFiledate());
            holder.count.setText(lists.get(adapterPosition).getFilecount());

            // The load is tagged with the adapter; a late response for a holder that has since
            // been recycled to another row is dropped.
            OkGo.<Bitmap>get(lists.get(adapterPosition).getFileimage())
                    .tag(this)
                    .execute(new BitmapCallback() {

                        @Override
                        public void onSuccess(Response<Bitmap> response) {
                            if (holder.getAdapterPosition() != adapterPosition) {
                                return;
                            }
                            Bitmap body = response.body();

                            // Uses the image view's current on-screen size as the target.
                            Bitmap bitmap1 = zoomBitmap(body, holder.fileimage.getWidth(), holder.fileimage.getHeight());

                            holder.fileimage.setImageBitmap(bitmap1);
                        }
                    });

            holder.downLoadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the position captured at bind time to pick which row's download URL to
                    // open.
                    AllUtils.openhtml(getActivity(), lists.get(adapterPosition).getDownurl());
                }
            });

        }

        /**
         * Scales each axis on its own, so the aspect ratio is not kept: a 400x300 bitmap aimed at
         * 200x200 gets factors 0.5 and about 0.667 and comes out 200x200. The last argument turns
         * on filtering to smooth the result.
         */
        public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) w / width);
            float scaleHeight = ((float) h / height);
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        /**
         * Looks up the row's views once per inflated row.
         */
        public class MyHolder extends RecyclerView.ViewHolder {
            final RoundedImageView fileimage;
            final TextView filename;
            final TextView date;
            final TextView count;
            final Button downLoadButton;

            public MyHolder(View itemView) {
                super(itemView);
                fileimage = itemView.findViewById(R.id.imageView1);
                filename = itemView.findViewById(R.id.filename);
                date = itemView.findViewById(R.id.date);
                count = itemView.findViewById(R.id.count);
                downLoadButton = itemView.findViewById(R.id.buton_down);

            }
        }
    }
}
