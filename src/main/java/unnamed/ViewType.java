/*
 * Kind of view a Widget asks for; the tests build TEXT, BUTTON and IMAGE widgets.
 */
package unnamed;

public enum ViewType {
    CLOSE_BUTTON, TEXT, FEEDBACK_TEXT, BUTTON, IMAGE, RATING, CUSTOM_RATING, VIDEO }
