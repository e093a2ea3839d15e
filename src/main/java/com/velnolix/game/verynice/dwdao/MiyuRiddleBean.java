/*
 * Holds one riddle record as plain mutable fields with no validation or defaults. Unset strings
 * stay null and unset ints stay 0.
 */
package com.velnolix.game.verynice.dwdao;

// A riddle (table MIYU_RIDDLE), 10 to a level.
public class MiyuRiddleBean {
    private int id;
    private int level;
    /**
     * category is kept as a raw int, and the class attaches no meaning or range to it.
     */
    private int category;
    private String question;
    private String answer;
    private String explain;

    public MiyuRiddleBean() {
    }

    /**
     * Parameter order is id, level, category, then question, answer, explain. The three ints share
     * one type and the three strings another, so a swapped argument still compiles.
     */
    public MiyuRiddleBean(int id, int level, int category, String question, String answer, String explain) {
        this.id = id;
        this.level = level;
        this.category = category;
        this.question = question;
        this.answer = answer;
        this.explain = explain;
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

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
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

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
