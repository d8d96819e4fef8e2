/*
 * Expands a template string: "${name}" is replaced by a parameter value and "name(args)" by a
 * method value, while other text is copied through. execute scans for the delimiters with one
 * regex. findNextScriptKey builds a backward-linked chain of ScriptKey nodes, and each opening
 * type's handle recursively consumes up to its closing delimiter. It then stores the resolved text
 * on that closing node and links the node to its opener. queryContent finally walks the chain from
 * the end back to the start, skipping resolved spans. Values come from built-in keys first, then
 * from an optional ScriptValueGetter.
 */
package com.ellaza.android.util;

import com.ellaza.android.Configs;
import com.ellaza.android.controller.UserController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.preferences.ManagerPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.user.PhoneInfo;
import com.ellaza.android.util.user.UserInfoBean;
import com.ellaza.android.util.user.UserInfoManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 脚本处理帮助类,本类作为key-value模式的解析工具,脚本中没有标识的值将进行原值输出. <br>
 * key标识的规则:${key}; <br>
 * method标识的规则:method(param_key); <br>
 * value的获取: <br>
 * 获取参数值: {@link ScriptValueGetter#getParameterValue(String)} <br>
 * 获取方法值: {@link ScriptValueGetter#getMethodValue(String, String)}.
 */
public class ScriptHelper implements ScriptValueGetter {

	/**
	 * One matched delimiter, or the virtual start or end node, covering [start,end) in the script.
	 * prevSK points to the key found just before it, so the nodes form a list that is read from
	 * the end backwards.
	 */
	private class ScriptKey {
		private int start = 0;
		private int end = 0;
		private ScriptKeyType scriptKeyType = null;
		private ScriptKey prevSK = null;
		/**
		 * Resolved value of a closing key. It stays empty for unresolved keys, and that empty text
		 * is what queryContent inserts for them.
		 */
		private StringBuilder content = new StringBuilder();
		/**
		 * Set on a closing key to its opening key once the pair is resolved. queryContent and
		 * betweenContainParenthesis jump through it past the text inside the pair.
		 */
		private ScriptKey contentSK = null;

		private ScriptKey(int start, int end, ScriptKeyType scriptKeyType, ScriptKey prevSK) {
			this.start = start;
			this.end = end;
			this.scriptKeyType = scriptKeyType;
			this.prevSK = prevSK;
		}

		/**
		 * 获取开始位置
		 */
		public int getStart() {
			return start;
		}

		/**
		 * 获取结束位置
		 */
		public int getEnd() {
			return end;
		}

		/**
		 * 获取脚本类型
		 */
		public ScriptKeyType getScriptKeyType() {
			return scriptKeyType;
		}

		/**
		 * 获取上一个脚本key.
		 */
		public ScriptKey getPrevSK() {
			return prevSK;
		}

		/**
		 * 获取以本脚本为结束对象产生的字符串.
		 */
		public String getContent() {
			return content.toString();
		}

		/**
		 * A null value is ignored, so a method that yields null leaves the content empty and the
		 * call expands to empty text.
		 */
		public void setContent(String content) {
			if (null == content)
				return;
			this.content.replace(0, this.content.length(), content);
		}

		public void appendFirst(String content) {
			if (content == null) {
				return;
			}
			this.content.insert(0, content);
		}

		public void appendLast(String content) {
			if (content == null) {
				return;
			}
			this.content.append(content);
		}

		public ScriptKey getContentSK() {
			return contentSK;
		}

		public void setContentSK(ScriptKey contentSK) {
			this.contentSK = contentSK;
		}

		/**
		 * Walks back from this closing key to startSK, jumping over resolved pairs, and reports
		 * whether a resolved "(" call was met. "${" relies on this so that "${f(x)}" keeps f's
		 * expanded value as text instead of doing a parameter lookup on it.
		 */
		public boolean betweenContainParenthesis(ScriptKey startSK) {

			ScriptKey currentSK = getPrevSK();

			ScriptKey scriptKey = this;
			boolean flag = true;
			while (flag) {

				if (ScriptKeyType.PARENTHESIS_START == scriptKey.getScriptKeyType()) {

					return true;

				}

				if (currentSK == startSK) {

					flag = false;

				}

				scriptKey = currentSK.getContentSK();

				if (scriptKey == null) {

					flag = false;

				} else {

					currentSK = scriptKey.getPrevSK();

				}

			}

			return false;

		}

		/**
		 * Raw script text from the end of the given key to the start of this one, so the given key
		 * must lie earlier in the script.
		 */
		public String betweenContent(ScriptKey scriptKey) {
			return getScriptStr().substring(scriptKey.getEnd(), getStart());
		}

		/**
		 * 从尾到头拼接内容
		 */
		public String queryContent(ScriptKey startSK) {
			// Builds the text from startSK up to this key by inserting at the front. For each step
			// it inserts the gap, then the previous key's resolved content, then jumps to that
			// key's opener through contentSK. For "a${mac}b" ending at SCRIPT_END, it inserts "b",
			// then the value stored on "}", jumps to "${", and finally inserts "a".
			StringBuilder content = new StringBuilder();

			ScriptKey currentSK = getPrevSK();

			ScriptKey scriptKey = this;

			boolean flag = true;
			while (flag) {

				// The method name at the end of the gap before "(" is left out of the output.
				String gap = scriptKey.betweenContent(currentSK);
				if (ScriptKeyType.PARENTHESIS_START != scriptKey.getScriptKeyType()) {

					content.insert(0, gap);

				} else {

					content.insert(0, gap.substring(0, gap.length() - methodName(gap).length()));

				}

				content.insert(0, currentSK.getContent());
				if (currentSK == startSK) {

					flag = false;

				}

				scriptKey = currentSK.getContentSK();

				// Stops once startSK has been handled, or when the chain has no earlier key.
				if (scriptKey == null && (!flag || currentSK.getPrevSK() == null)) {

					flag = false;

				} else if (scriptKey == null) {

					// 未配对的结束符按原文输出
					content.insert(0, currentSK.getScriptKeyType().symbol());
					// An unmatched closing key has no opener, so the walk steps back one key as
					// usual. For "a)b" the result is again "a)b".
					scriptKey = currentSK;
					currentSK = currentSK.getPrevSK();

				} else {

					currentSK = scriptKey.getPrevSK();

				}

			}

			return content.toString();
		}
	}

	/**
	 * 脚本key的类型 <br>
	 * 支持的类型 {@link #SCRIPT_START} {@link #DOLLAR_PARENTHESIS_START}
	 * {@link #DOLLAR_PARENTHESIS_END} {@link #PARENTHESIS_START}
	 * {@link #PARENTHESIS_END} {@link #SCRIPT_END}
	 */
	private enum ScriptKeyType {
		DOLLAR_PARENTHESIS_START("${", "[$][{]", 1) {
			@Override
			ScriptKey handle(ScriptHelper helper, ScriptKey scriptKey) {

				// The next unresolved key must be "}". A "${" with no following "}" throws, and
				// execute then returns the script unchanged. The message quotes up to 10
				// characters on each side of the key that was found.
				ScriptKey internalSK = helper.findNextScriptKey(scriptKey);

				if (DOLLAR_PARENTHESIS_END != internalSK.getScriptKeyType()) {
					throw new RuntimeException("script key not a \"" + DOLLAR_PARENTHESIS_END.symbol() + "\". nearby "
							+ helper.getScriptStr().substring(internalSK.getStart() > 10 ? internalSK.getStart() - 10 : 0,
									internalSK.getEnd() < helper.getScriptStr().length() - 10 ? internalSK.getEnd() + 10 : helper.getScriptStr().length())
							+ " .");
				}
				// If a method call was resolved inside, the expanded text is kept as is. Otherwise
				// the inner text is taken as a parameter name, so "${mac}" becomes
				// getParameterValue("mac").
				if (internalSK.betweenContainParenthesis(scriptKey)) {
					internalSK.setContent(internalSK.queryContent(scriptKey));
					internalSK.setContentSK(scriptKey);
				} else {
					internalSK.setContent(helper.getParameterValue(internalSK.queryContent(scriptKey)));
					internalSK.setContentSK(scriptKey);
				}
				return internalSK;
			}
		},
		/**
		 * Closing types return the key itself, so the opening handler can check its type and fill
		 * it in.
		 */
		DOLLAR_PARENTHESIS_END("}", "[}]", 0) {
			@Override
			ScriptKey handle(ScriptHelper helper, ScriptKey scriptKey) {
				return scriptKey;
			}
		},

		PARENTHESIS_START("(", "[(]", 1) {
			@Override
			ScriptKey handle(ScriptHelper helper, ScriptKey scriptKey) {
				ScriptKey internalSK = helper.findNextScriptKey(scriptKey);
				// Nested pairs are resolved and skipped first, so this is the first unresolved key
				// after "(". Anything but ")" throws, as in "(a}".
				if (PARENTHESIS_END != internalSK.getScriptKeyType()) {
					throw new RuntimeException("script key not a \"" + PARENTHESIS_END.symbol() + "\". nearby "
							+ internalSK.getStart() + " .");
				}
				// The method name is the trailing identifier in the text since the previous key.
				// In "${a}f(x)" it is "f", and "x=f(x)" also gives "f".
				String method = helper.methodName(scriptKey.betweenContent(scriptKey.getPrevSK()));
				// The arguments are the expanded inner text, passed without splitting, so "f(a,b)"
				// gives params "a,b".
				internalSK.setContent(helper.getMethodValue(method, internalSK.queryContent(scriptKey)));
				internalSK.setContentSK(scriptKey);
				return internalSK;
			}
		},
		PARENTHESIS_END(")", "[)]", 0) {
			@Override
			ScriptKey handle(ScriptHelper helper, ScriptKey scriptKey) {
				return scriptKey;
			}
		},
		/**
		 * The start and end types have no symbol or regex. The matcher never produces them; they
		 * only mark the two ends of the chain.
		 */
		SCRIPT_START {
			@Override
			ScriptKey handle(ScriptHelper helper, ScriptKey scriptKey) {
				return null;
			}
		},
		SCRIPT_END {
			@Override
			ScriptKey handle(ScriptHelper helper, ScriptKey scriptKey) {
				return null;
			}
		};

		/**
		 * Every regex match equals one of the first four symbols, so the loop returns before it
		 * reaches the start and end types, whose symbol is null.
		 */
		public static ScriptKeyType convert(String scriptKey) {
			ScriptKeyType[] values = ScriptKeyType.values();
			for (int i = 0; i < values.length; i++) {
				if (values[i].symbol().equals(scriptKey)) {
					return values[i];
				}
			}
			return null;
		}

		private String mSymbol = null;
		private int mActionType = ACTION_TYPE_CONTINUE;
		private String mRegex;
		private static final int ACTION_TYPE_CONTINUE = 1;
		private static final int ACTION_TYPE_BACK = 0;

		private ScriptKeyType(String symbol, String regex, int actionType) {
			this.mSymbol = symbol;
			this.mRegex = regex;
			this.mActionType = actionType;
		}

		private ScriptKeyType() {
		}

		String symbol() {
			return mSymbol;
		}

		int actionType() {
			return mActionType;
		}

		abstract ScriptKey handle(ScriptHelper helper, ScriptKey scriptKey);

		String regex() {
			return mRegex;
		}

	}

	/** 脚本字符串 */
	private String mScriptStr = null;
	/** 匹配器 */
	private Matcher matcher = null;
	/**
	 * Optional fallback, set through setValueGetter, consulted only when a built-in key or method
	 * gives null.
	 */
	private ScriptValueGetter valueGetter= null;
	/**
	 * 脚本帮助类实例化.
	 */
	public ScriptHelper(String mScriptStr) {
		this.mScriptStr = mScriptStr;
		// Captured once here for getParameterValue to use.
		userInfoManager = UserController.InstanceHolder.userController.getUserInfoManager();
		locationManager = MapBarLocationManager.getInstance();
	}

	/**
	 * 获取参数的默认值.
	 */
	@Override
	public String getParameterValue(String key) {
		// The keys imsi, longitude, user_account, user_id, user_token and ver return directly.
		// They skip both the fallback and the empty-string default below, so longitude returns
		// null when there is no last POI.
		String reStr = null;
		UserInfoBean userInfoByMAC = userInfoManager.getUserInfo();
		if ("mac".equals(key)) {
			reStr = com.ellaza.android.sdk.identify.AndroidUtil.getMACBetter();
		} else if ("imei".equals(key)) {
			//不适用
			reStr = "";
		} else if ("imsi".equals(key)){
			return PhoneInfo.getIMSI(GlobalUtil.getContext());
		} else if ("versionCode".equals(key)) {
			reStr = AndroidUtil.getAppVersionName(GlobalUtil.getContext());
		} else if ("channelName".equals(key)) {
			reStr = SystemUtil.getChannel();
		} else if ("appCode".equals(key)) {
			reStr = Configs.MAPBAR_TRINITY;
		} 
		//特殊处理
		else if ("specialSignature".equals(key)) {
			// MD5 of the best available MAC followed by a fixed suffix.
			reStr = MD5Util.getMD5String(com.ellaza.android.sdk.identify.AndroidUtil.getMACBetter()+"YOUR_SPECIAL_SIGNATURE_SALT");
		}else if ("cityName".equals(key)) {
			Poi lastPoi = locationManager.getLastPoi();
			if (lastPoi != null) {
				// Falls back to "全国" when there is no last POI or its city is empty.
				reStr = StringUtil.isEmpty(lastPoi.getCity())?"全国":lastPoi.getCity();
			}else{
				reStr = "全国";
			}
		}else if ("cityNameService".equals(key)) {
			reStr = ManagerPreferences.LAST_CITY.get();
			if(Log.isLoggable(LogTag.UI,2))
				Log.d(LogTag.UI, " -->> "+reStr);
			if(StringUtil.isEmpty(reStr)){
				reStr="全国";
			}
			if(Log.isLoggable(LogTag.UI,2))
				Log.d(LogTag.UI, " -->> "+reStr);
			try {
				// URL-encoded as UTF-8. If encoding throws, the unencoded name is kept.
				reStr = URLEncoder.encode(reStr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else if ("longitude".equals(key)) {
			Poi lastPoi = locationManager.getLastPoi();
			if (lastPoi != null) {
				// Formatted as "(lon,lat)", with longitude first.
				reStr = "("+lastPoi.getLon()+","+lastPoi.getLat()+")";
			}
			return reStr;
		}else if ("user_account".equals(key)) {
			return userInfoByMAC.getAccount();
		}else if ("user_id".equals(key)) {
			return userInfoByMAC.getUserId();
		}else if ("user_token".equals(key)) {
			return userInfoByMAC.getUserToken();
		}else if ("ver_name".equals(key)) {
			reStr = "Android";
		}else if ("ver".equals(key)) {
			return AndroidUtil.getAppVersionName(GlobalUtil.getContext());
		}else if ("guid".equals(key)) {
			reStr = "";
		}
		// Only keys that are still unresolved here reach the fallback, and anything still null
		// becomes an empty string.
		if (reStr == null && valueGetter != null) {
			reStr = valueGetter.getParameterValue(key);
		}
		if (reStr == null) {
			reStr = "";
		}
		return reStr;
	}

	UserInfoManager userInfoManager;
	MapBarLocationManager locationManager;
	/**
	 * 获取方法的默认值.
	 */
	@Override
	public String getMethodValue(String key, String params) {
		String reStr = null;
		if ("authMapbarInnerActivity".equals(key)) {
			StringBuilder sb = new StringBuilder();
			StringBuilder build = sb;
			// params is a comma-separated list of parameter names, each resolved through
			// getParameterValue. "mac,ver" hashes the MAC, then the version name, then a fixed
			// suffix, in that order.
			String [] arrays = params.split(",");
			for (int i = 0; i < arrays.length; i++) {
				build.append(getParameterValue(arrays[i]));
			}
			build.append("YOUR_AUTH_ACTIVITY_SALT");
			reStr = MD5Util.getMD5String(build.toString());
		}
		// Unknown method names go to the fallback. With no fallback set the result is null, which
		// setContent ignores, so the call expands to empty text.
		if (reStr == null && valueGetter != null) {
			reStr = valueGetter.getMethodValue(key, params);
		}
		return reStr;
	}

	/**
	 * 脚本帮助类执行.
	 */
	public String execute() {
		try {
			String allScriptKeyRegex = allScriptKeyRegex();
			// Each call recompiles the pattern and replaces the shared matcher, so the scan always
			// restarts at index 0.
			matcher = Pattern.compile(allScriptKeyRegex).matcher(mScriptStr);
			ScriptKey startSK = new ScriptKey(0, 0, ScriptKeyType.SCRIPT_START, null);
			ScriptKey scriptKey = startSK;
			
			// Unmatched closing keys come back here unresolved, and the loop continues from them
			// until it reaches the virtual end key.
			while(true) {
				scriptKey = findNextScriptKey(scriptKey);
				if (ScriptKeyType.SCRIPT_END.equals(scriptKey.getScriptKeyType())) {
					break;
				}
			}
			
			return scriptKey.queryContent(startSK);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return mScriptStr;
		}
	}

	/**
	 * 查找下一个Key.
	 */
	private ScriptKey findNextScriptKey(ScriptKey scriptKey) {
		// Advances the shared matcher. A matched delimiter becomes a new key chained after the
		// given one and is handled at once. A resolved pair is skipped by recursing to the next
		// key, so callers receive only unresolved closing keys or the end key. With no match left,
		// a SCRIPT_END key at the script length closes the chain.
		boolean find = matcher.find();
		if (Log.isLoggable(LogTag.SCRIPT, 2)) {
			Log.d(LogTag.SCRIPT, "find -->> " + find);
		}
		if (find) {
			String group = matcher.group();
			int start = matcher.start();
			int end = matcher.end();
			ScriptKeyType scriptKeyType = ScriptKeyType.convert(group);
			if (Log.isLoggable(LogTag.SCRIPT, 2)) {
				Log.d(LogTag.SCRIPT," -->> group="+group+",start="+start+",end="+end+",scriptKeyType="+scriptKeyType);
			}
			scriptKey = scriptKeyType.handle(this, new ScriptKey(start, end, scriptKeyType, scriptKey));
			if (scriptKey.getContent() != null && scriptKey.getContentSK() != null) {
				return findNextScriptKey(scriptKey);
			}
		} else {
			scriptKey = new ScriptKey(getScriptStr().length(), getScriptStr().length(), ScriptKeyType.SCRIPT_END, scriptKey);
		}
		return scriptKey;
	}

	/**
	 * 获取正则.
	 */
	private String allScriptKeyRegex() {
		// Joins the four delimiter regexes with "|", giving "[$][{]|[}]|[(]|[)]". Types without a
		// regex are skipped.
		StringBuilder builder = new StringBuilder();

		ScriptKeyType[] values = ScriptKeyType.values();

		for (int i = 0; i < values.length; i++) {
			// 没有正则的类型(脚本开始/结束)不参与匹配
			if (values[i].regex() == null) {
				continue;
			}
			if (builder.length() != 0) {
				builder.append("|");
			}
			builder.append(values[i].regex());
		}

		return builder.toString();
	}

	/**
	 * 取文本末尾的方法名(字母、数字、下划线).
	 */
	private String methodName(String text) {
		// Scans backwards while characters are letters, digits or '_'. "x=f" gives "f", and text
		// ending in any other character gives "".
		int i = text.length();
		while (i > 0 && (Character.isLetterOrDigit(text.charAt(i - 1)) || text.charAt(i - 1) == '_')) {
			i--;
		}
		return text.substring(i);
	}

	/**
	 * 获取脚本字符串原文.
	 */
	public String getScriptStr() {
		return mScriptStr;
	}

	public void setValueGetter(ScriptValueGetter valueGetter) {
		this.valueGetter = valueGetter;
	}
}
