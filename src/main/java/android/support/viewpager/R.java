package android.support.viewpager;

public final class R {

    public static final class attr {
        public static final int font = 2130968864;
        public static final int fontProviderAuthority = 2130968866;
        public static final int fontProviderCerts = 2130968867;
        public static final int fontProviderFetchStrategy = 2130968868;
        public static final int fontProviderFetchTimeout = 2130968869;
        public static final int fontProviderPackage = 2130968870;
        public static final int fontProviderQuery = 2130968871;
        public static final int fontStyle = 2130968872;
        public static final int fontVariationSettings = 2130968873;
        public static final int fontWeight = 2130968874;
        public static final int ttcIndex = 2130969285;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100109;
        public static final int notification_icon_bg_color = 2131100110;
        public static final int ripple_material_light = 2131100127;
        public static final int secondary_text_default_material_light = 2131100130;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230888;
        public static final int notification_bg = 2131230889;
        public static final int notification_bg_low = 2131230890;
        public static final int notification_bg_low_normal = 2131230891;
        public static final int notification_bg_low_pressed = 2131230892;
        public static final int notification_bg_normal = 2131230893;
        public static final int notification_bg_normal_pressed = 2131230894;
        public static final int notification_icon_background = 2131230895;
        public static final int notification_template_icon_bg = 2131230896;
        public static final int notification_template_icon_low_bg = 2131230897;
        public static final int notification_tile_bg = 2131230898;
        public static final int notify_panel_notification_icon_bg = 2131230899;
    }

    public static final class id {
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_text = 2131296279;
        public static final int actions = 2131296280;
        public static final int async = 2131296292;
        public static final int blocking = 2131296297;
        public static final int chronometer = 2131296315;
        public static final int forever = 2131296384;
        public static final int icon = 2131296391;
        public static final int icon_group = 2131296392;
        public static final int info = 2131296398;
        public static final int italic = 2131296401;
        public static final int line1 = 2131296407;
        public static final int line3 = 2131296408;
        public static final int normal = 2131296475;
        public static final int notification_background = 2131296476;
        public static final int notification_main_column = 2131296477;
        public static final int notification_main_column_container = 2131296478;
        public static final int right_icon = 2131296496;
        public static final int right_side = 2131296497;
        public static final int tag_transition_group = 2131296554;
        public static final int text = 2131296555;
        public static final int text2 = 2131296556;
        public static final int time = 2131296567;
        public static final int title = 2131296568;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361809;
    }

    public static final class layout {
        public static final int notification_action = 2131492942;
        public static final int notification_action_tombstone = 2131492943;
        public static final int notification_template_custom_big = 2131492950;
        public static final int notification_template_icon_group = 2131492951;
        public static final int notification_template_part_chronometer = 2131492955;
        public static final int notification_template_part_time = 2131492956;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689628;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755336;
        public static final int TextAppearance_Compat_Notification_Info = 2131755337;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755339;
        public static final int TextAppearance_Compat_Notification_Time = 2131755342;
        public static final int TextAppearance_Compat_Notification_Title = 2131755344;
        public static final int Widget_Compat_NotificationActionContainer = 2131755512;
        public static final int Widget_Compat_NotificationActionText = 2131755513;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165279;
        public static final int compat_button_inset_vertical_material = 2131165280;
        public static final int compat_button_padding_horizontal_material = 2131165281;
        public static final int compat_button_padding_vertical_material = 2131165282;
        public static final int compat_control_corner_material = 2131165283;
        public static final int notification_action_icon_size = 2131165481;
        public static final int notification_action_text_size = 2131165482;
        public static final int notification_big_circle_margin = 2131165483;
        public static final int notification_content_margin_start = 2131165484;
        public static final int notification_large_icon_height = 2131165485;
        public static final int notification_large_icon_width = 2131165486;
        public static final int notification_main_column_padding_top = 2131165487;
        public static final int notification_media_narrow_margin = 2131165488;
        public static final int notification_right_icon_size = 2131165489;
        public static final int notification_right_side_padding_top = 2131165490;
        public static final int notification_small_icon_background_padding = 2131165491;
        public static final int notification_small_icon_size_as_large = 2131165492;
        public static final int notification_subtext_size = 2131165493;
        public static final int notification_top_pad = 2131165494;
        public static final int notification_top_pad_large_text = 2131165495;
    }
}
