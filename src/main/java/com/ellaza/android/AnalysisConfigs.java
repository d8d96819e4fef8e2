/*
 * Holds string constants for analytics: short ASCII event ids and longer Chinese labels, grouped
 * by feature. The groups cover launch, the 我的 pages, credits, speed cameras, the map home page,
 * route planning, walking and driving navigation, search, favourites, data sync and downloads,
 * settings, trucks, traffic subscriptions and the POI detail page. Most labels name a screen, then
 * the control used on it, then often a state after a colon, as in 设置_车机模式：开. The class has no
 * methods and no mutable state, so no call order applies. Every field is a compile-time constant
 * String, so its value is copied into each class that uses it when that class is compiled, and a
 * change reaches only classes compiled again.
 */
package com.ellaza.android;

/**
 * 友盟统计配置类 保存所有的统计id
 */
public class AnalysisConfigs {
	// 统计应用启动数据
	public static final String LAUNCH_EVENT = "launch";// 启动
	public static final String LAUNCH_ONLINE = "启动：在线";// 在线启动
	public static final String LAUNCH_OFFLINE = "启动：离线";// 离线启动
	
	/**
	 * No label constants are grouped with these two ids; they stand as bare ids.
	 */
	public static final String DATA_SYN_EVENT = "data_syn";
	public static final String PING_TIME_EVENT = "ping_time_event";

	/**
	 * Unlike the event ids, this value is the constant's own name in upper case, not a lowercase
	 * id.
	 */
	public static final String UMENG_CHANNEL_NAME = "UMENG_CHANNEL";
	public static final String UMENT_APP_KEY = "YOUR_UMENG_APP_KEY";
	/**
	 * Names and values pair up by the middle of the constant name: SEARCH_ONLINE_NAME goes with
	 * SEARCH_ONLINE_VALUE, and likewise for OFFLINE. The names are Chinese text and the values are
	 * lowercase ASCII.
	 */
	public static final String UMENT_SEARCH_ONLINE_NAME = "在线搜索";
	public static final String UMENT_SEARCH_OFFLINE_NAME = "离线搜索";
	public static final String UMENT_SEARCH_ONLINE_VALUE = "ument_search_online";
	public static final String UMENT_SEARCH_OFFLINE_VALUE = "ument_search_offline";
	/**
	 * Snake-case key, written like the event ids rather than like the Chinese labels.
	 */
	public static final String UMENG_CONFIG_SEARCH_RULE = "search_rules";

	/**
	 * Labels for entries on the 我的 page start with 我的_. The login and registration labels in this
	 * block carry no page prefix. No id is declared just before this group; USER_EVENT is declared
	 * further down, after the settings group.
	 */
	public static final String USER_AVATAR = "我的_头像";
	public static final String USER_QUICK_REGIST = "快速注册";
	public static final String USER_SETTING = "我的_设置";
	public static final String USER_FEATURED_CAR = "我的_精选车品";
	public static final String USER_ACCOUNT_LOGIN = "账号登录";
	public static final String USER_MESSAGE_LOGIN = "短信验证登录";
	public static final String USER_MESSAGE_BOX = "我的_消息盒子";
	public static final String USER_FIND_PASSWORD = "找回密码";
	public static final String USER_VIOLATE = "我的_违章";
	public static final String USER_VIOLATE_QUERY = "我的_违章_\u201c+\u201d_查询";
	public static final String USER_FAVORITE = "我的_收藏";
	public static final String USER_INTEGRAL = "我的_积分";
	public static final String USER_TRAFFIC_SUBSCRIPTION = "我的_路况订阅";
	public static final String USER_DOWNLOAD_DATA = "我的_下载数据";
	public static final String USER_ABOUT = "我的_关于";
	public static final String USER_ROAD_OVERVIEW = "我的_路况概览";
	/**
	 * WeChat link labels share the 微信互联_ prefix. The matching id, WECHAT_LINK_EVENT, is declared
	 * later, beside DATA_EVENT.
	 */
	public static final String WECHAT_BIND = "微信互联_成功绑定";
	public static final String WECHAT_UNBIND = "微信互联_解绑账号";
	public static final String WECHAT_DELETE_RECORD = "微信互联_删除记录";
	public static final String WECHAT_CHECK_MAP = "微信互联_点击记录查看地图";
	public static final String WECHAT_GOTO_TERMINAL = "微信互联_点击记录到这去";

	/**
	 * Profile-editing labels have no screen prefix. The 修改 labels are separate strings from the 绑定
	 * labels above them, so binding and changing a binding give different values.
	 */
	public static final String USER_SET_PHOTO = "设置头像";
	public static final String USER_SET_NICKNAME = "设置昵称";
	public static final String USER_SET_GENDER = "设置性别";
	public static final String USER_SET_BIRTHDAY = "设置生日";
	public static final String USER_BIND_EMAIL = "绑定邮箱";
	public static final String USER_BIND_MOBILE = "绑定手机";
	public static final String USER_BIND_WECHAT = "绑定微信";
	public static final String USER_MODIFY_PASSWORD = "修改密码";
	public static final String USER_MODIFY_EMAIL = "修改绑定邮箱";
	public static final String USER_MODIFY_MOBILE = "修改绑定手机";

	/**
	 * The credit group pairs one ASCII id with three plain Chinese action labels.
	 */
	public static final String CREDIT_EVENT = "credit";
	public static final String CREDIT_RECEIVE = "领取导航积分";
	public static final String CREDIT_GO_EXCHANGE = "去兑换";
	public static final String CREDIT_TASK = "每导航一公里任务";

	/**
	 * Camera settings come in _ON/_OFF pairs that end in 开 or 关. The SWITCH pair at the end of the
	 * group ends in ASCII _ON/_OFF instead.
	 */
	public static final String CAMERA_EVENT = "camera";// 电子眼
	/**
	 * This value begins 电子眼_列表：, with an underscore. The four list labels after it begin 电子眼列表：,
	 * without one, so a match on either prefix finds only its own labels.
	 */
	public static final String CAMERA_LIST_ENTRY = "电子眼_列表：电子眼列表页入口";// 电子眼列表页入口
	public static final String CAMERA_LIST_ADD = "电子眼列表：添加电子眼按钮";// 电子眼列表：添加电子眼按钮
	public static final String CAMERA_LIST_CONFIRM = "电子眼列表：确认添加按钮";// 电子眼列表：确认添加按钮
	public static final String CAMERA_LIST_LOOK = "电子眼列表：电子眼看地图按钮";// 电子眼列表：电子眼看地图按钮
	public static final String CAMERA_LIST_EDIT = "电子眼列表：电子眼编辑按钮";// 电子眼列表：电子眼编辑按钮
	public static final String CAMERA_LOOK_EDIT = "电子眼查看地图：编辑按钮";// 电子眼查看地图：编辑按钮
	public static final String CAMERA_LOOK_DELETE = "电子眼查看地图：删除按钮";// 电子眼查看地图：删除按钮
	public static final String CAMERA_SETTING = "电子眼_设置";// 电子眼设置
	public static final String CAMERA_SETTING_PLAY_ON = "电子眼_设置：电子眼播报_开";// 电子眼播报：开
	public static final String CAMERA_SETTING_PLAY_OFF = "电子眼_设置：电子眼播报_关";// 电子眼播报：关
	public static final String CAMERA_SETTING_MONITOR_ON = "电子眼_设置：电子监控_开";// 电子监控：开
	public static final String CAMERA_SETTING_MONITOR_OFF = "电子眼_设置：电子监控_关";// 电子监控：关
	public static final String CAMERA_SETTING_LIGHT_ON = "电子眼_设置：红绿灯照相_开";// 红绿灯照相：开
	public static final String CAMERA_SETTING_LIGHT_OFF = "电子眼_设置：红绿灯照相_关";// 红绿灯照相：关
	public static final String CAMERA_SETTING_SPEED_ON = "电子眼_设置：限速电子眼_开";// 限速电子眼：开
	public static final String CAMERA_SETTING_SPEED_OFF = "电子眼_设置：限速电子眼_关";// 限速电子眼：关
	public static final String CAMERA_SETTING_OTHER_ON = "电子眼_设置：其他警示播报_开";// 其他警示播报：开
	public static final String CAMERA_SETTING_OTHER_OFF = "电子眼_设置：其他警示播报_关";// 其他警示播报：关
	public static final String CAMERA_SETTING_SWITCH_ON = "电子眼_设置：自动启动电子眼_ON";// 自动启动电子眼播报：开
	public static final String CAMERA_SETTING_SWITCH_OFF = "电子眼_设置：自动启动电子眼_OFF";// 自动启动电子眼播报：关

	/**
	 * The search id here has a single label; more search labels are declared further down, without
	 * their own id before them.
	 */
	public static final String SEARCH_EVENT = "search";// 搜索
	public static final String SEARCH_BOX = "首页_搜索框";// 搜索框

	public static final String AD_EVENT = "ad";// 广告
	/**
	 * The three ad labels end in an ASCII colon, so any text joined on sits right after it. For
	 * example, AD_FIRST_AD + "x" gives 首页_广告:x. AD_LINE_PLAN has no colon and reads as a complete
	 * label.
	 */
	public static final String AD_FIRST_AD = "首页_广告:";// 首页广告
	public static final String AD_SEARCH_AD = "搜索_广告:";// 搜索广告
	public static final String AD_USER_AD = "我的_广告:";// 我的广告
	public static final String AD_LINE_PLAN = "路线规划_广告";// 路线规划广告

	/**
	 * Labels up to MAP_LAYER_STATELLITE start with 首页_, 首页搜索栏 or 首页图层_. The block from MAP_TRACK
	 * on has no page prefix, except MAP_LOCATION_SHARE.
	 */
	public static final String MAP_EVENT = "map";// 地图
	public static final String MAP_LOCATION = "定位";// 定位
	public static final String MAP_SERVICE = "首页_服务";// 服务
	public static final String MAP_USER = "首页_我的";// 我的
	public static final String MAP_ad = "首页_广告按钮";// 广告
	public static final String MAP_NAVI = "首页_导航";// 导航
	public static final String MAP_SEARCH = "首页搜索栏";// 首页搜索栏
	public static final String MAP_COMPASS = "首页_指南针";// 指南针
	public static final String MAP_POI_NEARBY = "首页_POI_查周边";// POI_查周边
	public static final String MAP_POI_NO_FAVORITE = "首页_POI_取消收藏";// POI_取消收藏
	public static final String MAP_POI_FAVORITE = "首页_POI_收藏";// POI_收藏
	public static final String MAP_POI_DETAIL = "首页_POI_查看详情";// POI_查看详情
	public static final String MAP_POI_GO = "首页_POI_到这去";// POI_到这去
	public static final String MAP_NEARBY = "首页_附近";// 附近
	/**
	 * Layer toggles come in open/close pairs, and each pair differs only in 开 or 关 after the
	 * full-width colon.
	 */
	public static final String MAP_LAYER_FAV_OPEN = "首页图层_收藏点：开";// 收藏点：开
	public static final String MAP_LAYER_FAV_CLOSE = "首页图层_收藏点：关";// 收藏点：关
	public static final String MAP_LAYER_HIS_DES_OPEN = "首页图层_历史目的地：开";// 历史目的地：开
	public static final String MAP_LAYER_HIS_DES_CLOSE = "首页图层_历史目的地：关";// 历史目的地：关
	/**
	 * The three violation-layer labels share the prefix 首页图层_违章限行入口_, so a startsWith test on that
	 * prefix matches all three.
	 */
	public static final String MAP_LAYER_VIOLATE_LIMT = "首页图层_违章限行入口_货车限行";// 货车限行
	public static final String MAP_LAYER_VIOLATE_HIGHT = "首页图层_违章限行入口_违章高发";// 违章高发
	public static final String MAP_LAYER_VIOLATE_PARK = "首页图层_违章限行入口_违章停车";// 违章停车
	public static final String MAP_LAYER_2D = "首页图层_2D";// 2D
	public static final String MAP_LAYER_3D = "首页图层_3D";// 3D
	public static final String MAP_LAYER_ELECTRON = "首页图层_电子眼";// 图层电子眼
	public static final String MAP_LAYER_STAR = "首页图层_星图";// 星图
	public static final String MAP_LAYER_STATELLITE = "首页图层_卫星";// 卫星

	/**
	 * These view-mode and traffic labels carry no screen prefix, unlike the 首页_ labels above them.
	 */
	public static final String MAP_TRACK = "跟踪";// 跟踪
	public static final String MAP_TRACK_3D = "跟踪且3D";// 跟踪且3D
	public static final String MAP_NORTH = "地图正北";// 地图正北
	public static final String MAP_REALTRAFFIC_OPEN = "路况：开";// 路况：开
	public static final String MAP_REALTRAFFIC_CLOSE = "路况：关";// 路况：关
	public static final String MAP_LOCATION_SHARE = "首页_我的位置分享";// 我的位置分享

	public static final String ROUTE_EVENT = "route";// 路由
	public static final String ROUTE_SIMULATION_NAVI = "模拟导航";// 模拟导航
	public static final String ROUTE_ARTIFICIAL_NAVI = "人工导航";// 人工导航

	/**
	 * AVOID_ROUTE_CHOICE ends in a full-width colon, and the option labels after it have no
	 * prefix. Joined together they read as one label: AVOID_ROUTE_CHOICE + AVOID_HIGH gives
	 * 路线选择_避让_确定：避让高速.
	 */
	public static final String AVOID_EVENT = "avoid";
	public static final String AVOID_ROUTE_CHOICE = "路线选择_避让_确定：";
	public static final String AVOID_HIGH = "避让高速";
	public static final String AVOID_SAILING = "避让轮渡";
	public static final String AVOID_TMC = "避让拥堵";
	public static final String AVOID_TOLL = "少收费";
	public static final String HIGHWAY_FIRST = "高速优先";
	public static final String SHORT_WAY = "最短路线";

	/**
	 * Ends in a full-width colon. ROUTE_PLAN_NUMBER ends in an ASCII colon followed by a space.
	 * Appending 2 gives 算路途经点数量：2 here and 路线规划算路途经点数量: 2 there, which are different strings.
	 */
	public static final String ROUTE_VIAS_COUNT = "算路途经点数量：";// 算路途经点数量
	/**
	 * The via-point labels come in pairs: the constant without _NAVI ends in ：非导航, and its _NAVI
	 * partner ends in ：导航. The two REPLACE constants hold 途经点弹窗_ values, even though their names
	 * say BUBBLE.
	 */
	public static final String ROUTE_DIALOG_ADD_VIAS = "途经点弹窗_添加途经点：非导航";// 途经点弹窗_添加途经点：非导航
	public static final String ROUTE_BUBBLE_REPLACE_VIAS = "途经点弹窗_替换途经点：非导航";// 途经点弹窗_替换途经点：非导航
	public static final String ROUTE_BUBBLE_REPLACE_NAVI = "途经点弹窗_替换途经点：导航";// 途经点弹窗_替换途经点：导航
	public static final String ROUTE_DIALOG_ADD_VIAS_NAVI = "途经点弹窗_添加途经点：导航";// 途经点弹窗_添加途经点：导航
	public static final String ROUTE_BUBBLE_SET_VIAS = "气泡面板_设置途径点：非导航";// 气泡面板_设置途径点：非导航
	public static final String ROUTE_BUBBLE_SET_VIAS_NAVI = "气泡面板_设置途径点：导航";// 气泡面板_设置途径点：导航
	public static final String ROUTE_BUBBLE_ADD_VIAS = "气泡面板_添加途经点：非导航";// 气泡面板_添加途经点：非导航
	public static final String ROUTE_BUBBLE_ADD_VIAS_NAVI = "气泡面板_添加途经点：导航";// 气泡面板_添加途经点：导航
	public static final String ROUTE_BUBBLE_DEL_VIAS = "气泡面板_删除途经点：非导航";// 气泡面板_删除途经点：非导航
	public static final String ROUTE_BUBBLE_DEL_VIAS_NAVI = "气泡面板_删除途经点：导航";// 气泡面板_删除途经点：导航
	public static final String ROUTE_BUBBLE_END = "气泡面板_设置终点：非导航";// 气泡面板_设置终点：非导航
	public static final String ROUTE_BUBBLE_END_NAVI = "气泡面板_设置终点：导航";// 气泡面板_设置终点：导航
	public static final String ROUTE_PLAN_NUMBER = "路线规划算路途经点数量: ";// 路线规划算路途经点数量
	/**
	 * Lowercase ASCII like the ids, though it sits among Chinese route labels and its name has no
	 * _EVENT suffix.
	 */
	public static final String ROUTE_FAILED = "routefailed";// 算路失败
	public static final String ROUTE_START_END_SWAP = "路线规划_起终点对调";// 起终点对调
	public static final String ROUTE_HOME = "路线规划_家：导航";// 家：导航
	public static final String ROUTE_COMPANY = "路线规划_公司：导航";// 公司：导航
	/**
	 * The three mode labels share 路线规划模式选择： and differ only in the mode word after the colon. The
	 * mode word in each value is the one to go by.
	 */
	public static final String ROUTE_PLANNING_SWITCH_CAR = "路线规划模式选择：公交";
	public static final String ROUTE_PLANNING_SWITCH_BUS = "路线规划模式选择：驾车";
	public static final String ROUTE_PLANNING_SWITCH_WALK = "路线规划模式选择：步行";
	public static final String ROUTE_SEGMENTED_BROWSING = "分段浏览";// 分段浏览
	public static final String ROUTE_LINE_DETAIL_NAVI = "路线详情_导航";// 路线详情_导航
	/**
	 * 路线详情 is the start of ROUTE_LINE_DETAIL_NAVI's value, so a prefix match on this label also
	 * matches the navigation label. Only an exact comparison tells them apart.
	 */
	public static final String ROUTE_LINE_DETAIL = "路线详情";

	/**
	 * Walking route labels all start with 步行_. WALK_ROUTE_DETAIL is a prefix of
	 * WALK_ROUTE_DETAIL_START_NAVI and of WALK_ROUTE_REVERT_DETAIL.
	 */
	public static final String WALK_ROUTE_EVENT = "walk_route";
	public static final String WALK_ROUTE_SIMLATE_NAVI = "步行_模拟导航";// 模拟导航
	public static final String WALK_ROUTE_SEGMENT_BROWSER = "步行_分段浏览";// 步行分段浏览
	public static final String WALK_ROUTE_REVERT_DETAIL = "步行_路线详情_查看返程";// 查看返程
	public static final String WALK_ROUTE_PLAN_HOME = "步行_路线规划_家";// 算路到家
	public static final String WALK_ROUTE_PLAN_COMPANY = "步行_路线规划_公司";// 算路到公司
	public static final String WALK_ROUTE_DETAIL = "步行_路线详情";
	public static final String WALK_ROUTE_DETAIL_START_NAVI = "步行_路线详情_导航";// 详情开始导航

	/**
	 * Walking navigation labels start with 步行导航_. The compass pair differs only in 3D or 2D after
	 * the full-width colon.
	 */
	public static final String WALK_NAVI_EVENT = "walk_navi";
	public static final String WALK_NAVI_TOOLS = "步行导航_工具";// 步行导航工具
	public static final String WALK_NAVI_COMPASS_3D = "步行导航_指南针：3D";// 步行导航指南针：3D
	public static final String WALK_NAVI_COMPASS_2D = "步行导航_指南针：2D";// 步行导航指南针:2D
	// 步行导航工具页面
	public static final String WALK_NAVI_TOOL_CIRCADIAN_MODE_AUTO = "步行导航_工具_昼夜模式：自动（即时生效）";
	public static final String WALK_NAVI_TOOL_CIRCADIAN_MODE_DAY = "步行导航_工具_昼夜模式：白天（即时生效）";
	public static final String WALK_NAVI_TOOL_CIRCADIAN_MODE_NIGHT = "步行导航_工具_昼夜模式：夜晚（即时生效）";
	/**
	 * These two values hold only 开 or 关 plus （即时生效）, without the 步行导航_工具_ prefix the labels around
	 * them carry. On its own text the 3D-view toggle does not name its screen.
	 */
	public static final String WALK_NAVI_TOOL_3D_VIEW_OPEN = "开（即时生效）";
	public static final String WALK_NAVI_TOOL_3D_VIEW_CLOSE = "关（即时生效）";
	public static final String WALK_NAVI_TOOL_BROADCAST_OPEN = "步行导航_工具_步行播报：开（即时生效）";
	public static final String WALK_NAVI_TOOL_BROADCAST_CLOSE = "步行导航_工具_步行播报：关（即时生效）";
	/**
	 * Unlike the tool labels above, these two omit 工具_ and the （即时生效） suffix.
	 */
	public static final String WALK_NAVI_TOOL_TMC_OPEN = "步行导航_实时路况：开";
	public static final String WALK_NAVI_TOOL_TMC_CLOSE = "步行导航_实时路况：关";

	/**
	 * Driving navigation labels mostly start with 导航_. The screen-mode pair starts with 开始导航的屏幕模式
	 * instead.
	 */
	public static final String NAVI_EVENT = "navi";// 导航
	public static final String NAVI_SCREEN_MODE_LANDSCAPE = "开始导航的屏幕模式：导航横屏";
	public static final String NAVI_SCREEN_MODE_VERTICAL = "开始导航的屏幕模式：导航竖屏";
	/**
	 * The highway-sign labels differ in gesture (滑动 or 点击) and direction. The expand and shrink
	 * pairs are distinct strings even for the same gesture.
	 */
	public static final String NAVI_HIGHWAY_EXPAND_DOWN_FLING = "导航_高速路牌：滑动向下展开";
	public static final String NAVI_HIGHWAY_EXPAND_DOWN = "导航_高速路牌：点击向下展开";
	public static final String NAVI_HIGHWAY_SHRINK_UP = "导航_高速路牌：点击向上收起";
	public static final String NAVI_HIGHWAY_SHRINK_UP_FLING = "导航_高速路牌：滑动向上收起";
	public static final String NAVI_HIGHWAY_SHRINK_RIGHT_FLING = "导航_高速路牌：滑动向右收起";
	/**
	 * Uses a hyphen, 导航-工具, where the surrounding labels use an underscore. A prefix match on 导航_
	 * does not find it.
	 */
	public static final String NAVI_TOOL_OPEN = "导航-工具";
	public static final String NAVI_SETTING_MORE = "导航_工具_更多";
	/**
	 * The value has a space between 导航 and the underscore, and an exact match needs that space.
	 */
	public static final String NAVI_CHANGE_MAIN_SIDE_ROAD = "导航 _主辅路切换：按钮";
	public static final String NAVI_WAY_ZOOM_OUT_CLOSE = "导航_路口放大图关闭";
	public static final String NAVI_SETTING_DAY_NIGHT_MODE_AUTO = "导航_工具_昼夜模式：自动";
	public static final String NAVI_SETTING_DAY_NIGHT_MODE_DAY = "导航_工具_昼夜模式：白天";
	public static final String NAVI_SETTING_DAY_NIGHT_MODE_NIGHT = "导航_工具_昼夜模式：夜晚";
	/**
	 * The view-angle labels under 导航_工具_导航视角 and the compass labels under 导航_指南针 both list 2D, 3D
	 * and 2D正北. They are separate strings with different prefixes.
	 */
	public static final String NAVI_SETTING_PERSPECTIVE_2D = "导航_工具_导航视角：2D";
	public static final String NAVI_SETTING_PERSPECTIVE_3D = "导航_工具_导航视角：3D";
	public static final String NAVI_SETTING_PERSPECTIVE_NORTH = "导航_工具_导航视角：2D正北";
	public static final String NAVI_SETTING_VOICE_MODE_DETAIL = "导航_工具_播报模式：详细";
	public static final String NAVI_SETTING_VOICE_MODE_STANDARD = "导航_工具_播报模式：标准";
	public static final String NAVI_SETTING_VOICE_MODE_SIMPLE = "导航_工具_播报模式：简单";
	public static final String NAVI_SETTING_OVERVIEW = "导航_路线全览：全览按钮";
	public static final String NAVI_SETTING_OVERVIEW_SMALL = "导航_路线全览：小地图";
	public static final String NAVI_TRAFFIC_OPEN = "导航_实时路况：开";
	public static final String NAVI_TRAFFIC_CLOSE = "导航_实时路况：关";
	public static final String NAVI_2D_HEAD_UP = "导航_指南针：2D";
	public static final String NAVI_2D_NORTH = "导航_指南针：2D正北";
	public static final String NAVI_3D_HEAD_UP = "导航_指南针：3D";
	public static final String NAVI_TOOL_HUD_POSITIVE = "导航_工具_HUD_正向";
	public static final String NAVI_TOOL_HUD_MIRROR = "导航_工具_HUD_镜像";

	/**
	 * The status pair uses an ASCII colon, where most labels in this class use the full-width ：.
	 */
	public static final String NAVI_NAVIGATING_STATUE_OPEN = "导航中状态:开";
	public static final String NAVI_NAVIGATING_STATUE_CLOSE = "导航中状态:关";

	/**
	 * Search screen labels. The list, history and arrow variants differ only in the text after
	 * 搜索界面_.
	 */
	public static final String SEARCH_SUGGEST_LIST = "搜索界面_suggest列表";// 搜索界面_suggest列表
	public static final String SEARCH_SUGGEST_LIST_ARROW = "搜索界面_suggest列表_箭头";// 搜索界面_suggest列表_箭头
	public static final String SEARCH_HISTORY_LIST = "搜索界面_历史记录列表";// 搜索界面_历史记录列表
	public static final String SEARCH_HISTORY_LIST_DELETE = "搜索界面_单条删除";// 搜索界面_单条删除
	public static final String SEARCH_HISTORY_LIST_DELETE_ALL = "搜索界面_清空记录";// 搜索界面_清空记录
	public static final String SEARCH_ENTER_TEXT = "搜索界面_输入框";// 输入框
	/**
	 * Holds the same text as SEARCH_NEARBY_ENTER_DELETE, so anything comparing or counting by
	 * string value sees the two as one.
	 */
	public static final String SEARCH_ENTER_TEXT_DELETE = "清空关键字";// 清空关键字
	public static final String SEARCH_HISTORY_LIST_ARROW = "搜索界面_箭头";// 箭头
	public static final String SEARCH_CLEAR_HISTORY = "路线搜索界面_清空历史记录弹窗确认提示框";
	public static final String SEARCH_HISTORY_BEGIN_ROUTE = "路线搜索界面_历史记录列表_发起算路";

	/**
	 * POI_EVENT is followed by two result-source labels and two more ASCII ids, nearby and
	 * navisearch, each declared in the same block.
	 */
	public static final String POI_EVENT = "poi";// 所有的POI相关
	public static final String SEARCH_ONLINE_ONLINE = "返回在线搜索结果";
	public static final String SEARCH_ONLINE_OFFLINE = "返回离线搜索结果";
	public static final String SEARCH_NEARBY_EVENT = "nearby";
	public static final String SEARCH_NAVI_SEARCH_EVENT = "navisearch";
	public static final String SEARCH_NEARBY = "搜索界面_查周边";// 查周边

	/**
	 * The result labels split by screen through their prefix: 搜索结果页_, 搜索结果地图页_ or 周边搜索结果页_.
	 */
	public static final String SEARCH_RESULT_EVENT = "searchreslut";
	public static final String SEARCH_RESULT_LIST = "搜索结果页_列表";// 搜索结果页_列表
	public static final String SEARCH_RESULT_LOOK_NEARBY = "搜索结果地图页_查周边";// 搜索结果地图页_查周边
	public static final String SEARCH_RESULT_LOOK_NO_FAVORITE = "搜索结果地图页_取消收藏";// 搜索结果地图页_取消收藏
	public static final String SEARCH_RESULT_LOOK_FAVORITE = "搜索结果地图页_收藏";// 搜索结果地图页_收藏
	public static final String SEARCH_RESULT_LOOK_GO = "搜索结果地图页_到这去";// 搜索结果地图页_到这去
	public static final String SEARCH_RESULT_EDIT = "搜索结果地图页_输入框";// 搜索结果地图页_输入框
	public static final String SEARCH_RESULT_PANEL = "搜索结果地图页_气泡面板";// 搜索结果地图页_气泡面板
	public static final String SEARCH_RESULT_LIST_LOOK = "搜索结果页_看地图";// 搜索结果页_看地图
	public static final String SEARCH_RESULT_LIST_MAP = "搜索结果页_右上角地图";// 搜索结果页_右上角地图
	public static final String SEARCH_RESULT_DELETE_ALL = "搜索结果地图页_清空";// 搜索结果地图页_清空
	/**
	 * The three nearby filter labels share 周边搜索结果页_ and differ only in 排序, 类别 or 距离 before 筛选项.
	 */
	public static final String SEARCH_RESULT_SELECT_SORT = "周边搜索结果页_排序筛选项";// 周边搜索结果页_排序筛选项
	public static final String SEARCH_RESULT_SELECT_CATEGORY = "周边搜索结果页_类别筛选项";// 周边搜索结果页_类别筛选项
	public static final String SEARCH_RESULT_SELECT_DISTANCE = "周边搜索结果页_距离筛选项";// 周边搜索结果页_距离筛选项

	/**
	 * The first three values end in an underscore and read as prefixes. For example,
	 * SEARCH_NAVI_SEARCH + "x" gives 沿路搜索_x.
	 */
	public static final String SEARCH_NAVI_SEARCH = "沿路搜索_";// 沿路搜索_
	public static final String SEARCH_BANK = "搜索界面_";// 搜索界面_
	public static final String SEARCH_NEARBY_BANK = "周边搜索界面_";// 周边搜索界面_
	public static final String SEARCH_NEARBY_ENTER = "周边搜索界面_输入框";// 周边搜索界面_输入框
	public static final String SEARCH_NEARBY_ENTER_DELETE = "清空关键字";// 清空关键字
	public static final String SEARCH_LINE_RESULT = "路线搜索界面_";// 路线搜索界面_
	public static final String SEARCH_LINE_ENTER_TEXT = "路线搜索界面_输入框";// 路线搜索界面_输入框
	public static final String SEARCH_LINE_ENTER_TEXT_DELETE = "路线搜索界面_清空关键字";// 路线搜索界面_清空关键字
	public static final String SEARCH_LINE_SUGGEST_LIST = "路线搜索界面_suggest列表";// 路线搜索界面_suggest列表
	/**
	 * SEARCH_LINE_SUGGEST_LIST_ARROW and SEARCH_LINE_HISTORY_LIST_ARROW hold the same text,
	 * 路线搜索界面_箭头, so the suggest and history arrows give identical strings.
	 */
	public static final String SEARCH_LINE_SUGGEST_LIST_ARROW = "路线搜索界面_箭头";// 路线搜索界面_箭头
	public static final String SEARCH_LINE_HISTORY_LIST = "路线搜索界面_历史记录列表";// 路线搜索界面_历史记录列表
	public static final String SEARCH_LINE_HISTORY_LIST_DELETE = "路线搜索界面_单条删除";// 路线搜索界面_单条删除
	public static final String SEARCH_LINE_HISTORY_LISTD_ELETE_ALL = "路线搜索界面_清空记录";// 路线搜索界面_清空记录
	public static final String SEARCH_LINE_HISTORY_LIST_ARROW = "路线搜索界面_箭头";// 路线搜索界面_箭头
	public static final String SEARCH_LINE_RESULT_LIST = "路线搜索界面_列表";// 路线搜索界面_列表
	public static final String SEARCH_LINE_RESULT_LIST_MAP = "路线搜索界面_右上角地图";// 路线搜索界面_右上角地图
	public static final String SEARCH_LINE_RESULT_LIST_LOOK = "路线搜索界面_看地图";// 路线搜索界面_看地图
	/**
	 * Ends in an underscore like SEARCH_LINE_RESULT above, so text joined after it follows
	 * directly. For example, SEARCH_LINE_RESULT_MAP + "x" gives 路线搜索结果地图页_x.
	 */
	public static final String SEARCH_LINE_RESULT_MAP = "路线搜索结果地图页_";// 路线搜索结果地图页_
	public static final String SEARCH_LINE_RESULT_DELETE_ALL = "路线搜索结果地图页_清空";// 路线搜索结果地图页_清空
	public static final String SEARCH_LINE_FAVORITE_MY_LOCATION = "路线搜索界面_我的位置";// 路线搜索界面_我的位置
	public static final String SEARCH_LINE_FAVORITE_FAVORITE = "路线搜索界面_收藏选点";// 路线搜索界面_收藏选点
	public static final String SEARCH_LINE_FAVORITE_MAP = "路线搜索界面_地图选点";// 路线搜索界面_地图选点

	/**
	 * Favourite labels all start with 收藏_. SELECT_ALL and UNSELECT_ALL differ only by 取消 before
	 * 全选.
	 */
	public static final String FAVORITE_EVENT = "favorite";
	public static final String FAVORITE_EDIT_UNSELECT_ALL = "收藏_编辑_取消全选";// 取消全选
	public static final String FAVORITE_EDIT_SELECT_ALL = "收藏_编辑_全选";// 全选
	public static final String FAVORITE_EDIT_REMARK = "收藏_编辑_备注";// 备注
	public static final String FAVORITE_EDIT_DELETE = "收藏_编辑_删除";// 删除
	public static final String FAVORITE_SET_COMPANY = "收藏_设置公司";// 设置公司
	public static final String FAVORITE_SET_HOME = "收藏_设置家";// 设置家
	/**
	 * These two values mix an ASCII colon and a full-width comma, and exact matching needs both
	 * characters as written.
	 */
	public static final String FAVORITE_HOME_FAST_NAVI = "收藏_家快捷导航:已设置地址，快速启动导航按钮";// 家快捷导航
	public static final String FAVORITE_COMPANY_FAST_NAVI = "收藏_公司快捷导航:已设置地址，快速启动导航按钮";// 公司快捷导航
	public static final String FAVORITE_EDIT = "收藏_编辑";// 编辑
	public static final String FAVORITE_SYNCHRONIZE = "收藏_同步";// 同步

	/**
	 * Each data-sync label ends with （车机） or （手机） in full-width parentheses, naming the side it
	 * belongs to.
	 */
	public static final String TRANSPORT_USB_MODE = "数据同步_USB方式（车机）";// USB方式
	public static final String TRANSPORT_WIFI_MODE = "数据同步_wifi热点方式（车机）";// wifi热点方式
	public static final String TRANSPORT_PHONE_ENTRY = "数据同步_手机入口（手机）";// 手机入口
	public static final String TRANSPORT_OPEN_WIFI_HOTSPOT = "数据同步_打开手机热点（手机）";// 打开手机热点
	public static final String TRANSPORT_CAR_ENTRY = "数据同步_车机入口（车机）";// 车机入口
	public static final String TRANSPORT_PHONE_SEND = "数据同步_发送（手机）";// 发送（手机）

	/**
	 * Two ids declared together. The WeChat id belongs with the 微信互联_ labels near the top of the
	 * class, and DATA_EVENT with the download labels after it.
	 */
	public static final String WECHAT_LINK_EVENT = "wechat_link";
	public static final String DATA_EVENT = "data";
	/**
	 * DATA_BASIC_DATA_DOWNLOAD ends in a full-width colon and DATA_NAVI_VOICE in an ASCII one.
	 * Appending the same text to each therefore leaves different separators.
	 */
	public static final String DATA_BASIC_DATA_DOWNLOAD = "分省数据下载：";// 分省数据下载
	public static final String DATA_NAVI_VOICE = "导航语音:";// 导航语音
	public static final String DATA_GLOBAL_BUTTON_START = "全局按钮：全部开始";// 全局开始
	public static final String DATA_GLOBAL_BUTTON_PAUSE = "全局按钮：全部暂停";// 全局暂停
	public static final String DATA_GLOBAL_BUTTON_UPDATE = "全局按钮：全部更新";// 全局更新
	public static final String DATA_DOWNLOAD_ENTER = "下载管理入口";// 下载管理入口
	public static final String DATA_CITY_LIST_ENTER = "城市列表入口";// 城市列表页
	public static final String DATA_DELETE = "数据长按删除";// 数据长按删除

	/**
	 * Settings labels start with 设置_. Most come in 开/关 pairs after a full-width colon, and a few
	 * come in sets of three options.
	 */
	public static final String SETTING_EVENT = "setting";
	public static final String SETTING_MAIN_MAP_VOICE_SWITCH_ON = "设置_主地图语音播报：开";// 主地图语音播报：开
	public static final String SETTING_MAIN_MAP_VOICE_SWITCH_OFF = "设置_主地图语音播报：关";// 主地图语音播报：关
	public static final String SETTING_NAVI_VOICE_SWITCH_ON = "设置_导航语音播报：开";// 导航语音播报：开
	public static final String SETTING_NAVI_VOICE_SWITCH_OFF = "设置_导航语音播报：关";// 导航语音播报：关
	public static final String SETTING_NAVI_WALK_VOICE_SWITCH_ON = "设置_步行导航语音播报：开";// 步行导航语音播报：开
	public static final String SETTING_NAVI_WALK_VOICE_SWITCH_OFF = "设置_步行导航语音播报：关";// 步行导航语音播报：关
	public static final String SETTING_NAVI_ZOOM_SWITCH_ON = "设置_导航地图自动缩放：开";// 导航地图自动缩放：开
	public static final String SETTING_NAVI_ZOOM_SWITCH_OFF = "设置_导航地图自动缩放：关";// 导航地图自动缩放：关
	public static final String SETTING_CAR_MODE_ON = "设置_车机模式：开";// 车机模式：开
	public static final String SETTING_CAR_MODE_OFF = "设置_车机模式：关";// 车机模式：关
	/**
	 * The three broadcast modes share one trailing comment but hold distinct values ending 详细, 标准
	 * and 简单.
	 */
	public static final String SETTING_NAVI_BROADCAST_MODE_DETAIL = "设置_导航播报模式：详细";// 导航播报模式
	public static final String SETTING_NAVI_BROADCAST_MODE_STANDARD = "设置_导航播报模式：标准";// 导航播报模式
	public static final String SETTING_NAVI_BROADCAST_MODE_SIMPLE = "设置_导航播报模式：简单";// 导航播报模式
	public static final String SETTING_REPLACE_VEHICLE_GALA = "设置_更换车标：节日图标";// 更换车标
	public static final String SETTING_REPLACE_VEHICLE_ARROW = "设置_更换车标：箭头";// 更换车标
	public static final String SETTING_REPLACE_VEHICLE_3D = "设置_更换车标：3d";// 更换车标
	/**
	 * 设置_数据存储目录 is the prefix of the three storage-option labels below it. A startsWith test on it
	 * matches all four; only exact comparison separates the directory entry from a chosen option.
	 */
	public static final String SETTING_DATA_STORAGE = "设置_数据存储目录";// 数据存储目录
	public static final String SETTING_DATA_STORAGE_SWITCH_INNER = "设置_数据存储目录：内置卡";// 内置卡
	public static final String SETTING_DATA_STORAGE_SWITCH_OUTER = "设置_数据存储目录：外置卡";// 外置卡
	public static final String SETTING_DATA_STORAGE_SWITCH_CUSTOMIZE = "设置_数据存储目录：自定义";// 自定义
	public static final String SETTING_WEATHER_SWITCH_ON = "设置_显示天气提醒：开";// 显示天气提醒：开
	public static final String SETTING_WEATHER_SWITCH_OFF = "设置_显示天气提醒：关";// 显示天气提醒：关
	public static final String SETTING_TWO_FINGER_ROTATION_SWITCH_ON = "设置_双指旋转：开";// 双指旋转：开
	public static final String SETTING_TWO_FINGER_ROTATION_SWITCH_OFF = "设置_双指旋转：关";// 双指旋转：关
	public static final String SETTING_ONLINE_ROAD_SWITCH_ON = "设置_在线算路优先：开";// 在线算路优先：开
	public static final String SETTING_ONLINE_ROAD_SWITCH_OFF = "设置_在线算路优先：关";// 在线算路优先：关
	public static final String SETTING_PUSH_SWITCH_ON = "设置_接收推送：开";// 接收推送：开
	public static final String SETTING_PUSH_SWITCH_OFF = "设置_接收推送：关";// 接收推送：关
	public static final String SETTING_SCREEN_LIGHT_SWITCH_ON = "设置_主地图屏幕常亮：开";// 主地图屏幕常亮：开
	public static final String SETTING_SCREEN_LIGHT_SWITCH_OFF = "设置_主地图屏幕常亮：关";// 主地图屏幕常亮：关
	public static final String SETTING_DAY_AND_NIGHT_MODE_AUTO = "设置_昼夜模式：自动";// 昼夜模式：自动
	public static final String SETTING_DAY_AND_NIGHT_MODE_DAY = "设置_昼夜模式：白天";// 昼夜模式：白天
	public static final String SETTING_DAY_AND_NIGHT_MODE_NIGHT = "设置_昼夜模式：夜晚";// 昼夜模式：夜晚
	public static final String SETTING_SMALL_MAP_SWITCH_ON = "设置_导航显示小地图：开";// 导航显示小地图：开
	public static final String SETTING_SMALL_MAP_SWITCH_OFF = "设置_导航显示小地图：关";// 导航显示小地图：关
	public static final String SETTING_WELCOME_VOICE_SWITCH_ON = "设置_欢迎语音：开";// 欢迎语音：开
	public static final String SETTING_WELCOME_VOICE_SWITCH_OFF = "设置_欢迎语音：关";// 欢迎语音：关

	/**
	 * USER_EVENT and USER_LOGIN_EVENT are both ASCII ids. The second keeps the user_ prefix and
	 * adds login.
	 */
	public static final String USER_EVENT = "user";
	public static final String USER_LOGIN_EVENT = "user_login";// 用户登录事件

	/**
	 * The notification-click label joins its two parts with an ASCII hyphen rather than an
	 * underscore.
	 */
	public static final String PUSH_EVENT = "push";
	public static final String PUSH_IXINTUI_NOTIFICATION_CLICK = "爱心推推送-点击通知";// 爱心推推送,点击通知

	/**
	 * The value itself ends in _event, as do PING_TIME_EVENT, TRUCK_NAVI_EVENT and
	 * NAVI_TIME_EVENT. Most other ids stop at the feature word.
	 */
	public static final String TRUCK_MANAGER_EVENT = "truck_manager_event";
	// 我的-区域限行
	public static final String USER_DISTRICT_RESTRICTION = "我的_区域限行";
	// 我的-我的车辆
	public static final String TRUCK_CLICK_MINE_TRUCKLIST = "我的_点击我的汽车";
	// 我的-车辆列表-添加
	public static final String TRUCK_CLICK_ADD = "添加车辆";
	// 我的-点击区域限行
	public static final String TRUCK_CLICK_MINE_AREA_RESTRICTION = "我的_点击区域限行";
	// 路线选择-点击区域限行
	public static final String TRUCK_CLICK_ROUTE_AREA_RESTRICTION = "路线选择_点击货车区域限行";
	// 路线选择-车辆参数设置
	public static final String TRUCK_CLICK_ROUTE_PARAMETER = "路线规划_货车避让限行-点击车辆参数设置";

	/**
	 * Shares the 路线选择_ prefix with TRUCK_CLICK_ROUTE_AREA_RESTRICTION. TRUCK_CLICK_ROUTE_PARAMETER
	 * starts with 路线规划_ instead.
	 */
	public static final String TRUCK_CLICK_ROUTE_DETAIL = "路线选择_点击查看详情";
	// 首页-点击立即添加
	public static final String TRUCK_CLICK_INDEX_ADD = "首页_点击立即添加";

	/**
	 * A bare id with no labels declared after it in its own group.
	 */
	public static final String TRUCK_NAVI_EVENT = "truck_navi_event";

	/**
	 * The two popup labels share 生成家公司路况订阅弹窗： and differ only in the choice after the colon.
	 * TMC_RECORDER_ADD_NUMBER names a per-day count rather than a control.
	 */
	public static final String TMC_BUILD_HOME_COMPANY_NOT_TIP = "生成家公司路况订阅弹窗：不再提示";
	public static final String TMC_BUILD_HOME_COMPANY_PRODUCT = "生成家公司路况订阅弹窗：生成";
	public static final String TMC_RECORDER_ADD_NUMBER = "每天新增路况订阅记录数";

	// POI详情页
	public static final String POI_SHARE_DETAIL_START = "POI详情页_设为起点";// 设为起点
	/**
	 * POI detail labels all start with POI详情页_, so a startsWith test on that prefix matches each
	 * of them, including POI_ADD_DESKTOP and POI_SHARE_LOC_CODE.
	 */
	public static final String POI_SHARE_DETAIL_MIDDLE = "POI详情页_设为途经点";// 设为途经点
	public static final String POI_SHARE_DETAIL_END = "POI详情页_设为终点";// 设为终点
	public static final String POI_SHARE_DETAIL_NEARBY = "POI详情页_查周边";// 查周边
	public static final String POI_SHARE_DETAIL_MAP = "POI详情页_地图";// 地图
	public static final String POI_SHARE_DETAIL_FAVORITE = "POI详情页_收藏";// 收藏
	public static final String POI_SHARE_DETAIL_ERROR = "POI详情页_报错";// 报错
	public static final String POI_ADD_DESKTOP = "POI详情页_添加桌面快捷方式";// 添加桌面快捷方式
	public static final String POI_SHARE_LOC_CODE = "POI详情页_分享";

	public static final String NAVI_TIME_EVENT = "navi_time_event"; // 总的导航次数
	/**
	 * Ends in a full-width colon, so a value appended to it follows directly. For example,
	 * NAVI_TIME + "x" gives 导航过程耗时大约：x. TRAFFIC_REMINDER_EVENT below holds a space where other
	 * multi-word ids use an underscore.
	 */
	public static final String NAVI_TIME = "导航过程耗时大约：";

	// 路况提醒事件
	public static final String TRAFFIC_REMINDER_EVENT = "traffic reminder";
}
