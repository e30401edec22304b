/*
 * An action holding a list of further actions, which ActionHandler runs in order when it handles a
 * rating change.
 */
package unnamed;

import java.util.List;

public class RatingChangeAction extends Action {

    private final List<Action> actions;

    public RatingChangeAction(List<Action> actions) {
        super(ActionType.RATING_CHANGE);
        this.actions = actions;
    }

    public List<Action> getActions() {
        return actions;
    }
}
