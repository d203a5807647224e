/*
 * Adds no members, so it acts exactly as a RequestException.
 */
package unnamed;

public class DefaultTarget extends RequestException {
}
