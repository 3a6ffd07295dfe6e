/*
 * Takes two objects and returns one result built from both.
 */
package functional;

public interface Combiner {
    Object combine(Object left, Object right);
}
