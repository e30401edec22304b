/*
 * The kinds ActionHandler dispatches on; NAVIGATE, TRACK_DATA and RATING_CHANGE each pair with
 * their own Action subclass.
 */
package unnamed;

public enum ActionType {
    DISMISS, NAVIGATE, TRACK_DATA, RATING_CHANGE }
