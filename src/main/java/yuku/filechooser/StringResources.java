/*
 * Holds named int constants that other code refers to by name; the class has no methods and no
 * state beyond these static final values. Each one is a compile-time constant, so Java copies its
 * value into every class that uses it, and changing a value here does not reach already-compiled
 * callers until they are recompiled. The values do not follow declaration order, and related names
 * sit in separate number ranges, so a constant can only be found by its name and never derived
 * from a neighbour by arithmetic.
 */
package yuku.filechooser;

public final class StringResources {
   /**
    * The abs__ group fills 2131427328 to 2131427337 without gaps, but not in declaration order:
    * the dialog title default (…333) is declared before see_all (…332).
    */
   public static final int abs__action_bar_home_description = 2131427328;

   public static final int abs__action_bar_up_description = 2131427329;

   public static final int abs__action_menu_overflow_description = 2131427330;

   public static final int abs__action_mode_done = 2131427331;

   public static final int abs__activity_chooser_view_dialog_title_default = 2131427333;

   public static final int abs__activity_chooser_view_see_all = 2131427332;

   public static final int abs__activitychooserview_choose_application = 2131427335;

   public static final int abs__share_action_provider_share_with = 2131427334;

   /**
    * Both abs__share_action_provider_share_with (…334) and abs__shareactionprovider_share_with
    * (…336) exist with different values, so the exact spelling decides which entry a caller gets.
    */
   public static final int abs__shareactionprovider_share_with = 2131427336;

   public static final int abs__shareactionprovider_share_with_application = 2131427337;

   /**
    * Declared first here but numbered …341, directly after the three filechooser_ values at …338
    * to …340.
    */
   public static final int app_name_branding = 2131427341;

   /**
    * Distinct from the plain cancel and ok constants further down (…368 and …365), so swapping one
    * pair for the other changes which entry is used.
    */
   public static final int filechooser_cancel = 2131427339;

   public static final int filechooser_ok = 2131427338;

   public static final int filechooser_parent_folder = 2131427340;

   /**
    * about_title, cancel, no, yes and ok together fill …365 to …369, and about_lame_title at …370
    * follows them.
    */
   public static final int about_title = 2131427369;

   public static final int cancel = 2131427368;

   public static final int no = 2131427367;

   public static final int ok = 2131427365;

   public static final int yes = 2131427366;

   public static final int android_market_is_not_installed = 2131427371;

   public static final int app_name_alt = 2131427364;

   public static final int app_name_generic = 2131427363;

   /**
    * Each _alt recording status constant is exactly 4 above its plain counterpart; for example,
    * the started ticker is …372 and its alt is …376.
    */
   public static final int recording_started_status_content_alt = 2131427378;

   public static final int recording_started_status_ticker_alt = 2131427376;

   public static final int recording_paused_status_content_alt = 2131427379;

   public static final int recording_paused_status_ticker_alt = 2131427377;

   public static final int recording_limit_is_reached_get_the_full_version_for_unlimited_recording = 2131427382;

   public static final int recording_stopped_due_to_phone_calling = 2131427383;

   public static final int recording_started_status_content = 2131427374;

   public static final int recording_started_status_ticker = 2131427372;

   public static final int recording_paused_status_content = 2131427375;

   public static final int recording_paused_status_ticker = 2131427373;

   public static final int delete_title = 2131427396;

   public static final int desc_settings = 2131427449;

   public static final int desc_stop = 2131427452;

   /**
    * The 22050 and 44100 encoding entries are not adjacent (…412 and …408), and the passed/failed
    * entries around them are spread the same way.
    */
   public static final int encoding_22050_hz_finished_in_duration_ms = 2131427412;

   public static final int encoding_44100_hz_finished_in_duration_ms = 2131427408;

   public static final int passed_click_the_continue_button = 2131427409;

   public static final int passed_bold = 2131427410;

   public static final int failed_bold = 2131427414;

   public static final int the_device_cpu_is_too_slow_for_mp3_encoding_we_are_sorry_but_this_application_cannot_be_run_here = 2131427413;

   public static final int read_status = 2131427422;

   public static final int encoding_status = 2131427420;

   public static final int recording_frequency_hz_started_status = 2131427421;

   public static final int get_full_version_v = 2131427423;

   public static final int later = 2131427424;

   public static final int you_can_only_record_up_to_10_minutes_in_this_trial_version_do_you_want_to_get_the_full_version = 2131427425;

   public static final int not_enough_free_space_title = 2131427429;

   /**
    * free_trial_title (…502) is numbered far from the other dialog titles declared near it, such
    * as not_enough_free_space_title (…429).
    */
   public static final int free_trial_title = 2131427502;

   public static final int free_space_is_now_below_number_mb_recording_has_been_stopped = 2131427380;

   public static final int external_storage_sd_card_is_no_longer_available = 2131427381;

   public static final int external_storage_sd_card_is_not_available = 2131427393;

   public static final int chosen_folder_dir_is_not_available = 2131427394;

   public static final int information_title = 2131427395;

   public static final int no_recordings_yet_in_the_recordings_folder_in_the_external_storage_sd_card = 2131427391;

   public static final int are_you_sure_you_want_to_delete_filename = 2131427397;

   public static final int failed_to_rename_filename_please_rename_it_manually = 2131427389;

   public static final int failed_to_rename_filename_already_exists = 2131427390;

   public static final int warning_title = 2131427387;

   public static final int recording_has_been_renamed = 2131427386;

   public static final int rename_title = 2131427385;

   public static final int rename_filename_to = 2131427384;

   public static final int no_external_storage_title = 2131427428;

   public static final int package_name_packagename = 2131427435;

   public static final int thank_you_for_purchasing_the_full_version_please_uninstall_the_trial_version_first = 2131427427;

   public static final int uninstall_trial_version_title = 2131427426;

   public static final int external_storage_has_number_mb_free_space_which_is_less_than_number_mb_specified = 2131427432;

   public static final int current_recording_size = 2131427433;

   public static final int free_space_size = 2131427434;

   public static final int recording_is_not_allowed_during_a_phone_call = 2131427431;

   public static final int do_not_show_this_message_again = 2131427438;

   public static final int see_other_apps_by_yuku = 2131427436;

   public static final int tip_when_you_play_the_recordings_on_your_phone = 2131427439;

   public static final int to_ensure_that_the_application_runs_smoothly_we_need_to_make_sure_that_the_device = 2131427440;

   public static final int supports_recording_in_44khz_or_22khz = 2131427441;

   public static final int is_fast_enough_to_produce_mp3_in_real_time = 2131427442;

   public static final int result_label = 2131427443;

   public static final int re_run = 2131427444;

   public static final int files_in_dir_folder = 2131427446;

   public static final int files_in_recordings_folder_in_memory_card_title = 2131427445;

   public static final int desc_list = 2131427448;

   public static final int settings_title = 2131427447;

   public static final int desc_record = 2131427450;

   public static final int desc_pause = 2131427451;

   public static final int menu_play = 2131427453;

   public static final int menu_rename = 2131427454;

   public static final int menu_delete = 2131427455;

   public static final int menu_share_send = 2131427456;

   public static final int menu_open_with = 2131427457;

   public static final int menu_list = 2131427458;

   public static final int menu_settings = 2131427459;

   public static final int menu_get_full_version = 2131427460;

   public static final int menu_about = 2131427461;

   public static final int pref_category_recording_title = 2131427462;

   public static final int pref_bitrate_title = 2131427463;

   public static final int pref_bitrate_summary = 2131427464;

   public static final int pref_minSpace_title = 2131427465;

   /**
    * Every _key and _default constant falls in the block …342 to …362, below all the preference
    * titles and summaries (…462 onward), so a key never sits next to its own title.
    */
   public static final int pref_bitrate_key = 2131427342;

   public static final int pref_bitrate_default = 2131427343;

   public static final int pref_minSpace_key = 2131427344;

   public static final int pref_minSpace_default = 2131427345;

   public static final int pref_minSpace_summary = 2131427466;

   public static final int pref_category_interface_title = 2131427467;

   public static final int pref_alternateIcon_title = 2131427468;

   public static final int pref_alternateIcon_summary = 2131427469;

   public static final int pref_alwaysPortrait_summary = 2131427475;

   public static final int pref_bufferSize_title = 2131427484;

   public static final int pref_gain_title = 2131427479;

   public static final int pref_promptName_title = 2131427470;

   /**
    * pref_promptName_key is …351, one above pref_alternateIcon_key (…350), although the alternate
    * icon key is declared after it.
    */
   public static final int pref_promptName_key = 2131427351;

   public static final int pref_promptName_summary = 2131427471;

   public static final int pref_alternateIcon_key = 2131427350;

   public static final int pref_singleClickPlay_title = 2131427472;

   public static final int pref_singleClickPlay_summary = 2131427473;

   public static final int pref_singleClickPlay_key = 2131427353;

   public static final int pref_alwaysPortrait_title = 2131427474;

   public static final int pref_alwaysPortrait_key = 2131427352;

   public static final int pref_category_troubleshooting_title = 2131427476;

   public static final int pref_wakelockType_title = 2131427477;

   public static final int pref_wakelockType_summary = 2131427478;

   public static final int pref_gain_key = 2131427361;

   public static final int pref_gain_summary = 2131427480;

   public static final int pref_storageDir_title = 2131427481;

   public static final int pref_scanMediaEnabled_title = 2131427482;

   public static final int pref_scanMediaEnabled_key = 2131427356;

   public static final int pref_scanMediaEnabled_summary = 2131427483;

   public static final int pref_bufferSize_key = 2131427348;

   public static final int pref_bufferSize_summary = 2131427485;

   public static final int pref_overrideSampleRate_title = 2131427486;

   public static final int pref_audioSource_summary = 2131427491;

   public static final int pref_storageDir_key = 2131427354;

   public static final int pref_overrideSampleRate_key = 2131427355;

   public static final int pref_overrideSampleRate_summary = 2131427487;

   public static final int pref_sendDeviceInfo_title = 2131427488;

   public static final int pref_sendDeviceInfo_summary = 2131427489;

   public static final int pref_sendDeviceInfo_key = 2131427357;

   public static final int pref_audioSource_title = 2131427490;

   public static final int version_vername_vercode = 2131427492;

   public static final int change_recording_storage_folder = 2131427493;

   public static final int pref_audioSource_key = 2131427362;

   /**
    * The wakelock type and buffer size defaults are …347 and …349, each directly after its own key
    * at …346 and …348.
    */
   public static final int pref_wakelockType_default = 2131427347;

   public static final int your_recordings_will_be_stored_in_the_folder_you_choose_on_the_following_screen = 2131427494;

   public static final int pref_bufferSize_default = 2131427349;

   public static final int pref_wakelockType_key = 2131427346;

   public static final int choose_folder_long_press_for_new_folder = 2131427495;

   public static final int no_email_client_installed_on_the_device = 2131427496;

   public static final int cant_change_setting = 2131427497;

   /**
    * The pref_rahasia_ keys declared here and further down fill …358 to …360 inside the key block,
    * although their declarations are far apart.
    */
   public static final int pref_rahasia_forceCrash_key = 2131427360;

   public static final int you_cant_change_this_setting_while_recording = 2131427498;

   public static final int default_option = 2131427499;

   public static final int testing_titik3 = 2131427500;

   public static final int sample_rate_title = 2131427501;

   public static final int failed_to_start_recording_title = 2131427503;

   public static final int try_closing_other_apps_mention_this_error_code = 2131427504;

   public static final int even_though_adding_recordings_to_music_library_is_disabled = 2131427505;

   public static final int do_not_change_this_setting_except_when_you_encounter_problems = 2131427506;

   public static final int location_cannot_be_written = 2131427508;

   public static final int set_recording_input_gain_here_0_db_means_no_change_10_db_is_about_twice_louder = 2131427507;

   /**
    * The deviceinfo_email_ constants run in sequence: subject …509, body_main_1 to body_main_6
    * …510 to …515, and body_dump_1 …516, the highest value in the class.
    */
   public static final int deviceinfo_email_body_main_1 = 2131427510;

   public static final int deviceinfo_email_body_main_2 = 2131427511;

   public static final int deviceinfo_email_body_main_3 = 2131427512;

   /**
    * Declared between the email body entries but numbered …437, next to see_other_apps_by_yuku
    * (…436) and do_not_show_this_message_again (…438).
    */
   public static final int about_lame = 2131427437;

   public static final int deviceinfo_email_body_main_4 = 2131427513;

   public static final int deviceinfo_email_body_main_5 = 2131427514;

   public static final int deviceinfo_email_body_main_6 = 2131427515;

   public static final int deviceinfo_email_body_dump_1 = 2131427516;

   public static final int about_lame_title = 2131427370;

   public static final int at_time = 2131427405;

   public static final int cannot_record_title = 2131427430;

   public static final int close_v = 2131427415;

   public static final int continue_v = 2131427411;

   public static final int date_at_time = 2131427406;

   public static final int deviceinfo_email_subject = 2131427509;

   public static final int error_in_location_code = 2131427419;

   public static final int failed_title = 2131427388;

   public static final int failed_to_delete_filename_please_delete_it_manually = 2131427399;

   public static final int no_applications_found_to_open_this_file = 2131427402;

   public static final int no_applications_found_to_share_this_file = 2131427401;

   public static final int no_recordings_yet_in_dir = 2131427392;

   public static final int please_wait = 2131427407;

   public static final int pref_rahasia_gantiKelulusan_key = 2131427358;

   public static final int pref_rahasia_rootDirSelectable_key = 2131427359;

   public static final int recording_has_been_deleted = 2131427398;

   public static final int send_recording_to_title = 2131427400;

   public static final int test_failed_title = 2131427416;

   /**
    * today_additional_info, at_time and date_at_time are consecutive (…404 to …406), just below
    * please_wait (…407).
    */
   public static final int today_additional_info = 2131427404;

   public static final int uninstall_v = 2131427418;

   public static final int warning_music_volume_is_muted_please_use_the_volume_adjustment_buttons_to_increase_the_volume = 2131427403;

   /**
    * The last declaration holds …417, a value from the middle of the range, which shows again that
    * declaration order does not follow numbering.
    */
   public static final int we_try_to_accomodate_different_kinds_of_devices = 2131427417;
}
