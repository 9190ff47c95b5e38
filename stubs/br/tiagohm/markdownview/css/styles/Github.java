/*
 * Stand-in for the MarkdownView library's Github style sheet (no registry here serves it): plain
 * CSS for markdown pages, plus the rules added to it.
 */
package br.tiagohm.markdownview.css.styles;

public class Github {
    private final StringBuilder css = new StringBuilder(
            "body{font-family:sans-serif;color:#24292e;line-height:1.5;padding:8px}"
                    + "h1,h2{border-bottom:1px solid #eaecef}"
                    + "code,pre{background:#f6f8fa;font-family:monospace}pre{padding:8px;overflow:auto}");

    public void addRule(String selector, String... declarations) {
        css.append(selector).append('{').append(String.join(";", declarations)).append('}');
    }

    public String toCss() {
        return css.toString();
    }
}
