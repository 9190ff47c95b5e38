/*
 * Renders markdown in a MarkdownView with a progress bar, taking the source from the starting
 * Intent. The boolean "isFile" extra decides whether the string comes from "FileMd" or "md". Both
 * paths pass the string, both views, the flag and this activity to mark.move, with a final
 * argument of true. The options menu is empty, and the home item finishes the screen.
 */
package com.sellelia.com.dandan.MActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import br.tiagohm.markdownview.MarkdownView;

import com.sellelia.com.dandan.Mark.mark;
import com.sellelia.com.dandan.R;

public class invincible extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitmap_con);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ProgressBar pb = findViewById(R.id.pb);
        MarkdownView mMarkdownView =  findViewById(R.id.markdown_view);
        // Defaults to false when the extra is absent, so the "md" extra is used.
        boolean isFile = getIntent().getBooleanExtra("isFile", false);
        Log.v("isFile",""+isFile);
        if (isFile){
            String fileMd = getIntent().getStringExtra("FileMd");
            Log.v("isFile",""+fileMd);
            mark m = new mark();
            m.move(fileMd,pb,mMarkdownView, isFile,this,true);
        }else {
            String md = getIntent().getStringExtra("md");
            mark m = new mark();
            m.move(md,pb,mMarkdownView, isFile,this,true);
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



}
