/*
 * A base style plus the close button's position, given as an Alignment. All other fields go
 * unchanged to Style.
 */
package unnamed;

public class CloseButtonStyle extends Style {

    private final Alignment position;

    public CloseButtonStyle(double width, double height, Margin margin, Padding padding,
            Background background, Border border, boolean visible, boolean focusable, Alignment position) {
        super(width, height, margin, padding, background, border, visible, focusable);
        this.position = position;
    }

    public Alignment getPosition() {
        return position;
    }
}
