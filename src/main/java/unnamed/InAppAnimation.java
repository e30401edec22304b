/*
 * Wraps one integer animation resource id, stored as given.
 */
package unnamed;

public class InAppAnimation {

    private final int resourceId;

    public InAppAnimation(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
