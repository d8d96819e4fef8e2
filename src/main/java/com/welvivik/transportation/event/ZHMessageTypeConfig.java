/*
 * Holds the integer codes that tag event messages passed between screens and managers, grouped by
 * feature with a comment for each group. Handlers compare an event's type with these constants by
 * value, as HomeTabFragment does for 4001 and 4002 and when it posts 7010, so two constants
 * sharing a value could not be told apart. Each field is a static final int with a constant
 * initializer, so the Java compiler copies its value into every class that uses it, and those
 * classes must be recompiled after a value changes.
 */
package com.welvivik.transportation.event;

public class ZHMessageTypeConfig {
    // 服务消息类型
    public final static int ZH_MESSAGE_TYPE_SERVICE_PLATFORM_INIT = 100; // 服务平台初始化成功
    public final static int ZH_MESSAGE_TYPE_SERVICE_PLATFORM_CHANGE = 101; // 服务平台切换成功
    public final static int ZH_MESSAGE_TYPE_SERVICE_PLATFORM_AREEMENT = 102; // 用户使用协议
    public final static int ZH_MESSAGE_TYPE_SERVICE_NET_WORK_CHANGE = 110; // 网络状态变化

    // 用户相关协议
    public final static int ZH_MESSAGE_TYPE_LOGIN_SUCCESS = 1000; // 登录成功
    public final static int ZH_MESSAGE_TYPE_LOGIN_FAILED = 1001; // 登录失败
    public final static int ZH_MESSAGE_TYPE_SEND_CODE_SUCCESS = 1002; // 发送验证码成功
    public final static int ZH_MESSAGE_TYPE_SEND_CODE_FAILED = 1003; // 发送验证码失败

    public final static int ZH_MESSAGE_TYPE_REGISTER_SUCCESS = 1004; // 注册成功
    public final static int ZH_MESSAGE_TYPE_REGISTER_FAILED = 1005; // 注册失败

    public final static int ZH_MESSAGE_TYPE_LOGOUT_SUCCESS = 1006; // 退出账号成功
    public final static int ZH_MESSAGE_TYPE_LOGOUT_FAILED = 1007; // 退出账号失败
    public final static int ZH_MESSAGE_TYPE_CHANGE_PWD_SUCCESS = 1008; // 修改密码成功
    public final static int ZH_MESSAGE_TYPE_CHANGE_PWD_FAILED = 1009; // 修改密码失败

    public final static int ZH_MESSAGE_TYPE_QUERY_USER_AUTH_INFO = 1010; // 查询用户认证状态

    public final static int ZH_MESSAGE_TYPE_QUERY_DRIVE_QUALIFICATION = 1011; //查询司机资质
    public final static int ZH_MESSAGE_TYPE_AUTH_DRIVE_QUALIFICATION = 1012; //认证司机资质
    public final static int ZH_MESSAGE_TYPE_GET_BACK_PASSWORD = 1013;//找回密码
    public final static int ZH_MESSAGE_TYPE_UNAUTHORIZED = 1020;//未认证的错误请求

    //银行卡相关
    public final static int ZH_MESSAGE_TYPE_QUERY_DRIVE_BANKCARD_INFO = 1100;//获取司机收款银行卡信息
    public final static int ZH_MESSAGE_TYPE_BANKCARD_INFO_SEND_CODE = 1101;//获取银行卡信息：发送验证码
    public final static int ZH_MESSAGE_TYPE_BANKCARD_INFO_SUBMIT_AUTH = 1102;//银行卡信息：提交认证

    //车辆相关
    public final static int ZH_MESSAGE_TYPE_QUERY_USER_VEHICLE_PAGE_LIST = 200;//查询车辆列表信息
    public final static int ZH_MESSAGE_TYPE_QUERY_USER_VEHICLE_AUTH = 203;//判断user是否可以认证车辆
    public final static int ZH_MESSAGE_TYPE_QUERY_USER_VEHICLE_UNBIND = 204;//判断user是否可以解绑车辆


    // 运单消息类型
    public final static int ZH_MESSAGE_TYPE_GET_CONFIRMED_STATUS_LIST = 3000; // 获取待确认列表
    public final static int ZH_MESSAGE_TYPE_DICT_ITEM = 3010; // 获取数据字典项

    //订单信息
    public final static int ZH_MESSAGE_TYPE_GET_GOODS_TYPE=2008;//获取货物类型

    //合同
    public final static int ZH_MESSAGE_TYPE_CONSTRACT = 7000; // 合同详情

    // 首页页面跳转
    public final static int ZH_MESSAGE_TYPE_GO_WAYBILL_PAGE = 4001; // 跳转运单页面
    public final static int ZH_MESSAGE_TYPE_GO_ORDER_PAGE = 4002; // 跳转订单页面
    public final static int ZH_MESSAGE_TYPE_GO_TRANSPORT_PAGE = 4003; // 跳转待承运列表页面

    //申请点现
    public final static int ZH_MESSAGE_TYPE_GET_BANK_CARD = 5000; // 获取银行卡信息
    public final static int ZH_MESSAGE_TYPE_QUERY_RECORD = 5001;//查询转账记录
    public final static int ZH_MESSAGE_TYPE_QUERY_BILL = 5002;//查询申请账单信息
    public final static int ZH_MESSAGE_TYPE_QUERY_CASH_OUR = 5003;//查询可提现金信息
    public final static int ZH_MESSAGE_TYPE_APPLY_CASH = 5004;//申请点现
    public final static int ZH_MESSAGE_TYPE_APPLY_SUBMIT = 5005;//提交申请

    //抢单
    public final static int ZH_MESSAGE_TYPE_GET_UPDATE_LIST = 2001; // 更新列表
    public final static int ZH_MESSAGE_TYPE_GET_COLLECT_LINE_LIST = 2002; // 收藏线路列表
    public final static int ZH_MESSAGE_TYPE_SAVE_LINE = 2003; // 添加/更新地址
    public final static int ZH_MESSAGE_TYPE_DELETE_LINE = 2004; // 删除地址
    public final static int ZH_MESSAGE_TYPE_DRIVER_GRAB_ORDER = 2005; // 司机抢单
    public final static int ZH_MESSAGE_TYPE_DRIVER_GRAB_ORDER_PRICE = 2006; // 司机抢单报价
    public final static int ZH_MESSAGE_TYPE_GET_GRAB_ORDER_INFO = 2007; // 获取抢单信息


    public final static int ZH_MESSAGE_TYPE_GET_TRANSPORT_STATUS_LIST = 3001; // 获取待承运列表 3001
    public final static int ZH_MESSAGE_TYPE_GET_COMPLETE_STATUS_LIST = 3002; // 获取待卸货列表
    public final static int ZH_MESSAGE_TYPE_GET_VOIDED_STATUS_LIST = 3003; // 获取已作废列表
    public final static int ZH_MESSAGE_TYPE_FINISH_ORDER = 3004; // 完成订单
    public final static int ZH_MESSAGE_TYPE_NEXT_ORDER = 3005; // 下一订单
    public final static int ZH_MESSAGE_TYPE_LOADING_GOODS = 3006; // 待承运-装货
    public final static int ZH_MESSAGE_TYPE_UNLOAD_GOODS = 3007; // 待卸货-卸货
    public final static int ZH_MESSAGE_TYPE_ERROR_UNLOAD = 3008; // 异常卸货
    public final static int ZH_MESSAGE_TYPE_UPLOAD_ORDER = 3009; // 上传回单
    public final static int ZH_MESSAGE_TYPE_REFRESH_TRANSPORT_LIST = 3011; // 刷新未承运列表
    public final static int ZH_MESSAGE_TYPE_REFRESH_COMPLETE_LIST = 3012; // 刷新未卸货列表
    public final static int ZH_MESSAGE_TYPE_NO_PHOTO_RETURN = 3013; // 无回单异常处理
    public final static int ZH_MESSAGE_TYPE_ERROR_ORDER = 3014; // 异常订单处理
    public final static int ZH_MESSAGE_TYPE_REFRESH_VOIDED_LIST = 3015; // 刷新作废列表
    public final static int ZH_MESSAGE_TYPE_REFRESH_CONFIRMED_LIST = 3016; // 刷新确认列表

    public final static int ZH_MESSAGE_TYPE_WAYBILL_COMPLAIN_LIST = 3017;//获取运单申诉
    public final static int ZH_MESSAGE_TYPE_WAYBILL_COMPLAIN_SAVE = 3018;//提交运单申诉


    //地图
    public final static int ZH_MESSAGE_INVERSE_GEOCODE_SUCCESS = 8000;//地图实时逆地理编码成功
    public final static int ZH_MESSAGE_INVERSE_GEOCODE_AREA_CHANGED = 8001;//从省或市的一级变化到另一个省或市的一级

    //运单切换
    public final static int ZH_MESSAGE_TYPE_GET_WAYBILL_INFO = 3019;
    public final static int ZH_MESSAGE_TYPE_GO_WAYBILL_PAGE_TRANS = 7010;

    //反馈
    public final static int ZH_MESSAGE_TYPE_FEEDBACK_QUERY = 6000;//查询反馈
    public final static int ZH_MESSAGE_TYPE_FEEDBACK_CREATE = 6001;//新建一个反馈
    public final static int ZH_MESSAGE_TYPE_FEEDBACK_DETAIL= 6002;//获取反馈详情
    public final static int ZH_MESSAGE_TYPE_FEEDBACK_REPLY= 6003;//回复反馈
    public final static int ZH_MESSAGE_TYPE_FEEDBACK_LIST_REFRESH= 6004;//刷新反馈列表
    public final static int ZH_MESSAGE_TYPE_SET_IS_READ= 6005;//已读回复

}
