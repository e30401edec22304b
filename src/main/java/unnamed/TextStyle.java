/*
 * Extends Style with text settings, all fixed at construction: the font, the text alignment, a
 * Visibility and a line limit.
 */
package unnamed;

public class TextStyle extends Style {

    /**
     * getTextColor parses this font's color string, so the font must be present there.
     */
    private final Font font;
    /**
     * Turned into a Gravity by getTextGravity; null leaves a layout's gravity as it was.
     */
    private final Alignment textAlignment;
    private final Visibility visibility;
    private final int maxLines;

    public TextStyle(double width, double height, Margin margin, Padding padding, Background background,
            Border border, boolean visible, boolean focusable, Font font, Alignment textAlignment,
            Visibility visibility, int maxLines) {
        super(width, height, margin, padding, background, border, visible, focusable);
        this.font = font;
        this.textAlignment = textAlignment;
        this.visibility = visibility;
        this.maxLines = maxLines;
    }

    public Font getFont() {
        return font;
    }

    public Alignment getTextAlignment() {
        return textAlignment;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public int getMaxLines() {
        return maxLines;
    }
}
