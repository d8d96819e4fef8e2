/*
 * Declares int event identifiers as public static final constants, grouped by feature into blocks
 * that mostly span ten values. The blocks run from user and car data at 100000 through map,
 * navigation, weather, traffic, ads, favorites, linking, downloads, routing and truck messages, up
 * to 100405. No method here sends or handles them; the class only fixes the numbers that senders
 * and receivers share. Every value in the class is distinct, so each int maps to exactly one name.
 * Each is a compile-time constant, so Java inlines it into the classes that use it, and those
 * classes must be recompiled when a value changes.
 */
package com.fenmerex.navi.msg;

/**
 * Holds no state and no methods. A new ID needs a number not already taken below, because
 * receivers compare plain ints and a reused value would make two events indistinguishable. Free
 * slots remain inside several blocks, for example 100003-100009 and 100012-100019.
 */
public class MsgID {
	/*
	ID_H_TMC : [100210-100219],
	ID_H_MISC : [100220-100229],
			*/

	/**
	 * ID_H_DATA_STORE :[100000-100009]
	 */
	/** 用户登出*/
	public static final int fdnavi_event_user_logout_ok         = 100000;
	/** 用户登录*/
	public static final int fdnavi_event_user_login_ok          = 100001;
	/** 修改当前账号 */
	public static final int fdnavi_event_user_current_account_modify_ok = 100002;
	/** 添加车辆成功 */
	public static final int fdnavi_event_add_car_ok             = 100010;
	/** 删除车辆成功 */
	public static final int fdnavi_event_delete_car_ok          = 100011;

	/**
	 * ID_H_MAP :[100020-100029]
	 */
	/** 地图旋转发生变化*/
	public static final int fdnavi_event_map_rotation_change    = 100020;
	/** 地图俯仰发生变化*/
	public static final int fdnavi_event_map_elevation_change   = 100021;
	/** 地图地理中心点经纬度发生变化*/
	public static final int fdnavi_event_map_man_move_change    = 100022;
	/** 地图zoom发生变化*/
	public static final int fdnavi_event_map_zoom_change        = 100023;
	/** 地图Scale发生变化*/
	public static final int fdnavi_event_map_scale_change        = 100024;
	/** 是否锁车状态*/
	public static final int fdnavi_event_map_lockcar_change     = 100025;
	/** 地图触屏事件状态*/
	public static final int fdnavi_event_map_touch_change       = 100026;
	/** 地图绿通选择事件成功*/
	public static final int fdnavi_event_map_choice_success     = 100027;
	/** 重算首页*/
	public static final int fdnavi_event_favorite_change_home     = 100028;
	/** 重算公司*/
	public static final int fdnavi_event_favorite_change_company     = 100029;
	
	


	/**
	 * ID_H_NAVI :[100030-100039]
	 */
	/** 切换地图，实景*/
	public static final int fdnavi_event_navi_small_map_update     = 100030;
	/**
	 * Declared ahead of 100031 on the next lines; declaration order has no effect, since receivers
	 * only see the int value.
	 */
	public static final int fdnavi_event_long_animation_start      = 100032;
	/**
	 * One above the start ID 100032, so the start and end of the long animation sit on adjacent
	 * values.
	 */
	public static final int fdnavi_event_long_animation_end        = 100033;
	/**
	 * Takes 100031, the slot left between the small-map update at 100030 and the animation start
	 * at 100032.
	 */
	public static final int fdnavi_event_night_style_change       = 100031;


	/**
	 * ID_H_DRAW_ANNOTATION :[100040-100049]
	 */

	public static final int fdnavi_event_map_annotation_panel_operation =100040;
	/**
	 * One above the panel-operation ID 100040; both stay inside the 100040-100049 annotation
	 * block.
	 */
	public static final int fdnavi_event_map_annotation_panel_update = 100041;

	/**
	 * ID_H_WEATHER : [100050-100059]
	 */
	public static final int fdnavi_event_weater_info_change = 100050;
	/**
	 * Next value after the weather info change at 100050, in the same block.
	 */
	public static final int fdnavi_event_weather_warnning_change = 100051;


	/**
	 * ID_H_EVENT_ELEC_EYE : [100060-100069]
	 */
	public static final int fdnavi_event_electronic_eye_info_change = 100060;
	/**
	 * Takes 100061, right after the electronic-eye info change at 100060.
	 */
	public static final int fdnavi_event_electron_eye_info_update = 100061;
	/**
	 * Takes 100062, the third electronic-eye value; 100063-100069 are unused.
	 */
	public static final int fdnavi_event_electron_eye_count_update = 100062;


	/**
	 * ID_H_EVENT_COUNTY : [100070-100079]
	 */
	public static final int fdnavi_event_navi_highway_update = 100070;

	/**
	 * ID_H_EVENT_COUNTY : [100080-100089]
	 */
	public static final int fdnavi_event_navi_expandview_update=100080;


	/**
	 * ID_H_EVENT_NAVI : [100090-100099]
	 */

	public static final int fdnavi_event_navi_data_change =100090;
	/**
	 * Navigation GPS status; 100231 further down is a separate system-level GPS status ID.
	 */
	public static final int fdnavi_event_navi_gps_status_change =100091;
	/**
	 * Navigation IDs fill 100090-100099 one per value, so this block has no free slot left.
	 */
	public static final int fdnavi_event_navi_related_change =100092;
	public static final int fdnavi_event_navi_walk_change =100093;
	public static final int fdnavi_event_navi_navigating_change =100094;
	public static final int fdnavi_event_navi_real_change =100095;
	/**
	 * Navigation GPS-log change; the electronic block has its own GPS-log ID at 100111.
	 */
	public static final int fdnavi_event_navi_gps_log_change =100096;
	public static final int fdnavi_event_navi_simulating_change =100097;
	/**
	 * Track and untrack take 100098 and 100099; the electronic block declares its own pair at
	 * 100112 and 100113.
	 */
	public static final int fdnavi_event_navi_track_change =100098;
	public static final int fdnavi_event_navi_unTrack_change =100099;
	/**
	 * With 100099 taken, the new-route, reroute-success and take-route IDs continue at
	 * 100100-100102, below the electronic block that starts at 100110.
	 */
	public static final int fdnavi_event_navi_new_route =100100;
	public static final int fdnavi_event_navi_reroute_success =100101;
	public static final int fdnavi_event_navi_take_route =100102;

	/**
	 * ID_H_EVENT_ELECTRONICNAVI : [100110-100113]
	 */
	public static final int fdnavi_event_electron_track_change =100112;
	/**
	 * Untrack is 100113, the top of the 100110-100113 range.
	 */
	public static final int fdnavi_event_electron_unTrack_change =100113;
	/**
	 * Navigating change takes the lowest value, 100110, even though it is declared after track and
	 * untrack.
	 */
	public static final int fdnavi_event_electron_navigating_change =100110;
	/**
	 * GPS-log change takes 100111, filling the gap below track at 100112.
	 */
	public static final int fdnavi_event_electron_gps_log_change =100111;

	/**
	 *LOGIC:[100120 - 100128]
	 */
	public static final int fdnavi_event_datastore_pay = 100120;
	/**
	 * The names at 100121 and 100122 differ only by a trailing s, so match on the value the
	 * receiver checks.
	 */
	public static final int fdnavi_event_navi_voice_datastore_items_updates = 100121;
	/**
	 * One above the name ending in s.
	 */
	public static final int fdnavi_event_navi_voice_datastore_items_update = 100122;
	/**
	 * [100130 - 100139] city change
	 * */
	public static final int fdnavi_event_city_change = 100130;

	/**
	 * 星图 [100160 - 100170]
	 */
	public static final int fdnavi_event_star_map_sensor_change = 100160;
	/**
	 * Next after the sensor change at 100160.
	 */
	public static final int fdnavi_event_star_map_gps_info_change = 100161;
	/**
	 * Star map title at 100162; 100163-100169 are unused.
	 */
	public static final int fdnavi_event_star_map_title_change = 100162;
	/**
	 * UI [100150 - 100159]
	 */
	public static final int fdnavi_event_illegal_panel_operation =100150;
	/**
	 * One above the illegal-panel operation ID 100150, the same operation/update pairing used at
	 * 100040 and 100340.
	 */
	public static final int fdnavi_event_illegal_panel_update = 100151;
	/**
	 * Illegal-area IDs continue one per value through 100154.
	 */
	public static final int fdnavi_event_illegal_no_data_in_current_area = 100152;
	public static final int fdnavi_event_illegal_net_alert_open = 100153;
	public static final int fdnavi_event_illegal_alert_map_is_too_small = 100154;

	/**
	 * ecar [100170 - 100180]
	 */
	/** pic service register ok */
	public static final int fdnavi_ecar_register_ok = 100170;
	/** pic service register error */
	public static final int fdnavi_ecar_register_error = 100171;
	/** call service */
	public static final int fdnavi_ecar_call_service = 100172;
	/** download data ok */
	public static final int fdnavi_ecar_down_ok = 100173;
	/** update product list */
	public static final int fdnavi_ecar_update_product_list = 100174;
	/** go to buy */
	public static final int fdnavi_ecar_show_product_list = 100175;
	/** download error */
	public static final int fdnavi_ecar_down_error = 100176;
	/** buy success */
	public static final int fdnavi_ecar_buy_success = 100177;
	/** server error */
	public static final int fdnavi_ecar_server_error = 100178;
	/** buy error */
	public static final int fdnavi_ecar_buy_error = 100179;
	/** net error */
	public static final int fdnavi_ecar_net_error = 100180;
	/**
	 * ECO[100190 - 100199]
	 */
	public static final int fdnavi_event_score_update = 100190;
	


	/**
	 * AD[100200 - 100209]
	 */
	public static final int fdnavi_event_ad_user_1_data_response_success = 100203;
	/**
	 * AD IDs are declared out of numeric order: map 100200, banner 100201, image 100202, user_1
	 * 100203, user_2 100204.
	 */
	public static final int fdnavi_event_ad_user_2_data_response_success = 100204;
	public static final int fdnavi_event_ad_banner_data_response_success = 100201;
	public static final int fdnavi_event_ad_map_data_response_success = 100200;
	public static final int fdnavi_event_ad_image_response_success = 100202;

	/**
	 * ID_H_TMC:[100210-100219]
	 */
	/** 弹出tmc实时路况界面*/
	public static final int fdnavi_update_tmc_rss_list = 100210;
	/** 获取语音播报内容列表失败*/
	public static final int fdnavi_update_tmc_rss_list_failed = 100211;
	/** 删除语音播报内容失败*/
	public static final int fdnavi_delete_rss_info_failed = 100212;
	/** 删除语音播报内容成功*/
	public static final int fdnavi_delete_rss_info_success = 100213;
	/** 显示语音播报开关dialog*/
	public static final int fdnavi_show_noti_about_dialog = 100214;
	/** 显示生成默认语音播报内容dialog*/
	public static final int fdnavi_show_generate_default_rss_dialog = 100215;

	/**
	 * ID_H_MISC:[100220-100229]
	 */
	/** 刷新tmc图片*/
	public static final int fdnavi_update_tmc_bitmap = 100220;
	/** 不支持城市*/
	public static final int fdnavi_unsupport_city = 100221;
	/** 网络不可用 连接超时,网络不可用,提醒用户*/
	public static final int fdnavi_tmc_net_unlink = 100222;

	/**
	 * ID_H_SYSTEM:[100230-100239]
	 */
	/** wifi改变*/
	public static final int fdnavi_event_system_wifi_status_change = 100230;
	/** gps改变*/
	public static final int fdnavi_event_system_gps_status_change = 100231;

	/**
	 * ID_H_FAVORITES:[100240-100246]
	 */
	/** list点击后第一次刷新ui*/
	public static final int fdnavi_event_favorites_refresh_ui = 100240;
	/** 删除失败后再刷新ui*/
	public static final int fdnavi_event_favorites_delete_fail = 100241;
	/** 重命名失败后再刷新ui*/
	public static final int fdnavi_event_favorites_fav_rename_fail = 100242;
	/** 同步失败获取验证码通知*/
	public static final int fdnavi_event_favorites_sync_code_token = 100243;
	/** 同步溢出,service命令删除最老的fav*/
	public static final int fdnavi_event_favorites_sync_overflow = 100244;
	/** 同步服务器错误*/
	public static final int fdnavi_event_favorites_sync_error = 100245;
	/** 同步成功*/
	public static final int fdnavi_event_favorites_sync_succeed = 100246;

	/**
	 * ID_H_VOICE :[100250-100259]
	 */
	public static final int fdnavi_asr_item_index_called = 100250;

	/**
	 * ID_H_BIND_WECHAT:[100260-100269]
	 */
	/** 请求绑定服务器返回成功*/
	public static final int fdnavi_wechat_request_success = 100260;
	/** 请求绑定服务器返回失败*/
	public static final int fdnavi_wechat_request_failed = 100261;
	/** 收到解绑成功广播*/
	public static final int fdnavi_wechat_receive_unbind = 100262;
	/** 收到绑定成功广播*/
	public static final int fdnavi_wechat_receive_bind = 100263;


	/**
	 * ID_H_LINK:[100270-100279]
	 */
	/** adb不存在 */
	public static final int fdnavi_event_link_no_adb = 100270;
	/** 设备未连接 */
	public static final int fdnavi_event_link_no_device = 100271;
	/** 未开启debug */
	public static final int fdnavi_event_link_no_debug = 100272;
	/** wifi可连接 */
	public static final int fdnavi_event_link_ok = 100273;
	/** wifi不可连接 */
	public static final int fdnavi_event_link_no_wifi = 100274;
	/** wifi和数据线都没有开启 */
	public static final int fdnavi_event_link_no_wiring = 100275;
	/** 数据线连接服务器停止 */
	public static final int fdnavi_event_link_server_exit_find = 100276;
	/** 连接中断 */
	public static final int fdnavi_event_link_interrupt = 100277;

	/**
	 * ID_H_DOWNLOAD_ALL_ITEM_SERVER:[100280-100289]
	 */
	/** 打开下载全集的item */
	public static final int fdnavi_download_all_item_begin = 100280;
	/** 退出下载 */
	public static final int fdnavi_download_all_item_end = 100281;
	/** 下载中 */
	public static final int fdnavi_download_all_item_downloading = 100283;
	/** 下载失败 */
	public static final int fdnavi_download_all_item_error = 100282;
	/**服务器端下载取消 */
	public static final int fdnavi_event_server_data_download_cancel = 100290;


	/**
	 * ID_H_DOWNLOAD_ALL_ITEM_CLIENT:[100284-100289]
	 */
	/** 客户端链接成功 */
	public static final int fdnavi_event_client_connected = 100284;
	/** 客户端链接断开 */
	public static final int fdnavi_event_client_disconnected = 100285;
	/** 开启数据同步 */
	public static final int fdnavi_event_client_data_sync = 100286;
	/** 数据下载完成 */
	public static final int fdnavi_event_client_data_download_finish = 100287;
	/** 数据下载中 */
	public static final int fdnavi_event_client_data_downloading = 100288;
	/** 数据下载取消 */
	public static final int fdnavi_event_client_data_download_cancel = 100289;
	/** 数据下载错误 */
	public static final int fdnavi_event_client_data_download_error = 100291;
	/** wifi开启 */
	public static final int fdnavi_event_client_wifi_open = 100292;
	/** wifi关闭 */
	public static final int fdnavi_event_client_wifi_close = 100293;


	/**
	 * ID_H_CONFIGURATION:[100330-100339]
	 */
	public static final int fdnavi_event_network_wifi = 100330;
	/**
	 * One above the wifi network ID 100330; 100230 is a separate system wifi status change.
	 */
	public static final int fdnavi_event_network_mobile = 100331;
	/**
	 * Ends the network trio at 100332; software update 100333 and restriction 100334 follow.
	 */
	public static final int fdnavi_event_network_error = 100332;
	/*
	 *软件更新提示
	 */
	public static final int fdnavi_event_software_update = 100333;
	/*
	 *权限限制
	 */
	public static final int fdnavi_event_init_restriction = 100334;


	/**
	 * ID_H_ROUTE:[100320 - 100329]
	 */
	public static final int fdnavi_event_route_method_complete = 100320;
	/**
	 * Fail takes 100321, between complete at 100320 and start at 100322.
	 */
	public static final int fdnavi_event_route_method_fail = 100321;
	public static final int fdnavi_event_route_method_start = 100322;
	/**
	 * Verify fail at 100323; 100324-100329 are unused.
	 */
	public static final int fdnavi_event_route_verify_fail = 100323;

	/**
	 * 嵌入式
	 */
	//轨迹录制状态开启或关闭
	public static final int fdnavi_event_map_record_track_change = 100360;
	//轨迹录制实时时间更新
	public static final int fdnavi_event_map_record_time_change = 100361;

	/**
	 * 车辆信息
	 */
	//个性化信息更新–车辆信息更新
	public static final int fdnavi_event_personal_update = 100370;
	//限行信息获取成功
	public static final int fdnavi_event_restriction_data_success = 100380;
	//同步用户车辆成功
	public static final int fdnavi_event_sync_car_success = 100390;

	/**
	 * 地图路况
	 */
	//路况提示面板打开
	public static final int fdnavi_event_map_traffic_panel_show = 100401;
	//路况提示面板关闭
	public static final int fdnavi_event_map_traffic_panel_hide = 100402;
	//地图日模式
	public static final int fdnavi_event_map_day_mode = 100403;
	//地图夜模式
	public static final int fdnavi_event_map_night_mode = 100404;
	//导航皮肤切换
	public static final int fdnavi_event_navi_skin_mode_changed = 100405;
	/*
	 * 刷新路口图 VIA点
	 */
	public static final int fdnavi_event_navi_refreshJunction = 100400;

	/**
	 * 设置   地图设置
	 */
	// 强制途经点
	public static final int fdnavi_event_navi_poi_restriction = 100302;
	// 关闭强制途径点弹窗
	public static final int fdnavi_event_navi_poi_restriction_close = 100303;
	// 避开点
	public static final int fdnavi_event_navi_route_restriction = 100300;
	// 手动限行
	public static final int fdnavi_event_navi_tap_restriction = 100301;

	//货车系统提示
	public static final int fdnavi_event_system_message = 100350;
	//货车系统提示
	public static final int fdnavi_event_truck_on_route_info = 100310;
	// 大货车矫正地图
	public static final int fdnavi_event_truck_adjust_map = 100311;
	// 大货车直行返回
	public static final int fdnavi_event_truck_back_car = 100312;
	//修传点
	public static final int fdnavi_event_map_report_choose_point_operation = 100340;
	/**
	 * One above the choose-point operation ID 100340.
	 */
	public static final int fdnavi_event_map_report_choose_point_update = 100341;

}
