/*
 * Abstract tree node whose subclasses supply a label and a child list; it keeps the selection flag
 * and exposes a shallow clone so the picker can copy nodes.
 */
package com.garmerio.widget.select.treeselect;

import java.util.List;

public abstract class BaseTreeNode implements Cloneable {

    private boolean isSelect;//选中状态

    public boolean isSelect() {

        return isSelect;
    }

    public void setSelect(boolean select) {

        isSelect = select;
    }

    public abstract String get_label();//节点名称

    public abstract List get_childrenList();//子节点列表

    /**
     * A null child list and an empty one both count as having no children, so such nodes cannot be
     * drilled into.
     */
    public boolean hasChildren() {
        if (get_childrenList() == null) return false;
        return get_childrenList().size() > 0;
    }

    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
