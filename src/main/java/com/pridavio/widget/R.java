package com.pridavio.widget;

public final class R {

	public static final class anim {

		public static final int	anim_reverse	= 2130968584;
		public static final int	reverse_anim	= 2130968595;
		public static final int	rotating		= 2130968596;
	}

	public static final class attr {

		public static final int	animate							= 2130772006;
		public static final int	animationVelocity				= 2130771996;
		public static final int	arc_progress					= 2130772015;
		public static final int	borderWidth						= 2130772003;
		public static final int	insetBottom						= 2130772002;
		public static final int	insetLeft						= 2130771999;
		public static final int	insetRight						= 2130772000;
		public static final int	insetTop						= 2130772001;
		public static final int	max								= 2130772012;
		public static final int	measureFactor					= 2130771998;
		public static final int	offBorderColor					= 2130772004;
		public static final int	offColor						= 2130771993;
		public static final int	offDrawable						= 2130771983;
		public static final int	onColor							= 2130771992;
		public static final int	onDrawable						= 2130771982;
		public static final int	progress_arc_clockwise_color	= 2130772019;
		public static final int	progress_arc_clockwise_outline_color	= 2130772017;
		public static final int	progress_arc_clockwise_outline_width	= 2130772021;
		public static final int	progress_arc_clockwise_width			= 2130772023;
		public static final int	progress_arc_counter_clockwise_color	= 2130772020;
		public static final int	progress_arc_counter_clockwise_outline_color	= 2130772018;
		public static final int	progress_arc_counter_clockwise_outline_width	= 2130772022;
		public static final int	progress_arc_counter_clockwise_width			= 2130772024;
		public static final int	progress_arc_max								= 2130772016;
		public static final int	progress_pager_fill_circle_color				= 2130772027;
		public static final int	progress_pager_fill_mode						= 2130772028;
		public static final int	progress_pager_on_click_enabled					= 2130772026;
		public static final int	progress_start_line_enabled						= 2130772025;
		public static final int	radius				= 2130771997;
		public static final int	roundColor			= 2130772007;
		public static final int	roundProgressColor	= 2130772008;
		public static final int	roundWidth			= 2130772009;
		public static final int	spotColor			= 2130772005;
		public static final int	styleKyle	= 2130772014;
		public static final int	textColor			= 2130772010;
		public static final int	textIsDisplayable	= 2130772013;
		public static final int	textSize			= 2130772011;
		public static final int	thumbColor			= 2130771994;
		public static final int	thumbDrawable		= 2130771984;
		public static final int	thumbPressedColor	= 2130771995;
		public static final int	thumb_height		= 2130771991;
		public static final int	thumb_margin		= 2130771985;
		public static final int	thumb_marginBottom	= 2130771987;
		public static final int	thumb_marginLeft	= 2130771988;
		public static final int	thumb_marginRight	= 2130771989;
		public static final int	thumb_marginTop		= 2130771986;
		public static final int	thumb_width			= 2130771990;
	}

	public static final class color {

		public static final int	bg_color				= 2131099669;
		public static final int	black					= 2131099665;
		public static final int	contents_text			= 2131099670;
		public static final int	encode_view				= 2131099671;
		public static final int	gray					= 2131099666;
		public static final int	grgray					= 2131099695;
		public static final int	header					= 2131099694;
		public static final int	help_button_view		= 2131099672;
		public static final int	help_view				= 2131099673;
		public static final int	light_blue				= 2131099667;
		public static final int	possible_result_points	= 2131099674;
		public static final int	pull_refresh_header		= 2131099668;
		public static final int	result_image_border		= 2131099675;
		public static final int	result_minor_text		= 2131099676;
		public static final int	result_points			= 2131099677;
		public static final int	result_text				= 2131099678;
		public static final int	result_view				= 2131099679;
		public static final int	sbc_header_text			= 2131099680;
		public static final int	sbc_header_view			= 2131099681;
		public static final int	sbc_layout_view			= 2131099683;
		public static final int	sbc_list_item			= 2131099682;
		public static final int	sbc_page_number_text	= 2131099684;
		public static final int	sbc_snippet_text		= 2131099685;
		public static final int	share_text				= 2131099686;
		public static final int	share_view				= 2131099687;
		public static final int	status_text				= 2131099689;
		public static final int	status_view				= 2131099688;
		public static final int	transparent				= 2131099690;
		public static final int	viewfinder_frame		= 2131099691;
		public static final int	viewfinder_laser		= 2131099692;
		public static final int	viewfinder_mask			= 2131099693;
		public static final int	white					= 2131099664;
	}

	public static final class dimen {

		public static final int	activity_horizontal_margin	= 2131296259;
		public static final int	activity_vertical_margin	= 2131296260;
	}

	public static final class drawable {

		public static final int	anim_reverse		= 2130837617;
		public static final int	com_ttshrk_view_scroll_picker_bar	= 2130837654;
		public static final int	ic_launcher			= 2130837695;
		public static final int	load_failed			= 2130837807;
		public static final int	load_succeed		= 2130837809;
		public static final int	loading				= 2130837810;
		public static final int	md_back_off			= 2130837815;
		public static final int	md_back_on			= 2130837816;
		public static final int	md_switch_thumb_disable		= 2130837817;
		public static final int	md_switch_thumb_off_normal	= 2130837818;
		public static final int	md_switch_thumb_off_pressed	= 2130837819;
		public static final int	md_switch_thumb_on_normal	= 2130837820;
		public static final int	md_switch_thumb_on_pressed	= 2130837821;
		public static final int	md_thumb			= 2130837822;
		public static final int	pull_icon_big		= 2130837863;
		public static final int	pullup_icon_big		= 2130837866;
		public static final int	refresh_failed		= 2130838081;
		public static final int	refresh_succeed		= 2130838082;
		public static final int	refreshing			= 2130838083;
		public static final int	wheel_bg			= 2130838423;
	}

	public static final class id {

		public static final int		FILL			= 2131427411;
		public static final int		STROKE			= 2131427412;
		public static final int		btn_cancel_scan	= 2131428511;
		public static final int		default_mode	= 2131427413;
		public static final int		head_view		= 2131429152;
		public static final int		loading_icon	= 2131429046;
		public static final int		loadmore_view	= 2131429044;
		public static final int		loadstate_iv	= 2131429048;
		public static final int		loadstate_tv	= 2131429047;
		public static final int		pie_mode		= 2131427414;
		public static final int		preview_view	= 2131428509;
		public static final int		pull_icon		= 2131429153;
		public static final int		pullup_icon		= 2131429045;
		public static final int		refreshing_icon	= 2131429154;
		public static final int		state_iv		= 2131429156;
		public static final int		state_tv		= 2131429155;
		public static final int		viewfinder_view	= 2131428510;
	}

	public static final class layout {

		public static final int	activity_main	= 2130903115;
		public static final int	capture			= 2130903160;
		public static final int	load_more		= 2130903255;
		public static final int	refresh_head	= 2130903334;
	}

	public static final class menu {

		public static final int	main	= 2131623941;
	}

	public static final class raw {

		public static final int	beep				= 2131034112;
		public static final int	realm_properties	= 2131034122;
	}

	public static final class string {

		public static final int	action_settings	= 2131492964;
		public static final int	app_name		= 2131492962;
		public static final int	hello_world		= 2131492963;
		public static final int	load_fail		= 2131492974;
		public static final int	load_succeed	= 2131492973;
		public static final int	loading			= 2131492972;
		public static final int	pull_to_refresh	= 2131492965;
		public static final int	pullup_to_load	= 2131492970;
		public static final int	refresh_fail	= 2131492969;
		public static final int	refresh_succeed	= 2131492968;
		public static final int	refreshing		= 2131492967;
		public static final int	release_to_load	= 2131492971;
		public static final int	release_to_refresh	= 2131492966;
	}

	public static final class style {

		public static final int	AppBaseTheme	= 2131558414;
		public static final int	AppTheme		= 2131558415;
		public static final int	MD				= 2131558416;
	}

	public static final class styleable {

		public static final int	CircularViewPager_arc_progress							= 0;
		public static final int	CircularViewPager_progress_arc_clockwise_color			= 4;
		public static final int	CircularViewPager_progress_arc_clockwise_outline_color	= 2;
		public static final int	CircularViewPager_progress_arc_clockwise_outline_width	= 6;
		public static final int	CircularViewPager_progress_arc_clockwise_width			= 8;
		public static final int	CircularViewPager_progress_arc_counter_clockwise_color	= 5;
		public static final int	CircularViewPager_progress_arc_counter_clockwise_outline_color = 3;
		public static final int	CircularViewPager_progress_arc_counter_clockwise_outline_width = 7;
		public static final int	CircularViewPager_progress_arc_counter_clockwise_width			= 9;
		public static final int	CircularViewPager_progress_arc_max								= 1;
		public static final int	CircularViewPager_progress_pager_fill_circle_color				= 12;
		public static final int	CircularViewPager_progress_pager_fill_mode						= 13;
		public static final int	CircularViewPager_progress_pager_on_click_enabled				= 11;
		public static final int	CircularViewPager_progress_start_line_enabled					= 10;
		public static final int[] CircularViewPager; 
		public static final int[]	RoundProgressBar;
		public static final int	RoundProgressBar_max						= 5;
		public static final int	RoundProgressBar_roundColor					= 0;
		public static final int	RoundProgressBar_roundProgressColor			= 1;
		public static final int	RoundProgressBar_roundWidth					= 2;
		public static final int	RoundProgressBar_styleKyle					= 7;
		public static final int	RoundProgressBar_textColor					= 3;
		public static final int	RoundProgressBar_textIsDisplayable			= 6;
		public static final int	RoundProgressBar_textSize					= 4;

		public static final int	SwitchButton_animate			= 24;
		public static final int	SwitchButton_animationVelocity	= 14;
		public static final int	SwitchButton_borderWidth		= 21;
		public static final int	SwitchButton_insetBottom		= 20;
		public static final int	SwitchButton_insetLeft			= 17;
		public static final int	SwitchButton_insetRight			= 18;
		public static final int	SwitchButton_insetTop			= 19;
		public static final int[] SwitchButton;
		public static final int	SwitchButton_measureFactor	= 16;
		public static final int	SwitchButton_offBorderColor	= 22;
		public static final int	SwitchButton_offColor		= 11;
		public static final int	SwitchButton_offDrawable	= 1;
		public static final int	SwitchButton_onColor		= 10;
		public static final int	SwitchButton_onDrawable		= 0;
		public static final int	SwitchButton_radius			= 15;
		public static final int	SwitchButton_spotColor		= 23;
		public static final int	SwitchButton_thumbColor		= 12;
		public static final int	SwitchButton_thumbDrawable	= 2;
		public static final int	SwitchButton_thumbPressedColor = 13;
		public static final int	SwitchButton_thumb_height	= 9;
		public static final int	SwitchButton_thumb_margin	= 3;
		public static final int	SwitchButton_thumb_marginBottom	= 5;
		public static final int	SwitchButton_thumb_marginLeft	= 6;
		public static final int	SwitchButton_thumb_marginRight	= 7;
		public static final int	SwitchButton_thumb_marginTop	= 4;
		public static final int	SwitchButton_thumb_width		= 8;

		static {
			CircularViewPager = new int[] {2130772015, 2130772016,
					2130772017, 2130772018, 2130772019, 2130772020,
					2130772021, 2130772022, 2130772023, 2130772024,
					2130772025, 2130772026, 2130772027, 2130772028};
			RoundProgressBar = new int[] {2130772007, 2130772008, 2130772009,
					2130772010, 2130772011, 2130772012, 2130772013, 2130772014};
			SwitchButton = new int[] {2130771982, 2130771983, 2130771984,
					2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
					2130771990, 2130771991, 2130771992, 2130771993, 2130771994,
					2130771995, 2130771996, 2130771997, 2130771998, 2130771999,
					2130772000, 2130772001, 2130772002, 2130772003, 2130772004,
					2130772005, 2130772006};
		}
	}

}
