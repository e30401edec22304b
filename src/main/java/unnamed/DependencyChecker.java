/*
 * Loads Glide's class by name, so its absence surfaces as a caught ClassNotFoundException rather
 * than a link error.
 */
package unnamed;

public final class DependencyChecker {

    private DependencyChecker() {
    }

    /**
     * Whether Glide's classes are on the class path.
     */
    public static boolean isGlideAvailable() {
        try {
            Class.forName("com.bumptech.glide.Glide");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
