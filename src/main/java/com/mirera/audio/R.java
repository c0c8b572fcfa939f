package com.mirera.audio;

public final class R {
	public static final class anim {
		public static final int clm_anim_bottom_in = 2131034138;
		public static final int clm_anim_bottom_out = 2131034139;
	}
	public static final class color {
		public static final int clm_color_audio_bar_text = 2131624337;
		public static final int colorEnd = 2131624105;
		public static final int colorAccent = 2131624103;
		public static final int colorStart = 2131624110;
		public static final int colorPrimary = 2131624106;
		public static final int colorPrimaryDark = 2131624108;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 2131361879;
		public static final int activity_vertical_margin = 2131361941;
	}
	public static final class drawable {
		public static final int clm_bg_audio_bar = 2130838067;
		public static final int clm_btn_audio_delete = 2130838068;
		public static final int clm_btn_audio_record = 2130838069;
		public static final int clm_anim_audio_play = 2130838066;
		public static final int clm_ic_audio_play = 2130838070;
		public static final int clm_ic_audio_record = 2130838071;
	}
	public static final class id {
		public static final int mIvDelete = 2131755811;
		public static final int mIvPlay = 2131755808;
		public static final int mPbLoading = 2131755807;
		public static final int mRlAudio = 2131755806;
		public static final int mRlRecord = 2131755803;
		public static final int mTvClickHint = 2131755810;
		public static final int mTvHint = 2131755809;
		public static final int mTvPressToSay = 2131755805;
		public static final int mTvRecordHint = 2131755804;
		public static final int mTvRecordingHint = 2131755802;
		public static final int mFlContainer = 2131755799;
		public static final int mIvVoiceIndicator = 2131755801;
		public static final int mFlIndicator = 2131755800;
	}
	public static final class layout {
		public static final int clm_layout_audio_bar = 2130968779;
		public static final int clm_dialog_audio_record = 2130968778;
	}
	public static final class mipmap {
		public static final int clm_btn_audio_delete_n = 2130903045;
		public static final int clm_btn_audio_delete_s = 2130903046;
		public static final int clm_ic_audio_play_1 = 2130903054;
		public static final int clm_ic_audio_play_2 = 2130903055;
		public static final int clm_ic_audio_play_3 = 2130903056;
		public static final int clm_ic_audio_play_n = 2130903057;
		public static final int clm_ic_audio_play_s = 2130903058;
		public static final int clm_ic_audio_record_n = 2130903059;
		public static final int clm_ic_audio_record_s = 2130903060;
		public static final int clm_btn_audio_record_n = 2130903047;
		public static final int clm_btn_audio_record_s = 2130903048;
		public static final int clm_ic_audio_cancel = 2130903049;
		public static final int clm_ic_audio_level_1 = 2130903050;
		public static final int clm_ic_audio_level_2 = 2130903051;
		public static final int clm_ic_audio_level_3 = 2130903052;
		public static final int clm_ic_audio_level_4 = 2130903053;
	}
	public static final class raw {
		public static final int audio_record_ready = 2131230723;
	}
	public static final class string {
		public static final int reset = 2131297044;
		public static final int call = 2131296587;
		public static final int clm_perm_to_app_settings = 2131296641;
		public static final int clm_audio_click_to_record = 2131296631;
		public static final int app_name = 2131296564;
		public static final int clm_perm_denied = 2131296637;
		public static final int clm_audio_time_hint = 2131296634;
		public static final int clm_audio_err = 2131296632;
		public static final int cancel = 2131296589;
		public static final int clm_perm_storage = 2131296640;
		public static final int clm_audio_too_short = 2131296635;
		public static final int to_app_setting = 2131297098;
		public static final int clm_perm_separator = 2131296639;
		public static final int clm_audio_record = 2131296633;
		public static final int clm_audio_canceled = 2131296630;
		public static final int ok = 2131296884;
		public static final int prompt = 2131296991;
		public static final int clm_perm_rationale = 2131296638;
		public static final int clm_perm_audio = 2131296636;
	}
	public static final class style {
		public static final int DialogAnimationUpDown = 2131427572;
	}
}
