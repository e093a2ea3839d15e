/*
 * Minimal selectable item whose label is the name given at construction.
 */
package com.garmerio.widget.select.multipleselect;

public class MultipleItemBean extends BaseItemBean {

    String name;

    public MultipleItemBean(String name) {
        this.name = name;
    }

    @Override
    public String get_label() {
        return name;
    }
}
