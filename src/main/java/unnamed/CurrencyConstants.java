/*
 * Holds one app-wide currency label in a public, reassignable static field.
 */
package unnamed;

public class CurrencyConstants {

    public static String currencyCode = "RM";

}
