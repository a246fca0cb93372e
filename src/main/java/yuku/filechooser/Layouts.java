/*
 * Layout resource IDs held as compile-time int constants, which javac copies into every class that
 * uses them, so a changed value takes effect only after those classes are recompiled. All 35
 * values fall in 0x7f030000 to 0x7f030022 with none repeated or skipped, and their shared upper
 * half, 0x7f03, differs from the ones in Drawables and Ids.
 */
package yuku.filechooser;

public final class Layouts {
   public static final int abs__action_bar_home = 0x7f030000;
   public static final int abs__action_bar_tab = 0x7f030001;
   public static final int abs__action_bar_tab_bar_view = 0x7f030002;
   public static final int abs__action_bar_title_item = 0x7f030003;
   public static final int abs__action_menu_item_layout = 0x7f030004;
   public static final int abs__action_menu_layout = 0x7f030005;
   public static final int abs__action_mode_bar = 0x7f030006;
   public static final int abs__action_mode_close_item = 0x7f030007;
   public static final int abs__activity_chooser_view = 0x7f030008;
   public static final int abs__activity_chooser_view_list_item = 0x7f030009;
   public static final int abs__dialog_title_holo = 0x7f03000a;
   public static final int abs__list_menu_item_checkbox = 0x7f03000b;
   public static final int abs__list_menu_item_icon = 0x7f03000c;
   public static final int abs__list_menu_item_layout = 0x7f03000d;
   public static final int abs__list_menu_item_radio = 0x7f03000e;
   public static final int abs__popup_menu_item_layout = 0x7f03000f;
   public static final int abs__screen_action_bar = 0x7f030010;
   public static final int abs__screen_action_bar_overlay = 0x7f030011;
   public static final int abs__screen_simple = 0x7f030012;
   public static final int abs__screen_simple_overlay_action_mode = 0x7f030013;
   public static final int activity_alis = 0x7f030014;
   public static final int activity_daftar = 0x7f030015;
   public static final int activity_kalibrasi = 0x7f030016;
   public static final int activity_rekam = 0x7f030017;
   public static final int dialog_about = 0x7f030018;
   public static final int dialog_gain_preference = 0x7f030019;
   public static final int dialog_rename = 0x7f03001a;
   public static final int item_rekaman = 0x7f03001d;
   public static final int main = 0x7f03001e;
   public static final int rekam_topbar = 0x7f03001f;
   public static final int sherlock_spinner_dropdown_item = 0x7f030020;
   public static final int sherlock_spinner_item = 0x7f030021;
   public static final int warning_phoneoutput = 0x7f030022;
   /**
    * These two are declared last, but their values, 0x7f03001b and 0x7f03001c, sit between
    * dialog_rename and item_rekaman, so the next free value has to be found by scanning every
    * line.
    */
   public static final int filechooser_activity_filechooser = 0x7f03001b;
   public static final int filechooser_activity_folderchooser = 0x7f03001c;
}
