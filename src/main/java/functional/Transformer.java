/*
 * Maps one object to another object of any type.
 */
package functional;

public interface Transformer {
    Object transform(Object input);
}
