/*
 * Maps one Request to the Request to use in its place.
 */
package unnamed;

public interface Transformer {
    Request transform(Request request);
}
