/*
 * A text style that adds a minimum height and a focus state. The constructor forwards its first
 * twelve arguments to TextStyle in the same order and stores the last two as given.
 */
package unnamed;

public class ButtonStyle extends TextStyle {

    private final double minHeight;
    private final FocusState focusState;

    public ButtonStyle(double width, double height, Margin margin, Padding padding,
            Background background, Border border, boolean visible, boolean focusable, Font font,
            Alignment textAlignment, Visibility visibility, int maxLines, double minHeight,
            FocusState focusState) {
        super(width, height, margin, padding, background, border, visible, focusable, font,
                textAlignment, visibility, maxLines);
        this.minHeight = minHeight;
        this.focusState = focusState;
    }

    public double getMinHeight() {
        return minHeight;
    }

    public FocusState getFocusState() {
        return focusState;
    }
}
