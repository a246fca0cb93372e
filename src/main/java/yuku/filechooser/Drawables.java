/*
 * Drawable resource IDs held as compile-time int constants, so javac copies each value into every
 * class that reads it, and a changed value reaches those classes only when they are recompiled.
 * Unlike in Ids, the 136 values here are declared in strictly ascending order, one apart, from
 * 0x7f020000 to 0x7f020087, with no gaps or repeats. FileNode passes two of them to
 * TextView.setCompoundDrawablesWithIntrinsicBounds, which takes drawable resource IDs and treats 0
 * as no drawable, so none of these may be 0. Their shared upper half, 0x7f02, differs from the
 * ones in Ids and Layouts.
 */
package yuku.filechooser;

public final class Drawables {
   /**
    * The abs__ block fills 0x7f020000 to 0x7f02005b, 92 entries; each constant is exactly one
    * above the line before it, so any value can be checked against its position.
    */
   public static final int abs__ab_bottom_solid_dark_holo = 0x7f020000;
   public static final int abs__ab_bottom_solid_inverse_holo = 0x7f020001;
   public static final int abs__ab_bottom_solid_light_holo = 0x7f020002;
   public static final int abs__ab_bottom_transparent_dark_holo = 0x7f020003;
   public static final int abs__ab_bottom_transparent_light_holo = 0x7f020004;
   public static final int abs__ab_share_pack_holo_dark = 0x7f020005;
   public static final int abs__ab_share_pack_holo_light = 0x7f020006;
   public static final int abs__ab_solid_dark_holo = 0x7f020007;
   public static final int abs__ab_solid_light_holo = 0x7f020008;
   public static final int abs__ab_solid_shadow_holo = 0x7f020009;
   public static final int abs__ab_stacked_solid_dark_holo = 0x7f02000a;
   public static final int abs__ab_stacked_solid_inverse_holo = 0x7f02000b;
   public static final int abs__ab_stacked_solid_light_holo = 0x7f02000c;
   public static final int abs__ab_stacked_transparent_dark_holo = 0x7f02000d;
   public static final int abs__ab_stacked_transparent_light_holo = 0x7f02000e;
   public static final int abs__ab_transparent_dark_holo = 0x7f02000f;
   public static final int abs__ab_transparent_light_holo = 0x7f020010;
   public static final int abs__activated_background_holo_dark = 0x7f020011;
   public static final int abs__activated_background_holo_light = 0x7f020012;
   public static final int abs__btn_cab_done_default_holo_dark = 0x7f020013;
   public static final int abs__btn_cab_done_default_holo_light = 0x7f020014;
   public static final int abs__btn_cab_done_focused_holo_dark = 0x7f020015;
   public static final int abs__btn_cab_done_focused_holo_light = 0x7f020016;
   public static final int abs__btn_cab_done_holo_dark = 0x7f020017;
   public static final int abs__btn_cab_done_holo_light = 0x7f020018;
   public static final int abs__btn_cab_done_pressed_holo_dark = 0x7f020019;
   public static final int abs__btn_cab_done_pressed_holo_light = 0x7f02001a;
   public static final int abs__cab_background_bottom_holo_dark = 0x7f02001b;
   public static final int abs__cab_background_bottom_holo_light = 0x7f02001c;
   public static final int abs__cab_background_top_holo_dark = 0x7f02001d;
   public static final int abs__cab_background_top_holo_light = 0x7f02001e;
   public static final int abs__dialog_bottom_holo_dark = 0x7f02001f;
   public static final int abs__dialog_bottom_holo_light = 0x7f020020;
   public static final int abs__dialog_full_holo_dark = 0x7f020021;
   public static final int abs__dialog_full_holo_light = 0x7f020022;
   public static final int abs__ic_ab_back_holo_dark = 0x7f020023;
   public static final int abs__ic_ab_back_holo_light = 0x7f020024;
   public static final int abs__ic_cab_done_holo_dark = 0x7f020025;
   public static final int abs__ic_cab_done_holo_light = 0x7f020026;
   public static final int abs__ic_menu_moreoverflow_holo_dark = 0x7f020027;
   public static final int abs__ic_menu_moreoverflow_holo_light = 0x7f020028;
   public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 0x7f020029;
   public static final int abs__ic_menu_moreoverflow_normal_holo_light = 0x7f02002a;
   public static final int abs__ic_menu_share_holo_dark = 0x7f02002b;
   public static final int abs__ic_menu_share_holo_light = 0x7f02002c;
   public static final int abs__item_background_holo_dark = 0x7f02002d;
   public static final int abs__item_background_holo_light = 0x7f02002e;
   public static final int abs__list_activated_holo = 0x7f02002f;
   public static final int abs__list_divider_holo_dark = 0x7f020030;
   public static final int abs__list_divider_holo_light = 0x7f020031;
   public static final int abs__list_focused_holo = 0x7f020032;
   public static final int abs__list_longpressed_holo = 0x7f020033;
   public static final int abs__list_pressed_holo_dark = 0x7f020034;
   public static final int abs__list_pressed_holo_light = 0x7f020035;
   /**
    * With one value per line, a constant's value minus 0x7f020000 equals its zero-based index in
    * the class: here that is 0x36, or 54, making this the 55th constant.
    */
   public static final int abs__list_selector_background_transition_holo_dark = 0x7f020036;
   public static final int abs__list_selector_background_transition_holo_light = 0x7f020037;
   public static final int abs__list_selector_disabled_holo_dark = 0x7f020038;
   public static final int abs__list_selector_disabled_holo_light = 0x7f020039;
   public static final int abs__list_selector_holo_dark = 0x7f02003a;
   public static final int abs__list_selector_holo_light = 0x7f02003b;
   public static final int abs__menu_dropdown_panel_holo_dark = 0x7f02003c;
   public static final int abs__menu_dropdown_panel_holo_light = 0x7f02003d;
   public static final int abs__progress_bg_holo_dark = 0x7f02003e;
   public static final int abs__progress_bg_holo_light = 0x7f02003f;
   public static final int abs__progress_horizontal_holo_dark = 0x7f020040;
   public static final int abs__progress_horizontal_holo_light = 0x7f020041;
   public static final int abs__progress_medium_holo = 0x7f020042;
   public static final int abs__progress_primary_holo_dark = 0x7f020043;
   public static final int abs__progress_primary_holo_light = 0x7f020044;
   public static final int abs__progress_secondary_holo_dark = 0x7f020045;
   public static final int abs__progress_secondary_holo_light = 0x7f020046;
   public static final int abs__spinner_20_inner_holo = 0x7f020047;
   public static final int abs__spinner_20_outer_holo = 0x7f020048;
   public static final int abs__spinner_48_inner_holo = 0x7f020049;
   public static final int abs__spinner_48_outer_holo = 0x7f02004a;
   public static final int abs__spinner_ab_default_holo_dark = 0x7f02004b;
   public static final int abs__spinner_ab_default_holo_light = 0x7f02004c;
   public static final int abs__spinner_ab_disabled_holo_dark = 0x7f02004d;
   public static final int abs__spinner_ab_disabled_holo_light = 0x7f02004e;
   public static final int abs__spinner_ab_focused_holo_dark = 0x7f02004f;
   public static final int abs__spinner_ab_focused_holo_light = 0x7f020050;
   public static final int abs__spinner_ab_holo_dark = 0x7f020051;
   public static final int abs__spinner_ab_holo_light = 0x7f020052;
   public static final int abs__spinner_ab_pressed_holo_dark = 0x7f020053;
   public static final int abs__spinner_ab_pressed_holo_light = 0x7f020054;
   public static final int abs__tab_indicator_ab_holo = 0x7f020055;
   public static final int abs__tab_selected_focused_holo = 0x7f020056;
   public static final int abs__tab_selected_holo = 0x7f020057;
   public static final int abs__tab_selected_pressed_holo = 0x7f020058;
   public static final int abs__tab_unselected_focused_holo = 0x7f020059;
   public static final int abs__tab_unselected_holo = 0x7f02005a;
   public static final int abs__tab_unselected_pressed_holo = 0x7f02005b;
   /**
    * The btn_ entries continue directly at 0x7f02005c, one past abs__tab_unselected_pressed_holo,
    * and run to 0x7f020074.
    */
   public static final int btn_5_content_remove = 0x7f02005c;
   public static final int btn_inline_pause = 0x7f02005d;
   public static final int btn_inline_play = 0x7f02005e;
   public static final int btn_list = 0x7f02005f;
   public static final int btn_pause_off = 0x7f020060;
   public static final int btn_pause_off_disabled = 0x7f020061;
   public static final int btn_pause_off_focused = 0x7f020062;
   public static final int btn_pause_off_normal = 0x7f020063;
   public static final int btn_pause_off_pressed = 0x7f020064;
   public static final int btn_pause_on = 0x7f020065;
   public static final int btn_pause_on_disabled = 0x7f020066;
   public static final int btn_pause_on_focused = 0x7f020067;
   public static final int btn_pause_on_normal = 0x7f020068;
   public static final int btn_pause_on_pressed = 0x7f020069;
   /**
    * The offset 0x6a is 106, so exactly 106 constants come before this one, matching its place
    * between the btn_pause_on and btn_rekam groups.
    */
   public static final int btn_pengaturan = 0x7f02006a;
   public static final int btn_rekam = 0x7f02006b;
   public static final int btn_rekam_disabled = 0x7f02006c;
   public static final int btn_rekam_focused = 0x7f02006d;
   public static final int btn_rekam_normal = 0x7f02006e;
   public static final int btn_rekam_pressed = 0x7f02006f;
   public static final int btn_stop = 0x7f020070;
   public static final int btn_stop_disabled = 0x7f020071;
   public static final int btn_stop_focused = 0x7f020072;
   public static final int btn_stop_normal = 0x7f020073;
   public static final int btn_stop_pressed = 0x7f020074;
   /**
    * FileNode uses this and filechooser_folder as row icons, so renumbering either changes
    * what the chooser shows for files and folders.
    */
   public static final int filechooser_file = 0x7f020075;
   /**
    * FileNode picks this value when File.isDirectory() returns true for the node's file, and
    * filechooser_file otherwise; that includes paths that do not exist, because isDirectory then
    * returns false.
    */
   public static final int filechooser_folder = 0x7f020076;
   public static final int filechooser_up = 0x7f020077;
   /**
    * The ic_ entries run from 0x7f020078 to 0x7f020085 without a break and continue the single
    * sequence after the filechooser_ icons.
    */
   public static final int ic_context_delete = 0x7f020078;
   public static final int ic_context_openwith = 0x7f020079;
   public static final int ic_context_play = 0x7f02007a;
   public static final int ic_context_rename = 0x7f02007b;
   public static final int ic_context_share = 0x7f02007c;
   public static final int ic_launcher = 0x7f02007d;
   public static final int ic_menu_about = 0x7f02007e;
   public static final int ic_menu_list = 0x7f02007f;
   public static final int ic_menu_market = 0x7f020080;
   public static final int ic_menu_pengaturan = 0x7f020081;
   /**
    * The four ic_stat_ constants take the consecutive values 0x7f020082 to 0x7f020085.
    */
   public static final int ic_stat_bulat_pause = 0x7f020082;
   public static final int ic_stat_bulat_rekam = 0x7f020083;
   public static final int ic_stat_ketupat_pause = 0x7f020084;
   public static final int ic_stat_ketupat_rekam = 0x7f020085;
   /**
    * judul_bg and penghias_mic_gp close the sequence at 0x7f020086 and 0x7f020087, so a constant
    * added after them keeps the sequence unbroken only at 0x7f020088.
    */
   public static final int judul_bg = 0x7f020086;
   /**
    * A constant of the same name in Ids holds 0x7f050036, which is a different resource; the class
    * qualifier decides which value a caller gets.
    */
   public static final int penghias_mic_gp = 0x7f020087;

}
