/*
 * Holds one list of Question rows as a single event object; the list reference is kept as passed.
 */
package com.sellelia.com.dandan.Utils;

import com.sellelia.com.dandan.SQLite.Question;

import java.util.List;

/**
 * 从 Question 界面发给每一页 MyFragment 的题目列表
 */
public class MessageEvent {

    private final List<Question> list;

    public MessageEvent(List<Question> list) {
        this.list = list;
    }

    public List<Question> getList() {
        return list;
    }
}
