/*
 * Immutable description of one payload widget: its id, the kind of view, a component holding
 * content and style, the actions it carries and optional accessibility text. Engines read the
 * component's content, such as a media key, and its style when sizing views.
 */
package unnamed;

import java.util.List;

public class Widget {

    private final int id;
    private final ViewType viewType;
    private final WidgetComponent component;
    /**
     * Stored as given, so TrackAction values written by applyRatingValue show through this list.
     */
    private final List<Action> actions;
    /**
     * setAccessibility uses its text as the view's content description when present.
     */
    private final Accessibility accessibility;

    public Widget(int id, ViewType viewType, WidgetComponent component, List<Action> actions,
            Accessibility accessibility) {
        this.id = id;
        this.viewType = viewType;
        this.component = component;
        this.actions = actions;
        this.accessibility = accessibility;
    }

    public int getId() {
        return id;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public WidgetComponent getComponent() {
        return component;
    }

    public List<Action> getActions() {
        return actions;
    }

    public Accessibility getAccessibility() {
        return accessibility;
    }

    @Override
    public String toString() {
        // Accessibility is not included in the string.
        return "Widget{id=" + id + ", viewType=" + viewType + ", component=" + component + ", actions="
                + actions + "}";
    }
}
