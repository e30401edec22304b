/*
 * Base action carrying only its type. ActionHandler switches on the type and casts to the matching
 * subclass.
 */
package unnamed;

public class Action {

    private final ActionType actionType;

    public Action(ActionType actionType) {
        this.actionType = actionType;
    }

    public ActionType getActionType() {
        return actionType;
    }
}
