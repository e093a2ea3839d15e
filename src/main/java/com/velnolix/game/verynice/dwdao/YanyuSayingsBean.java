/*
 * Holds one saying as a question and answer pair plus its id and level, in plain mutable fields.
 * The no-argument constructor leaves the strings null and the ints 0 until the setters run.
 */
package com.velnolix.game.verynice.dwdao;

// A proverb or 歇后语 (table YANYU_SAYINGS), 10 to a level.
public class YanyuSayingsBean {
    private int id;
    private int level;
    private String question;
    private String answer;

    public YanyuSayingsBean() {
    }

    /**
     * question comes before answer, and both are Strings, so swapping them compiles without
     * complaint.
     */
    public YanyuSayingsBean(int id, int level, String question, String answer) {
        this.id = id;
        this.level = level;
        this.question = question;
        this.answer = answer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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
}
