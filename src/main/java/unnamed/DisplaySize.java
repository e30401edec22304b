/*
 * FULLSCREEN or MINIMISED; the nudge engines test only for FULLSCREEN, so any other value sizes
 * from the style.
 */
package unnamed;

public enum DisplaySize {
    FULLSCREEN, MINIMISED }
