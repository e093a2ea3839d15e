/*
 * Concrete node built from a label and an untyped child list, both returned exactly as given; the
 * picker uses it as the synthetic root above the caller's nodes.
 */
package com.garmerio.widget.select.treeselect;

import java.util.List;

public class RootTreeNode extends BaseTreeNode {
    String name;//节点名称
    List childList;//下级


    public RootTreeNode(String name, List childList) {
        super();
        this.name = name;
        this.childList = childList;
    }

    @Override
    public String get_label() {
        return name;
    }

    @Override
    public List get_childrenList() {
        return childList;
    }
}
