/*
 * Two chart colour lists, parsed from hex strings once when the class loads; a malformed string
 * would make Color.parseColor throw during class initialisation, before either list is usable.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;

public class ChartColors {

    /**
     * Built with double-brace initialisation, an anonymous ArrayList subclass whose instance
     * initialiser adds 28 colours. The list is public, static and mutable, so any caller that
     * adds, removes or reorders entries changes the palette for every other user.
     */
    public static ArrayList<Integer> PRIMARY_PALETTE = new ArrayList<Integer>() {
        {
            add(Color.parseColor("#D4A938"));
            add(Color.parseColor("#312782"));
            add(Color.parseColor("#E20613"));
            add(Color.parseColor("#781E26"));
            add(Color.parseColor("#598249"));
            add(Color.parseColor("#6B4368"));
            add(Color.parseColor("#C12552"));
            add(Color.parseColor("#FF6600"));
            add(Color.parseColor("#F5C700"));
            add(Color.parseColor("#6A961F"));
            add(Color.parseColor("#008885"));
            add(Color.parseColor("#B2EBF2"));
            add(Color.parseColor("#E0F8D8"));
            add(Color.parseColor("#A1887F"));
            add(Color.parseColor("#FFE082"));
            add(Color.parseColor("#F48FB1"));
            add(Color.parseColor("#FFF9C4"));
            add(Color.parseColor("#D1C4E9"));
            add(Color.parseColor("#CDFFF9"));
            add(Color.parseColor("#FE5F55"));
            add(Color.parseColor("#F0B67F"));
            add(Color.parseColor("#D6D1B1"));
            add(Color.parseColor("#C7EFCF"));
            add(Color.parseColor("#EEF5DB"));
            add(Color.parseColor("#B4E5B5"));
            add(Color.parseColor("#FDAD9B"));
            add(Color.parseColor("#EDF8ED"));
            add(Color.parseColor("#FFEBE6"));
        }
    };

    /**
     * Holds 18 entries, but entries 10 to 18 repeat entries 1 to 9 in the same order, so index i
     * and index i + 9 give the same colour for i from 0 to 8.
     */
    public static ArrayList<Integer> SECONDARY_PALETTE = new ArrayList<Integer>() {
        {
            add(Color.parseColor("#058DC7"));
            add(Color.parseColor("#50B432"));
            add(Color.parseColor("#ED561B"));
            add(Color.parseColor("#DDDF00"));
            add(Color.parseColor("#24CBE5"));
            add(Color.parseColor("#64E572"));
            add(Color.parseColor("#FF9655"));
            add(Color.parseColor("#FFF263"));
            add(Color.parseColor("#6AF9C4"));
            // Start of the second copy of the nine colours above, in identical order.
            add(Color.parseColor("#058DC7"));
            add(Color.parseColor("#50B432"));
            add(Color.parseColor("#ED561B"));
            add(Color.parseColor("#DDDF00"));
            add(Color.parseColor("#24CBE5"));
            add(Color.parseColor("#64E572"));
            add(Color.parseColor("#FF9655"));
            add(Color.parseColor("#FFF263"));
            add(Color.parseColor("#6AF9C4"));
        }
    };
}
