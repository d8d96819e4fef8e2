/*
 * Loads a skin package from an APK path on a background task and builds a separate Resources over
 * it. Colors, drawables and GIFs are then looked up by name inside that package, falling back to
 * the app's own resources where a default is given. load starts LoadTask, whose onPostExecute
 * stores the Resources and status, decodes the "mycar" bitmap, then calls notifySkinUpdate or
 * notifySkinFailed. Views passed to setTheme before a skin has loaded get app defaults at once and
 * are kept through weak references, so notifySkinUpdate can repaint them from the skin later.
 * Listeners, recorded views and the loaded Resources live in the one instance from getInstance.
 */
package com.fenmerex.navi.util.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.NaviApplication;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class SkinLoader {

	/**
	 * Values of m_loadStatus; only LOAD_STATUS_SUCESS makes setTheme apply skin resources directly
	 * and isLoadSuccess return true.
	 */
	public static final int LOAD_STATUS_NONE = 0;
	public static final int LOAD_STATUS_LOADING = 1;
	public static final int LOAD_STATUS_SUCESS = 2;
	public static final int LOAD_STATUS_FAIL = 3;
	/**
	 * Package name read from the skin archive; getIdentifier needs it to find names inside
	 * m_skinResources.
	 */
	private String m_skinPackageName;
	/**
	 * Resources over the skin archive, null before a load finishes or after a failed load; every
	 * getter checks it first.
	 */
	private Resources m_skinResources;
	
	// 存储注册的观察者
	private List<SkinUpdateListener> mListeners = new ArrayList<SkinUpdateListener>();
	/**
	 * Views themed before a skin loaded, each with its type and resource name, repainted by
	 * notifySkinUpdate; entries whose view was collected are pruned in setTheme.
	 */
	private List<MyThemeView> mViewList = new ArrayList<MyThemeView>();
	private Context m_context;
	private static SkinLoader g_instance;
	/**
	 * Bitmap decoded from the skin's "mycar" drawable after a successful load; null until then.
	 */
	private Bitmap mCar = null;
	// 记录加载状态
	private int m_loadStatus = LOAD_STATUS_NONE;

	SkinLoader() {
		m_context = NaviApplication.getContext();
		m_loadStatus = LOAD_STATUS_NONE;
	}

	/**
	 * Creates the shared instance lazily on the first call; later calls return the same object.
	 */
	public static SkinLoader getInstance() {
		if (g_instance == null) {
			g_instance = new SkinLoader();
		}
		return g_instance;
	}

	/**
	 * 加载
	 * 
	 * @param str
	 */
	public void load(String str) {
		// A null or empty path leaves the status unchanged and starts no task.
		if (TextUtils.isEmpty(str)) {
			return;
		}
		// Marked loading before the task runs, so setTheme keeps recording views until
		// onPostExecute sets success or fail.
		m_loadStatus = LOAD_STATUS_LOADING;
		new LoadTask().execute(str);
	}

	/**
	 * 通知观察者你的皮肤变化啦啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊~
	 */
	private void notifySkinUpdate() {
		// Listeners are told first, then each recorded view whose referent is still alive is
		// repainted from the skin through setView.
		for (SkinUpdateListener listener : mListeners) {
			listener.onSkinUpdate();
		}
		for (MyThemeView view : mViewList) {
			if (view != null && view.viewWeakReference != null
						&& view.viewWeakReference.get() != null) {
				setView(view.viewWeakReference.get(), view.type, view.resName);
			}
		}
	}

	/**
	 * 皮肤加载失败
	 */
	private void notifySkinFailed(String currentPath) {
		for (SkinUpdateListener listener : mListeners) {
			listener.onSkinFailed();
		}
	}

	/**
	 * 获取颜色 的key 需要做切换的颜色，改成xml 通过res系统动态获取
	 */
	public int getColor(String key, int defaultResId) {
		// The default is resolved first so it can be returned when no skin is loaded or the name
		// is missing: getIdentifier gives 0 for a missing name, getColor(0) throws
		// NotFoundException, and the catch falls through to this value.
		int color = m_context.getResources().getColor(defaultResId);
		if (m_skinResources == null) {
			return color;
		}
		int colorType = m_skinResources.getIdentifier(key, "color",
				m_skinPackageName);
		try {
			return m_skinResources.getColor(colorType);
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
		return color;
	}

	private Integer getColor(String key) {
		if (m_skinResources == null) {
			// null means "no skin color" (opaque white is -1). setView leaves the view unchanged.
			return null;
		}
		int colorType = m_skinResources.getIdentifier(key, "color",
				m_skinPackageName);
		// getIdentifier returns 0 when the skin has no color of that name, so null is returned
		// instead of attempting the lookup.
		if (colorType == 0) {
			return null;
		}
		try {
			return m_skinResources.getColor(colorType);
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Same fallback as getColor(String, int): the app drawable is loaded up front and returned
	 * when no skin is loaded or the skin lookup throws.
	 */
	public Drawable getDrawable(String key, int defaultResid) {
		Drawable drawable = m_context.getResources().getDrawable(defaultResid);
		if (m_skinResources == null) {
			return drawable;
		}
		int drawableType = m_skinResources.getIdentifier(key, "drawable",
				m_skinPackageName);
		try {
			// API level M and below use the one-argument getDrawable; newer levels pass a null
			// theme.
			return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? m_skinResources
					.getDrawable(drawableType) : m_skinResources.getDrawable(
					drawableType, null);
		} catch (NotFoundException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * Returns null rather than a default so setView can leave the view as it is when the skin
	 * lacks that drawable.
	 */
	private Drawable getDrawable(String key) {
		if (m_skinResources == null) {
			return null;
		}
		int drawableType = m_skinResources.getIdentifier(key, "drawable",
				m_skinPackageName);
		try {
			return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? m_skinResources
					.getDrawable(drawableType) : m_skinResources.getDrawable(
					drawableType, null);
		} catch (NotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Builds a GifDrawable from the skin's drawable of that name; null when no skin is loaded or
	 * the resource can't be found or read, with no app default.
	 */
	public GifDrawable getGif(String key) {
		GifDrawable gifDrawable = null;
		if (m_skinResources == null) {
			return gifDrawable;
		}
		int gifType = m_skinResources.getIdentifier(key, "drawable",
				m_skinPackageName);
		try {
			gifDrawable = new GifDrawable(m_skinResources, gifType);
			return gifDrawable;
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return gifDrawable;
	}

	/**
	 * 皮肤包是否加载成功
	 */

	public boolean isLoadSuccess() {
		return m_loadStatus == LOAD_STATUS_SUCESS;
	}

	/**
	 * 注册一个皮肤加载回调观察者
	 */

	public void addSkinUpdateListener(SkinUpdateListener listener) {
		if (listener == null) {
			return;
		}
		mListeners.add(listener);
	}

	/**
	 * 注销一个皮肤加载回调观察者
	 */

	public void removeSkinUpdateListener(SkinUpdateListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * 给一个 View 设置背景看
	 * 
	 * @param view
	 *            需要做主题的view
	 * @param type
	 *            0 backgroundColor , 1 Background , 2 textColor , 3 image
	 */

	public void setTheme(View view, String resName, int systemColor, int type) {
		// Until a skin has loaded, systemColor is the app default: a color value for types 0 and 2
		// but a resource id for types 1 and 3.
		if (m_loadStatus != LOAD_STATUS_SUCESS) {
			if (type == 0) {
				view.setBackgroundColor(systemColor);
			} else if (type == 1) {
				Drawable drawable = null;
				try {
					drawable = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? m_context
							.getResources().getDrawable(systemColor)
							: m_context.getResources().getDrawable(systemColor,
									null);
				} catch (NotFoundException e) {
					e.printStackTrace();
				}
				// A missing default drawable returns here, so the view is not recorded for later
				// repainting.
				if (drawable == null) {
					return;
				}
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackgroundDrawable(drawable);
				} else {
					view.setBackground(drawable);
				}
			} else if (type == 2) {
				if (view instanceof TextView) {
					TextView tv = (TextView) view;
					tv.setTextColor(systemColor);
				}
				if (view instanceof Button) {
					Button tv = (Button) view;
					tv.setTextColor(systemColor);
				}
			} else if (type == 3) {
				if (view instanceof ImageView) {
					ImageView iv = (ImageView) view;
					iv.setImageResource(systemColor);
				}
			}
			MyThemeView themeView = new MyThemeView();
			themeView.viewWeakReference = new WeakReference<>(view);
			themeView.resName = resName;
			themeView.type = type;
			// Walks backwards so remove(i) doesn't shift entries not yet checked; drops entries
			// whose view has been collected before adding the new one.
			for (int i = mViewList.size() - 1; i >= 0; i--) {
				if (mViewList.get(i) == null
						|| mViewList.get(i).viewWeakReference == null
						|| mViewList.get(i).viewWeakReference.get() == null) {
					mViewList.remove(i);
				}
			}
			// Theming the same view twice records it twice, and both entries are repainted on
			// update.
			mViewList.add(themeView);
		} else {
			// Once the skin has loaded, skin values are applied directly and the view is not
			// recorded.
			setView(view, type, resName);
		}
	}

	/**
	 * type selects the property as in setTheme; a null lookup from the skin leaves that property
	 * unchanged, and other type values do nothing.
	 */
	private void setView(View view, int type, String resName) {
		if (view == null) {
			return;
		}
		if (type == 0) {
			Integer color = getColor(resName);
			if (color != null) {
				view.setBackgroundColor(color);
			}
		} else if (type == 1) {
			Drawable drawable = getDrawable(resName);
			if (drawable != null) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackgroundDrawable(drawable);
				} else {
					view.setBackground(drawable);
				}
			}
		} else if (type == 2) {
			Integer color = getColor(resName);
			if (color == null) {
				return;
			}
			if (view instanceof TextView) {
				TextView tv = (TextView) view;
				tv.setTextColor(color);
			}
			if (view instanceof Button) {
				Button tv = (Button) view;
				tv.setTextColor(color);
			}
		} else if (type == 3) {
			Drawable drawable = getDrawable(resName);
			if (drawable == null) {
				return;
			}
			if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(drawable);
			}
		}
	}

	/**
	 * 加载皮肤包
	 */
	@SuppressLint("StaticFieldLeak") class LoadTask extends AsyncTask<String, Void, Resources> {

		/**
		 * Path of the archive being loaded, kept so onPostExecute can pass it to notifySkinFailed.
		 */
		private String currentPath = "";

		/**
		 * Runs off the main thread: reads the archive's package name, adds the path to a new
		 * AssetManager through a reflective addAssetPath call, and wraps it in Resources with the
		 * app's display metrics and configuration. A missing file, any exception, or a call with
		 * other than one path yields null, which onPostExecute treats as failure.
		 */
		@Override
		protected Resources doInBackground(String... params) {
			try {
				if (params.length == 1) {
					currentPath = params[0];
					File file = new File(currentPath);
					if (!file.exists()) {
						return null;
					}
					PackageManager mPm = m_context.getPackageManager();
					PackageInfo mInfo = mPm.getPackageArchiveInfo(currentPath,
							PackageManager.GET_ACTIVITIES);
					m_skinPackageName = mInfo.packageName;
					AssetManager assetManager = AssetManager.class
							.newInstance();
					Method addAssetPath = assetManager.getClass().getMethod(
							"addAssetPath", String.class);
					addAssetPath.invoke(assetManager, currentPath);
					Resources superRes = m_context.getResources();
					Resources skinResource = new Resources(assetManager,
							superRes.getDisplayMetrics(),
							superRes.getConfiguration());
					return skinResource;
				}
			} catch (Exception e) {
			}
			return null;
		}

		/**
		 * Runs on the main thread; on success the car logo is decoded before notifying, so
		 * listeners can already read getmCarLogo.
		 */
		@Override
		protected void onPostExecute(Resources result) {
			super.onPostExecute(result);
			m_skinResources = result;
			if (m_skinResources != null) {
				m_loadStatus = LOAD_STATUS_SUCESS;
				// 读取皮肤包中的车标
				int logoId = m_skinResources.getIdentifier("mycar", "drawable",
						m_skinPackageName);
				mCar = BitmapFactory.decodeResource(m_skinResources, logoId);
				notifySkinUpdate();
			} else {
				m_loadStatus = LOAD_STATUS_FAIL;
				notifySkinFailed(currentPath);
			}
		}

	}

	/**
	 * 皮肤加载后 集成该观察者来获取刷新真正的皮肤啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊
	 *
	 */
	public interface SkinUpdateListener {

		/**
		 * Called after a skin loads, before recorded views are repainted.
		 */
		void onSkinUpdate();

		/**
		 * Called when the archive is missing or can't be turned into Resources.
		 */
		void onSkinFailed();

	}

	public Bitmap getmCarLogo() {
		return mCar;
	}

	public Resources getM_skinResources() {
		return m_skinResources;
	}

	/**
	 * Clears listeners only; recorded views and the loaded skin stay.
	 */
	public void clean() {
		mListeners.clear();
	}

}
