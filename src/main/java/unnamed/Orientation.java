/*
 * Layout direction of a container, also passed as the parent's orientation when setting a child's
 * gravity.
 */
package unnamed;

public enum Orientation {
    VERTICAL, HORIZONTAL }
