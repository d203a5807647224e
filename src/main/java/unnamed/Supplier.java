package unnamed;

/**
 * Produces a value of type T each time get is called.
 */
public interface Supplier<T> {

  /**
   * Gets the result.
   *
   * @return the result.
   */
  T get();
}
