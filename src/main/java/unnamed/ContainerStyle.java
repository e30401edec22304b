/*
 * Base style for a container, plus an animation resource, a display size and the alignment of its
 * content. The nudge engines test displaySize: FULLSCREEN makes the root MATCH_PARENT high and
 * sizes the nudge to the full-screen area, while any other value, including null, uses
 * WRAP_CONTENT and the style's own size.
 */
package unnamed;

public class ContainerStyle extends Style {

    private final InAppAnimation animation;
    private final DisplaySize displaySize;
    private final Alignment contentAlignment;

    public ContainerStyle(double width, double height, Margin margin, Padding padding,
            Background background, Border border, boolean visible, boolean focusable,
            InAppAnimation animation, DisplaySize displaySize, Alignment contentAlignment) {
        super(width, height, margin, padding, background, border, visible, focusable);
        this.animation = animation;
        this.displaySize = displaySize;
        this.contentAlignment = contentAlignment;
    }

    public InAppAnimation getAnimation() {
        return animation;
    }

    public DisplaySize getDisplaySize() {
        return displaySize;
    }

    public Alignment getContentAlignment() {
        return contentAlignment;
    }
}
