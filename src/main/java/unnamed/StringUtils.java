/*
 * Reports whether a character sequence is null or of zero length.
 */
package unnamed;

public final class StringUtils {
    public static boolean isNullOrEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
