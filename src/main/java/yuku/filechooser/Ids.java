/*
 * View ID constants declared as compile-time ints, so javac inlines each value into the classes
 * that reference it, and changing a value means those classes must be rebuilt. The 97 values run
 * from 0x7f050000 to 0x7f050060 with no gaps and no value used twice, but the declaration order
 * does not follow the numbers, so the highest value is not on the last line. Their upper half,
 * 0x7f05, differs from the one used in Drawables and Layouts, which keeps an ID from here distinct
 * from any constant there.
 */
package yuku.filechooser;

public final class Ids {
   /**
    * normal through disableHome take 0x7f050001 to 0x7f050009 in order; 0x7f050000 belongs to
    * wrap_content, which is declared near the end of the class.
    */
   public static final int normal = 0x7f050001;
   public static final int listMode = 0x7f050002;
   public static final int tabMode = 0x7f050003;
   public static final int useLogo = 0x7f050004;
   public static final int showHome = 0x7f050005;
   public static final int homeAsUp = 0x7f050006;
   public static final int showTitle = 0x7f050007;
   public static final int showCustom = 0x7f050008;
   public static final int disableHome = 0x7f050009;
   /**
    * Out of order: bOpenGooglePlay holds 0x7f05002b while bVerify, just below it, holds
    * 0x7f05002a, so neighbouring lines are no guide to which values are free.
    */
   public static final int bOpenGooglePlay = 0x7f05002b;
   public static final int bVerify = 0x7f05002a;
   public static final int tRegcode = 0x7f050029;
   public static final int webView = 0x7f050028;
   public static final int geseran = 0x7f05002f;
   public static final int lPosisi = 0x7f050030;
   public static final int tLog = 0x7f050031;
   public static final int lHasil = 0x7f050032;
   public static final int bLanjut = 0x7f050034;
   public static final int bUlang = 0x7f050033;
   public static final int panelAtas_ref = 0x7f050035;
   /**
    * Same name as Drawables.penghias_mic_gp but a different value (0x7f050036 against 0x7f020087),
    * so using the constant from the wrong class refers to a different resource.
    */
   public static final int penghias_mic_gp = 0x7f050036;
   public static final int lWaktu = 0x7f050038;
   public static final int lNamafile = 0x7f050039;
   public static final int meteran = 0x7f05003a;
   public static final int lGaAdaRekaman = 0x7f05002d;
   public static final int lsRekaman = 0x7f05002c;
   public static final int panelWarning = 0x7f05002e;
   public static final int bPlay = 0x7f05004c;
   public static final int lGain = 0x7f050044;
   public static final int seekbar = 0x7f050043;
   public static final int lSisaKosong = 0x7f05003f;
   public static final int lUkuran = 0x7f05003e;
   public static final int lVersi = 0x7f050040;
   public static final int lPackageName = 0x7f050041;
   public static final int tBaru = 0x7f050046;
   public static final int lLama = 0x7f050045;
   public static final int bSeeOtherApps = 0x7f050042;
   public static final int bStop = 0x7f05003d;
   public static final int bPause = 0x7f05003c;
   public static final int bRekam = 0x7f05003b;
   public static final int panelBawah = 0x7f050037;
   public static final int lDurasi = 0x7f050051;
   public static final int lTanggal = 0x7f05004e;
   public static final int panelKanan = 0x7f05004f;
   public static final int lJam = 0x7f050050;
   public static final int gp = 0x7f050052;
   public static final int panelAtas = 0x7f050053;
   public static final int bList = 0x7f050054;
   public static final int bPengaturan = 0x7f050055;
   public static final int imageView1 = 0x7f050056;
   public static final int bClose = 0x7f050057;
   public static final int menuList = 0x7f050058;
   public static final int menuPengaturan = 0x7f050059;
   public static final int menuBeli = 0x7f05005a;
   public static final int menuAbout = 0x7f05005b;
   public static final int menuPlay = 0x7f05005c;
   /**
    * menuDelete (0x7f05005e) is declared before menuRename (0x7f05005d); the menu values still
    * cover 0x7f050058 to 0x7f050060 with no gap.
    */
   public static final int menuDelete = 0x7f05005e;
   public static final int menuRename = 0x7f05005d;
   public static final int menuShare = 0x7f05005f;
   public static final int menuOpenWith = 0x7f050060;
   public static final int RelativeLayout1 = 0x7f05004d;
   /**
    * The file chooser IDs occupy 0x7f050047 to 0x7f05004b, but bOk, bottombar and lPath are listed
    * out of numeric order.
    */
   public static final int filechooser_lsFile = 0x7f050047;
   public static final int filechooser_tree = 0x7f050048;
   public static final int filechooser_bOk = 0x7f05004b;
   public static final int filechooser_bottombar = 0x7f050049;
   public static final int filechooser_lPath = 0x7f05004a;
   /**
    * Holds the lowest value in the class, 0x7f050000, even though it is declared after most of the
    * others.
    */
   public static final int wrap_content = 0x7f050000;
   public static final int TAG_drawable = 0x7f050010;
   /**
    * The abs__ IDs fill 0x7f05000a to 0x7f050027 together with TAG_drawable at 0x7f050010, and
    * they are not listed in value order.
    */
   public static final int abs__action_bar = 0x7f050023;
   public static final int abs__action_bar_container = 0x7f050022;
   public static final int abs__action_bar_subtitle = 0x7f050012;
   public static final int abs__action_bar_title = 0x7f050011;
   public static final int abs__action_context_bar = 0x7f050024;
   public static final int abs__action_menu_divider = 0x7f05000c;
   public static final int abs__action_menu_presenter = 0x7f05000d;
   public static final int abs__action_mode_bar = 0x7f050027;
   public static final int abs__action_mode_bar_stub = 0x7f050026;
   public static final int abs__action_mode_close_button = 0x7f050015;
   public static final int abs__activity_chooser_view_content = 0x7f050016;
   public static final int abs__checkbox = 0x7f05001f;
   public static final int abs__content = 0x7f05001e;
   public static final int abs__default_activity_button = 0x7f050019;
   public static final int abs__expand_activities_button = 0x7f050017;
   public static final int abs__home = 0x7f05000a;
   public static final int abs__icon = 0x7f05001b;
   public static final int abs__image = 0x7f050018;
   public static final int abs__imageButton = 0x7f050013;
   public static final int abs__list_item = 0x7f05001a;
   public static final int abs__progress_circular = 0x7f05000e;
   public static final int abs__progress_horizontal = 0x7f05000f;
   public static final int abs__radio = 0x7f050021;
   public static final int abs__shortcut = 0x7f050020;
   public static final int abs__split_action_bar = 0x7f050025;
   public static final int abs__textButton = 0x7f050014;
   public static final int abs__title = 0x7f05001c;
   public static final int abs__titleDivider = 0x7f05001d;
   public static final int abs__up = 0x7f05000b;
}
