/*
 * Holds two layout resource ids as int constants, one set in a static block.
 */
package unnamed;

public final class LayoutResourceIds {

    public static final int activity_endisable_service = 2131492896;

    public static final int hwpush_trans_activity;

    static {
        hwpush_trans_activity = 2131492989;
    }

}
