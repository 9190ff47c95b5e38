package com.sellelia.com.dandan.SQLite;

public class Article {

    /**
     * Null until inserted, since listAdd_article passes null for the database to assign.
     */
    private Long id;
    private String articlename;   //文章名
    private String url;           //文章地址
    private String content;       //文章内容


    public Article() {
    }

    /**
     * Argument order must match the field order; listAdd_article relies on it, passing null for id.
     */
    public Article(Long id, String articlename, String url, String content) {
        this.id = id;
        this.articlename = articlename;
        this.url = url;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArticlename() {
        return articlename;
    }

    public void setArticlename(String articlename) {
        this.articlename = articlename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
