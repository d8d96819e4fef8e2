package com.ellaza.android.controller;

import com.ellaza.android.bean.user.FormBean.ApplyBindAccountFormBean;
import com.ellaza.android.bean.user.FormBean.CheckMobileFormBean;
import com.ellaza.android.bean.user.FormBean.FindPasswordFormBean;
import com.ellaza.android.bean.user.FormBean.GetCaptchaFormBean;
import com.ellaza.android.bean.user.FormBean.LoginFormBean;
import com.ellaza.android.bean.user.FormBean.LogoutFormBean;
import com.ellaza.android.bean.user.FormBean.QuickLoginFormBean;
import com.ellaza.android.bean.user.FormBean.RegisterMobileFormBean;
import com.ellaza.android.bean.user.FormBean.ResetPasswordFormBean;
import com.ellaza.android.bean.user.FormBean.SendAuthCodeFormBean;
import com.ellaza.android.bean.user.FormBean.UserDetailFormBean;
import com.ellaza.android.bean.user.FormBean.ValidateFindPasswordFromBean;
import com.ellaza.android.bean.user.FormBean.VerifyEmailFormBean;
import com.ellaza.android.bean.user.ResponseBean.EnumResponseCode;
import com.ellaza.android.bean.user.ResponseBean.GetCaptchaRespBean;
import com.ellaza.android.bean.user.ResponseBean.UserDetailRespBean;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.UserManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.user.UserInfoManager;
import com.ellaza.android.viewer.user.UserAccountUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用户中心控制器: 登录、注册、找回密码和账户信息的请求经 {@link UserManager} 发出, 成功时发出
 * 登录(100001)、登出(100000)事件; 当前用户的信息由 {@link UserInfoManager} 保存。
 * <p>
 * 被织入的方法经 {@link ControllerAspect} 执行。
 */
@ControllerProxy
public class UserController {

	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;
	private static JoinPoint.StaticPart ajc$tjp_6 = null;
	private static JoinPoint.StaticPart ajc$tjp_7 = null;
	private static JoinPoint.StaticPart ajc$tjp_8 = null;
	private static JoinPoint.StaticPart ajc$tjp_9 = null;
	private static JoinPoint.StaticPart ajc$tjp_10 = null;
	private static JoinPoint.StaticPart ajc$tjp_11 = null;
	private static JoinPoint.StaticPart ajc$tjp_12 = null;
	private static JoinPoint.StaticPart ajc$tjp_13 = null;
	private static JoinPoint.StaticPart ajc$tjp_14 = null;
	private static JoinPoint.StaticPart ajc$tjp_15 = null;

	final UserManager userManager = UserManager.getInstance();
	final UserInfoManager userInfoManager = UserInfoManager.getInstance();

	public static final class InstanceHolder {
		public static final UserController userController = new UserController();
	}

	static {
		ajc$preClinit();
	}

	// 初始化各织入方法的静态连接点
	private static void ajc$preClinit() {
		Factory factory = new Factory("UserController.java", UserController.class);
		String type = "com.ellaza.android.controller.UserController";
		String form = "com.ellaza.android.bean.user.FormBean.";
		String simple = ":com.ellaza.android.mapbarmap.util.listener.Listener$SimpleListener";
		String generic = ":com.ellaza.android.mapbarmap.util.listener.Listener$GenericListener";
		String timer = "com.ellaza.android.viewer.user.UserAccountUtils$UserCountDownTimer";
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUserDetail", type,
				form + "UserDetailFormBean" + generic, "form:listener", "", "void"), 84);
		ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "applyBindAccount", type,
				form + "ApplyBindAccountFormBean" + simple, "form:listener", "", "void"), 93);
		ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAuthCodeForResetPassword", type,
				form + "FindPasswordFormBean" + simple, "form:listener", "", "void"), 102);
		ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "validateFindPassword", type,
				form + "ValidateFindPasswordFromBean" + simple, "form:listener", "", "void"), 111);
		ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "resetPassword", type,
				form + "ResetPasswordFormBean" + simple, "form:listener", "", "void"), 120);
		ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkMobile", type,
				form + "CheckMobileFormBean" + simple, "form:listener", "", "void"), 129);
		ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerMobile", type,
				form + "RegisterMobileFormBean" + simple, "form:listener", "", "void"), 138);
		ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "emailVerifyLogin", type,
				form + "VerifyEmailFormBean" + simple, "form:listener", "", "void"), 147);
		ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "quickLogin", type,
				form + "QuickLoginFormBean" + simple, "form:listener", "", "void"), 156);
		ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "login", type,
				form + "LoginFormBean" + simple, "form:listener", "", "void"), 165);
		ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestCaptcha", type,
				form + "GetCaptchaFormBean" + generic, "form:listener", "", "void"), 174);
		ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendAuthCode", type,
				form + "SendAuthCodeFormBean" + simple, "form:listener", "", "void"), 183);
		ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "logout", type,
				form + "LogoutFormBean" + simple, "form:listener", "", "void"), 192);
		ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "logout", type,
				"", "", "", "void"), 201);
		ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startRequestMessageCode", type,
				timer, "timer", "", "void"), 209);
		ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishRequestMessageCode", type,
				timer, "timer", "", "void"), 217);
	}

	private UserController() {
	}

	public UserInfoManager getUserInfoManager() {
		return userInfoManager;
	}

	/** 把事件送入事件周期, 由关注它的页面处理。 */
	void sendEvent(int event) {
		EventManager.getInstance().sendToCycle(event);
	}

	// ---------------------------------------------------------------- 织入的方法

	static final void getUserDetail_aroundBody0(UserController ajc$this, UserDetailFormBean form,
			Listener.GenericListener<UserDetailRespBean.Data> listener, JoinPoint point) {
		ajc$this.userManager.getUserDetail(form, new UserController$1(ajc$this, listener));
	}

	/** 账户详细信息(绑定的手机、邮箱)。 */
	public void getUserDetail(UserDetailFormBean form, Listener.GenericListener<UserDetailRespBean.Data> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure1(new Object[] { this, form, listener, point }));
	}

	static final void applyBindAccount_aroundBody2(UserController ajc$this, ApplyBindAccountFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		ajc$this.userManager.applyBindAccount(form, new UserController$2(ajc$this, listener));
	}

	/** 绑定新账户前发送验证码。 */
	public void applyBindAccount(ApplyBindAccountFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure3(new Object[] { this, form, listener, point }));
	}

	static final void getAuthCodeForResetPassword_aroundBody10(UserController ajc$this, FindPasswordFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		ajc$this.userManager.getAuthCodeForResetPassword(form, new UserController$6(ajc$this, listener));
	}

	/** 找回密码: 向手机或邮箱发送验证码。 */
	public void getAuthCodeForResetPassword(FindPasswordFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure11(new Object[] { this, form, listener, point }));
	}

	static final void validateFindPassword_aroundBody12(UserController ajc$this, ValidateFindPasswordFromBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		ajc$this.userManager.validateFindPassword(form, new UserController$7(ajc$this, listener));
	}

	/** 找回密码: 校验验证码。 */
	public void validateFindPassword(ValidateFindPasswordFromBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure13(new Object[] { this, form, listener, point }));
	}

	static final void resetPassword_aroundBody14(UserController ajc$this, ResetPasswordFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		ajc$this.userManager.resetPassword(form, new UserController$8(ajc$this, listener));
	}

	public void resetPassword(ResetPasswordFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure15(new Object[] { this, form, listener, point }));
	}

	static final void checkMobile_aroundBody16(UserController ajc$this, CheckMobileFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		ajc$this.userManager.checkMobile(form, new UserController$9(ajc$this, listener));
	}

	/** 手机号是否已注册。 */
	public void checkMobile(CheckMobileFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure17(new Object[] { this, form, listener, point }));
	}

	static final void registerMobile_aroundBody18(UserController ajc$this, RegisterMobileFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		ajc$this.userManager.registerMobile(form, new UserController$10(ajc$this, listener));
	}

	/** 手机号注册; 成功即登录。 */
	public void registerMobile(RegisterMobileFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure19(new Object[] { this, form, listener, point }));
	}

	static final void emailVerifyLogin_aroundBody20(UserController ajc$this, VerifyEmailFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		ajc$this.userManager.emailVerifyLogin(form, new UserController$11(ajc$this, listener));
	}

	/** 邮箱激活登录。 */
	public void emailVerifyLogin(VerifyEmailFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure21(new Object[] { this, form, listener, point }));
	}

	static final void quickLogin_aroundBody22(UserController ajc$this, QuickLoginFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		ajc$this.userManager.quickLogin(form, new UserController$12(ajc$this, listener));
	}

	/** 手机验证码快捷登录。 */
	public void quickLogin(QuickLoginFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure23(new Object[] { this, form, listener, point }));
	}

	static final void login_aroundBody24(UserController ajc$this, LoginFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		ajc$this.userManager.login(form, new UserController$13(ajc$this, listener));
	}

	/** 账号(手机或邮箱)密码登录。 */
	public void login(LoginFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure25(new Object[] { this, form, listener, point }));
	}

	static final void requestCaptcha_aroundBody26(UserController ajc$this, GetCaptchaFormBean form,
			Listener.GenericListener<GetCaptchaRespBean.Data> listener, JoinPoint point) {
		ajc$this.userManager.requestCaptcha(form, new UserController$14(ajc$this, listener));
	}

	/** 图形验证码。 */
	public void requestCaptcha(GetCaptchaFormBean form, Listener.GenericListener<GetCaptchaRespBean.Data> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure27(new Object[] { this, form, listener, point }));
	}

	static final void sendAuthCode_aroundBody28(UserController ajc$this, SendAuthCodeFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		ajc$this.userManager.sendAuthCode(form, new UserController$15(ajc$this, listener));
	}

	/** 向手机或邮箱发送验证码。 */
	public void sendAuthCode(SendAuthCodeFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure29(new Object[] { this, form, listener, point }));
	}

	static final void logout_aroundBody30(UserController ajc$this, LogoutFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		ajc$this.userManager.logout(form, new UserController$16(ajc$this, listener));
	}

	/** 向服务器登出; 服务器确认后才清除本地用户。 */
	public void logout(LogoutFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this, form, listener);
		ControllerAspect.weave(new UserController$AjcClosure31(new Object[] { this, form, listener, point }));
	}

	static final void logout_aroundBody32(UserController ajc$this, JoinPoint point) {
		ajc$this.userManager.logout();
		ajc$this.sendEvent(100000);
	}

	/** 只在本地登出(如令牌失效): 清除用户信息并发出登出事件。 */
	public void logout() {
		JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this);
		ControllerAspect.weave(new UserController$AjcClosure33(new Object[] { this, point }));
	}

	static final void startRequestMessageCode_aroundBody34(UserController ajc$this,
			UserAccountUtils.UserCountDownTimer timer, JoinPoint point) {
		timer.setSending(true);
		timer.start();
	}

	/** 验证码已请求: 开始倒计时, 期间不能再次请求。 */
	public void startRequestMessageCode(UserAccountUtils.UserCountDownTimer timer) {
		JoinPoint point = Factory.makeJP(ajc$tjp_14, this, this, timer);
		ControllerAspect.weave(new UserController$AjcClosure35(new Object[] { this, timer, point }));
	}

	static final void finishRequestMessageCode_aroundBody36(UserController ajc$this,
			UserAccountUtils.UserCountDownTimer timer, JoinPoint point) {
		timer.cancel();
		timer.onFinish();
	}

	/** 提前结束倒计时, 恢复"获取验证码"。 */
	public void finishRequestMessageCode(UserAccountUtils.UserCountDownTimer timer) {
		JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this, timer);
		ControllerAspect.weave(new UserController$AjcClosure37(new Object[] { this, timer, point }));
	}
}
