/*
 * Maps payload visibility to the matching View constants, so getValue can go straight to
 * setVisibility.
 */
package unnamed;

import android.view.View;

public enum Visibility {
    VISIBLE(View.VISIBLE), INVISIBLE(View.INVISIBLE), GONE(View.GONE);

    private final int value;

    Visibility(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
