/*
 * Holds only named int constants, one per drawable name, with no methods and no mutable state. In
 * this listing the names run in ASCII order and each value is larger than the one before it, so no
 * two names share a number. Values rise by one inside a run of entries, with gaps between runs.
 * Callers write a field name in place of the raw number.
 */
package app.ui.drawable;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * default one. Nothing here needs an instance, because every member is static.
 */
public final class DrawableResources {
    /**
     * Each field is static final int with a literal value, which makes it a compile-time constant.
     * javac copies the number into every class that reads it. If a value here changes, classes
     * compiled against the old number keep using it until they are rebuilt.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070008;
    public static final int abc_action_bar_item_background_material = 0x7f070009;
    public static final int abc_btn_borderless_material = 0x7f07000a;
    public static final int abc_btn_check_material = 0x7f07000b;
    public static final int abc_btn_check_material_anim = 0x7f07000c;
    /**
     * The numeric suffix is only part of the name and has no link to the value. The _000 entry is
     * 0x7f07000d and the _015 entry is the very next number, 0x7f07000e.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000e;
    public static final int abc_btn_colored_material = 0x7f07000f;
    public static final int abc_btn_default_mtrl_shape = 0x7f070010;
    public static final int abc_btn_radio_material = 0x7f070011;
    public static final int abc_btn_radio_material_anim = 0x7f070012;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070014;
    /**
     * As with the pairs above, the _00001 and _00012 suffixes say nothing about spacing. These two
     * names take consecutive values, 0x7f070015 and 0x7f070016.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070015;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070016;
    public static final int abc_cab_background_internal_bg = 0x7f070017;
    public static final int abc_cab_background_top_material = 0x7f070018;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070019;
    public static final int abc_control_background_material = 0x7f07001a;
    public static final int abc_dialog_material_background = 0x7f07001b;
    public static final int abc_edit_text_material = 0x7f07001c;
    public static final int abc_ic_ab_back_material = 0x7f07001d;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001e;
    public static final int abc_ic_clear_material = 0x7f07001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070020;
    public static final int abc_ic_go_search_api_material = 0x7f070021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070022;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070023;
    public static final int abc_ic_menu_overflow_material = 0x7f070024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070025;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070026;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070027;
    public static final int abc_ic_search_api_material = 0x7f070028;
    public static final int abc_ic_star_black_16dp = 0x7f070029;
    public static final int abc_ic_star_black_36dp = 0x7f07002a;
    public static final int abc_ic_star_black_48dp = 0x7f07002b;
    public static final int abc_ic_star_half_black_16dp = 0x7f07002c;
    public static final int abc_ic_star_half_black_36dp = 0x7f07002d;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002e;
    public static final int abc_ic_voice_search_api_material = 0x7f07002f;
    /**
     * The dark and light variants sit side by side, so their values differ by exactly one. Here
     * that is 0x7f070030 and 0x7f070031, and the same holds for each holo pair below.
     */
    public static final int abc_item_background_holo_dark = 0x7f070030;
    public static final int abc_item_background_holo_light = 0x7f070031;
    public static final int abc_list_divider_material = 0x7f070032;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070033;
    public static final int abc_list_focused_holo = 0x7f070034;
    public static final int abc_list_longpressed_holo = 0x7f070035;
    public static final int abc_list_pressed_holo_dark = 0x7f070036;
    public static final int abc_list_pressed_holo_light = 0x7f070037;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070038;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070039;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f07003a;
    public static final int abc_list_selector_disabled_holo_light = 0x7f07003b;
    public static final int abc_list_selector_holo_dark = 0x7f07003c;
    public static final int abc_list_selector_holo_light = 0x7f07003d;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003e;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003f;
    public static final int abc_ratingbar_indicator_material = 0x7f070040;
    public static final int abc_ratingbar_material = 0x7f070041;
    public static final int abc_ratingbar_small_material = 0x7f070042;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070043;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070044;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070045;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070046;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070047;
    public static final int abc_seekbar_thumb_material = 0x7f070048;
    public static final int abc_seekbar_tick_mark_material = 0x7f070049;
    public static final int abc_seekbar_track_material = 0x7f07004a;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f07004b;
    public static final int abc_spinner_textfield_background_material = 0x7f07004c;
    public static final int abc_switch_thumb_material = 0x7f07004d;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004e;
    public static final int abc_tab_indicator_material = 0x7f07004f;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f070050;
    public static final int abc_text_cursor_material = 0x7f070051;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070052;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070053;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070054;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070055;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070056;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070057;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070058;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070059;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07005a;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f07005b;
    public static final int abc_textfield_search_material = 0x7f07005c;
    public static final int abc_vector_test = 0x7f07005d;
    /**
     * The consecutive run ends at 0x7f07005d on the line above. This entry jumps to 0x7f07006d,
     * skipping 15 values (0x5e through 0x6c in the low byte). No field here holds those values, so
     * a lookup from number to name finds nothing for them.
     */
    public static final int avd_hide_password = 0x7f07006d;
    public static final int avd_show_password = 0x7f07006e;
    /**
     * The run continues after another gap. The previous value is 0x7f07006e and this one is
     * 0x7f070077, so 8 values go unused between them.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f070077;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070078;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f070079;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07007a;
    public static final int btn_radio_off_mtrl = 0x7f07007b;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07007c;
    public static final int btn_radio_on_mtrl = 0x7f07007d;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07007e;
    /**
     * The gap before this run is wider. It runs from 0x7f07007e up to 0x7f0700a6, leaving 39
     * values with no name in this class.
     */
    public static final int design_bottom_navigation_item_background = 0x7f0700a6;
    public static final int design_fab_background = 0x7f0700a7;
    public static final int design_ic_visibility = 0x7f0700a8;
    public static final int design_ic_visibility_off = 0x7f0700a9;
    public static final int design_password_eye = 0x7f0700aa;
    public static final int design_snackbar_background = 0x7f0700ab;
    /**
     * The gap here is 41 values: 0x7f0700ab is followed by 0x7f0700d5.
     */
    public static final int ic_clock_black_24dp = 0x7f0700d5;
    public static final int ic_keyboard_black_24dp = 0x7f0700d6;
    /**
     * A two-value gap sits here: 0x7f0700d6 is followed by 0x7f0700d9, skipping 0xd7 and 0xd8.
     */
    public static final int ic_mtrl_checked_circle = 0x7f0700d9;
    public static final int ic_mtrl_chip_checked_black = 0x7f0700da;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0700db;
    public static final int ic_mtrl_chip_close_circle = 0x7f0700dc;
    /**
     * After 0x7f0700dc the next value is 0x7f0700f1, so 20 values are skipped before this run.
     */
    public static final int material_ic_calendar_black_24dp = 0x7f0700f1;
    public static final int material_ic_clear_black_24dp = 0x7f0700f2;
    public static final int material_ic_edit_black_24dp = 0x7f0700f3;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0700f4;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0700f5;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0700f6;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0700f7;
    /**
     * Three values are skipped between 0x7f0700f7 and 0x7f0700fb.
     */
    public static final int mtrl_dialog_background = 0x7f0700fb;
    public static final int mtrl_dropdown_arrow = 0x7f0700fc;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0700fd;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0700fe;
    public static final int mtrl_ic_cancel = 0x7f0700ff;
    public static final int mtrl_ic_error = 0x7f070100;
    public static final int mtrl_popupmenu_background = 0x7f070101;
    public static final int mtrl_popupmenu_background_dark = 0x7f070102;
    public static final int mtrl_tabs_default_indicator = 0x7f070103;
    public static final int navigation_empty_icon = 0x7f070104;
    /**
     * The low part crosses 0xff inside the run above (0xff then 0x100), which is ordinary carry
     * and not a gap. The jump from 0x7f070104 to 0x7f070110 skips 11 values.
     */
    public static final int notification_action_background = 0x7f070110;
    public static final int notification_bg = 0x7f070111;
    public static final int notification_bg_low = 0x7f070112;
    public static final int notification_bg_low_normal = 0x7f070113;
    public static final int notification_bg_low_pressed = 0x7f070114;
    public static final int notification_bg_normal = 0x7f070115;
    public static final int notification_bg_normal_pressed = 0x7f070116;
    public static final int notification_icon_background = 0x7f070117;
    public static final int notification_template_icon_bg = 0x7f070118;
    public static final int notification_template_icon_low_bg = 0x7f070119;
    public static final int notification_tile_bg = 0x7f07011a;
    public static final int notify_panel_notification_icon_bg = 0x7f07011b;
    /**
     * This is the largest gap in the listing: 62 values lie between 0x7f07011b and 0x7f07015a.
     */
    public static final int test_custom_background = 0x7f07015a;
    public static final int tooltip_frame_dark = 0x7f07015f;
    /**
     * The final and largest value is 0x7f070160, four above its neighbour's gap-end at
     * 0x7f07015f's predecessor run. Because the values strictly increase down the listing,
     * comparing against this field bounds every value declared here.
     */
    public static final int tooltip_frame_light = 0x7f070160;
}
