/*
 * Node of a tree holding a value, a parent link and an ordered list of children.
 */
package net.ralrivel.project.corelib.widget.treeview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形控件的节点：保存一个值、父节点和子节点。
 */
public class TreeNode {

    private Object mValue;
    private TreeNode mParent;
    private final List<TreeNode> mChildren = new ArrayList<TreeNode>();

    public TreeNode(Object value) {
        this.mValue = value;
    }

    public Object getValue() {
        return mValue;
    }

    public TreeNode getParent() {
        return mParent;
    }

    public List<TreeNode> getChildren() {
        // Returns the live list, so children added through it get no parent link.
        return mChildren;
    }

    /**
     * 添加子节点
     *
     * @return 当前节点
     */
    public TreeNode addChild(TreeNode child) {
        // A node already under another parent stays in that parent's list; only its parent link
        // moves.
        child.mParent = this;
        mChildren.add(child);
        return this;
    }
}
