package app;

/**
 * Marks the screen that owns a set of ScratchTextViews. The scratch check reads it back from the
 * view and casts it to that screen, so the interface itself declares nothing.
 */
public interface RevealListener {
}
