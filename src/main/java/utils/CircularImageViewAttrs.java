/*
 * Holds one static array of four attribute resource ids for other classes.
 */
package utils;

public abstract class CircularImageViewAttrs
{
	// attribute resource ids
	public static final int attrs[] = new int[] {2130903156, 2130903160,
					2130903161, 2130904010};
}
