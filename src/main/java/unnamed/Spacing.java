/*
 * Four mutable pixel insets; transformMargin fills one from percentage margins, and
 * setContainerMargins hands it on to layout params.
 */
package unnamed;

public class Spacing {

    public int left;
    public int right;
    public int top;
    public int bottom;

    public Spacing(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "Spacing{left=" + left + ", right=" + right + ", top=" + top + ", bottom=" + bottom + "}";
    }
}
