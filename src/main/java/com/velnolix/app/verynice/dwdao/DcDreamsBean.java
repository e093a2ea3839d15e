/*
 * Holds one dream entry. The integer pair type_id and index_in_type places it within a category,
 * and question and answer are the texts the dream search shows as title and content.
 */
package com.velnolix.app.verynice.dwdao;

// A dream and its reading (table DC_DREAMS_BEAN).
public class DcDreamsBean {
    private int type_id;
    private int index_in_type;
    private String question;
    private String answer;

    public DcDreamsBean() {
    }

    /**
     * Takes its arguments in field order. The empty constructor instead leaves the ints at 0 and
     * the texts null until the setters run.
     */
    public DcDreamsBean(int type_id, int index_in_type, String question, String answer) {
        this.type_id = type_id;
        this.index_in_type = index_in_type;
        this.question = question;
        this.answer = answer;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getIndex_in_type() {
        return index_in_type;
    }

    public void setIndex_in_type(int index_in_type) {
        this.index_in_type = index_in_type;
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
