/*
 * The two kinds of ChildNode, used to decide how to cast its content.
 */
package unnamed;

public enum NodeType {
    CONTAINER, WIDGET }
