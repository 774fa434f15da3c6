/*
 * Holds named int constants, one per line, in ascending order of name. The values start at
 * 0x7f020000 and rise by one per name up to 0x7f02008f, 144 values in all. They are compile-time
 * constants, so any class that uses one has the number copied in when it is compiled, and it must
 * be recompiled if a value here changes.
 */
package com.zalralix.ble.fb.Trackone;

/**
 * Final and holding only static fields, so any instance made through the implicit constructor
 * carries no state.
 */
public final class DrawableIds {
  /**
   * Each value is one more than the one above it, so no two names share a value. Inserting a name
   * mid-list while keeping both the name order and the step of one shifts every value below it.
   */
  public static final int album = 0x7f020000;
  public static final int anti_dis_back = 0x7f020001;
  /**
   * antilost_service_icon follows anti_dis_back because '_' sorts below 'l'.
   */
  public static final int antilost_service_icon = 0x7f020002;
  public static final int back_or_front = 0x7f020003;
  public static final int background_iristag = 0x7f020004;
  public static final int background_iristag_device = 0x7f020005;
  public static final int big_voice = 0x7f020006;
  public static final int btn_tabkepicture_selector = 0x7f020007;
  public static final int btn_tabkepicture_selectorpress = 0x7f020008;
  public static final int buttonselector = 0x7f020009;
  /**
   * cell_back precedes its _red and _yellow forms because the shorter prefix sorts first; the
   * three take 0x7f02000a to 0x7f02000c.
   */
  public static final int cell_back = 0x7f02000a;
  public static final int cell_back_red = 0x7f02000b;
  public static final int cell_back_yellow = 0x7f02000c;
  public static final int click_yes = 0x7f02000d;
  /**
   * The 24 common_signin_btn_ names fill 0x7f02000e through 0x7f020025, with every icon form
   * placed before every text form.
   */
  public static final int common_signin_btn_icon_dark = 0x7f02000e;
  public static final int common_signin_btn_icon_disabled_dark = 0x7f02000f;
  public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020010;
  public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020011;
  public static final int common_signin_btn_icon_disabled_light = 0x7f020012;
  public static final int common_signin_btn_icon_focus_dark = 0x7f020013;
  public static final int common_signin_btn_icon_focus_light = 0x7f020014;
  public static final int common_signin_btn_icon_light = 0x7f020015;
  public static final int common_signin_btn_icon_normal_dark = 0x7f020016;
  public static final int common_signin_btn_icon_normal_light = 0x7f020017;
  public static final int common_signin_btn_icon_pressed_dark = 0x7f020018;
  public static final int common_signin_btn_icon_pressed_light = 0x7f020019;
  public static final int common_signin_btn_text_dark = 0x7f02001a;
  public static final int common_signin_btn_text_disabled_dark = 0x7f02001b;
  public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02001c;
  public static final int common_signin_btn_text_disabled_focus_light = 0x7f02001d;
  public static final int common_signin_btn_text_disabled_light = 0x7f02001e;
  public static final int common_signin_btn_text_focus_dark = 0x7f02001f;
  public static final int common_signin_btn_text_focus_light = 0x7f020020;
  public static final int common_signin_btn_text_light = 0x7f020021;
  public static final int common_signin_btn_text_normal_dark = 0x7f020022;
  public static final int common_signin_btn_text_normal_light = 0x7f020023;
  public static final int common_signin_btn_text_pressed_dark = 0x7f020024;
  public static final int common_signin_btn_text_pressed_light = 0x7f020025;
  /**
   * connect_btn_bg sorts before connect_button_normal because 't' comes before 'u' in btn versus
   * but.
   */
  public static final int connect_btn_bg = 0x7f020026;
  public static final int connect_button_normal = 0x7f020027;
  public static final int connect_button_press = 0x7f020028;
  public static final int custom_info_bubble = 0x7f020029;
  public static final int default_perimage = 0x7f02002a;
  public static final int delete_icon = 0x7f02002b;
  public static final int device_bg = 0x7f02002c;
  public static final int device_click_arrow = 0x7f02002d;
  public static final int device_icon = 0x7f02002e;
  public static final int device_icon_default = 0x7f02002f;
  public static final int device_icon_off = 0x7f020030;
  public static final int device_icon_press = 0x7f020031;
  /**
   * device_image (0x7f020032) and device_img (0x7f020033) are separate names with separate values,
   * so picking the wrong one gives a different entry with no compile error.
   */
  public static final int device_image = 0x7f020032;
  public static final int device_img = 0x7f020033;
  public static final int earth = 0x7f020034;
  public static final int earth_off = 0x7f020035;
  public static final int edit_btn_bg = 0x7f020036;
  public static final int edit_icon_normal = 0x7f020037;
  public static final int edit_icon_press = 0x7f020038;
  public static final int exposure = 0x7f020039;
  public static final int exposure_locked = 0x7f02003a;
  public static final int exposure_unlocked = 0x7f02003b;
  /**
   * The five flash_ names take 0x7f02003c to 0x7f020040, and the six focus_mode_ names follow
   * directly at 0x7f020041 to 0x7f020046.
   */
  public static final int flash_auto = 0x7f02003c;
  public static final int flash_off = 0x7f02003d;
  public static final int flash_on = 0x7f02003e;
  public static final int flash_red_eye = 0x7f02003f;
  public static final int flash_torch = 0x7f020040;
  public static final int focus_mode_auto = 0x7f020041;
  public static final int focus_mode_continuous_video = 0x7f020042;
  public static final int focus_mode_edof = 0x7f020043;
  public static final int focus_mode_fixed = 0x7f020044;
  public static final int focus_mode_infinity = 0x7f020045;
  public static final int focus_mode_macro = 0x7f020046;
  public static final int found_service_icon = 0x7f020047;
  public static final int gallery = 0x7f020048;
  /**
   * ic_launcher and the other ic_ names sort ahead of icon (0x7f020052) because the underscore is
   * below 'o' in character order.
   */
  public static final int ic_launcher = 0x7f020049;
  public static final int ic_plusone_medium_off_client = 0x7f02004a;
  public static final int ic_plusone_small_off_client = 0x7f02004b;
  public static final int ic_plusone_standard_off_client = 0x7f02004c;
  public static final int ic_plusone_tall_off_client = 0x7f02004d;
  public static final int ic_preference_first_normal = 0x7f02004e;
  public static final int ic_preference_last_normal = 0x7f02004f;
  public static final int ic_preference_normal = 0x7f020050;
  public static final int ic_preference_single_normal = 0x7f020051;
  public static final int icon = 0x7f020052;
  public static final int icon_geo = 0x7f020053;
  /**
   * The five introduction_ entries sit together at 0x7f020054 to 0x7f020058.
   */
  public static final int introduction_ch = 0x7f020054;
  public static final int introduction_de = 0x7f020055;
  public static final int introduction_dk = 0x7f020056;
  public static final int introduction_en = 0x7f020057;
  public static final int introduction_ko_rkr = 0x7f020058;
  public static final int left_arrow = 0x7f020059;
  public static final int location_check_bg = 0x7f02005a;
  public static final int location_icon_check = 0x7f02005b;
  public static final int location_icon_default = 0x7f02005c;
  public static final int med0_c = 0x7f02005d;
  public static final int mm_title_btn_album = 0x7f02005e;
  public static final int mm_title_btn_camera_switch = 0x7f02005f;
  /**
   * mm_trans comes before mmfooter_bg for the same reason: underscore sorts below lowercase
   * letters.
   */
  public static final int mm_trans = 0x7f020060;
  public static final int mmfooter_bg = 0x7f020061;
  public static final int mmtitle_bg_alpha = 0x7f020062;
  public static final int popup_down = 0x7f020063;
  public static final int popup_middle = 0x7f020064;
  public static final int popup_side = 0x7f020065;
  /**
   * record_pause precedes record_play because 'a' sorts before 'l'.
   */
  public static final int record_pause = 0x7f020066;
  public static final int record_play = 0x7f020067;
  public static final int right_arrow = 0x7f020068;
  public static final int round_bg = 0x7f020069;
  public static final int round_list_bg = 0x7f02006a;
  public static final int search_btn_bg = 0x7f02006b;
  public static final int search_icon_normal = 0x7f02006c;
  public static final int search_icon_press = 0x7f02006d;
  public static final int seekbar_bg = 0x7f02006e;
  public static final int seekbar_point = 0x7f02006f;
  public static final int select_icon = 0x7f020070;
  public static final int service = 0x7f020071;
  /**
   * setting (0x7f020072) and settings (0x7f020073) differ by one letter and by one in value.
   */
  public static final int setting = 0x7f020072;
  public static final int settings = 0x7f020073;
  public static final int setup_bg = 0x7f020074;
  public static final int setup_check_bg = 0x7f020075;
  public static final int setup_icon_default = 0x7f020076;
  public static final int setup_icon_press = 0x7f020077;
  public static final int share = 0x7f020078;
  public static final int silver_bar = 0x7f020079;
  public static final int small_voice = 0x7f02007a;
  /**
   * The three soft_intro_ names are at 0x7f02007b to 0x7f02007d.
   */
  public static final int soft_intro_bg = 0x7f02007b;
  public static final int soft_intro_check = 0x7f02007c;
  public static final int soft_intro_default = 0x7f02007d;
  public static final int start_take_photo = 0x7f02007e;
  public static final int switch_camera = 0x7f02007f;
  public static final int switch_close = 0x7f020080;
  public static final int switch_open = 0x7f020081;
  public static final int switch_poiont = 0x7f020082;
  public static final int switch_video = 0x7f020083;
  public static final int tab_bg = 0x7f020084;
  public static final int tab_bg_halo = 0x7f020085;
  /**
   * take_photo and its three suffixed forms take 0x7f020086 to 0x7f020089 and take_video takes
   * 0x7f02008a. takephoto_check_bg follows at 0x7f02008b because underscore sorts before 'p'.
   */
  public static final int take_photo = 0x7f020086;
  public static final int take_photo_bg = 0x7f020087;
  public static final int take_photo_default = 0x7f020088;
  public static final int take_photo_press = 0x7f020089;
  public static final int take_video = 0x7f02008a;
  public static final int takephoto_check_bg = 0x7f02008b;
  public static final int thumb = 0x7f02008c;
  public static final int trash = 0x7f02008d;
  public static final int waring_bg = 0x7f02008e;
  /**
   * welcome_bg holds the highest value, 0x7f02008f, which is 143 above album at the top.
   */
  public static final int welcome_bg = 0x7f02008f;
}
