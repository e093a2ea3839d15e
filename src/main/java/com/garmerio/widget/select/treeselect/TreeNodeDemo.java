/*
 * Sample concrete node holding a label and a typed list of child nodes, both returned as given; a
 * null or empty list makes it a leaf through hasChildren.
 */
package com.garmerio.widget.select.treeselect;

import java.util.List;

public class TreeNodeDemo extends BaseTreeNode{
    String name;//节点名称
    List<BaseTreeNode> childList;//下级

    public TreeNodeDemo(String name, List<BaseTreeNode> childList) {
        super();
        this.name = name;
        this.childList = childList;
    }

    @Override
    public String get_label() {
        return name;
    }

    @Override
    public List<BaseTreeNode> get_childrenList() {
        return childList;
    }

}
