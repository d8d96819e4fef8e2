/*
 * Exposes the user-account operations (checking a mobile number, captcha and auth codes, login,
 * registration, password recovery and change, account binding, logout) as asynchronous HTTP calls,
 * and turns each reply into a response code for a caller's listener. Each public request method
 * picks an endpoint path, often by account type 0 or 1, and creates a typed response bean. It
 * wraps that bean and the caller's listener in a GeneralHttpHandlerListener and passes them to the
 * GET or POST helper, which builds a UserHttpHandler carrying device, version and token headers.
 * When the reply arrives, the listener parses it into the bean and checks for token-expiry codes
 * first. It then runs an optional business step that stores or clears login state, and finally
 * notifies the caller. Login state lives in the shared UserInfoManager, and every login or logout
 * change is broadcast to listeners registered through addUserListener and mirrored by swapping
 * push tags.
 */
package com.ellaza.android.manager;

import com.ellaza.android.Configs;
import com.ellaza.android.bean.user.FormBean.AbsFormBean;
import com.ellaza.android.bean.user.FormBean.ApplyBindAccountFormBean;
import com.ellaza.android.bean.user.FormBean.BindAccountFormBean;
import com.ellaza.android.bean.user.FormBean.CheckChangeBindAccountFormBean;
import com.ellaza.android.bean.user.FormBean.CheckMobileFormBean;
import com.ellaza.android.bean.user.FormBean.FindPasswordFormBean;
import com.ellaza.android.bean.user.FormBean.GetCaptchaFormBean;
import com.ellaza.android.bean.user.FormBean.LoginFormBean;
import com.ellaza.android.bean.user.FormBean.LogoutFormBean;
import com.ellaza.android.bean.user.FormBean.QuickLoginFormBean;
import com.ellaza.android.bean.user.FormBean.RegisterMobileFormBean;
import com.ellaza.android.bean.user.FormBean.ResetPasswordFormBean;
import com.ellaza.android.bean.user.FormBean.SendAuthCodeFormBean;
import com.ellaza.android.bean.user.FormBean.UpdatePasswordFromBean;
import com.ellaza.android.bean.user.FormBean.UserDetailFormBean;
import com.ellaza.android.bean.user.FormBean.ValidateFindPasswordFromBean;
import com.ellaza.android.bean.user.FormBean.VerifyEmailFormBean;
import com.ellaza.android.bean.user.ResponseBean.AbsRespBean;
import com.ellaza.android.bean.user.ResponseBean.ApplyBindAccountRespBean;
import com.ellaza.android.bean.user.ResponseBean.BindAccountRespBean;
import com.ellaza.android.bean.user.ResponseBean.CheckChangeBindAccountRespBean;
import com.ellaza.android.bean.user.ResponseBean.CheckMobileRespBean;
import com.ellaza.android.bean.user.ResponseBean.EnumResponseCode;
import com.ellaza.android.bean.user.ResponseBean.FindPasswordRespBean;
import com.ellaza.android.bean.user.ResponseBean.GetCaptchaRespBean;
import com.ellaza.android.bean.user.ResponseBean.LoginRespBean;
import com.ellaza.android.bean.user.ResponseBean.LogoutRespBean;
import com.ellaza.android.bean.user.ResponseBean.QuickLoginRespBean;
import com.ellaza.android.bean.user.ResponseBean.RegisterMobileRespBean;
import com.ellaza.android.bean.user.ResponseBean.ResetPasswordRespBean;
import com.ellaza.android.bean.user.ResponseBean.SendAuthCodeRespBean;
import com.ellaza.android.bean.user.ResponseBean.UpdatePasswordRespBean;
import com.ellaza.android.bean.user.ResponseBean.UserDetailRespBean;
import com.ellaza.android.bean.user.ResponseBean.ValidateFindPasswordRespBean;
import com.ellaza.android.bean.user.ResponseBean.VerifyEmailRespBean;
import com.ellaza.android.manager.push.MapbarPushManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener.GenericListener;
import com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener;
import com.ellaza.android.mapbarmap.util.listener.WeakSimpleListeners;
import com.ellaza.android.net.UserHttpHandler;
import com.ellaza.android.network.HttpHandler.CacheType;
import com.ellaza.android.network.HttpHandler.HttpHandlerListener;
import com.ellaza.android.network.HttpHandler.HttpRequestType;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.util.user.UserInfoBean;
import com.ellaza.android.util.user.UserInfoManager;
import com.umeng.social.UMengAnalysis;

/**
 * Singleton; the private constructor leaves getInstance as the only way to obtain the shared
 * instance.
 */
public class UserManager {

	/**
	 * Returns the single instance, which is created when InstanceHolder is first initialized; JVM
	 * class initialization makes that creation happen once even with concurrent callers.
	 */
	public static UserManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Shared store of the current account, token and user id; read for the X-Auth-Token header on
	 * every request and written by the login, register, password-update and logout paths.
	 */
	private UserInfoManager userInfoManager = UserInfoManager.getInstance();
	/**
	 * Receives UserLoginStatic events: LOGIN from setUserInfo when notification is wanted, LOGOUT
	 * from logout().
	 */
	private WeakSimpleListeners<UserLoginStatic> userListener = new WeakSimpleListeners<UserLoginStatic>();

	public static class InstanceHolder {
		private static final UserManager INSTANCE = new UserManager();
	}

	private UserManager() {
	}

	/**
	 * Class of the page on top of the back stack at the moment of the call; captured when a
	 * request starts so a later token-expiry reply can tell whether the user is still on the same
	 * page.
	 */
	private Class getCurrentPageClassInfo() {
		return BackStackManager.getInstance().getCurrent().getClass();
	}

	/**
	 * Adds a listener for login and logout broadcasts; the debug line is written only when
	 * USER_CENTER logging is enabled at level 2.
	 */
	public void addUserListener(SimpleListener<UserLoginStatic> listener) {
		if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
			Log.d(LogTag.USER_CENTER, " -->> 添加了监听器");
		}
		userListener.add(listener);
	}

	/**
	 * 验证手机号是否已注册
	 */
	public void checkMobile(CheckMobileFormBean form, SimpleListener<EnumResponseCode> listener) {
		// Query string appended to the path by handleGeneralRequestByGet, giving
		// "/user/checkMobile?mobile=" followed by the form's mobile value.
		String paramRequest = "?mobile=" + form.getMobile();
		CheckMobileRespBean respBean = new CheckMobileRespBean();
		handleGeneralRequestByGet("/user/checkMobile", paramRequest, new GeneralHttpHandlerListener(
				respBean, listener, getCurrentPageClassInfo()));
	}

	/**
	 * 获取验证码
	 */
	public void requestCaptcha(GetCaptchaFormBean form, final GenericListener<GetCaptchaRespBean.Data> listener) {

		// An invalid form is answered synchronously with RESPONSE_PARAM_ERROR inside a fresh Data
		// object, so no request is sent and the caller still receives its expected type.
		if (!form.isFormValid()) {
			GetCaptchaRespBean.Data data = new GetCaptchaRespBean.Data();
			data.setEvent(EnumResponseCode.RESPONSE_PARAM_ERROR);
			listener.onEvent(data);
			return;
		}
		String paramRequest = "?identifier=" + form.getIdentifier() + "&type=" + form.getType() + "&product="
				+ AbsFormBean.getProduct();
		GetCaptchaRespBean respBean = new GetCaptchaRespBean();
		// On this generic path, GeneralHttpHandlerListener passes respBean.getData() on success,
		// or a bare BaseEventInfo on parameter error or token expiry.
		handleGeneralRequestByGet("/user/getCaptcha", paramRequest, new GeneralHttpHandlerListener(respBean,
				new GenericListener<BaseEventInfo<EnumResponseCode>>() {
					@Override
					public void onEvent(BaseEventInfo<EnumResponseCode> eventInfo) {
						try {
							// The cast succeeds when the event is the bean's Data; a bare
							// BaseEventInfo fails it, and the catch copies its event code into a
							// new Data, so the caller always gets GetCaptchaRespBean.Data.
							listener.onEvent((GetCaptchaRespBean.Data) eventInfo);
						} catch (Exception e) {
							GetCaptchaRespBean.Data data = new GetCaptchaRespBean.Data();
							data.setEvent(eventInfo.getEvent());
							listener.onEvent(data);
						}
					}
				}, getCurrentPageClassInfo()));
	}

	/**
	 * 忘记密码，获取验证码
	 */
	public void getAuthCodeForResetPassword(FindPasswordFormBean form, final SimpleListener<EnumResponseCode> listener) {

		String path;
		// Account type 0 selects the SMS endpoint and 1 the email endpoint; any other value
		// reports RESPONSE_PARAM_ERROR immediately without sending a request. The bind,
		// check-change, validate and send-code methods below follow the same rule.
		if (form.getAccountType() == 0) {
			path = "/user/findPasswordBySms";
		} else if (form.getAccountType() == 1) {
			path = "/user/findPasswordByEmail";
		} else {
			listener.onEvent(EnumResponseCode.RESPONSE_PARAM_ERROR);
			return;
		}

		FindPasswordRespBean respBean = new FindPasswordRespBean();
		// The SMS variant is one of the paths the request helper matches to lower the retry count
		// and lengthen the connect timeout.
		handleGeneralRequestByPost(path, form, new GeneralHttpHandlerListener(respBean, listener, getCurrentPageClassInfo()));
	}

	/**
	 * 验证找回密码验证码
	 */
	public void validateFindPassword(ValidateFindPasswordFromBean form, final SimpleListener<EnumResponseCode> listener) {

		String path;
		// Type 0 validates an SMS code and 1 an email code; other values fail locally with
		// RESPONSE_PARAM_ERROR.
		if (form.getAccountType() == 0) {
			path = "/user/validateFindPasswordSms";
		} else if (form.getAccountType() == 1) {
			path = "/user/validateFindPasswordEmail";
		} else {
			listener.onEvent(EnumResponseCode.RESPONSE_PARAM_ERROR);
			return;
		}

		ValidateFindPasswordRespBean respBean = new ValidateFindPasswordRespBean();
		handleGeneralRequestByPost(path, form, new GeneralHttpHandlerListener(respBean, listener, getCurrentPageClassInfo()));

	}

	/**
	 * 获取账户详细信息
	 */
	public void getUserDetail(UserDetailFormBean form, final GenericListener<UserDetailRespBean.Data> listener) {

		UserDetailRespBean respBean = new UserDetailRespBean();

		// Sent as a POST body via formBean.toByte(); a null serialization ends in onParamError
		// instead of a request.
		handleGeneralRequestByPost("/user/userDetail", form, new GeneralHttpHandlerListener(respBean,
				new GenericListener<BaseEventInfo<EnumResponseCode>>() {
					@Override
					public void onEvent(BaseEventInfo<EnumResponseCode> eventInfo) {
						try {
							// Same fallback as requestCaptcha: a bare BaseEventInfo from an error
							// path is rewrapped as UserDetailRespBean.Data carrying the same event
							// code.
							listener.onEvent((UserDetailRespBean.Data) eventInfo);
						} catch (Exception e) {
							UserDetailRespBean.Data data = new UserDetailRespBean.Data();
							data.setEvent(eventInfo.getEvent());
							listener.onEvent(data);
						}
					}
				}, getCurrentPageClassInfo()));

	}

	/**
	 * 绑定新账户，绑定之前的发送验证码接口
	 */
	public void applyBindAccount(ApplyBindAccountFormBean form, final SimpleListener<EnumResponseCode> listener) {

		String path;
		// Path choice by account type; the "/user/applyBindMobile" result also gets the SMS retry
		// and timeout settings in userHttpHandlerHelper.
		if (form.getAccountType() == 0) {
			path = "/user/applyBindMobile";
		} else if (form.getAccountType() == 1) {
			path = "/user/applyBindEmail";
		} else {
			listener.onEvent(EnumResponseCode.RESPONSE_PARAM_ERROR);
			return;
		}

		ApplyBindAccountRespBean respBean = new ApplyBindAccountRespBean();
		// Plain status relay; no business step, so binding never changes the stored user info
		// here.
		handleGeneralRequestByPost(path, form, new GeneralHttpHandlerListener(respBean, listener, getCurrentPageClassInfo()));

	}

	/**
	 * 确认修改绑定，绑定前验证码验证接口
	 */
	public void checkChangeBindAccount(CheckChangeBindAccountFormBean form, final SimpleListener<EnumResponseCode> listener) {

		String path;
		if (form.getAccountType() == 0) {
			path = "/user/checkChangeBindMobile";
		} else if (form.getAccountType() == 1) {
			path = "/user/checkChangeBindEmail";
		} else {
			listener.onEvent(EnumResponseCode.RESPONSE_PARAM_ERROR);
			return;
		}

		CheckChangeBindAccountRespBean respBean = new CheckChangeBindAccountRespBean();
		handleGeneralRequestByPost(path, form, new GeneralHttpHandlerListener(respBean, listener, getCurrentPageClassInfo()));

	}

	/**
	 * 绑定新账号,绑定新邮箱验证码验证
	 */
	public void bindAccount(BindAccountFormBean form, final SimpleListener<EnumResponseCode> listener) {

		String path;
		if (form.getAccountType() == 0) {
			path = "/user/bindMobile";
		} else if (form.getAccountType() == 1) {
			path = "/user/bindEmail";
		} else {
			listener.onEvent(EnumResponseCode.RESPONSE_PARAM_ERROR);
			return;
		}

		BindAccountRespBean respBean = new BindAccountRespBean();
		// As with applyBindAccount, only the status code reaches the listener and local login
		// state is left unchanged.
		handleGeneralRequestByPost(path, form, new GeneralHttpHandlerListener(respBean, listener, getCurrentPageClassInfo()));

	}
	
	/**
	 * 重置密码接口
	 */
	public void resetPassword(ResetPasswordFormBean form, final SimpleListener<EnumResponseCode> listener) {

		ResetPasswordRespBean respBean = new ResetPasswordRespBean();
		// No business step, so the stored token is not touched by a reset.
		handleGeneralRequestByPost("/user/resetPassword", form, new GeneralHttpHandlerListener(respBean, listener, getCurrentPageClassInfo()));

	}
	
	/**
	 * 修改密码接口
	 */
	public void updatePassword(UpdatePasswordFromBean form, final SimpleListener<EnumResponseCode> listener) {

		UpdatePasswordRespBean respBean = new UpdatePasswordRespBean();
		GeneralHttpHandlerListener businessHttpListener = new GeneralHttpHandlerListener(respBean, listener,getCurrentPageClassInfo());
		// After a successful change, the stored user info is rebuilt with the token from the
		// reply, keeping the account and user id, so later requests send the new X-Auth-Token. It
		// writes userInfoManager directly instead of calling setUserInfo, so no LOGIN event is
		// broadcast and push tags are left alone.
		businessHttpListener.setBusinessProcess(new IBusinessProcess() {

			@Override
			public void process(AbsRespBean respBean) {
				if (respBean.getStatus() == EnumResponseCode.RESPONSE_OK) {
					UpdatePasswordRespBean.Data data = ((UpdatePasswordRespBean) respBean).getData();
					UserInfoBean userInfoBean = userInfoManager.getUserInfo();
					UserInfoBean newUserInfo = new UserInfoBean(userInfoBean.getAccount(), data.getToken(), userInfoBean.getUserId());
					userInfoManager.setUserInfo(newUserInfo);
				}

			}
		});
		handleGeneralRequestByPost("/user/updatePassword", form,
				businessHttpListener);

	}
	
	/**
	 * 手机号注册
	 */
	public void registerMobile(final RegisterMobileFormBean form, final SimpleListener<EnumResponseCode> listener) {

		RegisterMobileRespBean respBean = new RegisterMobileRespBean();
		GeneralHttpHandlerListener businessHttpListener = new GeneralHttpHandlerListener(respBean, listener,getCurrentPageClassInfo());
		// On RESPONSE_OK, logs the new user in with the form's mobile as the account. The step
		// runs before the caller's listener, so the caller already sees the stored state.
		businessHttpListener.setBusinessProcess(new IBusinessProcess() {

			@Override
			public void process(AbsRespBean respBean) {
				if (respBean.getStatus() == EnumResponseCode.RESPONSE_OK) {
					RegisterMobileRespBean.Data data = ((RegisterMobileRespBean) respBean).getData();
					UserInfoBean userInfoBean = new UserInfoBean(form.getMobile(), data.getToken(), data.getUserId());
					// Passing false means listeners get LOGIN and the push tag is switched to the
					// logged-in tag.
					setUserInfo(userInfoBean, false);
				}

			}
		});
		handleGeneralRequestByPost("/user/mobileRegister", form,
				businessHttpListener);

	}

	/**
	 * 邮箱激活登录
	 */
	public void emailVerifyLogin(final VerifyEmailFormBean form, final SimpleListener<EnumResponseCode> listener) {

		VerifyEmailRespBean respBean = new VerifyEmailRespBean();
		GeneralHttpHandlerListener businessHttpListener = new GeneralHttpHandlerListener(respBean, listener,getCurrentPageClassInfo());
		businessHttpListener.setBusinessProcess(new IBusinessProcess() {

			@Override
			public void process(AbsRespBean respBean) {
				if (respBean.getStatus() == EnumResponseCode.RESPONSE_OK) {
					VerifyEmailRespBean.Data data = ((VerifyEmailRespBean) respBean).getData();
					// The account recorded for an email-activation login is the form's email, with
					// token and user id from the reply.
					UserInfoBean userInfoBean = new UserInfoBean(form.getEmail(), data.getToken(), data.getUserId());
					setUserInfo(userInfoBean, false);
				}

			}
		});
		handleGeneralRequestByPost("/user/vailEmail", form,
				businessHttpListener);

	}

	/**
	 * 快捷登录
	 */
	public void quickLogin(final QuickLoginFormBean form, final SimpleListener<EnumResponseCode> listener) {

		QuickLoginRespBean respBean = new QuickLoginRespBean();
		GeneralHttpHandlerListener businessHttpListener = new GeneralHttpHandlerListener(respBean, listener,getCurrentPageClassInfo());
		businessHttpListener.setBusinessProcess(new IBusinessProcess() {

			@Override
			public void process(AbsRespBean respBean) {
				if (respBean.getStatus() == EnumResponseCode.RESPONSE_OK) {
					QuickLoginRespBean.Data data = ((QuickLoginRespBean) respBean).getData();
					// Quick login records the form's mobile as the account, like registerMobile.
					UserInfoBean userInfoBean = new UserInfoBean(form.getMobile(), data.getToken(), data.getUserId());
					setUserInfo(userInfoBean, false);
				}

			}
		});
		handleGeneralRequestByPost("/user/quickLogin", form,
				businessHttpListener);

	}
	
	/**
	 * 退出登录接口
	 */
	public void logout(LogoutFormBean form, final SimpleListener<EnumResponseCode> listener) {

		LogoutRespBean respBean = new LogoutRespBean();
		GeneralHttpHandlerListener businessHttpListener = new GeneralHttpHandlerListener(respBean, listener,getCurrentPageClassInfo());
		businessHttpListener.setBusinessProcess(new IBusinessProcess() {

			@Override
			public void process(AbsRespBean respBean) {
				if (respBean.getStatus() == EnumResponseCode.RESPONSE_OK) {
					// Only a successful server reply clears local state through logout(); any
					// other status leaves the user logged in locally.
					logout();
				}

			}
		});
		handleGeneralRequestByPost("/user/resetData", form,
				businessHttpListener);

	}

	/**
	 * 登录通用接口，可登陆email、mobile
	 */
	public void login(final LoginFormBean form, final SimpleListener<EnumResponseCode> listener) {

		// Copied into a final local so the callback can build the stored account from the name the
		// user typed.
		final String loginName = form.getLoginName();
		LoginRespBean respBean = new LoginRespBean();
		GeneralHttpHandlerListener businessHttpListener = new GeneralHttpHandlerListener(respBean, listener,getCurrentPageClassInfo());
		businessHttpListener.setBusinessProcess(new IBusinessProcess() {

			@Override
			public void process(AbsRespBean respBean) {
				if (respBean.getStatus() == EnumResponseCode.RESPONSE_OK) {
					LoginRespBean.Data data = ((LoginRespBean) respBean).getData();
					UserInfoBean userInfoBean = new UserInfoBean(loginName, data.getToken(), data.getUserId());
					setUserInfo(userInfoBean, false);
				}

			}
		});
		handleGeneralRequestByPost("/user/login", form,
				businessHttpListener);

	}

	/**
	 * 
	 * 存储该用户信息，若donotNotifyListener为true，listener将不会接收到数据变化通知
	 * 
	 * @param userInfoBean
	 *            用户信息
	 * @param donotNotifyListener
	 *            是否不通知监听
	 */
	public void setUserInfo(UserInfoBean userInfoBean, boolean donotNotifyListener) {

		// Stored before listeners are told, so a LOGIN handler reading userInfoManager already
		// sees the new account.
		userInfoManager.setUserInfo(userInfoBean);
		if (!donotNotifyListener) {
			userListener.conveyEvent(UserLoginStatic.LOGIN);
			if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
				Log.d(LogTag.USER_CENTER, " -->> 登陆成功，登陆信息为：" + userInfoManager.getUserInfo().getAccount());
			}
			// Replaces the not-logged-in push tag with the logged-in tag; logout() performs the
			// reverse swap.
			MapbarPushManager.getInstance().replaceTag(GlobalUtil.getContext(),Configs.UNLOGINTAG,Configs.LOGINTAG);
		}
	}
	
	/**
	 * 发送验证码接口
	 */
	public void sendAuthCode(SendAuthCodeFormBean form, SimpleListener<EnumResponseCode> listener) {
		String path;
		// Type 0 sends an SMS code and 1 an email code; other values fail locally. "/user/sendSms"
		// is also matched for the SMS retry and timeout settings.
		if (form.getAccountType() == 0) {
			path = "/user/sendSms";
		} else if (form.getAccountType() == 1) {
			path = "/user/sendEmail";
		} else {
			listener.onEvent(EnumResponseCode.RESPONSE_PARAM_ERROR);
			return;
		}
		SendAuthCodeRespBean respBean = new SendAuthCodeRespBean();
		handleGeneralRequestByPost(path, form, new GeneralHttpHandlerListener(respBean, listener, getCurrentPageClassInfo()));

	}

	/**
	 * 清除用户信息并通知listener用户已退出。
	 */
	public void logout() {
		// Clears the stored info, then broadcasts LOGOUT, then swaps the push tag back to the
		// not-logged-in tag. It is also called from gotoTokenExpired when a reply signals token
		// expiry.
		userInfoManager.removeUserInfo();
		userListener.conveyEvent(UserLoginStatic.LOGOUT);
		MapbarPushManager.getInstance().replaceTag(GlobalUtil.getContext(),Configs.LOGINTAG,Configs.UNLOGINTAG);

	}

	/**
	 * POST entry point: the form is serialized to the request body, and a null result reports
	 * RESPONSE_PARAM_ERROR through the wrapped listener without any network call.
	 */
	private void handleGeneralRequestByPost(String path, AbsFormBean formBean, GeneralHttpHandlerListener httpHandlerListener) {
		byte[] bytes = formBean.toByte();
		if (bytes == null) {
			httpHandlerListener.onParamError();
			return;
		}
		UserHttpHandler userHttpHandler = userHttpHandlerHelper(path, bytes, HttpRequestType.POST);
		userHttpHandler.setHttpHandlerListener(httpHandlerListener);
		userHttpHandler.execute();
	}

	private void handleGeneralRequestByGet(String path, String param, GeneralHttpHandlerListener httpHandlerListener) {
		// GET requests have no body; the query is concatenated onto the path, and the null bytes
		// are ignored because setPostData runs only for POST.
		UserHttpHandler userHttpHandler = userHttpHandlerHelper(path + param, null, HttpRequestType.GET);
		userHttpHandler.setHttpHandlerListener(httpHandlerListener);
		userHttpHandler.execute();
	}

	/**
	 * Builds a handler for one request: full URL from the fixed base plus the path, no caching, no
	 * gzip, and the common headers.
	 */
	private UserHttpHandler userHttpHandlerHelper(String path, byte[] bytes, HttpRequestType requestType) {
		UserHttpHandler userHttpHandler = new UserHttpHandler(GlobalUtil.getContext());
		userHttpHandler.setRequest("https://api.example/ssoapi" + path, requestType);
		userHttpHandler.setCache(CacheType.NOCACHE);
		userHttpHandler.setGzip(false);
		UserInfoBean userInfoBean = userInfoManager.getUserInfo();
		// Every request carries a device id, device type, app version, content type and auth token
		// header.
		userHttpHandler.setHeader("device-id", userHttpHandler.getGuid(GlobalUtil.getContext()));
		// Device type depends on PreferencesConfig.getIsMobile(): phones send DEVICE_TYPE_ANDROID,
		// other devices DEVICE_TYPE_ANDROID_NOT_PHONE.
		if (PreferencesConfig.getIsMobile()) {
			userHttpHandler.setHeader("device-type", Configs.DEVICE_TYPE_ANDROID);
		}else{
			userHttpHandler.setHeader("device-type", Configs.DEVICE_TYPE_ANDROID_NOT_PHONE);
		}
		userHttpHandler.setHeader("app-version", userHttpHandler.getSoftVersion());
		userHttpHandler.setHeader("Content-Type", Configs.CONTENT_TYPE);
		String userToken = userInfoBean.getUserToken();
		// A null token becomes an empty header value, so calls made before login still send the
		// header.
		userHttpHandler.setHeader("X-Auth-Token", StringUtil.isNull(userToken) ? "" : userToken);

		// 短信类请求只重试一次，并延长连接超时
		if (path.contains("/user/sendSms") 
				|| path.contains("/user/findPasswordBySms")
				|| path.contains("/user/applyBindMobile")) {
			// Matching uses contains on the full path, which for GET also includes the query. The
			// connect timeout value is 30 * 1000 = 30000.
			userHttpHandler.setRetryNumber(1);
			userHttpHandler.setConnectTimeOut(30 * 1000);
		}
		// The body is attached only for POST; GET passes null bytes.
		if (HttpRequestType.POST.equals(requestType)) {
			userHttpHandler.setPostData(bytes);
		}
		return userHttpHandler;
	}

	/**
	 * Hook run on the parsed response bean inside onResponse before the caller is notified; the
	 * implementations check the status themselves and update login state.
	 */
	private interface IBusinessProcess {

		void process(AbsRespBean respBean);
	}

	/**
	 * 内部类，http回调处理
	 */
	private class GeneralHttpHandlerListener implements HttpHandlerListener {

		/**
		 * Only one of the two listeners is set, depending on which constructor ran. The simple
		 * listener receives the status code, and the generic one receives the bean's Data or a
		 * bare BaseEventInfo.
		 */
		private SimpleListener<EnumResponseCode> simpleListener;
		private GenericListener<BaseEventInfo<EnumResponseCode>> genericListener;
		private AbsRespBean respBean;
		/**
		 * Class of the page that started the request, compared in gotoTokenExpired against the
		 * page current when the reply arrives.
		 */
		private Class pageInvoking;
		/**
		 * Optional; null for the methods that only relay a status.
		 */
		private IBusinessProcess businessProcess;

		GeneralHttpHandlerListener(AbsRespBean respBean, SimpleListener<EnumResponseCode> listener, Class pageInvoking) {

			this.simpleListener = listener;
			this.respBean = respBean;
			this.pageInvoking = pageInvoking;

		}

		GeneralHttpHandlerListener(AbsRespBean respBean, GenericListener<BaseEventInfo<EnumResponseCode>> listener, Class pageInvoking) {

			this.genericListener = listener;
			this.respBean = respBean;
			this.pageInvoking = pageInvoking;

		}
		
		/**
		 * Used when the form cannot be serialized. The generic listener gets a bare BaseEventInfo
		 * rather than a Data object, which is why generic callers catch the failed cast.
		 */
		void onParamError() {
			if (simpleListener != null) {
				simpleListener.onEvent(EnumResponseCode.RESPONSE_PARAM_ERROR);
			} else if (genericListener != null) {
				BaseEventInfo<EnumResponseCode> baseEventInfo = new BaseEventInfo<EnumResponseCode>();
				baseEventInfo.setEvent(EnumResponseCode.RESPONSE_PARAM_ERROR);
				genericListener.onEvent(baseEventInfo);
			}
		}


		void setBusinessProcess(IBusinessProcess process) {

			this.businessProcess = process;
		}

		@Override
		public void onResponse(int code, String responseStr, byte[] response) {

			// The bean is filled from the HTTP code and body before any check, because
			// interceptResponse and getStatus read the parsed values.
			respBean.parse(code, responseStr, response);

			// Token expiry is checked first. When it fires, the user is logged out and the caller
			// gets RESPONSE_TOKEN_EXPIRED, and analytics, the business step and the normal status
			// are all skipped.
			if (interceptResponse()) {
				EnumResponseCode responseCode = EnumResponseCode.RESPONSE_TOKEN_EXPIRED;
				if (simpleListener != null) {
					simpleListener.onEvent(responseCode);
				} else if (genericListener != null) {
					BaseEventInfo<EnumResponseCode> baseEventInfo = new BaseEventInfo<EnumResponseCode>();
					baseEventInfo.setEvent(responseCode);
					genericListener.onEvent(baseEventInfo);
				}
				return;
			}
			
			// Whether an analytics event is sent, and its name, are decided by the concrete
			// response bean.
			if(respBean.needUMengAnalysis()) {
				UMengAnalysis.sendEvent("user_login", respBean.getUMengAnalysisName());
			}
			
			// Runs before caller notification, so login state is already stored or cleared when
			// the caller reacts to the status.
			if (businessProcess != null) businessProcess.process(respBean);
			if (simpleListener != null) {
				simpleListener.onEvent(respBean.getStatus());
			} else if (genericListener != null && respBean.getData() != null) {
				genericListener.onEvent(respBean.getData());
			}
		}

		boolean interceptResponse() {
			// The code parsed by the bean, not the raw HTTP code argument, is checked against the
			// six listed values. Any of them counts as an expired session.
			int parsedCode = respBean.getCode();
			if (parsedCode == 401
					|| parsedCode == 403
					|| parsedCode == 1015
					|| parsedCode == 1018
					|| parsedCode == 1019
					|| parsedCode == 1024) {
				gotoTokenExpired();
				return true;
			}
			return false;
		}

		void gotoTokenExpired() {

			// Local login state is cleared and LOGOUT is broadcast first. The dialog is scheduled
			// only if the current page's class name equals the class name of the page that sent
			// the request, so a reply arriving after navigation logs out without the dialog.
			logout();
			String pageNameCurrentRunning = getCurrentPageClassInfo().getName();
			final String pageNameWhenInvoke = pageInvoking.getName();
			if (pageNameCurrentRunning.equals(pageNameWhenInvoke)) {
				// The dialog call is posted through the shared handler from GlobalUtil instead of
				// running inside the HTTP callback.
				GlobalUtil.getHandler().post(new Runnable() {

					@Override
					public void run() {
						showLoginTimeOutDialog();
					}
				});
			}

		}

		private void showLoginTimeOutDialog() {
		}
	}

	/**
	 * Events broadcast to registered user listeners: LOGIN after a stored login that notifies,
	 * LOGOUT after logout().
	 */
	public enum UserLoginStatic {
		LOGIN, LOGOUT
	}



}
