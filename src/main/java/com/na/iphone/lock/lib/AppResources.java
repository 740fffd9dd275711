/*
 * Declares only int constants, grouped into nested final classes by resource kind, plus Styleable
 * int arrays assembled from Attr constants, each with index constants that give a member's
 * position in its array. No logic runs here; other code reads the values directly. Each int field
 * is a compile-time constant, so Java copies its value into every class that uses it, and a
 * changed value takes effect there only after those classes are recompiled. Declaration order
 * often differs from value order. Source position therefore matters only inside the Styleable
 * arrays, where position is the index.
 */
package com.na.iphone.lock.lib;

/**
 * Nested classes named String and Integer shadow java.lang.String and java.lang.Integer throughout
 * this class body, so code added here that needs text or boxed numbers must spell out
 * java.lang.String or java.lang.Integer. The same field name also recurs across nested classes
 * with unrelated values: Id.image_1 is 2131296321 while Drawable.image_1 is 2130837745. References
 * must always carry the nested class name.
 */
public final class AppResources {
	/**
	 * Fifteen animation identifiers run consecutively from 2130968576 for actionsheet_dialog_in to
	 * 2130968590 for zoom_out, in exactly the order declared, so each entry is the previous one
	 * plus one.
	 */
	public static final class Anim{
		public static final int actionsheet_dialog_in = 2130968576;
		public static final int actionsheet_dialog_out = 2130968577;
		public static final int alpha_out = 2130968578;
		public static final int cycle_7 = 2130968579;
		public static final int end_in = 2130968580;
		public static final int end_out = 2130968581;
		public static final int set_pin_in_anim = 2130968582;
		public static final int set_pin_right_out = 2130968583;
		public static final int shake = 2130968584;
		public static final int start_bottom_in = 2130968585;
		public static final int start_bottom_out = 2130968586;
		public static final int start_in = 2130968587;
		public static final int start_out = 2130968588;
		public static final int zoom_in = 2130968589;
		public static final int zoom_out = 2130968590;
	}
	/**
	 * Holds one int identifier, dateValue, not a Java array; reading Array.dateValue yields the
	 * number 2131492864, never the elements of any list.
	 */
	public static final class Array {
		public static final int dateValue = 2131492864;

	}
	/**
	 * Sixty-two attribute identifiers run consecutively from 2130771968 for adSize to 2130772029
	 * for umanoScrollInterpolator, in declaration order. Most Styleable arrays below are built
	 * from these fields, and every one of them lists its Attr members in ascending value order,
	 * which here matches declaration order.
	 */
	public static final class Attr {
		/**
		 * These three entries, 2130771968 to 2130771970, are the members of Styleable.AdsAttrs, in
		 * the same order as that array's indices 0, 1 and 2.
		 */
		public static final int adSize = 2130771968;
		public static final int adSizes = 2130771969;
		public static final int adUnitId = 2130771970;
		/**
		 * buttonSize, colorScheme and scopeUris, at 2130771971 to 2130771973, make up
		 * Styleable.SignInButton with indices 0 to 2.
		 */
		public static final int buttonSize = 2130771971;
		public static final int colorScheme = 2130771972;
		public static final int scopeUris = 2130771973;
		/**
		 * imageAspectRatioAdjust is both declared and valued one below imageAspectRatio, so
		 * LoadingImageView_imageAspectRatioAdjust is 0 and LoadingImageView_imageAspectRatio is 1.
		 * The similar names make it easy to swap the two indices by mistake.
		 */
		public static final int imageAspectRatioAdjust = 2130771974;
		public static final int imageAspectRatio = 2130771975;
		public static final int circleCrop = 2130771976;
		/**
		 * The seventeen map entries run from 2130771977 for mapType to 2130771993 for
		 * ambientEnabled. Each one's Styleable index is its value minus 2130771977; for
		 * ambientEnabled that gives 16, which matches MapAttrs_ambientEnabled.
		 */
		public static final int mapType = 2130771977;
		public static final int cameraBearing = 2130771978;
		public static final int cameraTargetLat = 2130771979;
		public static final int cameraTargetLng = 2130771980;
		public static final int cameraTilt = 2130771981;
		public static final int cameraZoom = 2130771982;
		public static final int liteMode = 2130771983;
		public static final int uiCompass = 2130771984;
		public static final int uiRotateGestures = 2130771985;
		public static final int uiScrollGestures = 2130771986;
		public static final int uiTiltGestures = 2130771987;
		public static final int uiZoomControls = 2130771988;
		public static final int uiZoomGestures = 2130771989;
		public static final int useViewLifecycle = 2130771990;
		public static final int zOrderOnTop = 2130771991;
		public static final int uiMapToolbar = 2130771992;
		public static final int ambientEnabled = 2130771993;
		/**
		 * appTheme through fragmentMode, 2130771994 to 2130771997, form
		 * Styleable.WalletFragmentOptions with indices 0 to 3.
		 */
		public static final int appTheme = 2130771994;
		public static final int environment = 2130771995;
		public static final int fragmentStyle = 2130771996;
		public static final int fragmentMode = 2130771997;
		/**
		 * The eleven entries from buyButtonHeight at 2130771998 to
		 * maskedWalletDetailsLogoImageType at 2130772008 form Styleable.WalletFragmentStyle. Each
		 * index is the value minus 2130771998.
		 */
		public static final int buyButtonHeight = 2130771998;
		public static final int buyButtonWidth = 2130771999;
		public static final int buyButtonText = 2130772000;
		public static final int buyButtonAppearance = 2130772001;
		public static final int maskedWalletDetailsTextAppearance = 2130772002;
		public static final int maskedWalletDetailsHeaderTextAppearance = 2130772003;
		public static final int maskedWalletDetailsBackground = 2130772004;
		public static final int maskedWalletDetailsButtonTextAppearance = 2130772005;
		public static final int maskedWalletDetailsButtonBackground = 2130772006;
		public static final int maskedWalletDetailsLogoTextColor = 2130772007;
		public static final int maskedWalletDetailsLogoImageType = 2130772008;
		/**
		 * windowTransitionStyle is the only member of Styleable.CustomWalletTheme, so its index
		 * there is 0.
		 */
		public static final int windowTransitionStyle = 2130772009;
		public static final int cropImageStyle = 2130772010;
		/**
		 * highlightColor through showHandles, 2130772011 to 2130772014, form
		 * Styleable.CropImageView with indices 0 to 3 in this order.
		 */
		public static final int highlightColor = 2130772011;
		public static final int showThirds = 2130772012;
		public static final int showCircle = 2130772013;
		public static final int showHandles = 2130772014;
		/**
		 * These three, 2130772015 to 2130772017, form Styleable.PxBlurringView. They are attribute
		 * identifiers and are unrelated to Integer.default_blur_radius and
		 * Integer.default_downsample_factor, which are a different resource kind with different
		 * values.
		 */
		public static final int blurRadius = 2130772015;
		public static final int downsampleFactor = 2130772016;
		public static final int overlayColor = 2130772017;
		/**
		 * The twelve umano entries, 2130772018 to 2130772029, form Styleable.SlidingUpPanelLayout.
		 * Each index there is the value minus 2130772018; for umanoInitialState, 2130772028 gives
		 * 10.
		 */
		public static final int umanoPanelHeight = 2130772018;
		public static final int umanoShadowHeight = 2130772019;
		public static final int umanoParallaxOffset = 2130772020;
		public static final int umanoFadeColor = 2130772021;
		public static final int umanoFlingVelocity = 2130772022;
		public static final int umanoDragView = 2130772023;
		public static final int umanoScrollableView = 2130772024;
		public static final int umanoOverlay = 2130772025;
		public static final int umanoClipPanel = 2130772026;
		public static final int umanoAnchorPoint = 2130772027;
		public static final int umanoInitialState = 2130772028;
		public static final int umanoScrollInterpolator = 2130772029;
	}
	/**
	 * The 57 color identifiers cover every value from 2131230720 to 2131230776 with no gap, but
	 * they are declared out of value order. For example, white_background (2131230760) appears
	 * after sperated_line (2131230763). A new color cannot be given the next value by looking at
	 * the last line.
	 */
	public static final class Color {
		public static final int black = 2131230756;
		public static final int alertdialog_line = 2131230757;
		public static final int actionsheet_blue = 2131230758;
		public static final int actionsheet_gray = 2131230759;
		public static final int text_color = 2131230761;
		public static final int text_color_light = 2131230762;
		public static final int sperated_line = 2131230763;
		public static final int white_background = 2131230760;
		/**
		 * The three lock pattern view colors for regular, success and error are consecutive,
		 * 2131230764 to 2131230766, in that order.
		 */
		public static final int lp_lock_pattern_view_regular_light = 2131230764;
		public static final int lp_lock_pattern_view_success_light = 2131230765;
		public static final int lp_lock_pattern_view_error_light = 2131230766;
		public static final int lp_aosp_background_material_dark = 2131230767;
		public static final int lp_aosp_background_material_light = 2131230768;
		/**
		 * number_board_normal (2131230769) and number_board_press (2131230770) are color
		 * identifiers. They are separate from the drawable Drawable.number_board_button_bg
		 * (2130837694).
		 */
		public static final int number_board_normal = 2131230769;
		public static final int number_board_press = 2131230770;
		/**
		 * This color shares its name with Drawable.common_google_signin_btn_text_dark, but the
		 * values differ (2131230771 here, 2130837574 there), so the two are not interchangeable.
		 */
		public static final int common_google_signin_btn_text_dark = 2131230771;
		/**
		 * The light sign-in text color sits one above the dark one, 2131230772 versus 2131230771.
		 * The plus variants follow at 2131230773 and 2131230774.
		 */
		public static final int common_google_signin_btn_text_light = 2131230772;
		public static final int common_plus_signin_btn_text_dark = 2131230773;
		public static final int common_plus_signin_btn_text_light = 2131230774;
		public static final int wallet_primary_text_holo_light = 2131230775;
		public static final int wallet_secondary_text_holo_dark = 2131230776;
		/**
		 * For the dark sign-in text states, the values run default 2131230729, pressed 2131230730,
		 * disabled 2131230731, focused 2131230732. The declaration order is default, disabled,
		 * focused, pressed. The light group at 2131230733 to 2131230736 repeats the same pattern,
		 * so the line order does not reveal value order.
		 */
		public static final int common_google_signin_btn_text_dark_default = 2131230729;
		public static final int common_google_signin_btn_text_dark_disabled = 2131230731;
		public static final int common_google_signin_btn_text_dark_focused = 2131230732;
		public static final int common_google_signin_btn_text_dark_pressed = 2131230730;
		public static final int common_google_signin_btn_text_light_default = 2131230733;
		public static final int common_google_signin_btn_text_light_disabled = 2131230735;
		public static final int common_google_signin_btn_text_light_focused = 2131230736;
		public static final int common_google_signin_btn_text_light_pressed = 2131230734;
		/**
		 * The plus sign-in text states use the same value pattern as the group above, dark
		 * 2131230720 to 2131230723 and light 2131230724 to 2131230727. Together with that group
		 * they fill 2131230720 to 2131230736, except 2131230728, which is
		 * common_action_bar_splitter.
		 */
		public static final int common_plus_signin_btn_text_dark_default = 2131230720;
		public static final int common_plus_signin_btn_text_dark_disabled = 2131230722;
		public static final int common_plus_signin_btn_text_dark_focused = 2131230723;
		public static final int common_plus_signin_btn_text_dark_pressed = 2131230721;
		public static final int common_plus_signin_btn_text_light_default = 2131230724;
		public static final int common_plus_signin_btn_text_light_disabled = 2131230726;
		public static final int common_plus_signin_btn_text_light_focused = 2131230727;
		public static final int common_plus_signin_btn_text_light_pressed = 2131230725;
		/**
		 * The wallet colors occupy 2131230743 to 2131230755. Within the paired names, light sits
		 * below dark for hint (2131230750 versus 2131230751) and highlighted text (2131230752
		 * versus 2131230753). Bright foreground holo dark (2131230743) is declared after both hint
		 * colors.
		 */
		public static final int wallet_dim_foreground_holo_dark = 2131230744;
		public static final int wallet_dim_foreground_disabled_holo_dark = 2131230745;
		public static final int wallet_dim_foreground_inverse_holo_dark = 2131230746;
		public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131230747;
		public static final int wallet_bright_foreground_disabled_holo_light = 2131230748;
		public static final int wallet_hint_foreground_holo_dark = 2131230751;
		public static final int wallet_hint_foreground_holo_light = 2131230750;
		public static final int wallet_bright_foreground_holo_dark = 2131230743;
		public static final int wallet_highlighted_text_holo_dark = 2131230753;
		public static final int wallet_highlighted_text_holo_light = 2131230752;
		public static final int wallet_bright_foreground_holo_light = 2131230749;
		public static final int wallet_holo_blue_light = 2131230754;
		public static final int wallet_link_text_light = 2131230755;
		public static final int common_action_bar_splitter = 2131230728;
		/**
		 * The place autocomplete colors fill 2131230737 to 2131230742, with separator as the
		 * highest. The name place_autocomplete_prediction_primary_text also appears in Dimen as
		 * 2131361797 and in Id as 2131296439. The three are unrelated values.
		 */
		public static final int place_autocomplete_prediction_primary_text_highlight = 2131230740;
		public static final int place_autocomplete_prediction_primary_text = 2131230739;
		public static final int place_autocomplete_search_hint = 2131230738;
		public static final int place_autocomplete_search_text = 2131230737;
		public static final int place_autocomplete_separator = 2131230742;
		public static final int place_autocomplete_prediction_secondary_text = 2131230741;
	}
	/**
	 * As in Color, declaration order differs from value order. lock_time_margin_top (2131361802)
	 * is the smallest of the lock_ entries but is declared third.
	 */
	public static final class Dimen {
		/**
		 * The six lock and text-size dimensions cover 2131361802 to 2131361807, declared out of
		 * order.
		 */
		public static final int lock_siler_margin_bottom = 2131361803;
		public static final int lock_status_bar_height = 2131361804;
		public static final int lock_time_margin_top = 2131361802;
		public static final int text_size_date = 2131361806;
		/**
		 * text_size_clock (2131361805) is one below text_size_date (2131361806) even though it is
		 * declared after it.
		 */
		public static final int text_size_clock = 2131361805;
		public static final int text_size_status = 2131361807;
		/**
		 * The four lock pattern dimensions are consecutive in declaration order, 2131361817 for
		 * the view size to 2131361820 for the activated dot size.
		 */
		public static final int lp_lockpatternview_size = 2131361817;
		public static final int lp_lock_pattern_dot_line_width = 2131361818;
		public static final int lp_lock_pattern_dot_size = 2131361819;
		public static final int lp_lock_pattern_dot_size_activated = 2131361820;
		/**
		 * default_preview_image_height (2131361816) is declared before default_preview_height
		 * (2131361815) but is one higher.
		 */
		public static final int default_preview_image_height = 2131361816;
		public static final int default_preview_height = 2131361815;
		/**
		 * The five pin dimensions run 2131361808 to 2131361812 in declaration order. The two
		 * slider dimensions follow at 2131361813 and 2131361814 after activity_horizontal_margin,
		 * which is declared between them and holds the highest Dimen value, 2131361821.
		 */
		public static final int pin_indicate_margin_top = 2131361808;
		public static final int pin_indicate_margin_bottom = 2131361809;
		public static final int pin_indicate_size = 2131361810;
		public static final int pin_size = 2131361811;
		public static final int pin_margin_bottom = 2131361812;
		public static final int activity_horizontal_margin = 2131361821;
		public static final int default_slider_bar_height = 2131361813;
		public static final int default_slider_handler_radius = 2131361814;
		/**
		 * The ten place autocomplete dimensions hold the lowest Dimen values, 2131361792 to
		 * 2131361801, in declaration order. Counting them with the entries above, the class covers
		 * every value from 2131361792 to 2131361821, thirty in all.
		 */
		public static final int place_autocomplete_button_padding = 2131361792;
		public static final int place_autocomplete_progress_size = 2131361793;
		public static final int place_autocomplete_progress_horizontal_margin = 2131361794;
		public static final int place_autocomplete_prediction_height = 2131361795;
		public static final int place_autocomplete_prediction_horizontal_margin = 2131361796;
		public static final int place_autocomplete_prediction_primary_text = 2131361797;
		public static final int place_autocomplete_prediction_secondary_text = 2131361798;
		public static final int place_autocomplete_separator_start = 2131361799;
		public static final int place_autocomplete_powered_by_google_height = 2131361800;
		public static final int place_autocomplete_powered_by_google_start = 2131361801;
	}
	/**
	 * Three consecutive identifiers, 2131427328 to 2131427330. Each field holds the identifier of
	 * an integer resource, not the integer itself. google_play_services_version is the number
	 * 2131427328 here, whatever value the resource it names carries.
	 */
	public static final class Integer {
		public static final int google_play_services_version = 2131427328;
		public static final int default_blur_radius = 2131427329;
		public static final int default_downsample_factor = 2131427330;
	}
	/**
	 * The drawable identifiers range from 2130837504 for above_shadow to 2130837759 for image_15,
	 * but they are not contiguous. three_g is 2130837712, and the next value declared above it is
	 * trans_bg at 2130837728.
	 */
	public static final class Drawable {
		/**
		 * The thumbnails follow thumb_n = 2130837729 + n for n from 1 to 15, and the images follow
		 * image_n = thumb_n + 15. For example, thumb_1 is 2130837730 and image_1 is 2130837745,
		 * and thumb_15 is 2130837744 and image_15 is 2130837759. These thirty are the highest
		 * drawable values.
		 */
		public static final int thumb_1 = 2130837730;
		public static final int thumb_2 = 2130837731;
		public static final int thumb_3 = 2130837732;
		public static final int thumb_4 = 2130837733;
		public static final int thumb_5 = 2130837734;
		public static final int thumb_6 = 2130837735;
		public static final int thumb_7 = 2130837736;
		public static final int thumb_8 = 2130837737;
		public static final int thumb_9 = 2130837738;
		public static final int thumb_10 = 2130837739;
		public static final int thumb_11 = 2130837740;
		public static final int thumb_12 = 2130837741;
		public static final int thumb_13 = 2130837742;
		public static final int thumb_14 = 2130837743;
		public static final int thumb_15 = 2130837744;
		public static final int image_1 = 2130837745;
		public static final int image_2 = 2130837746;
		public static final int image_3 = 2130837747;
		public static final int image_4 = 2130837748;
		public static final int image_5 = 2130837749;
		public static final int image_6 = 2130837750;
		public static final int image_7 = 2130837751;
		public static final int image_8 = 2130837752;
		public static final int image_9 = 2130837753;
		public static final int image_10 = 2130837754;
		public static final int image_11 = 2130837755;
		public static final int image_12 = 2130837756;
		public static final int image_13 = 2130837757;
		public static final int image_14 = 2130837758;
		public static final int image_15 = 2130837759;
		/**
		 * empty_plus_small (2130837611) is one above empty_plus (2130837610), which is declared
		 * much further down.
		 */
		public static final int empty_plus_small = 2130837611;
		public static final int edge = 2130837609;
		/**
		 * bumber_0 is 2130837547, immediately below button0. The buttons then run buttonN =
		 * 2130837548 + N, so button9 is 2130837557.
		 */
		public static final int bumber_0 = 2130837547;
		public static final int button0 = 2130837548;
		public static final int button1 = 2130837549;
		public static final int button2 = 2130837550;
		public static final int button3 = 2130837551;
		public static final int button4 = 2130837552;
		public static final int button5 = 2130837553;
		public static final int button6 = 2130837554;
		public static final int button7 = 2130837555;
		public static final int button8 = 2130837556;
		public static final int button9 = 2130837557;
		/**
		 * number_board_button_bg is a drawable, 2130837694, one above number_9t at 2130837693.
		 */
		public static final int number_board_button_bg = 2130837694;
		/**
		 * The five signal drawables are consecutive, 2130837705 for signal_1 to 2130837709 for
		 * signal_5.
		 */
		public static final int signal_1 = 2130837705;
		public static final int signal_2 = 2130837706;
		public static final int signal_3 = 2130837707;
		public static final int signal_4 = 2130837708;
		public static final int signal_5 = 2130837709;
		public static final int three_g = 2130837712;
		public static final int wifi = 2130837729;
		public static final int ic_sun = 2130837653;
		/**
		 * battery1 to battery4 are 2130837526 to 2130837529, and battery_charging follows at
		 * 2130837530.
		 */
		public static final int battery1 = 2130837526;
		public static final int battery2 = 2130837527;
		public static final int battery3 = 2130837528;
		public static final int battery4 = 2130837529;
		public static final int battery_charging = 2130837530;
		/**
		 * Each slide icon's normal state is one above its active state, declared further down.
		 * Alarm is 2130837645 against 2130837644, calculator 2130837647 against 2130837646, camera
		 * 2130837649 against 2130837648, and flash 2130837651 against 2130837650.
		 */
		public static final int ic_slide_calculator_normal = 2130837647;
		public static final int ic_slide_camera_normal = 2130837649;
		public static final int ic_slide_alarm_normal = 2130837645;
		public static final int ic_chevron_right = 2130837623;
		public static final int empty_plus = 2130837610;
		public static final int main_bg = 2130837674;
		public static final int ic_slide_flash_normal = 2130837651;
		public static final int trans_bg = 2130837728;
		/**
		 * For n from 1 to 9, number_n = 2130837674 + 2n and number_nt = number_n + 1. So number_5
		 * is 2130837684 and number_5t is 2130837685. number_0t is 2130837675, one below number_1,
		 * and the values alternate plain and t entries.
		 */
		public static final int number_1 = 2130837676;
		public static final int number_2 = 2130837678;
		public static final int number_3 = 2130837680;
		public static final int number_4 = 2130837682;
		public static final int number_5 = 2130837684;
		public static final int number_6 = 2130837686;
		public static final int number_7 = 2130837688;
		public static final int number_8 = 2130837690;
		public static final int number_9 = 2130837692;
		public static final int number_0t = 2130837675;
		public static final int number_1t = 2130837677;
		public static final int number_2t = 2130837679;
		public static final int number_3t = 2130837681;
		public static final int number_4t = 2130837683;
		public static final int number_5t = 2130837685;
		public static final int number_6t = 2130837687;
		public static final int number_7t = 2130837689;
		public static final int number_8t = 2130837691;
		public static final int number_9t = 2130837693;
		public static final int ic_launcher = 2130837624;
		/**
		 * pin_selector (2130837697) is declared first but is the highest of the three pin
		 * drawables; pin_normal is 2130837695 and pin_press is 2130837696.
		 */
		public static final int pin_selector = 2130837697;
		public static final int pin_normal = 2130837695;
		public static final int pin_press = 2130837696;
		public static final int plus = 2130837700;
		public static final int ads = 2130837517;
		/**
		 * The four slide button backgrounds run consecutively from calculator 2130837532 to timer
		 * 2130837535.
		 */
		public static final int bg_btnslide_calculator = 2130837532;
		public static final int bg_btnslide_camera = 2130837533;
		public static final int bg_btnslide_flash = 2130837534;
		public static final int bg_btnslide_timer = 2130837535;
		public static final int ic_camera = 2130837621;
		/**
		 * For each on and off icon pair, off is exactly one below on: plane 2130837635 and
		 * 2130837636, wifi 2130837657 and 2130837658, bluetooth 2130837617 and 2130837618,
		 * orientation 2130837632 and 2130837633. Plain ic_bluetooth is 2130837616.
		 */
		public static final int ic_plane_off = 2130837635;
		public static final int ic_plane_on = 2130837636;
		public static final int ic_brightness_sub = 2130837620;
		public static final int ic_brightness_plus = 2130837619;
		public static final int ic_volumn_down = 2130837655;
		public static final int ic_volumn_up = 2130837656;
		/**
		 * Within prev, pressed (2130837643) is one above normal (2130837642), and the same holds
		 * for next at 2130837630 and 2130837631. Pause (2130837634) and play (2130837637) are
		 * single entries.
		 */
		public static final int ic_prev_normal = 2130837642;
		public static final int ic_prev_pressed = 2130837643;
		public static final int ic_pause_normal = 2130837634;
		public static final int ic_play_normal = 2130837637;
		public static final int ic_next_normal = 2130837630;
		public static final int ic_next_pressed = 2130837631;
		public static final int ic_check = 2130837622;
		public static final int ic_wifi_on = 2130837658;
		public static final int ic_wifi_off = 2130837657;
		public static final int ic_bluetooth_on = 2130837618;
		public static final int ic_bluetooth_off = 2130837617;
		public static final int ic_bluetooth = 2130837616;
		/**
		 * The checkbox backgrounds span 2130837536 to 2130837541. Their values follow alphabetical
		 * order of the name suffix: bluetooth, mute, orientation, plane, play_or_pause, wifi.
		 * bg_ckb_play_or_pause is declared separately further down.
		 */
		public static final int bg_ckb_plane = 2130837539;
		public static final int bg_ckb_bluetooth = 2130837536;
		public static final int bg_ckb_wifi = 2130837541;
		public static final int bg_ckb_mute = 2130837537;
		public static final int bg_ckb_orientation = 2130837538;
		public static final int ic_orientation_on = 2130837633;
		public static final int ic_orientation_off = 2130837632;
		public static final int ic_mute = 2130837629;
		public static final int ic_auto_rotation = 2130837615;
		/**
		 * The three ringer mode icons run mute 2130837626, ring 2130837627, vibrate 2130837628,
		 * although ring is declared first.
		 */
		public static final int ic_mode_ring = 2130837627;
		public static final int ic_mode_mute = 2130837626;
		public static final int ic_mode_vibrate = 2130837628;
		public static final int bg_skb_progress = 2130837544;
		public static final int bg_skb_thumb = 2130837545;
		public static final int ic_arrow = 2130837612;
		public static final int ic_arrow_scroll = 2130837613;
		public static final int ic_auto_brightness = 2130837614;
		/**
		 * The dark sign-in icon group holds base 2130837564, disabled 2130837565, focused
		 * 2130837566, normal 2130837567, pressed 2130837568. It is declared in the order base,
		 * focused, normal, disabled, pressed. The light group at 2130837569 to 2130837573 follows
		 * the same scheme.
		 */
		public static final int common_google_signin_btn_icon_dark = 2130837564;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837566;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837567;
		public static final int common_google_signin_btn_icon_dark_disabled = 2130837565;
		public static final int common_google_signin_btn_icon_dark_pressed = 2130837568;
		public static final int common_google_signin_btn_icon_light = 2130837569;
		public static final int common_google_signin_btn_icon_light_focused = 2130837571;
		public static final int common_google_signin_btn_icon_light_normal = 2130837572;
		public static final int common_google_signin_btn_icon_light_disabled = 2130837570;
		public static final int common_google_signin_btn_icon_light_pressed = 2130837573;
		/**
		 * switch_off (2130837710) is one below switch_on (2130837711).
		 */
		public static final int switch_on = 2130837711;
		public static final int switch_off = 2130837710;
		public static final int above_shadow = 2130837504;
		/**
		 * Each action sheet position has normal, pressed and selector drawables at three
		 * consecutive values: bottom 2130837505 to 2130837507, middle 2130837508 to 2130837510,
		 * single 2130837511 to 2130837513, top 2130837514 to 2130837516. The selectors are
		 * declared apart from their normal and pressed entries.
		 */
		public static final int actionsheet_bottom_normal = 2130837505;
		public static final int actionsheet_bottom_pressed = 2130837506;
		public static final int actionsheet_middle_normal = 2130837508;
		public static final int actionsheet_middle_pressed = 2130837509;
		public static final int actionsheet_single_normal = 2130837511;
		public static final int actionsheet_single_pressed = 2130837512;
		public static final int actionsheet_top_normal = 2130837514;
		public static final int actionsheet_top_pressed = 2130837515;
		public static final int crop__texture = 2130837605;
		public static final int crop__tile = 2130837606;
		public static final int below_shadow = 2130837531;
		public static final int back_icon = 2130837525;
		/**
		 * default_selector (2130837607) and defualt_selector (2130837608) are two separate
		 * identifiers. Code using either spelling compiles, but each gets its own drawable.
		 */
		public static final int default_selector = 2130837607;
		public static final int bg_ckb_play_or_pause = 2130837540;
		public static final int bg_pressed_next = 2130837542;
		public static final int bg_pressed_prev = 2130837543;
		public static final int ic_left_arrow = 2130837625;
		/**
		 * Alert drawables run alert_bg 2130837518, then pressed left, right and single at
		 * 2130837519 to 2130837521, then the left, right and single selectors at 2130837522 to
		 * 2130837524.
		 */
		public static final int alert_btn_right_pressed = 2130837520;
		public static final int alert_btn_single_pressed = 2130837521;
		public static final int alert_btn_left_pressed = 2130837519;
		public static final int defualt_selector = 2130837608;
		public static final int ic_slideup = 2130837652;
		public static final int alertdialog_left_selector = 2130837522;
		public static final int alertdialog_right_selector = 2130837523;
		public static final int alertdialog_single_selector = 2130837524;
		/**
		 * progress_dark (2130837703) is one below progress_white (2130837704).
		 */
		public static final int progress_white = 2130837704;
		public static final int progress_dark = 2130837703;
		public static final int actionsheet_bottom_selector = 2130837507;
		public static final int actionsheet_middle_selector = 2130837510;
		public static final int actionsheet_single_selector = 2130837513;
		public static final int actionsheet_top_selector = 2130837516;
		public static final int alert_bg = 2130837518;

		/**
		 * The place drawables run clear 2130837698, search 2130837699, then powered_by_google dark
		 * 2130837701 and light 2130837702.
		 */
		public static final int places_ic_clear = 2130837698;
		public static final int places_ic_search = 2130837699;
		public static final int powered_by_google_light = 2130837702;
		public static final int powered_by_google_dark = 2130837701;

		public static final int ic_slide_alarm_active = 2130837644;

		public static final int ic_slide_camera_active = 2130837648;

		public static final int ic_slide_calculator_active = 2130837646;

		public static final int ic_slide_flash_active = 2130837650;

		public static final int border_imagetxv = 2130837546;
		/**
		 * The cast notification drawables, 0, 1, 2, connecting and on, are consecutive from
		 * 2130837558 to 2130837562.
		 */
		public static final int cast_ic_notification_0 = 2130837558;
		public static final int cast_ic_notification_1 = 2130837559;
		public static final int cast_ic_notification_2 = 2130837560;
		public static final int cast_ic_notification_connecting = 2130837561;
		public static final int cast_ic_notification_on = 2130837562;
		public static final int common_full_open_on_phone = 2130837563;
		/**
		 * The text variants run from 2130837574 to 2130837583 in declaration order. Their names
		 * repeat those in Color, but they are drawables with unrelated values.
		 */
		public static final int common_google_signin_btn_text_dark = 2130837574;
		public static final int common_google_signin_btn_text_dark_disabled = 2130837575;
		public static final int common_google_signin_btn_text_dark_focused = 2130837576;
		public static final int common_google_signin_btn_text_dark_normal = 2130837577;
		public static final int common_google_signin_btn_text_dark_pressed = 2130837578;
		public static final int common_google_signin_btn_text_light = 2130837579;
		public static final int common_google_signin_btn_text_light_disabled = 2130837580;
		public static final int common_google_signin_btn_text_light_focused = 2130837581;
		public static final int common_google_signin_btn_text_light_normal = 2130837582;
		public static final int common_google_signin_btn_text_light_pressed = 2130837583;
		public static final int common_ic_googleplayservices = 2130837584;
		/**
		 * The plus sign-in icons (2130837585 to 2130837594) and text drawables (2130837595 to
		 * 2130837604) are declared in value order: base, disabled, focused, normal, pressed, dark
		 * before light. Their Google counterparts above are not declared in that order.
		 */
		public static final int common_plus_signin_btn_icon_dark = 2130837585;
		public static final int common_plus_signin_btn_icon_dark_disabled = 2130837586;
		public static final int common_plus_signin_btn_icon_dark_focused = 2130837587;
		public static final int common_plus_signin_btn_icon_dark_normal = 2130837588;
		public static final int common_plus_signin_btn_icon_dark_pressed = 2130837589;
		public static final int common_plus_signin_btn_icon_light = 2130837590;
		public static final int common_plus_signin_btn_icon_light_disabled = 2130837591;
		public static final int common_plus_signin_btn_icon_light_focused = 2130837592;
		public static final int common_plus_signin_btn_icon_light_normal = 2130837593;
		public static final int common_plus_signin_btn_icon_light_pressed = 2130837594;
		public static final int common_plus_signin_btn_text_dark = 2130837595;
		public static final int common_plus_signin_btn_text_dark_disabled = 2130837596;
		public static final int common_plus_signin_btn_text_dark_focused = 2130837597;
		public static final int common_plus_signin_btn_text_dark_normal = 2130837598;
		public static final int common_plus_signin_btn_text_dark_pressed = 2130837599;
		public static final int common_plus_signin_btn_text_light = 2130837600;
		public static final int common_plus_signin_btn_text_light_disabled = 2130837601;
		public static final int common_plus_signin_btn_text_light_focused = 2130837602;
		public static final int common_plus_signin_btn_text_light_normal = 2130837603;
		public static final int common_plus_signin_btn_text_light_pressed = 2130837604;
		/**
		 * The four plus one drawables, medium, small, standard and tall, are consecutive from
		 * 2130837638 to 2130837641.
		 */
		public static final int ic_plusone_medium_off_client = 2130837638;
		public static final int ic_plusone_small_off_client = 2130837639;
		public static final int ic_plusone_standard_off_client = 2130837640;
		public static final int ic_plusone_tall_off_client = 2130837641;
		public static final int ic_thumb = 2130837654;
	}
	/**
	 * The view identifiers range from 2131296256 for cast_notification_id to 2131296440 for
	 * place_autocomplete_prediction_secondary_text. They are declared in no value order. Many
	 * names here, such as cancel, forget, none and image_1, also exist in other nested classes
	 * with different values.
	 */
	public static final class Id {

		public static final int blurring_view = 2131296365;

		public static final int progress_bar = 2131296381;


		/**
		 * The place autocomplete view identifiers fill 2131296433 to 2131296440. separator
		 * (2131296436) and powered_by_google (2131296437) sit between clear_button and progress in
		 * value order.
		 */
		public static final int place_autocomplete_search_button = 2131296433;
		public static final int place_autocomplete_search_input = 2131296434;
		public static final int place_autocomplete_clear_button = 2131296435;
		public static final int place_autocomplete_progress = 2131296438;
		public static final int place_autocomplete_powered_by_google = 2131296437;
		public static final int place_autocomplete_prediction_primary_text = 2131296439;
		public static final int place_autocomplete_prediction_secondary_text = 2131296440;
		public static final int place_autocomplete_separator = 2131296436;
		public static final int txt_title = 2131296331;
		public static final int image_preview = 2131296330;
		/**
		 * pin_1 to pin_4 are consecutive, 2131296357 to 2131296360.
		 */
		public static final int pin_1 = 2131296357;
		public static final int pin_2 = 2131296358;
		public static final int pin_3 = 2131296359;
		public static final int pin_4 = 2131296360;
		public static final int txt_cancel = 2131296334;
		public static final int sLayout_content = 2131296332;
		public static final int lLayout_content = 2131296333;
		public static final int not_tray = 2131296361;
		public static final int lock_background = 2131296363;
		public static final int frl_layout_lock_screen_background = 2131296362;
		public static final int main_swipe = 2131296364;
		/**
		 * The slide-up toggles run plane 2131296392, wifi 2131296393, bluetooth 2131296394, mute
		 * 2131296395, orientation 2131296396. Brightness is 2131296397 and volume is 2131296405.
		 * wifi is declared further down.
		 */
		public static final int ckb_layout_slideup_plane = 2131296392;

		public static final int img_layout_slideup_arrow = 2131296391;
		public static final int ckb_layout_slideup_bluetooth = 2131296394;
		public static final int ckb_layout_slideup_mute = 2131296395;
		public static final int ckb_layout_slideup_orientation = 2131296396;
		public static final int skb_layout_slideup_brightness = 2131296397;
		public static final int skb_layout_slideup_volumn = 2131296405;
		/**
		 * Play or pause (2131296403) sits between prev (2131296402) and next (2131296404),
		 * matching their declaration order.
		 */
		public static final int tgb_layout_slideup__play_or_pase = 2131296403;
		public static final int btn_layout_slideup__prev = 2131296402;
		public static final int btn_layout_slideup__next = 2131296404;
		public static final int txv_layout_music_name_song = 2131296400;
		public static final int rl_click = 2131296382;
		public static final int patternView = 2131296380;
		/**
		 * pin_btn0 is 2131296379, one above pin_btn9, not below pin_btn1. The others follow
		 * pin_btnN = 2131296369 + N, so pin_btn4 is 2131296373, even though they are declared out
		 * of numeric order further down.
		 */
		public static final int pin_btn0 = 2131296379;
		/**
		 * The bottom slide icons run flash 2131296409, timmer 2131296410, calculator 2131296411,
		 * camera 2131296412. Their container lin_slide_bottom is 2131296408.
		 */
		public static final int imv_layout_slideup_flash = 2131296409;
		public static final int imv_layout_slideup_timmer = 2131296410;
		public static final int lin_slide_bottom = 2131296408;
		public static final int imv_layout_slideup_camera = 2131296412;
		public static final int imv_layout_slideup_calculator = 2131296411;
		public static final int img_layout_unlock_slideup = 2131296432;
		public static final int tv_lockName = 2131296431;
		public static final int tv_slide_text = 2131296428;
		public static final int rll_layout_unlock__rootview = 2131296429;
		public static final int frl_layout_unlock__center_view = 2131296430;
		/**
		 * titleTime (2131296425), clock (2131296426) and date (2131296427) are consecutive, though
		 * declared apart.
		 */
		public static final int titleTime = 2131296425;
		public static final int date = 2131296427;
		public static final int imageView3 = 2131296407;
		public static final int btn_back = 2131296348;
		public static final int main_content = 2131296306;
		public static final int lldialog = 2131296350;
		public static final int slu_layout_unlock = 2131296422;
		public static final int clock = 2131296426;
		public static final int ckb_layout_slideup_wifi = 2131296393;
		public static final int network_title = 2131296415;
		public static final int lin_passcode = 2131296320;
		public static final int image_check = 2131296386;
		public static final int lin_lock = 2131296314;
		public static final int lin_lib = 2131296327;
		public static final int progress = 2131296308;
		public static final int lin_clock = 2131296315;
		public static final int lin_wallpaper = 2131296318;
		public static final int lin_wall = 2131296325;
		/**
		 * The two image slots interleave with their select markers: image_1 2131296321,
		 * image_1_select 2131296322, image_2 2131296323, image_2_select 2131296324. image_thumb_1
		 * and image_thumb_2 are 2131296326 and 2131296328, with lin_lib at 2131296327 between
		 * them.
		 */
		public static final int image_2_select = 2131296324;
		public static final int image_2 = 2131296323;
		public static final int image_1_select = 2131296322;
		public static final int image_1 = 2131296321;
		public static final int lin_status = 2131296317;
		public static final int grid_wall = 2131296309;
		public static final int lin_other = 2131296319;
		public static final int view1 = 2131296312;
		public static final int frame_content = 2131296305;
		public static final int crop_image = 2131296307;
		public static final int txtAppName = 2131296311;
		public static final int txtIntro = 2131296313;
		public static final int color_priview = 2131296352;
		public static final int color_picker = 2131296351;
		public static final int tv_nav_back = 2131296346;
		public static final int tv_title = 2131296347;
		public static final int done = 2131296345;
		public static final int image = 2131296353;
		public static final int imageView4 = 2131296406;
		public static final int imageView2 = 2131296398;
		public static final int pin_frame = 2131296341;
		public static final int imageView1 = 2131296399;
		public static final int forget = 2131296344;
		public static final int pin_title = 2131296355;
		public static final int notification_tray = 2131296413;
		public static final int pin_indicate = 2131296356;
		public static final int btn_done = 2131296349;
		public static final int cancel = 2131296342;
		/**
		 * The digit buttons are declared in the order 1, 2, 3, 5, 4, 6, 8, 9, 7. Their values
		 * still follow pin_btnN = 2131296369 + N, so code should not depend on the order of these
		 * lines.
		 */
		public static final int pin_btn1 = 2131296370;
		public static final int pin_btn2 = 2131296371;
		public static final int pin_btn3 = 2131296372;
		public static final int pin_btn5 = 2131296374;
		public static final int pin_btn4 = 2131296373;
		public static final int pin_btn6 = 2131296375;
		public static final int pin_btn8 = 2131296377;
		public static final int pin_btn9 = 2131296378;
		public static final int pin_btn7 = 2131296376;
		public static final int fac = 2131296343;
		public static final int tvAd_title = 2131296368;
		public static final int rll_layout_slideup__music = 2131296401;
		public static final int tvAd_desc = 2131296369;
		public static final int imAd_icon = 2131296367;
		/**
		 * btn_neg (2131296337), img_line (2131296338) and btn_pos (2131296339) are consecutive,
		 * with lLayout_bg at 2131296335 and txt_msg at 2131296336 just below.
		 */
		public static final int btn_neg = 2131296337;
		public static final int btn_pos = 2131296339;
		public static final int lLayout_bg = 2131296335;
		public static final int img_line = 2131296338;
		public static final int img_select = 2131296385;
		public static final int password = 2131296340;
		public static final int top = 2131296388;
		public static final int frl_layout_slideup_cameraheight = 2131296387;
		public static final int img_layout_unlock_camera = 2131296389;
		public static final int trans = 2131296390;
		/**
		 * The status bar view identifiers run icon_network 2131296414, network_title 2131296415,
		 * image_inernet 2131296416, icon_battery 2131296417, txt_battery 2131296418, icon_silent
		 * 2131296419, icon_rotate 2131296420, icon_bluetooth 2131296421.
		 */
		public static final int icon_network = 2131296414;
		public static final int image_inernet = 2131296416;
		public static final int icon_silent = 2131296419;
		public static final int icon_rotate = 2131296420;
		public static final int icon_bluetooth = 2131296421;
		public static final int icon_battery = 2131296417;
		public static final int txt_battery = 2131296418;


		/**
		 * cast_notification_id (2131296256) is the lowest Id value.
		 */
		public static final int cast_notification_id = 2131296256;

		/**
		 * These option identifiers, icon_only 2131296257 up to hidden 2131296304, are plain ints
		 * like every other Id. Id.match_parent is 2131296278, unrelated to the platform layout
		 * size constant of the same name. Id.none (2131296265) differs from String.none
		 * (2131165246).
		 */
		public static final int adjust_height = 2131296263;
		public static final int adjust_width = 2131296264;
		public static final int auto = 2131296260;
		public static final int wide = 2131296259;
		public static final int icon_only = 2131296257;
		public static final int standard = 2131296258;
		public static final int dark = 2131296261;
		public static final int light = 2131296262;
		public static final int none = 2131296265;
		public static final int hybrid = 2131296266;
		public static final int normal = 2131296267;
		public static final int satellite = 2131296268;
		public static final int terrain = 2131296269;
		public static final int holo_dark = 2131296270;
		public static final int holo_light = 2131296271;
		public static final int android_pay = 2131296296;
		public static final int always = 2131296298;
		public static final int production = 2131296272;
		public static final int sandbox = 2131296273;
		public static final int strict_sandbox = 2131296274;
		public static final int test = 2131296275;
		/**
		 * anchored, collapsed, expanded and hidden are consecutive, 2131296301 to 2131296304.
		 * slide, always, changing and never fill 2131296297 to 2131296300 just below them.
		 */
		public static final int anchored = 2131296301;
		public static final int collapsed = 2131296302;
		public static final int expanded = 2131296303;
		public static final int hidden = 2131296304;
		/**
		 * The button style identifiers run android_pay_dark 2131296287 through monochrome
		 * 2131296295, with the google_wallet trio at 2131296291 to 2131296293. android_pay follows
		 * at 2131296296.
		 */
		public static final int android_pay_dark = 2131296287;
		public static final int android_pay_light = 2131296288;
		public static final int android_pay_light_with_border = 2131296289;
		public static final int classic = 2131296290;
		public static final int grayscale = 2131296294;
		public static final int monochrome = 2131296295;
		public static final int google_wallet_classic = 2131296291;
		public static final int google_wallet_grayscale = 2131296292;
		public static final int google_wallet_monochrome = 2131296293;
		/**
		 * buyButton (2131296276) and selectionDetails (2131296277) come first, then match_parent
		 * and wrap_content, then book_now through buy_with_google (2131296280 to 2131296283),
		 * donate_with and donate_with_google (2131296284, 2131296285), and logo_only (2131296286).
		 */
		public static final int buyButton = 2131296276;
		public static final int donate_with = 2131296284;
		public static final int donate_with_google = 2131296285;
		public static final int logo_only = 2131296286;
		public static final int selectionDetails = 2131296277;
		public static final int match_parent = 2131296278;
		public static final int wrap_content = 2131296279;
		public static final int book_now = 2131296280;
		public static final int buy_now = 2131296281;
		public static final int buy_with = 2131296282;
		public static final int buy_with_google = 2131296283;


		public static final int lockscreen_main_layout = 2131296310;

		public static final int adview = 2131296366;
		public static final int changing = 2131296299;
		public static final int dragView = 2131296423;
		public static final int image_thumb_1 = 2131296326;
		public static final int image_thumb_2 = 2131296328;
		public static final int keypad = 2131296354;
		public static final int lin_status_bar = 2131296316;
		public static final int never = 2131296300;
		public static final int pager = 2131296329;
		public static final int slide = 2131296297;
		public static final int subtitle = 2131296384;
		public static final int title = 2131296383;
		public static final int topWindow = 2131296424;
		public static final int txt_msg = 2131296336;
	}

	/**
	 * The 38 layout identifiers cover every value from 2130903040 to 2130903077. The values follow
	 * the alphabetical order of the names, from activity_base up to place_autocomplete_progress.
	 * Only place_autocomplete_fragment and fragment_lock_pin are declared away from that order.
	 */
	public static final class Layout {
		public static final int place_autocomplete_fragment = 2130903074;
		/**
		 * fragment_lock_pin (2130903053) falls between dialog_exit (2130903052) and
		 * fragment_pattern (2130903054) in value, although it is declared near the top.
		 */
		public static final int fragment_lock_pin = 2130903053;
		public static final int activity_base = 2130903040;
		public static final int activity_crop_wallpaper = 2130903041;
		public static final int activity_grid_wallpaper = 2130903042;
		public static final int activity_lock_screen = 2130903043;
		public static final int activity_main = 2130903044;
		public static final int activity_security = 2130903045;
		public static final int activity_settings = 2130903046;
		public static final int activity_theme = 2130903047;
		public static final int activity_wallpaper = 2130903048;
		public static final int color_selector = 2130903049;
		public static final int dialog_actionsheet = 2130903050;
		public static final int dialog_edit = 2130903051;
		public static final int dialog_exit = 2130903052;
		public static final int fragment_pattern = 2130903054;
		public static final int layout_actionbar = 2130903055;
		public static final int layout_bottom_button = 2130903056;
		public static final int layout_color_dialog = 2130903057;
		public static final int layout_grid_item = 2130903058;
		public static final int layout_keypad = 2130903059;
		public static final int layout_mainlockview = 2130903060;
		public static final int layout_nativead = 2130903061;
		public static final int layout_passcode = 2130903062;
		public static final int layout_passcodeview = 2130903063;
		public static final int layout_pattern = 2130903064;
		public static final int layout_patternview = 2130903065;
		public static final int layout_setting_item = 2130903066;
		public static final int layout_setting_item2 = 2130903067;
		public static final int layout_setting_item3 = 2130903068;
		public static final int layout_slideup = 2130903069;
		public static final int layout_status_bar = 2130903070;
		public static final int layout_unlock = 2130903071;
		public static final int layout_unlock_content = 2130903072;
		public static final int layout_wallpaper_item = 2130903073;
		public static final int place_autocomplete_item_powered_by_google = 2130903075;
		public static final int place_autocomplete_item_prediction = 2130903076;
		public static final int place_autocomplete_progress = 2130903077;
	}
	/**
	 * The 134 string identifiers cover every value from 2131165184 to 2131165317 with no gap. The
	 * lowest, store_picture_title, is declared near the end of the class. Each field is an int
	 * identifier, not text.
	 */
	public static final class String {
		public static final int app_lock_title = 2131165231;
		public static final int nativeid = 2131165230;
		public static final int accept = 2131165186;
		public static final int decline = 2131165187;
		public static final int create_calendar_title = 2131165188;
		/**
		 * The auth and Google Play services strings run consecutively from 2131165190 to
		 * 2131165223 in declaration order, ending with the three cast messages and unknown_issue.
		 */
		public static final int auth_google_play_services_client_google_display_name = 2131165190;
		public static final int auth_google_play_services_client_facebook_display_name = 2131165191;
		public static final int common_google_play_services_notification_ticker = 2131165192;
		public static final int common_google_play_services_install_title = 2131165193;
		public static final int common_google_play_services_install_text_phone = 2131165194;
		public static final int common_google_play_services_install_text_tablet = 2131165195;
		public static final int common_google_play_services_install_button = 2131165196;
		public static final int common_google_play_services_enable_title = 2131165197;
		public static final int common_google_play_services_enable_text = 2131165198;
		public static final int common_google_play_services_enable_button = 2131165199;
		public static final int common_google_play_services_update_title = 2131165200;
		public static final int common_google_play_services_update_text = 2131165201;
		public static final int common_google_play_services_wear_update_text = 2131165202;
		public static final int common_google_play_services_updating_title = 2131165203;
		public static final int common_google_play_services_updating_text = 2131165204;
		public static final int common_google_play_services_network_error_title = 2131165205;
		public static final int common_google_play_services_network_error_text = 2131165206;
		public static final int common_google_play_services_invalid_account_title = 2131165207;
		public static final int common_google_play_services_invalid_account_text = 2131165208;
		public static final int common_google_play_services_unsupported_title = 2131165209;
		public static final int common_google_play_services_unsupported_text = 2131165210;
		public static final int common_google_play_services_update_button = 2131165211;
		public static final int common_open_on_phone = 2131165212;
		public static final int common_google_play_services_api_unavailable_text = 2131165213;
		public static final int common_google_play_services_sign_in_failed_title = 2131165214;
		public static final int common_google_play_services_sign_in_failed_text = 2131165215;
		public static final int common_google_play_services_restricted_profile_title = 2131165216;
		public static final int common_google_play_services_restricted_profile_text = 2131165217;
		public static final int common_signin_button_text = 2131165218;
		public static final int common_signin_button_text_long = 2131165219;
		public static final int cast_notification_connecting_message = 2131165220;
		public static final int cast_notification_connected_message = 2131165221;
		public static final int cast_notification_disconnect = 2131165222;
		public static final int common_google_play_services_unknown_issue = 2131165223;
		public static final int place_autocomplete_search_hint = 2131165224;
		public static final int place_autocomplete_clear_button = 2131165225;
		public static final int wallet_buy_button_place_holder = 2131165226;
		/**
		 * intrestitial (2131165229) is declared before app_name (2131165227) and banner
		 * (2131165228) but is two above app_name. nativeid (2131165230) and app_lock_title
		 * (2131165231) complete that run.
		 */
		public static final int intrestitial = 2131165229;
		public static final int app_name = 2131165227;
		public static final int banner = 2131165228;
		public static final int app_title = 2131165232;
		public static final int share_app = 2131165233;
		public static final int rate_app = 2131165234;
		public static final int free_locker = 2131165235;
		public static final int more_app = 2131165236;
		public static final int title_other = 2131165237;
		public static final int enable_lockscreen_title = 2131165238;
		public static final int preview = 2131165239;
		public static final int quick_unlock = 2131165240;
		public static final int disable_lock_sreen = 2131165241;
		public static final int disable_lock_screen_summary = 2131165242;
		public static final int pin_not_match = 2131165243;
		public static final int wallpaper = 2131165244;
		public static final int status_bar_setting = 2131165245;
		public static final int none = 2131165246;
		/**
		 * sound (2131165248) is one above vibrater (2131165247), though declared first.
		 */
		public static final int sound = 2131165248;
		public static final int vibrater = 2131165247;
		public static final int hr_format = 2131165249;
		public static final int date_format = 2131165250;
		public static final int time_color = 2131165251;
		public static final int date_color = 2131165252;
		public static final int show_custom_status = 2131165253;
		public static final int show_status_bar = 2131165254;
		public static final int show_status_color = 2131165255;
		public static final int show_my_status = 2131165256;
		public static final int change_status = 2131165257;
		public static final int color_status = 2131165258;
		/**
		 * lock_passcode (2131165260) is one above slide_text (2131165259). The same swap occurs
		 * for confirm_pass (2131165276) and create_pass (2131165275).
		 */
		public static final int lock_passcode = 2131165260;
		public static final int slide_text = 2131165259;
		public static final int security_lock_title = 2131165261;
		public static final int pref_text_color = 2131165262;
		public static final int pref_camera = 2131165263;
		public static final int pref_random_kayboard = 2131165264;
		public static final int now_playing = 2131165265;
		public static final int app_description = 2131165266;
		public static final int rate_dialog_str_content = 2131165267;
		public static final int pattern = 2131165268;
		public static final int passcode = 2131165269;
		public static final int enter_passcode = 2131165270;
		public static final int cancel = 2131165271;
		public static final int clear = 2131165272;
		public static final int wait_sec = 2131165273;
		public static final int more_wait = 2131165274;
		public static final int confirm_pass = 2131165276;
		public static final int create_pass = 2131165275;
		public static final int no_service = 2131165277;
		public static final int alert_ok = 2131165278;
		public static final int change_success = 2131165279;
		public static final int title_settings = 2131165280;
		public static final int title_choose = 2131165281;
		public static final int title_wallpaper = 2131165282;
		public static final int title_wallpaper_preview = 2131165283;
		public static final int title_crop = 2131165284;
		public static final int btn_set = 2131165285;
		/**
		 * The three change strings are declared slider, date, lock name. Their values run
		 * change_lock_name 2131165288, change_slider 2131165289, change_date 2131165290.
		 */
		public static final int change_slider = 2131165289;
		public static final int change_date = 2131165290;
		public static final int change_lock_name = 2131165288;


		/**
		 * The nineteen lock pattern strings are consecutive in declaration order, from
		 * lp_cmd_confirm at 2131165299 to lp_msg_connect_x_dots at 2131165317, the highest String
		 * value.
		 */
		public static final int lp_cmd_confirm = 2131165299;
		public static final int lp_cmd_continue = 2131165300;
		public static final int lp_cmd_forgot_pattern = 2131165301;
		public static final int lp_cmd_retry = 2131165302;
		public static final int lp_loading = 2131165303;
		public static final int lp_lockscreen_access_pattern_cell_added = 2131165304;
		public static final int lp_lockscreen_access_pattern_cleared = 2131165305;
		public static final int lp_lockscreen_access_pattern_detected = 2131165306;
		public static final int lp_lockscreen_access_pattern_start = 2131165307;
		public static final int lp_msg_connect_4dots = 2131165308;
		public static final int lp_msg_draw_an_unlock_pattern = 2131165309;
		public static final int lp_msg_draw_pattern_to_unlock = 2131165310;
		public static final int lp_msg_pattern_recorded = 2131165311;
		public static final int lp_msg_redraw_pattern_to_confirm = 2131165312;
		public static final int lp_msg_release_finger_when_done = 2131165313;
		public static final int lp_msg_try_again = 2131165314;
		public static final int lp_msg_draw_pattern_to_verifying = 2131165315;
		public static final int lp_msg_your_new_unlock_pattern = 2131165316;
		public static final int lp_msg_connect_x_dots = 2131165317;
		/**
		 * String.forget (2131165292) and Id.forget (2131296344) share a name but not a value, so
		 * the nested class decides which one a reference gets.
		 */
		public static final int emergency = 2131165291;
		public static final int forget = 2131165292;

		/**
		 * The section strings fill 2131165293 to 2131165298 in the order general, clock,
		 * statusbar, lockname, theme, music. This differs from their declaration order.
		 */
		public static final int general = 2131165293;
		public static final int theme_settings = 2131165297;
		public static final int statusbar_settings = 2131165295;
		public static final int lockname_settings = 2131165296;
		public static final int clock_settings = 2131165294;
		public static final int music = 2131165298;

		/**
		 * These five hold the lowest String values, 2131165184 to 2131165189. They are declared
		 * last, so the first line of the class is not its starting value.
		 */
		public static final int create_calendar_message = 2131165189;
		public static final int store_picture_message = 2131165185;
		public static final int store_picture_title = 2131165184;
		public static final int txt_choose_library = 2131165287;
		public static final int txt_choose_wallapaper = 2131165286;
	}
	/**
	 * Two consecutive raw resource identifiers, gtm_analytics 2131034112 and unlock_sound
	 * 2131034113.
	 */
	public static final class Raw {
		public static final int gtm_analytics = 2131034112;
		public static final int unlock_sound = 2131034113;
	}
	/**
	 * The nineteen style identifiers are consecutive in declaration order, from Theme_IAPTheme at
	 * 2131099648 to textAppearanceButton at 2131099666.
	 */
	public static final class Style {

		public static final int Theme_IAPTheme = 2131099648;
		public static final int Theme_AppInvite_Preview_Base = 2131099649;
		public static final int Theme_AppInvite_Preview = 2131099650;
		public static final int WalletFragmentDefaultDetailsTextAppearance = 2131099651;
		public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131099652;
		public static final int WalletFragmentDefaultButtonTextAppearance = 2131099653;
		public static final int WalletFragmentDefaultStyle = 2131099654;
		public static final int SeekBarAppThemeColorize  = 2131099655;
		public static final int BaseAppTheme = 2131099656;
		public static final int AppTheme = 2131099657;
		public static final int pin_unlock_btn = 2131099658;
		public static final int pin_btn_middle_style = 2131099659;
		public static final int pin_btn_style = 2131099660;
		public static final int pin_btn_group_style = 2131099661;
		public static final int pin_btn_group_zero_style = 2131099662;
		public static final int AlertDialogStyle = 2131099663;
		public static final int ActionSheetDialogStyle = 2131099664;
		public static final int ActionSheetDialogAnimation = 2131099665;
		/**
		 * textAppearanceButton here is a Style identifier, not an attribute; it has no entry in
		 * Attr or in any Styleable array.
		 */
		public static final int textAppearanceButton = 2131099666;

	}


	/**
	 * Each int[] lists attribute identifiers, and each Name_attr int gives the position of that
	 * attribute within array Name. The arrays and their index constants must change together:
	 * inserting, removing or reordering an element shifts every later index. A stale index then
	 * silently reads a neighbouring attribute rather than failing.
	 */
	public static final class Styleable {
		/**
		 * The indices are AdsAttrs_adSize 0, AdsAttrs_adSizes 1 and AdsAttrs_adUnitId 2. So
		 * AdsAttrs[AdsAttrs_adUnitId] is Attr.adUnitId, 2130771970.
		 */
		public static final int[] AdsAttrs                               = { Attr.adSize, Attr.adSizes, Attr.adUnitId };
		public static final int[] CropImageView                          = { Attr.highlightColor, Attr.showThirds, Attr.showCircle, Attr.showHandles };
		/**
		 * A single element, so CustomWalletTheme_windowTransitionStyle must stay 0.
		 */
		public static final int[] CustomWalletTheme           =  { Attr.windowTransitionStyle };
		public static final int[] LoadingImageView                       = {Attr.imageAspectRatioAdjust, Attr.imageAspectRatio, Attr.circleCrop };
		/**
		 * Seventeen elements, indices 0 to 16. The list follows Attr values 2130771977 to
		 * 2130771993 without skips, so MapAttrs_cameraZoom = 5 selects Attr.cameraZoom,
		 * 2130771982.
		 */
		public static final int[] MapAttrs                               = { Attr.mapType, Attr.cameraBearing, Attr.cameraTargetLat, Attr.cameraTargetLng, Attr.cameraTilt, Attr.cameraZoom, Attr.liteMode, Attr.uiCompass, Attr.uiRotateGestures, Attr.uiScrollGestures, Attr.uiTiltGestures, Attr.uiZoomControls, Attr.uiZoomGestures, Attr.useViewLifecycle, Attr.zOrderOnTop, Attr.uiMapToolbar, Attr.ambientEnabled };
		public static final int[] PxBlurringView                         = {Attr.blurRadius, Attr.downsampleFactor, Attr.overlayColor };
		public static final int[] SignInButton                           = {Attr.buttonSize, Attr.colorScheme, Attr.scopeUris };
		/**
		 * Twelve elements in ascending Attr value order. Unlike the other arrays, their index
		 * constants follow directly below rather than in the shared block further down.
		 */
		public static final int[] SlidingUpPanelLayout                   = {Attr.umanoPanelHeight, Attr.umanoShadowHeight, Attr.umanoParallaxOffset, Attr.umanoFadeColor, Attr.umanoFlingVelocity, Attr.umanoDragView, Attr.umanoScrollableView, Attr.umanoOverlay, Attr.umanoClipPanel, Attr.umanoAnchorPoint, Attr.umanoInitialState, Attr.umanoScrollInterpolator };
		/**
		 * For example, SlidingUpPanelLayout_umanoAnchorPoint = 9 selects the tenth element,
		 * Attr.umanoAnchorPoint, 2130772027, which is 2130772018 + 9.
		 */
		public static final int SlidingUpPanelLayout_umanoPanelHeight = 0;
		public static final int SlidingUpPanelLayout_umanoShadowHeight = 1;
		public static final int SlidingUpPanelLayout_umanoParallaxOffset = 2;
		public static final int SlidingUpPanelLayout_umanoFadeColor = 3;
		public static final int SlidingUpPanelLayout_umanoFlingVelocity = 4;
		public static final int SlidingUpPanelLayout_umanoDragView = 5;
		public static final int SlidingUpPanelLayout_umanoScrollableView = 6;
		public static final int SlidingUpPanelLayout_umanoOverlay = 7;
		public static final int SlidingUpPanelLayout_umanoClipPanel = 8;
		public static final int SlidingUpPanelLayout_umanoAnchorPoint = 9;
		public static final int SlidingUpPanelLayout_umanoInitialState = 10;
		public static final int SlidingUpPanelLayout_umanoScrollInterpolator = 11;

		/**
		 * The only array built from a platform attribute, android.R.attr.checked, rather than from
		 * Attr. Its index constant carries the android_ prefix to mark that.
		 */
		public static final int[] ToggleImageButton                      = {android.R.attr.checked };
		public static final int[] WalletFragmentOptions          = { Attr.appTheme, Attr.environment, Attr.fragmentStyle, Attr.fragmentMode };
		/**
		 * Eleven elements, indices 0 to 10, listed in the same order as their Attr values from
		 * 2130771998 to 2130772008.
		 */
		public static final int[] WalletFragmentStyle           = { Attr.buyButtonHeight, Attr.buyButtonWidth, Attr.buyButtonText, Attr.buyButtonAppearance, Attr.maskedWalletDetailsTextAppearance, Attr.maskedWalletDetailsHeaderTextAppearance, Attr.maskedWalletDetailsBackground, Attr.maskedWalletDetailsButtonTextAppearance, Attr.maskedWalletDetailsButtonBackground, Attr.maskedWalletDetailsLogoTextColor, Attr.maskedWalletDetailsLogoImageType };

		/**
		 * The index constants from here on cover the arrays declared above, except
		 * SlidingUpPanelLayout. Each value equals the zero-based position of the named attribute
		 * in its array.
		 */
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int CropImageView_highlightColor = 0;
		public static final int CropImageView_showThirds = 1;
		public static final int CropImageView_showCircle = 2;
		public static final int CropImageView_showHandles = 3;
		public static final int CustomWalletTheme_windowTransitionStyle = 0;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_circleCrop = 2;
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_liteMode = 6;
		public static final int MapAttrs_uiCompass = 7;
		public static final int MapAttrs_uiRotateGestures = 8;
		public static final int MapAttrs_uiScrollGestures = 9;
		public static final int MapAttrs_uiTiltGestures = 10;
		public static final int MapAttrs_uiZoomControls = 11;
		public static final int MapAttrs_uiZoomGestures = 12;
		public static final int MapAttrs_useViewLifecycle = 13;
		public static final int MapAttrs_zOrderOnTop = 14;
		public static final int MapAttrs_uiMapToolbar = 15;
		public static final int MapAttrs_ambientEnabled = 16;
		/**
		 * The uneven spacing before the equals signs is whitespace only. The indices are still 0,
		 * 1 and 2 for blurRadius, downsampleFactor and overlayColor.
		 */
		public static final int PxBlurringView_blurRadius               = 0;
		public static final int PxBlurringView_downsampleFactor = 1;
		public static final int PxBlurringView_overlayColor            = 2;
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
		/**
		 * Index 0 selects android.R.attr.checked, the sole element of ToggleImageButton.
		 */
		public static final int ToggleImageButton_android_checked = 0;
		public static final int WalletFragmentOptions_appTheme = 0;
		public static final int WalletFragmentOptions_environment = 1;
		public static final int WalletFragmentOptions_fragmentStyle = 2;
		public static final int WalletFragmentOptions_fragmentMode = 3;
		/**
		 * WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10 addresses the last of the
		 * eleven elements. Any attribute added to that array after it needs index 11.
		 */
		public static final int WalletFragmentStyle_buyButtonHeight = 0;
		public static final int WalletFragmentStyle_buyButtonWidth = 1;
		public static final int WalletFragmentStyle_buyButtonText = 2;
		public static final int WalletFragmentStyle_buyButtonAppearance = 3;
		public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
		public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
		public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
		public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
		public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
		public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
		public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
	}
}
