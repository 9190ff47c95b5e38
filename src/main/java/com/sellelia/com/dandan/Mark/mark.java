/*
 * Renders markdown into a MarkdownView using the library's Github stylesheet, with an optional
 * body rule read from the "font" preferences, and keeps an optional progress bar visible until the
 * page finishes loading. When both flags are true, isFile wins over isAsset.
 */
package com.sellelia.com.dandan.Mark;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import br.tiagohm.markdownview.MarkdownView;
import br.tiagohm.markdownview.css.styles.Github;

import java.io.File;

/**
 * 渲染 markdown：isFile 时 md 是文件路径，否则 isAsset 时是 assets 里的文件名，都不是时就是 markdown 文本本身
 */
public class mark {

    public void move(String md, final ProgressBar pb, MarkdownView markdownView, boolean isFile, Activity activity, boolean isAsset) {
        Github css = new Github();
        //答案字体大小，由 PopupOrderPriceDetail 保存，如 font-size:14px
        String font = activity.getSharedPreferences("font", Context.MODE_PRIVATE).getString("font", "");
        if (!TextUtils.isEmpty(font)) {
            css.addRule("body", font);
        }
        markdownView.addStyleSheet(css);
        if (pb != null) {
            //加载时显示进度条，加载完隐藏
            pb.setVisibility(View.VISIBLE);
            // This client replaces the view's WebViewClient; when pb is null the view keeps
            // whatever client it had.
            markdownView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    pb.setVisibility(View.GONE);
                }
            });
        }
        if (isFile) {
            markdownView.loadMarkdownFromFile(new File(md));
        } else if (isAsset) {
            markdownView.loadMarkdownFromAsset(md);
        } else {
            markdownView.loadMarkdown(md);
        }
    }
}
