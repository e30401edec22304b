/*
 * Immutable flag telling whether the element starts with focus.
 */
package unnamed;

public class FocusState {

    private final boolean initialFocus;

    public FocusState(boolean initialFocus) {
        this.initialFocus = initialFocus;
    }

    public boolean hasInitialFocus() {
        return initialFocus;
    }
}
