/*
 * Holds one name, set by the constructor and read through getName.
 */
package com.garmerio.widget;

public class GLItemBean {
    String name;

    public GLItemBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
