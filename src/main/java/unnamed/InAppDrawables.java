/*
 * Holder for the close icon's drawable resource id; it can't be instantiated.
 */
package unnamed;

public final class InAppDrawables {

    /**
     * The bundled close icon, used when a campaign's own icon can't be loaded.
     */
    public static int closeIcon = R.drawable.close_icon;

    private InAppDrawables() {
    }
}
