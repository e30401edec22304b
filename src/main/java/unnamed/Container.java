/*
 * One node of a campaign layout tree: an id, a style, an orientation and child nodes. The nudge
 * engines cast the primary container's style to ContainerStyle, so that must hold for the root.
 */
package unnamed;

import java.util.List;

public class Container {

    private final int id;
    public final Style style;
    public final Orientation orientation;
    public final List<ChildNode> children;

    public Container(int id, Style style, Orientation orientation, List<ChildNode> children) {
        this.id = id;
        this.style = style;
        this.orientation = orientation;
        this.children = children;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Container{id=" + id + ", style=" + style + ", orientation=" + orientation + ", children="
                + children + "}";
    }
}
