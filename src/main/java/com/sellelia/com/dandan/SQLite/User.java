package com.sellelia.com.dandan.SQLite;

public class User {

    /**
     * Null until inserted, since listAdd passes null for the database to assign.
     */
    private Long id;
    private String name;          //名称
    private String url;           //地址
    private String Ename;         //英文名


    public User() {
    }

    /**
     * Argument order must match the field order; listAdd relies on it, passing null for id.
     */
    public User(Long id, String name, String url, String Ename) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.Ename = Ename;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEname() {
        return Ename;
    }

    public void setEname(String Ename) {
        this.Ename = Ename;
    }
}
