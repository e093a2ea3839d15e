package com.velnolix.app.verynice.bean;

// A chip of the search screens' default list: its id and the word it puts in the search box.
public class SearchDefaultBean {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
