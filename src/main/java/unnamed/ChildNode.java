/*
 * A layout tree node tagged CONTAINER or WIDGET. Its content is an untyped Object, so readers cast
 * it according to the tag.
 */
package unnamed;

public class ChildNode {

    private final NodeType type;
    private final Object content;

    public ChildNode(NodeType type, Object content) {
        this.type = type;
        this.content = content;
    }

    public NodeType getType() {
        return type;
    }

    public Object getContent() {
        return content;
    }
}
