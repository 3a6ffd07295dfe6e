package layout;

/**
 * Layout arithmetic for screens designed at a fixed size.
 */
public final class LayoutMath {

    /** top plus size scaled by offset/base, e.g. a card's top margin from its 1/720 table offset. */
    public static int scaledOffset(int size, int offset, int base, int top) {
        return top + (size * offset) / base;
    }
}
