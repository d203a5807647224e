package unnamed;

/**
 * Resolves a string from the given arguments.
 */
public interface StringResolver {
    /**
     * A single-method interface, so a lambda can implement it; what defaultValue does is up to
     * each implementation.
     */
    String resolve(String str, String defaultValue);
}
