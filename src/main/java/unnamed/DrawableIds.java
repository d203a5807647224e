/*
 * Holds a fixed table of named int constants and nothing else, with no methods and no mutable
 * state. About half the fields get their value in the declaration, which makes them compile-time
 * constants that the compiler copies into any class reading them. The rest are blank finals filled
 * in by the static initializer at the bottom, so they are read from this class at run time, after
 * it has been initialized. Each name has a distinct value, and within each run the values rise by
 * one in declaration order.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed; every member is static, so callers read the fields
 * through the class name.
 */
public final class DrawableIds {
    /**
     * This is a blank final: the declaration gives no value, so the static initializer must assign
     * it exactly once or the class fails to compile. It gets 2131230730, one below the next
     * field's 2131230731, which keeps the run contiguous.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Initialized in place with a literal, so this is a constant expression. Callers compiled
     * against it hold 2131230731 directly and may use it as a switch case label. If it is edited
     * here, they keep the old number until they are recompiled.
     */
    public static final int abc_action_bar_item_background_material = 2131230731;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230736;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230741;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230742;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230743;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230744;
    /**
     * Where a value is set does not follow its name group. These three (2131230745 to 2131230747)
     * are set in the static block, while their neighbours 2131230744 and 2131230748 are literals,
     * so search both places when looking for a number.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131230748;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230752;
    public static final int abc_ic_clear_material = 2131230753;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131230755;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131230758;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 2131230762;
    public static final int abc_ic_voice_search_api_material = 2131230763;
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_list_divider_material = 2131230766;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_star_black_48dp;
    public static final int abc_star_half_black_48dp;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230798;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl;
    public static final int abc_text_select_handle_middle_mtrl;
    public static final int abc_text_select_handle_right_mtrl;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * 2131230808 closes the first contiguous run, 2131230730 to 2131230808: 79 values for the 79
     * fields declared so far. The next field jumps to 2131230822, so no field here holds the
     * numbers in between.
     */
    public static final int abc_vector_test = 2131230808;
    /**
     * From here to the end every field is a literal constant; the eight values 2131230822 to
     * 2131230829 form a second run.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230822;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230823;
    public static final int btn_checkbox_unchecked_mtrl = 2131230824;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230825;
    public static final int btn_radio_off_mtrl = 2131230826;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230827;
    public static final int btn_radio_on_mtrl = 2131230828;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230829;
    /**
     * A third run starts here: twelve values, 2131231246 to 2131231257, in declaration order.
     */
    public static final int notification_action_background = 2131231246;
    public static final int notification_bg = 2131231247;
    public static final int notification_bg_low = 2131231248;
    public static final int notification_bg_low_normal = 2131231249;
    public static final int notification_bg_low_pressed = 2131231250;
    public static final int notification_bg_normal = 2131231251;
    public static final int notification_bg_normal_pressed = 2131231252;
    public static final int notification_icon_background = 2131231253;
    public static final int notification_template_icon_bg = 2131231254;
    public static final int notification_template_icon_low_bg = 2131231255;
    public static final int notification_tile_bg = 2131231256;
    public static final int notify_panel_notification_icon_bg = 2131231257;
    /**
     * The last run holds just two values, 2131231289 and 2131231290.
     */
    public static final int tooltip_frame_dark = 2131231289;
    public static final int tooltip_frame_light = 2131231290;

    static {
        // This block runs once, when the class is first initialized, for example on the first read
        // of any of these blank finals, and gives each of the 45 blank fields its single value. A
        // read of one of the literal constants from another class does not trigger it, because the
        // compiler has already copied that number into the caller.
        abc_ab_share_pack_mtrl_alpha = 2131230730;
        abc_btn_borderless_material = 2131230732;
        abc_btn_check_material = 2131230733;
        abc_btn_check_material_anim = 2131230734;
        abc_btn_colored_material = 2131230737;
        abc_btn_default_mtrl_shape = 2131230738;
        abc_btn_radio_material = 2131230739;
        abc_btn_radio_material_anim = 2131230740;
        abc_cab_background_internal_bg = 2131230745;
        abc_cab_background_top_material = 2131230746;
        abc_cab_background_top_mtrl_alpha = 2131230747;
        abc_dialog_material_background = 2131230749;
        abc_edit_text_material = 2131230750;
        abc_ic_ab_back_material = 2131230751;
        abc_ic_commit_search_api_mtrl_alpha = 2131230754;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230756;
        abc_ic_menu_cut_mtrl_alpha = 2131230757;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230759;
        abc_ic_menu_selectall_mtrl_alpha = 2131230760;
        abc_ic_menu_share_mtrl_alpha = 2131230761;
        abc_list_divider_mtrl_alpha = 2131230767;
        abc_menu_hardkey_panel_mtrl_mult = 2131230778;
        abc_popup_background_mtrl_mult = 2131230779;
        abc_ratingbar_indicator_material = 2131230780;
        abc_ratingbar_material = 2131230781;
        abc_ratingbar_small_material = 2131230782;
        abc_seekbar_thumb_material = 2131230788;
        abc_seekbar_tick_mark_material = 2131230789;
        abc_seekbar_track_material = 2131230790;
        abc_spinner_mtrl_am_alpha = 2131230791;
        abc_spinner_textfield_background_material = 2131230792;
        abc_star_black_48dp = 2131230793;
        abc_star_half_black_48dp = 2131230794;
        abc_switch_thumb_material = 2131230795;
        abc_switch_track_mtrl_alpha = 2131230796;
        abc_tab_indicator_material = 2131230797;
        abc_text_cursor_material = 2131230799;
        abc_text_select_handle_left_mtrl = 2131230800;
        abc_text_select_handle_middle_mtrl = 2131230801;
        abc_text_select_handle_right_mtrl = 2131230802;
        abc_textfield_activated_mtrl_alpha = 2131230803;
        abc_textfield_default_mtrl_alpha = 2131230804;
        abc_textfield_search_activated_mtrl_alpha = 2131230805;
        abc_textfield_search_default_mtrl_alpha = 2131230806;
        // It is assigned last but takes 2131230807, just below abc_vector_test's literal
        // 2131230808, so the order of these assignments need not match numeric order. Any new
        // blank field still needs its own assignment line in this block.
        abc_textfield_search_material = 2131230807;
    }
}
