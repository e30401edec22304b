/*
 * Base style plus the image's real width and height, kept beside the layout width and height
 * inherited from Style. All other fields pass unchanged to Style.
 */
package unnamed;

public class ImageStyle extends Style {

    private final double realWidth;
    private final double realHeight;

    public ImageStyle(double width, double height, Margin margin, Padding padding, Background background,
            Border border, boolean visible, boolean focusable, double realWidth, double realHeight) {
        super(width, height, margin, padding, background, border, visible, focusable);
        this.realWidth = realWidth;
        this.realHeight = realHeight;
    }

    public double getRealWidth() {
        return realWidth;
    }

    public double getRealHeight() {
        return realHeight;
    }
}
