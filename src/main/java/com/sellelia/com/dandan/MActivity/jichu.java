/*
 * Shows the bundled asset jichu.md in a MarkdownView styled with the Github stylesheet. Clicks on
 * the weixin and zhifubao views go to the matching AllUtils methods.
 */
package com.sellelia.com.dandan.MActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import br.tiagohm.markdownview.MarkdownView;
import br.tiagohm.markdownview.css.styles.Github;

import com.sellelia.com.dandan.R;
import com.sellelia.com.dandan.Utils.AllUtils;

public class jichu extends AppCompatActivity {

    private MarkdownView mMarkdownView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jichu);
         mMarkdownView =  findViewById(R.id.markdown_view);
        mMarkdownView.addStyleSheet(new Github());
         mMarkdownView.loadMarkdownFromAsset("jichu.md");
    }

    /**
     * Has the public, single View parameter signature Android requires for a handler named in a
     * layout's onClick attribute; clicks from any other view id do nothing.
     */
    public void button(View view) {
        switch (view.getId()) {
            case R.id.weixin:
                AllUtils.wechat(getApplicationContext());
                break;
            case R.id.zhifubao:
                AllUtils.zhifubao(getApplicationContext());
                break;
            default:
        }
    }
}
