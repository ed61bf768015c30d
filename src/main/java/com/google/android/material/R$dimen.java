/*
 * Holds a fixed table of int constants, one per name, for other code to pass around as opaque
 * identifiers. Most fields carry their value in the declaration. A set of blank finals gets its
 * values in the static initializer instead, which runs when the class is first initialized, so the
 * whole table is fixed before other classes can read any of it. Across both kinds, the values rise
 * strictly in the same order as the alphabetical field names, so no two fields share a value. The
 * class holds no mutable state and cannot be instantiated, so the fields are only ever read
 * through the class name.
 */
package com.google.android.material;

/**
 * Final, so no subclass can add or hide fields. The dollar sign is an ordinary identifier
 * character in Java, and it gives this top-level class the binary name that a nested class dimen
 * inside a class R of this package would have, so the two could not coexist here.
 */
public final class R$dimen {
  /**
   * Each value of this kind is a plain int literal. For example, 0x7f070002 equals 2131165186 in
   * decimal. Like every value in the class, it lies below 0x80000000, so all the values are
   * positive ints. Because the field is final and initialized with a constant expression, javac
   * copies the number into each class that reads it, so changing it means recompiling those
   * readers too.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f070002;
  public static final int abc_action_bar_content_inset_with_nav = 0x7f070003;
  public static final int abc_action_bar_default_height_material = 0x7f070004;
  public static final int abc_action_bar_default_padding_end_material = 0x7f070005;
  public static final int abc_action_bar_default_padding_start_material = 0x7f070006;
  public static final int abc_action_bar_elevation_material = 0x7f070007;
  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070008;
  public static final int abc_action_bar_overflow_padding_end_material = 0x7f070009;
  public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000a;
  public static final int abc_action_bar_stacked_max_height = 0x7f07000b;
  public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000c;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000d;
  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000e;
  public static final int abc_action_button_min_height_material = 0x7f07000f;
  public static final int abc_action_button_min_width_material = 0x7f070010;
  public static final int abc_action_button_min_width_overflow_material = 0x7f070011;
  public static final int abc_alert_dialog_button_bar_height = 0x7f070012;
  public static final int abc_alert_dialog_button_dimen = 0x7f070013;
  public static final int abc_button_inset_horizontal_material = 0x7f070014;
  public static final int abc_button_inset_vertical_material = 0x7f070015;
  public static final int abc_button_padding_horizontal_material = 0x7f070016;
  public static final int abc_button_padding_vertical_material = 0x7f070017;
  public static final int abc_cascading_menus_min_smallest_width = 0x7f070018;
  public static final int abc_config_prefDialogWidth = 0x7f070019;
  public static final int abc_control_corner_material = 0x7f07001a;
  public static final int abc_control_inset_material = 0x7f07001b;
  public static final int abc_control_padding_material = 0x7f07001c;
  public static final int abc_dialog_corner_radius_material = 0x7f07001d;
  public static final int abc_dialog_fixed_height_major = 0x7f07001e;
  public static final int abc_dialog_fixed_height_minor = 0x7f07001f;
  public static final int abc_dialog_fixed_width_major = 0x7f070020;
  public static final int abc_dialog_fixed_width_minor = 0x7f070021;
  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070022;
  public static final int abc_dialog_list_padding_top_no_title = 0x7f070023;
  public static final int abc_dialog_min_width_major = 0x7f070024;
  public static final int abc_dialog_min_width_minor = 0x7f070025;
  public static final int abc_dialog_padding_material = 0x7f070026;
  public static final int abc_dialog_padding_top_material = 0x7f070027;
  public static final int abc_dialog_title_divider_material = 0x7f070028;
  public static final int abc_disabled_alpha_material_dark = 0x7f070029;
  public static final int abc_disabled_alpha_material_light = 0x7f07002a;
  public static final int abc_dropdownitem_icon_width = 0x7f07002b;
  public static final int abc_dropdownitem_text_padding_left = 0x7f07002c;
  public static final int abc_dropdownitem_text_padding_right = 0x7f07002d;
  public static final int abc_edit_text_inset_bottom_material = 0x7f07002e;
  public static final int abc_edit_text_inset_horizontal_material = 0x7f07002f;
  public static final int abc_edit_text_inset_top_material = 0x7f070030;
  public static final int abc_floating_window_z = 0x7f070031;
  public static final int abc_list_item_height_large_material = 0x7f070032;
  public static final int abc_list_item_height_material = 0x7f070033;
  public static final int abc_list_item_height_small_material = 0x7f070034;
  public static final int abc_list_item_padding_horizontal_material = 0x7f070035;
  public static final int abc_panel_menu_list_width = 0x7f070036;
  public static final int abc_progress_bar_height_material = 0x7f070037;
  public static final int abc_search_view_preferred_height = 0x7f070038;
  public static final int abc_search_view_preferred_width = 0x7f070039;
  public static final int abc_seekbar_track_background_height_material = 0x7f07003a;
  public static final int abc_seekbar_track_progress_height_material = 0x7f07003b;
  /**
   * Values run exactly one apart from 0x7f070002 up to 0x7f07003c here, but the next field jumps
   * to 0x7f070040. No field in this class holds 0x7f07003d through 0x7f07003f, so code must never
   * step from one identifier to the next by adding 1.
   */
  public static final int abc_select_dialog_padding_start_material = 0x7f07003c;
  public static final int abc_switch_padding = 0x7f070040;
  public static final int abc_text_size_body_1_material = 0x7f070041;
  public static final int abc_text_size_body_2_material = 0x7f070042;
  public static final int abc_text_size_button_material = 0x7f070043;
  public static final int abc_text_size_caption_material = 0x7f070044;
  public static final int abc_text_size_display_1_material = 0x7f070045;
  public static final int abc_text_size_display_2_material = 0x7f070046;
  public static final int abc_text_size_display_3_material = 0x7f070047;
  public static final int abc_text_size_display_4_material = 0x7f070048;
  public static final int abc_text_size_headline_material = 0x7f070049;
  public static final int abc_text_size_large_material = 0x7f07004a;
  public static final int abc_text_size_medium_material = 0x7f07004b;
  public static final int abc_text_size_menu_header_material = 0x7f07004c;
  public static final int abc_text_size_menu_material = 0x7f07004d;
  public static final int abc_text_size_small_material = 0x7f07004e;
  public static final int abc_text_size_subhead_material = 0x7f07004f;
  public static final int abc_text_size_subtitle_material_toolbar = 0x7f070050;
  public static final int abc_text_size_title_material = 0x7f070051;
  public static final int abc_text_size_title_material_toolbar = 0x7f070052;
  /**
   * Another jump, from 0x7f070052 on the line above to 0x7f07005a here: value order follows name
   * order, but neighbors need not differ by exactly one.
   */
  public static final int action_bar_size = 0x7f07005a;
  public static final int appcompat_dialog_background_inset = 0x7f07005b;
  public static final int cardview_compat_inset_shadow = 0x7f070098;
  public static final int cardview_default_elevation = 0x7f070099;
  public static final int cardview_default_radius = 0x7f07009a;
  /**
   * Values go from 0x7f07009a straight to 0x7f0700af here, with no field in between, even though
   * the names on either side sort next to each other.
   */
  public static final int compat_button_inset_horizontal_material = 0x7f0700af;
  public static final int compat_button_inset_vertical_material = 0x7f0700b0;
  public static final int compat_button_padding_horizontal_material = 0x7f0700b1;
  public static final int compat_button_padding_vertical_material = 0x7f0700b2;
  public static final int compat_control_corner_material = 0x7f0700b3;
  public static final int compat_notification_large_icon_max_height = 0x7f0700b4;
  public static final int compat_notification_large_icon_max_width = 0x7f0700b5;
  /**
   * This field keeps its literal, 0x7f0700e2. From the next line onward, blank finals interleave
   * with literal-initialized fields, and both kinds share one ascending sequence of values.
   */
  public static final int default_dimension = 0x7f0700e2;
  /**
   * No initializer: 0x7f0700e3 is assigned in the static block below. A blank final is not a
   * constant variable, so readers fetch it at run time, which first triggers initialization of
   * this class. It also cannot serve as a switch case label or an annotation element value, the
   * way the literal fields can.
   */
  public static final int design_appbar_elevation;
  public static final int design_bottom_navigation_active_item_max_width;
  public static final int design_bottom_navigation_active_item_min_width;
  /**
   * Back to a literal. The two blank finals just above take 0x7f0700e4 and 0x7f0700e5 in the
   * static block, which keeps the run from 0x7f0700e2 through this field's 0x7f0700e6 free of
   * gaps.
   */
  public static final int design_bottom_navigation_active_text_size = 0x7f0700e6;
  public static final int design_bottom_navigation_elevation = 0x7f0700e7;
  public static final int design_bottom_navigation_height;
  public static final int design_bottom_navigation_icon_size;
  public static final int design_bottom_navigation_item_max_width;
  public static final int design_bottom_navigation_item_min_width;
  public static final int design_bottom_navigation_margin;
  public static final int design_bottom_navigation_shadow_height = 0x7f0700ed;
  public static final int design_bottom_navigation_text_size = 0x7f0700ee;
  public static final int design_bottom_sheet_elevation = 0x7f0700ef;
  public static final int design_bottom_sheet_modal_elevation = 0x7f0700f0;
  /**
   * Assigned 0x7f0700f1 later, filling the slot between design_bottom_sheet_modal_elevation at
   * 0x7f0700f0 and design_fab_border_width at 0x7f0700f2. A new field, of either kind, must take a
   * value that keeps the class-wide order of values matching the order of names.
   */
  public static final int design_bottom_sheet_peek_height_min;
  public static final int design_fab_border_width = 0x7f0700f2;
  public static final int design_fab_elevation = 0x7f0700f3;
  public static final int design_fab_image_size = 0x7f0700f4;
  public static final int design_fab_size_mini;
  public static final int design_fab_size_normal;
  public static final int design_fab_translation_z_hovered_focused = 0x7f0700f7;
  public static final int design_fab_translation_z_pressed = 0x7f0700f8;
  public static final int design_navigation_elevation = 0x7f0700f9;
  public static final int design_navigation_icon_padding = 0x7f0700fa;
  public static final int design_navigation_icon_size;
  public static final int design_navigation_item_horizontal_padding = 0x7f0700fc;
  public static final int design_navigation_item_icon_padding = 0x7f0700fd;
  public static final int design_navigation_max_width = 0x7f0700fe;
  public static final int design_navigation_padding_bottom = 0x7f0700ff;
  public static final int design_navigation_separator_vertical_padding;
  public static final int design_snackbar_action_inline_max_width = 0x7f070101;
  public static final int design_snackbar_action_text_color_alpha = 0x7f070102;
  public static final int design_snackbar_background_corner_radius = 0x7f070103;
  public static final int design_snackbar_elevation = 0x7f070104;
  public static final int design_snackbar_extra_spacing_horizontal = 0x7f070105;
  public static final int design_snackbar_max_width = 0x7f070106;
  public static final int design_snackbar_min_width = 0x7f070107;
  public static final int design_snackbar_padding_horizontal = 0x7f070108;
  /**
   * This blank final and the next are set to 0x7f070109 and 0x7f07010a, between the literal fields
   * at 0x7f070108 and 0x7f07010b.
   */
  public static final int design_snackbar_padding_vertical;
  public static final int design_snackbar_padding_vertical_2lines;
  public static final int design_snackbar_text_size = 0x7f07010b;
  public static final int design_tab_max_width = 0x7f07010c;
  public static final int design_tab_scrollable_min_width;
  public static final int design_tab_text_size = 0x7f07010e;
  public static final int design_tab_text_size_2line;
  public static final int design_textinput_caption_translate_y;
  /**
   * The value jumps here from design_textinput_caption_translate_y, which the static block sets to
   * 0x7f070110, up to 0x7f07011f.
   */
  public static final int disabled_alpha_material_dark = 0x7f07011f;
  public static final int disabled_alpha_material_light = 0x7f070120;
  public static final int fastscroll_default_thickness = 0x7f07012c;
  public static final int fastscroll_margin = 0x7f07012d;
  public static final int fastscroll_minimum_range = 0x7f07012e;
  /**
   * Values 0x7f070137 through 0x7f07013d run one apart across the highlight_ and hint_ groups, so
   * a change of name prefix does not start a fresh number range.
   */
  public static final int highlight_alpha_material_colored = 0x7f070137;
  public static final int highlight_alpha_material_dark = 0x7f070138;
  public static final int highlight_alpha_material_light = 0x7f070139;
  public static final int hint_alpha_material_dark = 0x7f07013a;
  public static final int hint_alpha_material_light = 0x7f07013b;
  public static final int hint_pressed_alpha_material_dark = 0x7f07013c;
  public static final int hint_pressed_alpha_material_light = 0x7f07013d;
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070174;
  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070175;
  public static final int item_touch_helper_swipe_escape_velocity = 0x7f070176;
  /**
   * A large jump, from 0x7f070176 to 0x7f0702b5. Only ordering and distinctness hold across the
   * class, never a fixed spacing.
   */
  public static final int material_emphasis_disabled = 0x7f0702b5;
  public static final int material_emphasis_high_type = 0x7f0702b6;
  public static final int material_emphasis_medium = 0x7f0702b7;
  public static final int material_text_view_test_line_height = 0x7f0702b8;
  public static final int material_text_view_test_line_height_override = 0x7f0702b9;
  /**
   * Jumps from 0x7f0702b9 to 0x7f0702f7. From here on, the fields run exactly one apart up to
   * 0x7f070387, with literal and blank finals mixed, 145 fields in all.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f0702f7;
  public static final int mtrl_alert_dialog_background_inset_end = 0x7f0702f8;
  public static final int mtrl_alert_dialog_background_inset_start = 0x7f0702f9;
  public static final int mtrl_alert_dialog_background_inset_top = 0x7f0702fa;
  public static final int mtrl_alert_dialog_picker_background_inset = 0x7f0702fb;
  /**
   * Starts four blank finals that get 0x7f0702fc through 0x7f0702ff in the static block.
   * mtrl_badge_text_size then follows at 0x7f070300 as a literal.
   */
  public static final int mtrl_badge_horizontal_edge_offset;
  public static final int mtrl_badge_long_text_horizontal_padding;
  public static final int mtrl_badge_radius;
  public static final int mtrl_badge_text_horizontal_edge_offset;
  public static final int mtrl_badge_text_size = 0x7f070300;
  /**
   * Blank final for 0x7f070301. The two after it take 0x7f070302 and 0x7f070303, leading into the
   * literal 0x7f070304 at mtrl_bottomappbar_fab_cradle_margin.
   */
  public static final int mtrl_badge_with_text_radius;
  public static final int mtrl_bottomappbar_fabOffsetEndMode;
  public static final int mtrl_bottomappbar_fab_bottom_margin;
  public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f070304;
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070305;
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f070306;
  public static final int mtrl_bottomappbar_height = 0x7f070307;
  public static final int mtrl_btn_corner_radius = 0x7f070308;
  public static final int mtrl_btn_dialog_btn_min_width = 0x7f070309;
  public static final int mtrl_btn_disabled_elevation = 0x7f07030a;
  public static final int mtrl_btn_disabled_z = 0x7f07030b;
  public static final int mtrl_btn_elevation = 0x7f07030c;
  public static final int mtrl_btn_focused_z = 0x7f07030d;
  public static final int mtrl_btn_hovered_z = 0x7f07030e;
  public static final int mtrl_btn_icon_btn_padding_left = 0x7f07030f;
  public static final int mtrl_btn_icon_padding = 0x7f070310;
  public static final int mtrl_btn_inset = 0x7f070311;
  public static final int mtrl_btn_letter_spacing = 0x7f070312;
  public static final int mtrl_btn_padding_bottom = 0x7f070313;
  public static final int mtrl_btn_padding_left = 0x7f070314;
  public static final int mtrl_btn_padding_right = 0x7f070315;
  public static final int mtrl_btn_padding_top = 0x7f070316;
  public static final int mtrl_btn_pressed_z = 0x7f070317;
  public static final int mtrl_btn_stroke_size = 0x7f070318;
  public static final int mtrl_btn_text_btn_icon_padding = 0x7f070319;
  public static final int mtrl_btn_text_btn_padding_left = 0x7f07031a;
  public static final int mtrl_btn_text_btn_padding_right = 0x7f07031b;
  public static final int mtrl_btn_text_size = 0x7f07031c;
  public static final int mtrl_btn_z = 0x7f07031d;
  public static final int mtrl_calendar_action_height = 0x7f07031e;
  public static final int mtrl_calendar_action_padding = 0x7f07031f;
  /**
   * This blank final and the next receive 0x7f070320 and 0x7f070321, between
   * mtrl_calendar_action_padding at 0x7f07031f and mtrl_calendar_day_corner at 0x7f070322.
   */
  public static final int mtrl_calendar_bottom_padding;
  public static final int mtrl_calendar_content_padding;
  public static final int mtrl_calendar_day_corner = 0x7f070322;
  public static final int mtrl_calendar_day_height;
  public static final int mtrl_calendar_day_horizontal_padding = 0x7f070324;
  public static final int mtrl_calendar_day_today_stroke = 0x7f070325;
  public static final int mtrl_calendar_day_vertical_padding = 0x7f070326;
  /**
   * This field and the next two are blank finals set to 0x7f070327, 0x7f070328 and 0x7f070329,
   * closing the gap before mtrl_calendar_header_content_padding at 0x7f07032a.
   */
  public static final int mtrl_calendar_day_width;
  public static final int mtrl_calendar_days_of_week_height;
  public static final int mtrl_calendar_dialog_background_inset;
  public static final int mtrl_calendar_header_content_padding = 0x7f07032a;
  public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f07032b;
  public static final int mtrl_calendar_header_divider_thickness = 0x7f07032c;
  public static final int mtrl_calendar_header_height = 0x7f07032d;
  public static final int mtrl_calendar_header_height_fullscreen = 0x7f07032e;
  public static final int mtrl_calendar_header_selection_line_height = 0x7f07032f;
  public static final int mtrl_calendar_header_text_padding = 0x7f070330;
  public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f070331;
  public static final int mtrl_calendar_header_toggle_margin_top = 0x7f070332;
  public static final int mtrl_calendar_landscape_header_width = 0x7f070333;
  /**
   * Six consecutive blank finals, assigned 0x7f070334 through 0x7f070339, between
   * mtrl_calendar_landscape_header_width at 0x7f070333 and mtrl_calendar_pre_l_text_clip_padding
   * at 0x7f07033a.
   */
  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis;
  public static final int mtrl_calendar_month_horizontal_padding;
  public static final int mtrl_calendar_month_vertical_padding;
  public static final int mtrl_calendar_navigation_bottom_padding;
  public static final int mtrl_calendar_navigation_height;
  public static final int mtrl_calendar_navigation_top_padding;
  public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f07033a;
  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f07033b;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f07033c;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f07033d;
  public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f07033e;
  public static final int mtrl_calendar_text_input_padding_top = 0x7f07033f;
  public static final int mtrl_calendar_title_baseline_to_top = 0x7f070340;
  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f070341;
  public static final int mtrl_calendar_year_corner = 0x7f070342;
  public static final int mtrl_calendar_year_height = 0x7f070343;
  public static final int mtrl_calendar_year_horizontal_padding = 0x7f070344;
  public static final int mtrl_calendar_year_vertical_padding = 0x7f070345;
  public static final int mtrl_calendar_year_width = 0x7f070346;
  public static final int mtrl_card_checked_icon_margin;
  public static final int mtrl_card_checked_icon_size;
  public static final int mtrl_card_corner_radius = 0x7f070349;
  public static final int mtrl_card_dragged_z = 0x7f07034a;
  public static final int mtrl_card_elevation = 0x7f07034b;
  public static final int mtrl_card_spacing = 0x7f07034c;
  public static final int mtrl_chip_pressed_translation_z = 0x7f07034d;
  public static final int mtrl_chip_text_size = 0x7f07034e;
  /**
   * Blank final set to 0x7f07034f. The literal after it holds 0x7f070350 and the blank final after
   * that 0x7f070351, so the two kinds alternate within one unbroken run.
   */
  public static final int mtrl_exposed_dropdown_menu_popup_elevation;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f070350;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
  public static final int mtrl_extended_fab_bottom_padding = 0x7f070352;
  public static final int mtrl_extended_fab_corner_radius = 0x7f070353;
  public static final int mtrl_extended_fab_disabled_elevation = 0x7f070354;
  public static final int mtrl_extended_fab_disabled_translation_z = 0x7f070355;
  public static final int mtrl_extended_fab_elevation = 0x7f070356;
  public static final int mtrl_extended_fab_end_padding = 0x7f070357;
  public static final int mtrl_extended_fab_end_padding_icon = 0x7f070358;
  public static final int mtrl_extended_fab_icon_size = 0x7f070359;
  public static final int mtrl_extended_fab_icon_text_spacing = 0x7f07035a;
  public static final int mtrl_extended_fab_min_height = 0x7f07035b;
  public static final int mtrl_extended_fab_min_width = 0x7f07035c;
  public static final int mtrl_extended_fab_start_padding = 0x7f07035d;
  public static final int mtrl_extended_fab_start_padding_icon = 0x7f07035e;
  public static final int mtrl_extended_fab_top_padding = 0x7f07035f;
  public static final int mtrl_extended_fab_translation_z_base = 0x7f070360;
  public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f070361;
  public static final int mtrl_extended_fab_translation_z_pressed = 0x7f070362;
  public static final int mtrl_fab_elevation = 0x7f070363;
  /**
   * Set to 0x7f070364 in the static block, one below mtrl_fab_translation_z_hovered_focused.
   */
  public static final int mtrl_fab_min_touch_target;
  public static final int mtrl_fab_translation_z_hovered_focused = 0x7f070365;
  public static final int mtrl_fab_translation_z_pressed = 0x7f070366;
  public static final int mtrl_high_ripple_default_alpha = 0x7f070367;
  public static final int mtrl_high_ripple_focused_alpha = 0x7f070368;
  public static final int mtrl_high_ripple_hovered_alpha = 0x7f070369;
  public static final int mtrl_high_ripple_pressed_alpha = 0x7f07036a;
  public static final int mtrl_large_touch_target = 0x7f07036b;
  public static final int mtrl_low_ripple_default_alpha = 0x7f07036c;
  public static final int mtrl_low_ripple_focused_alpha = 0x7f07036d;
  public static final int mtrl_low_ripple_hovered_alpha = 0x7f07036e;
  public static final int mtrl_low_ripple_pressed_alpha = 0x7f07036f;
  public static final int mtrl_min_touch_target_size = 0x7f070370;
  public static final int mtrl_navigation_elevation = 0x7f070371;
  public static final int mtrl_navigation_item_horizontal_padding = 0x7f070372;
  public static final int mtrl_navigation_item_icon_padding = 0x7f070373;
  public static final int mtrl_navigation_item_icon_size = 0x7f070374;
  public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f070375;
  public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f070376;
  public static final int mtrl_shape_corner_size_large_component = 0x7f070377;
  public static final int mtrl_shape_corner_size_medium_component = 0x7f070378;
  /**
   * Blank final for 0x7f070379, between the literal fields at 0x7f070378 and 0x7f07037a.
   */
  public static final int mtrl_shape_corner_size_small_component;
  public static final int mtrl_snackbar_action_text_color_alpha = 0x7f07037a;
  public static final int mtrl_snackbar_background_corner_radius = 0x7f07037b;
  public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f07037c;
  public static final int mtrl_snackbar_margin = 0x7f07037d;
  public static final int mtrl_switch_thumb_elevation;
  public static final int mtrl_textinput_box_corner_radius_medium = 0x7f07037f;
  public static final int mtrl_textinput_box_corner_radius_small = 0x7f070380;
  /**
   * Three blank finals set to 0x7f070381, 0x7f070382 and 0x7f070383, between the literal fields at
   * 0x7f070380 and 0x7f070384.
   */
  public static final int mtrl_textinput_box_label_cutout_padding;
  public static final int mtrl_textinput_box_stroke_width_default;
  public static final int mtrl_textinput_box_stroke_width_focused;
  public static final int mtrl_textinput_end_icon_margin_start = 0x7f070384;
  public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f070385;
  public static final int mtrl_textinput_start_icon_margin_end = 0x7f070386;
  public static final int mtrl_toolbar_default_height = 0x7f070387;
  /**
   * Values skip from 0x7f070387 to 0x7f070389 here, ending the run that began at 0x7f0702f7.
   */
  public static final int notification_action_icon_size = 0x7f070389;
  public static final int notification_action_text_size = 0x7f07038a;
  public static final int notification_big_circle_margin = 0x7f07038b;
  public static final int notification_content_margin_start = 0x7f07038c;
  public static final int notification_large_icon_height = 0x7f07038d;
  public static final int notification_large_icon_width = 0x7f07038e;
  public static final int notification_main_column_padding_top = 0x7f07038f;
  public static final int notification_media_narrow_margin = 0x7f070390;
  public static final int notification_right_icon_size = 0x7f070391;
  public static final int notification_right_side_padding_top = 0x7f070392;
  public static final int notification_small_icon_background_padding = 0x7f070393;
  public static final int notification_small_icon_size_as_large = 0x7f070394;
  public static final int notification_subtext_size = 0x7f070395;
  public static final int notification_top_pad = 0x7f070396;
  public static final int notification_top_pad_large_text = 0x7f070397;
  /**
   * Jumps from 0x7f070397 to 0x7f0703f5, then again to 0x7f0703fa for the tooltip group that
   * follows.
   */
  public static final int test_mtrl_calendar_day_cornerSize = 0x7f0703f5;
  public static final int tooltip_corner_radius = 0x7f0703fa;
  public static final int tooltip_horizontal_padding = 0x7f0703fb;
  public static final int tooltip_margin = 0x7f0703fc;
  public static final int tooltip_precise_anchor_extra_offset = 0x7f0703fd;
  public static final int tooltip_precise_anchor_threshold = 0x7f0703fe;
  public static final int tooltip_vertical_padding = 0x7f0703ff;
  public static final int tooltip_y_offset_non_touch = 0x7f070400;
  /**
   * Highest value in the class, 0x7f070401, which is 2131166209 in decimal.
   */
  public static final int tooltip_y_offset_touch = 0x7f070401;

  static {
    // Runs once, when the JVM initializes the class, before any other class can read these fields.
    // The definite-assignment rule requires each of the 47 blank finals declared above to be
    // assigned exactly once here. A dropped or doubled line fails to compile, and no statement
    // here reads another field, so the order of the assignments does not matter.
    design_appbar_elevation = 0x7f0700e3;
    design_bottom_navigation_active_item_max_width = 0x7f0700e4;
    design_bottom_navigation_active_item_min_width = 0x7f0700e5;
    design_bottom_navigation_height = 0x7f0700e8;
    design_bottom_navigation_icon_size = 0x7f0700e9;
    design_bottom_navigation_item_max_width = 0x7f0700ea;
    design_bottom_navigation_item_min_width = 0x7f0700eb;
    design_bottom_navigation_margin = 0x7f0700ec;
    design_bottom_sheet_peek_height_min = 0x7f0700f1;
    design_fab_size_mini = 0x7f0700f5;
    design_fab_size_normal = 0x7f0700f6;
    design_navigation_icon_size = 0x7f0700fb;
    design_navigation_separator_vertical_padding = 0x7f070100;
    design_snackbar_padding_vertical = 0x7f070109;
    design_snackbar_padding_vertical_2lines = 0x7f07010a;
    design_tab_scrollable_min_width = 0x7f07010d;
    design_tab_text_size_2line = 0x7f07010f;
    design_textinput_caption_translate_y = 0x7f070110;
    // The 29 mtrl assignments follow the 18 design ones. Each value still fits its declaration's
    // slot: for example, mtrl_badge_with_text_radius gets 0x7f070301, one above the literal
    // mtrl_badge_text_size at 0x7f070300.
    mtrl_badge_horizontal_edge_offset = 0x7f0702fc;
    mtrl_badge_long_text_horizontal_padding = 0x7f0702fd;
    mtrl_badge_radius = 0x7f0702fe;
    mtrl_badge_text_horizontal_edge_offset = 0x7f0702ff;
    mtrl_badge_with_text_radius = 0x7f070301;
    mtrl_bottomappbar_fabOffsetEndMode = 0x7f070302;
    mtrl_bottomappbar_fab_bottom_margin = 0x7f070303;
    mtrl_calendar_bottom_padding = 0x7f070320;
    mtrl_calendar_content_padding = 0x7f070321;
    mtrl_calendar_day_height = 0x7f070323;
    mtrl_calendar_day_width = 0x7f070327;
    mtrl_calendar_days_of_week_height = 0x7f070328;
    mtrl_calendar_dialog_background_inset = 0x7f070329;
    // These six values, 0x7f070334 to 0x7f070339, are consecutive, matching the six adjacent
    // declarations.
    mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f070334;
    mtrl_calendar_month_horizontal_padding = 0x7f070335;
    mtrl_calendar_month_vertical_padding = 0x7f070336;
    mtrl_calendar_navigation_bottom_padding = 0x7f070337;
    mtrl_calendar_navigation_height = 0x7f070338;
    mtrl_calendar_navigation_top_padding = 0x7f070339;
    mtrl_card_checked_icon_margin = 0x7f070347;
    mtrl_card_checked_icon_size = 0x7f070348;
    mtrl_exposed_dropdown_menu_popup_elevation = 0x7f07034f;
    mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f070351;
    mtrl_fab_min_touch_target = 0x7f070364;
    mtrl_shape_corner_size_small_component = 0x7f070379;
    // 0x7f07037e sits between mtrl_snackbar_margin at 0x7f07037d and
    // mtrl_textinput_box_corner_radius_medium at 0x7f07037f.
    mtrl_switch_thumb_elevation = 0x7f07037e;
    mtrl_textinput_box_label_cutout_padding = 0x7f070381;
    mtrl_textinput_box_stroke_width_default = 0x7f070382;
    // Last assignment. Once the block completes, every field holds its final value, and none can
    // change afterward.
    mtrl_textinput_box_stroke_width_focused = 0x7f070383;
  }

  /**
   * Private and empty, so no instance can be created from outside this class; all access goes
   * through the static fields.
   */
  private R$dimen() {}
}
