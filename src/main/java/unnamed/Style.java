/*
 * Immutable layout and appearance settings shared by widget and container styles, which subclasses
 * extend with their own fields. Width and height are percentages that getViewDimensions turns into
 * pixels of the device size. Background and border may be null; getButtonBackground checks both
 * before use.
 */
package unnamed;

public class Style {

    /**
     * Percent of the device width, not pixels: 50 on a 1000-pixel-wide device gives 500.
     */
    private final double width;
    private final double height;
    /**
     * setContainerMargins reads this margin's fields, so it must be set for containers that go
     * through it.
     */
    private final Margin margin;
    private final Padding padding;
    private final Background background;
    private final Border border;
    private final boolean visible;
    private final boolean focusable;

    public Style(double width, double height, Margin margin, Padding padding, Background background,
            Border border, boolean visible, boolean focusable) {
        this.width = width;
        this.height = height;
        this.margin = margin;
        this.padding = padding;
        this.background = background;
        this.border = border;
        this.visible = visible;
        this.focusable = focusable;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public Margin getMargin() {
        return margin;
    }

    public Padding getPadding() {
        return padding;
    }

    public Background getBackground() {
        return background;
    }

    public Border getBorder() {
        return border;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFocusable() {
        return focusable;
    }
}
