/*
 * Sides or centre. NonIntrusiveViewEngine maps each value to a gravity and centres on null.
 */
package unnamed;

public enum Alignment {
    LEFT, RIGHT, TOP, BOTTOM, CENTER }
