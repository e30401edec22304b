/*
 * NAVIGATE action carrying the URL that ActionHandler opens with ACTION_VIEW.
 */
package unnamed;

public class NavigateAction extends Action {

    public final String url;

    public NavigateAction(String url) {
        super(ActionType.NAVIGATE);
        this.url = url;
    }
}
