/*
 * Holds one term and its explanation. The almanac search shows title as the row title and content
 * as the body, and passes both to the detail page.
 */
package com.velnolix.app.verynice.dwdao;

// An almanac term and its explanation (table DC_HLMCJS_BEAN).
public class DcHlmcjsBean {
    private String title;
    private String content;

    public DcHlmcjsBean() {
    }

    public DcHlmcjsBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
