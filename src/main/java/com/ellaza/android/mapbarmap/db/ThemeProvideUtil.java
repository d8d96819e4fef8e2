/*
 * Keeps downloaded themes as one JSON array under a single key of the external key-value table.
 * Each change reads the whole list, edits it in memory and writes the whole list back. The public
 * methods are static synchronized, so these read-modify-write rounds run one at a time within this
 * process.
 */
package com.ellaza.android.mapbarmap.db;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.fenmerex.navi.model.ThemeListModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 已下载的主题，以 JSON 列表保存在扩展键值表(见 {@link NaviExtenalContentProviderUtil})的一个键下，
 * 一个主题以 id 标识。
 */
public class ThemeProvideUtil {

	private static final String KEY_THEMES = "theme_list";
	private static final Gson GSON = new Gson();

	public static synchronized ArrayList<ThemeListModel.ThemeListBean> queryTheme() {
		NaviExtenalContentProviderUtil.ExtenalEntry entry = NaviExtenalContentProviderUtil.select(GlobalUtil.getContext(),
				KEY_THEMES);
		// The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
		// ThemeListBean objects instead of generic maps.
		ArrayList<ThemeListModel.ThemeListBean> themes = entry == null || entry.getValue() == null ? null
				: GSON.<ArrayList<ThemeListModel.ThemeListBean>>fromJson(entry.getValue(),
						new TypeToken<ArrayList<ThemeListModel.ThemeListBean>>() {
						}.getType());
		// Never returns null: a missing entry, a null value, or JSON that parses to null each give
		// an empty list.
		return themes == null ? new ArrayList<ThemeListModel.ThemeListBean>() : themes;
	}

	public static synchronized void insertTheme(ThemeListModel.ThemeListBean theme) {
		// There is no id check here, so inserting an id that is already present keeps both
		// entries, and later updates or deletes affect both.
		ArrayList<ThemeListModel.ThemeListBean> themes = queryTheme();
		themes.add(theme);
		save(themes);
	}

	/** 替换同一 id 的主题 */
	public static synchronized void updateTheme(ThemeListModel.ThemeListBean theme) {
		ArrayList<ThemeListModel.ThemeListBean> themes = queryTheme();
		for (int i = 0; i < themes.size(); i++) {
			if (themes.get(i).getId() == theme.getId()) {
				themes.set(i, theme);
			}
		}
		save(themes);
	}

	/** 删除同一 id 的主题 */
	public static synchronized void deleteTheme(ThemeListModel.ThemeListBean theme) {
		ArrayList<ThemeListModel.ThemeListBean> themes = queryTheme();
		// Walks backwards so that removing index i does not shift entries not yet visited; for
		// example, ids [3, 5, 3] with 3 deleted leave [5].
		for (int i = themes.size() - 1; i >= 0; i--) {
			if (themes.get(i).getId() == theme.getId()) {
				themes.remove(i);
			}
		}
		save(themes);
	}

	private static void save(ArrayList<ThemeListModel.ThemeListBean> themes) {
		NaviExtenalContentProviderUtil.add(GlobalUtil.getContext(),
				new NaviExtenalContentProviderUtil.ExtenalEntry(KEY_THEMES, GSON.toJson(themes)));
	}
}
