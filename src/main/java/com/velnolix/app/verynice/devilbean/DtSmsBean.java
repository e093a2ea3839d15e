/*
 * Carries one message's fields, mostly as Strings. The exception is person, an int that has a
 * setter but no getter. Date and time are kept as two separate preformatted strings, and type is
 * text rather than a number.
 */
package com.velnolix.app.verynice.devilbean;

// One text message (or call record) as the SMS and call-records pages list it.
public class DtSmsBean {
    private String address;
    private int person;
    private String body;
    private String date;
    private String time;
    private String type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
