/*
 * Lets the user pick a Porter-Duff blend mode by clicking a button, and shows the result in a new
 * XfermodeView. Each click stores the chosen mode name under the key "mode" in the private "mode"
 * preferences file and commits it. It then builds a fresh XfermodeView via init() and adds that
 * view to the RelativeLayout rl. The preference is the only link between the two classes: the
 * view's one-argument constructor reads that key, so the write must be committed before init()
 * runs.
 */
package com.sellelia.com.dandan.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellelia.com.dandan.R;

public class PorterDuff extends AppCompatActivity {
    /**
     * Assigned only by init(), so it holds null until the first mode button is clicked.
     */
    private XfermodeView xf = null;
    /**
     * Editor for the "mode" preferences file, kept so that every click reuses the same one.
     */
    private SharedPreferences.Editor editor;
    private RelativeLayout rl;
    /**
     * One 400 by 400 pixel size shared by every view that init() creates; each view draws only 200
     * by 200 pixels of content inside it.
     */
    private RelativeLayout.LayoutParams params;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_porter);
        rl = findViewById(R.id.rl);


        SharedPreferences spf = getSharedPreferences("mode", Context.MODE_PRIVATE);
        editor = spf.edit();
        params = new RelativeLayout.LayoutParams(400, 400);
        XfermodeView xf = new XfermodeView(this);
        xf.setLayoutParams(params);


    }

    /**
     * Dispatches on the clicked view's id, and every case follows the same four steps with a
     * different mode name. For example, the xor button stores "xor", which XfermodeView maps to
     * flag 17 and Mode.XOR. An id that is not listed falls through without writing anything or
     * adding a view.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                editor.putString("mode", "add");
                // commit() writes the value before returning, so the view constructed next reads
                // the new name rather than the previous one.
                editor.commit();
                init();
                // Views added earlier stay in rl, so each click places one more view on top of the
                // ones before it.
                rl.addView(xf);
                break;
            case R.id.clear:
                editor.putString("mode", "clear");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.darken:
                editor.putString("mode", "darken");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.dst:
                editor.putString("mode", "dst");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.dst_atop:
                editor.putString("mode", "dst_atop");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.dst_in:
                editor.putString("mode", "dst_in");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.dst_out:
                editor.putString("mode", "dst_out");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.dst_over:
                editor.putString("mode", "dst_over");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.lighten:
                editor.putString("mode", "lighten");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.multiply:
                editor.putString("mode", "multiply");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.overlay:
                editor.putString("mode", "overlay");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.screen:
                editor.putString("mode", "screen");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.src:
                editor.putString("mode", "src");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.src_atop:
                editor.putString("mode", "src_atop");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.src_in:
                editor.putString("mode", "src_in");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.src_out:
                editor.putString("mode", "src_out");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.src_over:
                editor.putString("mode", "src_over");
                editor.commit();
                init();
                rl.addView(xf);
                break;
            case R.id.xor:
                editor.putString("mode", "xor");
                editor.commit();
                init();
                rl.addView(xf);
                break;

        }
    }

    private void init() {//重新实例化一个 XfermodeView,使其读取刚保存的模式字符串
        // Only the one-argument constructor reads the stored mode; it also gives this view its own
        // bitmaps and xfermodes.
        xf = new XfermodeView(this);
        xf.setLayoutParams(params);
    }
}
