/*
 * Declares a single conversion from two strings to one string.
 */
package unnamed;

public interface StringConverter {

    String convert(String orig, String dest);
    
}
