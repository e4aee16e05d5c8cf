package com.prirera.interact;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int com_google_firebase_crashlytics_build_ids_arch = 2130903041;

    public static int com_google_firebase_crashlytics_build_ids_build_id = 2130903042;

    public static int com_google_firebase_crashlytics_build_ids_lib = 2130903043;
  }

  public static final class color {
    private color() {}

    public static int colorAccent = 2131099719;

    public static int ic_launcher_background = 2131099835;
  }

  public static final class drawable {
    private drawable() {}

    public static int node_modules_reactnativebouncycheckbox_build_dist_check = 2131231140;

    public static int node_modules_reactnativecountrypickermodal_lib_assets_images_close = 2131231141;

    public static int node_modules_reactnativecountrypickermodal_lib_assets_images_closeios = 2131231142;

    public static int node_modules_reactnativepellricheditor_img_blockquote = 2131231143;

    public static int node_modules_reactnativepellricheditor_img_bold = 2131231144;

    public static int node_modules_reactnativepellricheditor_img_checkbox = 2131231145;

    public static int node_modules_reactnativepellricheditor_img_code = 2131231146;

    public static int node_modules_reactnativepellricheditor_img_fontsize = 2131231147;

    public static int node_modules_reactnativepellricheditor_img_heading1 = 2131231148;

    public static int node_modules_reactnativepellricheditor_img_image = 2131231149;

    public static int node_modules_reactnativepellricheditor_img_indent = 2131231150;

    public static int node_modules_reactnativepellricheditor_img_italic = 2131231151;

    public static int node_modules_reactnativepellricheditor_img_justify_center = 2131231152;

    public static int node_modules_reactnativepellricheditor_img_justify_full = 2131231153;

    public static int node_modules_reactnativepellricheditor_img_justify_left = 2131231154;

    public static int node_modules_reactnativepellricheditor_img_justify_right = 2131231155;

    public static int node_modules_reactnativepellricheditor_img_keyboard = 2131231156;

    public static int node_modules_reactnativepellricheditor_img_line = 2131231157;

    public static int node_modules_reactnativepellricheditor_img_link = 2131231158;

    public static int node_modules_reactnativepellricheditor_img_ol = 2131231159;

    public static int node_modules_reactnativepellricheditor_img_outdent = 2131231160;

    public static int node_modules_reactnativepellricheditor_img_redo = 2131231161;

    public static int node_modules_reactnativepellricheditor_img_remove_format = 2131231162;

    public static int node_modules_reactnativepellricheditor_img_strikethrough = 2131231163;

    public static int node_modules_reactnativepellricheditor_img_subscript = 2131231164;

    public static int node_modules_reactnativepellricheditor_img_superscript = 2131231165;

    public static int node_modules_reactnativepellricheditor_img_table = 2131231166;

    public static int node_modules_reactnativepellricheditor_img_ul = 2131231167;

    public static int node_modules_reactnativepellricheditor_img_underline = 2131231168;

    public static int node_modules_reactnativepellricheditor_img_undo = 2131231169;

    public static int node_modules_reactnativepellricheditor_img_video = 2131231170;

    public static int node_modules_reactnativevideocontrols_assets_img_back = 2131231171;

    public static int node_modules_reactnativevideocontrols_assets_img_bottomvignette = 2131231172;

    public static int node_modules_reactnativevideocontrols_assets_img_erroricon = 2131231173;

    public static int node_modules_reactnativevideocontrols_assets_img_expand = 2131231174;

    public static int node_modules_reactnativevideocontrols_assets_img_loadericon = 2131231175;

    public static int node_modules_reactnativevideocontrols_assets_img_pause = 2131231176;

    public static int node_modules_reactnativevideocontrols_assets_img_play = 2131231177;

    public static int node_modules_reactnativevideocontrols_assets_img_shrink = 2131231178;

    public static int node_modules_reactnativevideocontrols_assets_img_topvignette = 2131231179;

    public static int node_modules_reactnativevideocontrols_assets_img_volume = 2131231180;

    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231181;

    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231182;

    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231183;

    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231184;

    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231185;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231186;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231187;

    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231188;

    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231189;

    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231190;

    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231191;

    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231192;

    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231193;

    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231194;

    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231195;

    public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231196;

    public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231197;

    public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231198;

    public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231199;

    public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231200;

    public static int notification_icon = 2131231208;

    public static int rn_edit_text_material = 2131231221;

    public static int src_images_appspecific_background = 2131231225;

    public static int src_images_appspecific_logo = 2131231226;

    public static int src_images_files_notifications_noresults = 2131231227;

    public static int src_images_files_other_brokensource = 2131231228;

    public static int src_images_files_other_feedpostbackground = 2131231229;

    public static int src_images_files_other_geolocation = 2131231230;

    public static int src_images_files_other_notavailable = 2131231231;

    public static int src_images_files_other_person = 2131231232;

    public static int src_images_files_other_profilebg = 2131231233;

    public static int src_images_files_other_team = 2131231234;

    public static int src_images_files_social_facebook = 2131231235;

    public static int src_images_files_social_instagram = 2131231236;

    public static int src_images_files_social_linkedin = 2131231237;

    public static int src_images_files_social_skype = 2131231238;

    public static int src_images_files_social_x = 2131231239;

    public static int src_images_files_tabspng_applinks = 2131231240;

    public static int src_images_files_tabspng_blogs = 2131231241;

    public static int src_images_files_tabspng_classifiedads = 2131231242;

    public static int src_images_files_tabspng_communities = 2131231243;

    public static int src_images_files_tabspng_dotshorizontal = 2131231244;

    public static int src_images_files_tabspng_feed = 2131231245;

    public static int src_images_files_tabspng_home = 2131231246;

    public static int src_images_files_tabspng_menu = 2131231247;

    public static int src_images_files_tabspng_messagechatcircle = 2131231248;

    public static int src_images_files_tabspng_notifications = 2131231249;

    public static int src_images_files_tabspng_people = 2131231250;

    public static int src_images_files_tabspng_search = 2131231251;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 2131427402;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;
  }

  public static final class raw {
    private raw() {}

    public static int keep = 2131820547;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131886112;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886170;

    public static int com_google_firebase_crashlytics_version_control_info = 2131886171;

    public static int default_web_client_id = 2131886196;

    public static int firebase_database_url = 2131886293;

    public static int gcm_defaultSenderId = 2131886294;

    public static int google_api_key = 2131886298;

    public static int google_app_id = 2131886299;

    public static int google_crash_reporting_api_key = 2131886300;

    public static int google_storage_bucket = 2131886301;

    public static int valritor_signature_hash = 2131886323;

    public static int project_id = 2131886456;

    public static int react_native_dev_server_ip = 2131886458;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131951629;
  }

  public static final class xml {
    private xml() {}

    public static int app_restrictions = 2132082688;

    public static int network_security_config = 2132082698;
  }
}
