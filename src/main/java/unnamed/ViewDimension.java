/*
 * Mutable width and height pair in pixels, used both for the device size and for computed view
 * sizes.
 */
package unnamed;

public class ViewDimension {

    public int width;
    public int height;

    public ViewDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "ViewDimension{width=" + width + ", height=" + height + "}";
    }
}
