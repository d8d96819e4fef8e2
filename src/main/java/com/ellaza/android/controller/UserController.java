/*
 * Routes every user-center request and the two countdown helpers through ControllerAspect.weave.
 * Each such public method builds an AspectJ join point from a static part prepared at class load,
 * packs itself, its arguments and that join point into an AroundClosure, and hands the closure
 * over. When the closure runs, it unpacks the array and calls the matching static body. Each
 * request body passes the form to the shared UserManager, together with a private listener
 * wrapping the caller's. The login-type listeners and the server-logout listener first send an
 * EventManager event on RESPONSE_OK, then pass the same code to the caller; the other listeners
 * only pass it on.
 */
package com.ellaza.android.controller;

import android.text.TextUtils;

import com.ellaza.android.bean.user.FormBean.ApplyBindAccountFormBean;
import com.ellaza.android.bean.user.FormBean.BindAccountFormBean;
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
import com.ellaza.android.bean.user.UserDetailBean;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.UserManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.user.UserDetailManager;
import com.ellaza.android.util.user.UserInfoBean;
import com.ellaza.android.util.user.UserInfoManager;
import com.ellaza.android.viewer.user.UserAccountUtils;
import com.fenmerex.navi.msg.MsgID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用户中心控制器: 登录、注册、找回密码和账户信息的请求经 {@link UserManager} 发出, 成功时发出
 * 登录(100001)、登出(100000)事件; 当前用户的信息由 {@link UserInfoManager} 保存。
 * <p>
 * 被织入的方法经 {@link ControllerAspect} 执行。
 */
@ControllerProxy
public class UserController {

	/**
	 * Static parts of the join points, one for each woven method, filled in by ajc$preClinit when
	 * the class loads. The index each public method passes to Factory.makeJP must match the
	 * signature built for that index there, or the join point will describe the wrong method.
	 */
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

	/**
	 * Fetched once, when the single instance is built. Every request body reaches the server
	 * through this manager, and BindAccountListener also stores a rebuilt user through it.
	 */
	final UserManager userManager = UserManager.getInstance();
	/**
	 * Holds the signed-in user's account, token and id. BindAccountListener compares accounts
	 * against it, and getUserInfoManager hands out this same object.
	 */
	final UserInfoManager userInfoManager = UserInfoManager.getInstance();

	/**
	 * Holder for the one instance. The JVM builds it on the first access to
	 * InstanceHolder.userController, so the two managers are fetched then, not when UserController
	 * itself loads.
	 */
	public static final class InstanceHolder {
		public static final UserController userController = new UserController();
	}

	static {
		// Runs while the class initializes, before any instance or method call is possible, so
		// every ajc$tjp field is set before Factory.makeJP reads it.
		ajc$preClinit();
	}

	// 初始化各织入方法的静态连接点
	private static void ajc$preClinit() {
		// The factory records the file name and class that each static part it makes will report.
		Factory factory = new Factory("UserController.java", UserController.class);
		String type = "com.ellaza.android.controller.UserController";
		String form = "com.ellaza.android.bean.user.FormBean.";
		// The two listener strings begin with a colon. Appending one to a form type therefore
		// gives a two-entry type list that lines up with the parameter names "form:listener".
		String simple = ":com.ellaza.android.mapbarmap.util.listener.Listener$SimpleListener";
		String generic = ":com.ellaza.android.mapbarmap.util.listener.Listener$GenericListener";
		String timer = "com.ellaza.android.viewer.user.UserAccountUtils$UserCountDownTimer";
		// For index 0 the type list becomes
		// com.ellaza.android.bean.user.FormBean.UserDetailFormBean:com.ellaza.android.mapbarmap.util.listener.Listener$GenericListener,
		// naming the two parameters of getUserDetail in order.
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
		// The no-argument logout gets empty type and name lists. That is all that tells this entry
		// apart from index 12, the logout that takes a form and shares the name.
		ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "logout", type,
				"", "", "", "void"), 201);
		// Both countdown methods take a single timer parameter, so the bare timer type is used
		// without the form prefix.
		ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startRequestMessageCode", type,
				timer, "timer", "", "void"), 209);
		ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finishRequestMessageCode", type,
				timer, "timer", "", "void"), 217);
	}

	/**
	 * Private, so InstanceHolder.userController stays the only instance and both managers are
	 * fetched once.
	 */
	private UserController() {
	}

	/**
	 * Returns the same UserInfoManager instance that the listeners read the current account from.
	 */
	public UserInfoManager getUserInfoManager() {
		return userInfoManager;
	}

	/** 把事件送入事件周期, 由关注它的页面处理。 */
	void sendEvent(int event) {
		// Every login, logout and account-change event in this class leaves through this one
		// method.
		EventManager.getInstance().sendToCycle(event);
	}

	// ---------------------------------------------------------------- 织入的方法

	static final void getUserDetail_aroundBody0(UserController ajc$this, UserDetailFormBean form,
			Listener.GenericListener<UserDetailRespBean.Data> listener, JoinPoint point) {
		// Body that AjcClosure1 calls. UserDetailListener hands the detail data to the caller
		// unchanged, with no event sent.
		ajc$this.userManager.getUserDetail(form, new UserDetailListener(ajc$this, listener));
	}

	/** 账户详细信息(绑定的手机、邮箱)。 */
	public void getUserDetail(UserDetailFormBean form, Listener.GenericListener<UserDetailRespBean.Data> listener) {
		// The join point carries this as both the executing object and the target, plus the two
		// arguments in declaration order, built from the static part at index 0.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, form, listener);
		// The state order (this, form, listener, point) must match the casts in AjcClosure1.run.
		// The request goes out only when the closure runs, because this method never calls the
		// body itself.
		ControllerAspect.weave(new AjcClosure1(new Object[] { this, form, listener, point }));
	}

	static final void applyBindAccount_aroundBody2(UserController ajc$this, ApplyBindAccountFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		// Body for AjcClosure3. The result code reaches the caller as is, and no event is sent.
		ajc$this.userManager.applyBindAccount(form, new ApplyBindAccountListener(ajc$this, listener));
	}

	/** 绑定新账户前发送验证码。 */
	public void applyBindAccount(ApplyBindAccountFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, form, listener);
		ControllerAspect.weave(new AjcClosure3(new Object[] { this, form, listener, point }));
	}

	static final void getAuthCodeForResetPassword_aroundBody10(UserController ajc$this, FindPasswordFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		// Body for AjcClosure11, reached through the static part at index 2.
		// ResetPasswordAuthCodeListener only forwards the code.
		ajc$this.userManager.getAuthCodeForResetPassword(form, new ResetPasswordAuthCodeListener(ajc$this, listener));
	}

	/** 找回密码: 向手机或邮箱发送验证码。 */
	public void getAuthCodeForResetPassword(FindPasswordFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, form, listener);
		ControllerAspect.weave(new AjcClosure11(new Object[] { this, form, listener, point }));
	}

	static final void validateFindPassword_aroundBody12(UserController ajc$this, ValidateFindPasswordFromBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		// Body for AjcClosure13. No event is sent, so only the caller learns whether validation
		// succeeded.
		ajc$this.userManager.validateFindPassword(form, new ValidateFindPasswordListener(ajc$this, listener));
	}

	/** 找回密码: 校验验证码。 */
	public void validateFindPassword(ValidateFindPasswordFromBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, form, listener);
		ControllerAspect.weave(new AjcClosure13(new Object[] { this, form, listener, point }));
	}

	static final void resetPassword_aroundBody14(UserController ajc$this, ResetPasswordFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		// Body for AjcClosure15. ResetPasswordListener sends no event, so a successful reset does
		// not count as a login here.
		ajc$this.userManager.resetPassword(form, new ResetPasswordListener(ajc$this, listener));
	}

	/**
	 * Uses the static part at index 4 and AjcClosure15, following the same join point and closure
	 * steps as the other request methods.
	 */
	public void resetPassword(ResetPasswordFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, form, listener);
		ControllerAspect.weave(new AjcClosure15(new Object[] { this, form, listener, point }));
	}

	static final void checkMobile_aroundBody16(UserController ajc$this, CheckMobileFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		// Body for AjcClosure17. The caller gets the result code with nothing added.
		ajc$this.userManager.checkMobile(form, new CheckMobileListener(ajc$this, listener));
	}

	/** 手机号是否已注册。 */
	public void checkMobile(CheckMobileFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, form, listener);
		ControllerAspect.weave(new AjcClosure17(new Object[] { this, form, listener, point }));
	}

	static final void registerMobile_aroundBody18(UserController ajc$this, RegisterMobileFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		// Body for AjcClosure19. On success, RegisterMobileListener sends the login event before
		// the caller hears of it.
		ajc$this.userManager.registerMobile(form, new RegisterMobileListener(ajc$this, listener));
	}

	/** 手机号注册; 成功即登录。 */
	public void registerMobile(RegisterMobileFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, form, listener);
		ControllerAspect.weave(new AjcClosure19(new Object[] { this, form, listener, point }));
	}

	static final void emailVerifyLogin_aroundBody20(UserController ajc$this, VerifyEmailFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		// Body for AjcClosure21. Success is handled like a login, the same as for register, quick
		// login and password login.
		ajc$this.userManager.emailVerifyLogin(form, new EmailVerifyLoginListener(ajc$this, listener));
	}

	/** 邮箱激活登录。 */
	public void emailVerifyLogin(VerifyEmailFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, form, listener);
		ControllerAspect.weave(new AjcClosure21(new Object[] { this, form, listener, point }));
	}

	static final void quickLogin_aroundBody22(UserController ajc$this, QuickLoginFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		// Body for AjcClosure23, reached through the static part at index 8.
		ajc$this.userManager.quickLogin(form, new QuickLoginListener(ajc$this, listener));
	}

	/** 手机验证码快捷登录。 */
	public void quickLogin(QuickLoginFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, form, listener);
		ControllerAspect.weave(new AjcClosure23(new Object[] { this, form, listener, point }));
	}

	static final void login_aroundBody24(UserController ajc$this, LoginFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		// Body for AjcClosure25. LoginListener sends the login event only on RESPONSE_OK; any
		// other code is just forwarded.
		ajc$this.userManager.login(form, new LoginListener(ajc$this, listener));
	}

	/** 账号(手机或邮箱)密码登录。 */
	public void login(LoginFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, form, listener);
		ControllerAspect.weave(new AjcClosure25(new Object[] { this, form, listener, point }));
	}

	static final void requestCaptcha_aroundBody26(UserController ajc$this, GetCaptchaFormBean form,
			Listener.GenericListener<GetCaptchaRespBean.Data> listener, JoinPoint point) {
		// Body for AjcClosure27. Unlike the requests that return only a code, the caller receives
		// the captcha data object through a generic listener.
		ajc$this.userManager.requestCaptcha(form, new CaptchaListener(ajc$this, listener));
	}

	/** 图形验证码。 */
	public void requestCaptcha(GetCaptchaFormBean form, Listener.GenericListener<GetCaptchaRespBean.Data> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, form, listener);
		ControllerAspect.weave(new AjcClosure27(new Object[] { this, form, listener, point }));
	}

	static final void sendAuthCode_aroundBody28(UserController ajc$this, SendAuthCodeFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		// Body for AjcClosure29. SendAuthCodeListener forwards the code without sending an event.
		ajc$this.userManager.sendAuthCode(form, new SendAuthCodeListener(ajc$this, listener));
	}

	/** 向手机或邮箱发送验证码。 */
	public void sendAuthCode(SendAuthCodeFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this, form, listener);
		ControllerAspect.weave(new AjcClosure29(new Object[] { this, form, listener, point }));
	}

	static final void logout_aroundBody30(UserController ajc$this, LogoutFormBean form,
			Listener.SimpleListener<EnumResponseCode> listener, JoinPoint point) {
		// Body for AjcClosure31. Beyond the request itself, this class adds only the logout event,
		// sent when the answer is RESPONSE_OK.
		ajc$this.userManager.logout(form, new LogoutListener(ajc$this, listener));
	}

	/** 向服务器登出; 服务器确认后才清除本地用户。 */
	public void logout(LogoutFormBean form, Listener.SimpleListener<EnumResponseCode> listener) {
		JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this, form, listener);
		ControllerAspect.weave(new AjcClosure31(new Object[] { this, form, listener, point }));
	}

	/**
	 * Body for AjcClosure33. Unlike the server logout, there is no answer to wait for, so the
	 * logout event is sent every time this body runs.
	 */
	static final void logout_aroundBody32(UserController ajc$this, JoinPoint point) {
		ajc$this.userManager.logout();
		// Sent after UserManager.logout() returns, so the event is sent only once the local logout
		// has finished.
		ajc$this.sendEvent(MsgID.fdnavi_event_user_logout_ok);
	}

	/** 只在本地登出(如令牌失效): 清除用户信息并发出登出事件。 */
	public void logout() {
		// There are no arguments, so the join point holds only this and the closure state has two
		// entries.
		JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this);
		ControllerAspect.weave(new AjcClosure33(new Object[] { this, point }));
	}

	static final void startRequestMessageCode_aroundBody34(UserController ajc$this,
			UserAccountUtils.UserCountDownTimer timer, JoinPoint point) {
		// The sending flag is set before start, so the timer is already marked as sending when the
		// countdown begins.
		timer.setSending(true);
		timer.start();
	}

	/** 验证码已请求: 开始倒计时, 期间不能再次请求。 */
	public void startRequestMessageCode(UserAccountUtils.UserCountDownTimer timer) {
		JoinPoint point = Factory.makeJP(ajc$tjp_14, this, this, timer);
		ControllerAspect.weave(new AjcClosure35(new Object[] { this, timer, point }));
	}

	static final void finishRequestMessageCode_aroundBody36(UserController ajc$this,
			UserAccountUtils.UserCountDownTimer timer, JoinPoint point) {
		// cancel stops further ticks. onFinish is then called directly so the timer's finish
		// handling runs now, not at the end of the countdown.
		timer.cancel();
		timer.onFinish();
	}

	/** 提前结束倒计时, 恢复"获取验证码"。 */
	public void finishRequestMessageCode(UserAccountUtils.UserCountDownTimer timer) {
		// Uses the static part at index 15, with state (this, timer, point) for AjcClosure37.
		JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this, timer);
		ControllerAspect.weave(new AjcClosure37(new Object[] { this, timer, point }));
	}

	/**
	 * Wraps the caller's generic listener. The listener field is raw, so onEvent hands the data
	 * over without a cast.
	 */
	private static final class UserDetailListener implements Listener.GenericListener<UserDetailRespBean.Data> {
		final UserController controller;
		final Listener.GenericListener listener;

		UserDetailListener(UserController controller, Listener.GenericListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.GenericListener
		public void onEvent(UserDetailRespBean.Data data) {
			this.listener.onEvent(data);
		}
	}

	/**
	 * Used by applyBindAccount. It forwards the result code and sends no event.
	 */
	private static final class ApplyBindAccountListener implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		ApplyBindAccountListener(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			this.listener.onEvent(result);
		}
	}

	/**
	 * Forwarder: the wrapped listener gets the same code, with no event and no change to local
	 * user state.
	 */
	private static final class ResultForwarder implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		ResultForwarder(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			this.listener.onEvent(result);
		}
	}

	/**
	 * Applies a successful account binding to local state before the caller is told. The form
	 * supplies the old account, the new account and its type.
	 */
	private static final class BindAccountListener implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final BindAccountFormBean form;
		final Listener.SimpleListener listener;

		BindAccountListener(UserController controller, BindAccountFormBean form, Listener.SimpleListener listener) {
			this.controller = controller;
			this.form = form;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			// For any code other than RESPONSE_OK, local state is left alone and the code is only
			// forwarded.
			if (result == EnumResponseCode.RESPONSE_OK) {
				String oldAccount = this.form.getOldAccount();
				// The level check means the current account is read only when debug logging for
				// USER_CENTER is on.
				if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
					String newAccount = this.controller.userInfoManager.getUserInfo().getAccount();
					Log.d(LogTag.USER_CENTER, " -->> , 老账号oldAccount = " + oldAccount + ", 新账号newAccount = " + newAccount);
				}
				// An empty old account, or one that is not the signed-in account, means a
				// secondary binding changed, so only the bound mobile or email in
				// UserDetailManager is updated. For example, an empty old account with type 0
				// stores the new account as the mobile and keeps the stored email.
				if (TextUtils.isEmpty(oldAccount) || !oldAccount.equals(this.controller.userInfoManager.getUserInfo().getAccount())) {
					// Type 0 replaces the bound mobile and type 1 the bound email. Any other type
					// changes nothing, yet the code is still forwarded.
					if (this.form.getAccountType() == 0) {
						UserDetailManager.getInstance().setUserDetailBean(new UserDetailBean(this.form.getAccount(), UserDetailManager.getInstance().getUserDetailBean().getBindEmail()));
					} else if (this.form.getAccountType() == 1) {
						UserDetailManager.getInstance().setUserDetailBean(new UserDetailBean(UserDetailManager.getInstance().getUserDetailBean().getBindMobile(), this.form.getAccount()));
					}
				} else {
					// The old account equals the signed-in one, so the login account itself
					// changed. The new UserInfoBean keeps the current token and user id and swaps
					// in the new account.
					UserInfoBean userInfoBean = new UserInfoBean(this.form.getAccount(), this.controller.userInfoManager.getUserInfo().getUserToken(), this.controller.userInfoManager.getUserInfo().getUserId());
					// The new user is stored through UserManager before the event is sent, so
					// handlers of the account-modify event can read the new account.
					this.controller.userManager.setUserInfo(userInfoBean, true);
					this.controller.sendEvent(MsgID.fdnavi_event_user_current_account_modify_ok);
				}
			}
			// Forwarded for every code, after any local update has been made.
			this.listener.onEvent(result);
		}
	}

	/**
	 * Forwards in the same way as ResultForwarder: the code reaches the wrapped listener
	 * unchanged.
	 */
	private static final class ResponseCodeForwarder implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		ResponseCodeForwarder(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			this.listener.onEvent(result);
		}
	}

	/**
	 * Used by getAuthCodeForResetPassword. It passes the code straight through.
	 */
	private static final class ResetPasswordAuthCodeListener implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		ResetPasswordAuthCodeListener(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			this.listener.onEvent(result);
		}
	}

	/**
	 * Used by validateFindPassword. It passes the code straight through, with no event.
	 */
	private static final class ValidateFindPasswordListener implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		ValidateFindPasswordListener(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			this.listener.onEvent(result);
		}
	}

	/**
	 * Used by resetPassword. On success it sends no event and changes no local user state.
	 */
	private static final class ResetPasswordListener implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		ResetPasswordListener(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			this.listener.onEvent(result);
		}
	}

	/**
	 * Used by checkMobile. It passes the code straight through.
	 */
	private static final class CheckMobileListener implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		CheckMobileListener(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			this.listener.onEvent(result);
		}
	}

	/**
	 * Used by registerMobile. A successful registration counts as a login.
	 */
	private static final class RegisterMobileListener implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		RegisterMobileListener(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			// Only RESPONSE_OK sends the event, and it is sent before the caller's listener is
			// called.
			if (result == EnumResponseCode.RESPONSE_OK) {
				this.controller.sendEvent(MsgID.fdnavi_event_user_login_ok);
			}
			this.listener.onEvent(result);
		}
	}

	/**
	 * Used by emailVerifyLogin. It follows the same login-event rule as LoginListener.
	 */
	private static final class EmailVerifyLoginListener implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		EmailVerifyLoginListener(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			if (result == EnumResponseCode.RESPONSE_OK) {
				this.controller.sendEvent(MsgID.fdnavi_event_user_login_ok);
			}
			this.listener.onEvent(result);
		}
	}

	/**
	 * Used by quickLogin. It sends the login event on success, then forwards the code.
	 */
	private static final class QuickLoginListener implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		QuickLoginListener(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override
		public void onEvent(EnumResponseCode result) {
			if (result == EnumResponseCode.RESPONSE_OK) {
				this.controller.sendEvent(MsgID.fdnavi_event_user_login_ok);
			}
			this.listener.onEvent(result);
		}
	}

	/**
	 * Used by login. Codes such as RESPONSE_NET_ERROR or RESPONSE_SERVER_ERROR are only forwarded
	 * and send no event.
	 */
	private static final class LoginListener implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		LoginListener(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			if (result == EnumResponseCode.RESPONSE_OK) {
				this.controller.sendEvent(MsgID.fdnavi_event_user_login_ok);
			}
			this.listener.onEvent(result);
		}
	}

	/**
	 * Used by requestCaptcha. It passes the captcha data object through unchanged.
	 */
	private static final class CaptchaListener implements Listener.GenericListener<GetCaptchaRespBean.Data> {
		final UserController controller;
		final Listener.GenericListener listener;

		CaptchaListener(UserController controller, Listener.GenericListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.GenericListener
		public void onEvent(GetCaptchaRespBean.Data data) {
			this.listener.onEvent(data);
		}
	}

	/**
	 * Used by sendAuthCode. It passes the code straight through.
	 */
	private static final class SendAuthCodeListener implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		SendAuthCodeListener(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			this.listener.onEvent(result);
		}
	}

	/**
	 * Used by the logout that takes a form. Unlike the local logout, the event here depends on the
	 * server's answer.
	 */
	private static final class LogoutListener implements Listener.SimpleListener<EnumResponseCode> {
		final UserController controller;
		final Listener.SimpleListener listener;

		LogoutListener(UserController controller, Listener.SimpleListener listener) {
			this.controller = controller;
			this.listener = listener;
		}

		@Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
		public void onEvent(EnumResponseCode result) {
			// A server logout that does not return RESPONSE_OK sends no logout event; the caller
			// still receives the code.
			if (result == EnumResponseCode.RESPONSE_OK) {
				this.controller.sendEvent(MsgID.fdnavi_event_user_logout_ok);
			}
			this.listener.onEvent(result);
		}
	}

	/**
	 * Closure for getUserDetail. Its state holds this, form, listener and join point at indexes 0
	 * to 3, and run ignores its own argument array.
	 */
	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			// These casts rely on the order fixed in getUserDetail. If that order changes, this
			// line fails with ClassCastException.
			UserController.getUserDetail_aroundBody0((UserController) state[0], (UserDetailFormBean) state[1], (Listener.GenericListener) state[2], (JoinPoint) state[3]);
			// Returns null because the woven method returns nothing.
			return null;
		}
	}

	/**
	 * Closure for applyBindAccount, with the same four-entry state layout as AjcClosure1.
	 */
	private static final class AjcClosure3 extends AroundClosure {
		public AjcClosure3(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			UserController.applyBindAccount_aroundBody2((UserController) state[0], (ApplyBindAccountFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Closure for getAuthCodeForResetPassword. Its state is (this, form, listener, point).
	 */
	private static final class AjcClosure11 extends AroundClosure {
		public AjcClosure11(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			UserController.getAuthCodeForResetPassword_aroundBody10((UserController) state[0], (FindPasswordFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Closure for validateFindPassword, with the same four-entry layout.
	 */
	private static final class AjcClosure13 extends AroundClosure {
		public AjcClosure13(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			UserController.validateFindPassword_aroundBody12((UserController) state[0], (ValidateFindPasswordFromBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Closure for resetPassword. State index 1 must be a ResetPasswordFormBean.
	 */
	private static final class AjcClosure15 extends AroundClosure {
		public AjcClosure15(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			UserController.resetPassword_aroundBody14((UserController) state[0], (ResetPasswordFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Closure for checkMobile, with the same four-entry layout.
	 */
	private static final class AjcClosure17 extends AroundClosure {
		public AjcClosure17(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			UserController.checkMobile_aroundBody16((UserController) state[0], (CheckMobileFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Closure for registerMobile. Its body leads to RegisterMobileListener.
	 */
	private static final class AjcClosure19 extends AroundClosure {
		public AjcClosure19(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			UserController.registerMobile_aroundBody18((UserController) state[0], (RegisterMobileFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Closure for emailVerifyLogin, with the same four-entry layout.
	 */
	private static final class AjcClosure21 extends AroundClosure {
		public AjcClosure21(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			UserController.emailVerifyLogin_aroundBody20((UserController) state[0], (VerifyEmailFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Closure for quickLogin, with the same four-entry layout.
	 */
	private static final class AjcClosure23 extends AroundClosure {
		public AjcClosure23(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			UserController.quickLogin_aroundBody22((UserController) state[0], (QuickLoginFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Closure for login. State index 1 must be a LoginFormBean.
	 */
	private static final class AjcClosure25 extends AroundClosure {
		public AjcClosure25(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			UserController.login_aroundBody24((UserController) state[0], (LoginFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Closure for requestCaptcha. Index 2 is cast to a raw GenericListener, not to a
	 * SimpleListener.
	 */
	private static final class AjcClosure27 extends AroundClosure {
		public AjcClosure27(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			UserController.requestCaptcha_aroundBody26((UserController) state[0], (GetCaptchaFormBean) state[1], (Listener.GenericListener) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Closure for sendAuthCode, with the same four-entry layout.
	 */
	private static final class AjcClosure29 extends AroundClosure {
		public AjcClosure29(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			UserController.sendAuthCode_aroundBody28((UserController) state[0], (SendAuthCodeFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Closure for the logout that takes a form. It calls logout_aroundBody30, not the local logout
	 * body.
	 */
	private static final class AjcClosure31 extends AroundClosure {
		public AjcClosure31(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			UserController.logout_aroundBody30((UserController) state[0], (LogoutFormBean) state[1], (Listener.SimpleListener) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Closure for the no-argument logout. Its state has only this at 0 and the join point at 1.
	 */
	private static final class AjcClosure33 extends AroundClosure {
		public AjcClosure33(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			// The join point is read from index 1 here, not from 3 as in the four-entry closures.
			UserController.logout_aroundBody32((UserController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * Closure for startRequestMessageCode. Its state is this, the timer and the join point.
	 */
	private static final class AjcClosure35 extends AroundClosure {
		public AjcClosure35(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			// The timer comes from index 1 and the join point from index 2, matching the array
			// built in startRequestMessageCode.
			UserController.startRequestMessageCode_aroundBody34((UserController) state[0], (UserAccountUtils.UserCountDownTimer) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * Closure for finishRequestMessageCode, with the same three-entry layout as AjcClosure35.
	 */
	private static final class AjcClosure37 extends AroundClosure {
		public AjcClosure37(Object[] ajc$state) {
			super(ajc$state);
		}

		public Object run(Object[] ajc$args) {
			Object[] state = this.state;
			// Calls the body that cancels the timer and then runs its onFinish directly.
			UserController.finishRequestMessageCode_aroundBody36((UserController) state[0], (UserAccountUtils.UserCountDownTimer) state[1], (JoinPoint) state[2]);
			return null;
		}
	}
}
