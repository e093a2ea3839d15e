/*
 * Holds one idiom record as plain mutable fields, filled either by the all-field constructor or by
 * the no-argument one plus setters. Nothing is validated or derived, so each getter returns
 * exactly what was last stored.
 */
package com.velnolix.game.verynice.dwdao;

// An idiom row (table CHENGYU_IDIOMS).
public class ChengyuIdiomsBean {
    private int id;
    private int grade;
    private int level;
    private String idioms;
    private String repeat_idioms;

    public ChengyuIdiomsBean() {
    }

    /**
     * Arguments are stored in the order id, grade, level, idioms, repeat_idioms. The three ints
     * share a type, so swapping them still compiles.
     */
    public ChengyuIdiomsBean(int id, int grade, int level, String idioms, String repeat_idioms) {
        this.id = id;
        this.grade = grade;
        this.level = level;
        this.idioms = idioms;
        this.repeat_idioms = repeat_idioms;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIdioms() {
        return idioms;
    }

    public void setIdioms(String idioms) {
        this.idioms = idioms;
    }

    public String getRepeat_idioms() {
        return repeat_idioms;
    }

    public void setRepeat_idioms(String repeat_idioms) {
        this.repeat_idioms = repeat_idioms;
    }
}
