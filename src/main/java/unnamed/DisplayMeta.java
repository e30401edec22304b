/*
 * Immutable screen facts: the device size and the status bar height. The full-screen nudge area is
 * the device height minus the status bar height.
 */
package unnamed;

public class DisplayMeta {

    private final ViewDimension deviceDimensions;
    private final int statusBarHeight;

    public DisplayMeta(ViewDimension deviceDimensions, int statusBarHeight) {
        this.deviceDimensions = deviceDimensions;
        this.statusBarHeight = statusBarHeight;
    }

    public ViewDimension getDeviceDimensions() {
        return deviceDimensions;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }
}
