package app.mail.core.folder.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A tree (of mail folders) shown as a list: the visible rows are the roots and, under each
 * expanded node, its children. Positions are row positions in that list.
 */
public class TreeBuilder<T> {

    private final List<TreeNode<T>> roots = new ArrayList<>();
    private final List<TreeNode<T>> visible = new ArrayList<>();

    public TreeBuilder() {
    }

    public TreeBuilder(List<TreeNode<T>> roots) {
        if (roots != null) {
            this.roots.addAll(roots);
        }
        rebuild();
    }

    public void addRoot(TreeNode<T> node) {
        roots.add(node);
        rebuild();
    }

    public List<TreeNode<T>> getRoots() {
        return Collections.unmodifiableList(roots);
    }

    /** The number of visible rows. */
    public int size() {
        return visible.size();
    }

    public TreeNode<T> getNode(int position) {
        return visible.get(position);
    }

    /** The row of the node, or -1 when it is not visible. */
    public int indexOf(TreeNode<T> node) {
        return visible.indexOf(node);
    }

    /** Opens the node at the row; returns the number of rows that appear under it. */
    public int expand(int position) {
        TreeNode<T> node = visible.get(position);
        if (node.isExpanded()) {
            return 0;
        }
        node.setExpanded(true);
        int before = visible.size();
        rebuild();
        return visible.size() - before;
    }

    /** Closes the node at the row; returns the number of rows that disappear under it. */
    public int collapse(int position) {
        TreeNode<T> node = visible.get(position);
        if (!node.isExpanded()) {
            return 0;
        }
        node.setExpanded(false);
        int before = visible.size();
        rebuild();
        return before - visible.size();
    }

    /** The node's depth: 0 for a root, 1 for its children, and so on. */
    public static int getLevel(TreeNode<?> node) {
        int level = 0;
        TreeNode<?> parent = node == null ? null : node.getParent();
        while (parent != null) {
            level++;
            parent = parent.getParent();
        }
        return level;
    }

    private void rebuild() {
        visible.clear();
        for (TreeNode<T> root : roots) {
            addVisible(root);
        }
    }

    private void addVisible(TreeNode<T> node) {
        visible.add(node);
        if (node.isExpanded()) {
            for (TreeNode<T> child : node.getChildren()) {
                addVisible(child);
            }
        }
    }

    /**
     * A node of the tree: its data, the row type it is shown with, its children and whether they
     * are shown.
     */
    public static class TreeNode<T> {
        private final T data;
        private final int viewType;
        private TreeNode<T> parent;
        private final List<TreeNode<T>> children = new ArrayList<>();
        private boolean expanded;

        public TreeNode(T data) {
            this(data, 0);
        }

        public TreeNode(T data, int viewType) {
            this.data = data;
            this.viewType = viewType;
        }

        public T getData() {
            return data;
        }

        public int getViewType() {
            return viewType;
        }

        public TreeNode<T> getParent() {
            return parent;
        }

        public TreeNode<T> addChild(TreeNode<T> child) {
            child.parent = this;
            children.add(child);
            return this;
        }

        public List<TreeNode<T>> getChildren() {
            return children;
        }

        public int getChildCount() {
            return children.size();
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }
}
