/*
 * Tree node holder; children can be replaced later and createdAt starts null. The constructor
 * takes title before label.
 */
package app.model;

import java.util.List;

public class TreeNode {
    public final String label, title, path;
    public List<TreeNode> children;
    public Long createdAt;

    public TreeNode(String title, String label, String path, List<TreeNode> children) {
        this.title = title;
        this.label = label;
        this.path = path;
        this.children = children;
    }
}
