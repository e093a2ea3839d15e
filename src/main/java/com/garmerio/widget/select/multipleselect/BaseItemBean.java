/*
 * Base for items with a selected flag and a label that each subclass supplies through get_label.
 */
package com.garmerio.widget.select.multipleselect;

public abstract class BaseItemBean implements Cloneable {

    private boolean isSelect;//选中状态

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public abstract String get_label();//名称

    /**
     * Makes a shallow field copy through Object.clone, which works because the class implements
     * Cloneable.
     */
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
