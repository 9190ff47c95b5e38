/*
 * Stand-in for the MarkdownView library (br.tiagohm.markdownview), which no registry here serves:
 * a WebView that turns markdown into HTML with commonmark and loads it with the style sheets
 * added to it. Only the members that the app calls.
 */
package br.tiagohm.markdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import br.tiagohm.markdownview.css.styles.Github;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class MarkdownView extends WebView {
    private final List<Github> styleSheets = new ArrayList<>();

    public MarkdownView(Context context) {
        this(context, null);
    }

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addStyleSheet(Github styleSheet) {
        styleSheets.add(styleSheet);
    }

    public void loadMarkdown(String text) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\">");
        for (Github styleSheet : styleSheets) {
            html.append("<style>").append(styleSheet.toCss()).append("</style>");
        }
        html.append("</head><body>");
        html.append(HtmlRenderer.builder().build().render(Parser.builder().build().parse(text)));
        html.append("</body></html>");
        loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "UTF-8", null);
    }

    public void loadMarkdownFromAsset(String path) {
        try {
            loadMarkdown(read(getContext().getAssets().open(path)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadMarkdownFromFile(File file) {
        try {
            loadMarkdown(read(new FileInputStream(file)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } finally {
            in.close();
        }
    }
}
