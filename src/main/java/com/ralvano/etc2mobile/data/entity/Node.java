/*
 * Models one node of an expandable, checkable invoice tree. The tree is linked both ways: pId
 * names the parent by id, while parent and childrenNodes hold the actual references. No method
 * here adds children or sets parent, so other code must fill those links in. setExpand walks down
 * the children when collapsing, and isRoot, isLeaf and isParentExpand read those links to decide
 * how a row is shown.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the expandable invoice tree: its id, its parent's id (pId), label, amount and level
 * type, its children, and its expanded and checked state.
 */
public class Node implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int pId;
    private String name;
    private String money;
    private int type;
    /**
     * Starts at -1 rather than 0, so callers can tell that an icon was never set.
     */
    private int icon = -1;
    private boolean expand;
    private boolean checked;
    private boolean hideChecked;
    private Node parent;
    /**
     * Created empty with the node, so isLeaf and the collapse loop never meet a null list.
     */
    private List<Node> childrenNodes = new ArrayList<>();

    public Node() {
    }

    public Node(int id, int pId, String name, String money, int type) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.money = money;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isExpand() {
        return expand;
    }

    /** Collapsing a node also collapses its children. */
    public void setExpand(boolean expand) {
        this.expand = expand;
        // Only collapsing recurses: collapsing a root with an expanded child and grandchild clears
        // all three, while expanding leaves the descendants as they were.
        if (!expand) {
            for (Node child : childrenNodes) {
                child.setExpand(false);
            }
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHideChecked() {
        return hideChecked;
    }

    public void setHideChecked(boolean hideChecked) {
        this.hideChecked = hideChecked;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildrenNodes() {
        return childrenNodes;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return childrenNodes.isEmpty();
    }

    /** True when the parent is expanded (a root has none and counts as not). */
    public boolean isParentExpand() {
        // Checking parent first keeps a root from throwing on its null parent.
        return parent != null && parent.isExpand();
    }
}
