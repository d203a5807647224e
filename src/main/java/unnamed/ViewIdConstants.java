/*
 * Named int constants with fixed values. Every field except dataBinding has a constant
 * initializer, so Java copies its value into the code that reads it at compile time. dataBinding
 * is assigned in the static block instead.
 */
package unnamed;

public final class ViewIdConstants {
    
    public static final int normal = 2131297104;
    
    public static final int none = 2131297103;
    
    public static final int time = 2131297383;
    
    public static final int bottom = 2131296401;
    
    public static final int end = 2131296672;
    
    public static final int left = 2131296854;
    
    public static final int line1 = 2131296859;
    
    public static final int line3 = 2131296861;
    
    public static final int notification_background = 2131297107;
    
    public static final int text = 2131297352;
    
    public static final int text2 = 2131297353;
    
    public static final int icon_group = 2131296775;
    
    public static final int action_divider = 2131296329;
    
    public static final int right = 2131297175;
    
    public static final int notification_main_column_container = 2131297109;
    
    public static final int async = 2131296383;
    
    public static final int blocking = 2131296399;
    
    public static final int forever = 2131296725;
    
    public static final int icon = 2131296771;
    
    public static final int info = 2131296805;
    
    public static final int italic = 2131296816;
    
    public static final int top = 2131297403;
    
    public static final int chronometer = 2131296525;
    
    public static final int title = 2131297385;
    
    public static final int action_container = 2131296327;
    
    public static final int action_text = 2131296337;
    
    public static final int actions = 2131296338;
    
    public static final int right_side = 2131297178;
    
    public static final int tag_transition_group = 2131297341;
    
    /**
     * Left without an initializer and assigned in the static block, so it is not a compile-time
     * constant. Code that reads it loads it from this class at run time rather than inlining it.
     */
    public static final int dataBinding;
    
    public static final int start = 2131297297;
    
    public static final int action_image = 2131296330;
    
    public static final int notification_main_column = 2131297108;
    
    public static final int right_icon = 2131297177;
    
    public static final int tag_unhandled_key_event_manager = 2131297342;
    
    public static final int tag_unhandled_key_listeners = 2131297343;
    
    static {
        dataBinding = 2131296602;
    }
    
    /**
     * Public no-argument constructor. The class has only static members, so no instance state is
     * set up.
     */
    public ViewIdConstants()
    {
    }
}
