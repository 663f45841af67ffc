/*
 * Links the rows of a tree. Each node knows its parent and its children, and isParentExpand reads
 * the parent's expand flag for a child. Level, name and extraData are stored as given and are not
 * checked against the links.
 */
package com.syvero.jingjiaohui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of a tree list: its level (0 a group, 1 an item), its parent and children, whether it is
 * expanded, and what the row shows by name in extraData.
 */
public class Node implements Serializable {
    private String nodeId;
    private String name;
    private int level;
    private boolean expand;
    private Node parent;
    private List<Node> children = new ArrayList<>();
    /**
     * Serializing a node also writes these values, so each of them must be Serializable. Because
     * parent and children point both ways, the whole linked tree gets written.
     */
    private HashMap<String, Object> extraData = new HashMap<>();

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Does not add this node to the parent's children, so callers must also add it through
     * getChildren(), or isLeaf and isRoot will disagree.
     */
    public void setParent(Node parent) {
        this.parent = parent;
    }

    /**
     * Returns the live list, so adding through it changes this node.
     */
    public List<Node> getChildren() {
        return children;
    }

    public Map<String, Object> getExtraData() {
        return extraData;
    }

    /**
     * A node with no parent set counts as a root, whatever its level.
     */
    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * False for a root, since it has no parent whose flag could be read.
     */
    public boolean isParentExpand() {
        return parent != null && parent.isExpand();
    }
}
