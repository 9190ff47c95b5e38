/*
 * Plain data object for one quiz question: text, answer, a tag string and four boolean flags, with
 * no logic beyond getters and setters. SqlUtils builds, reads and rewrites it through QuestionDao,
 * loading a row, changing fields here, then passing the object back to the DAO to be written.
 */
package com.sellelia.com.dandan.SQLite;

public class Question {

    /**
     * Stays null on objects built by SqlUtils.listAdd_question, which passes null here before
     * calling insert; rows read back through QuestionDao carry their key.
     */
    private Long id;
    private String question;
    private String answer;
    private boolean iscollect;      //是否收藏
    private boolean iserror;        //是否做对
    /**
     * SqlUtils.listSelect_question sorts its results ascending by this value, so questions sharing
     * a tag come back next to each other.
     */
    private String flag;          //标签
    private boolean iscollection;   //是否在集合中
    private boolean isAnswer;       //是否展开答案
    

    public Question() {
    }

    /**
     * Arguments follow field order. SqlUtils.listAdd_question passes its isdo argument into the
     * iscollect position and always passes false for isAnswer, so a new question starts with its
     * answer not expanded.
     */
    public Question(Long id, String question, String answer, boolean iscollect, boolean iserror, String flag, boolean iscollection, boolean isAnswer) {
        this.id = id;
        this.question = question;
        this.answer = answer;
        this.iscollect = iscollect;
        this.iserror = iserror;
        this.flag = flag;
        this.iscollection = iscollection;
        this.isAnswer = isAnswer;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean getIscollect() {
        return iscollect;
    }

    public void setIscollect(boolean iscollect) {
        this.iscollect = iscollect;
    }

    public boolean getIserror() {
        return iserror;
    }

    public void setIserror(boolean iserror) {
        this.iserror = iserror;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean getIscollection() {
        return iscollection;
    }

    public void setIscollection(boolean iscollection) {
        this.iscollection = iscollection;
    }

    public boolean getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }
}
