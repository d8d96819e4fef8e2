/*
 * Eager singleton whose favourites callback tells FavoritesController to reload its data, passing
 * false to updateFavoritesData.
 */
package com.ellaza.android.task.listener;

import com.ellaza.android.controller.FavoritesController;

/**
 * 数据同步完成后的处理
 */
public class SyncDelegate {

	private static final SyncDelegate INSTANCE = new SyncDelegate();

	private SyncDelegate() {
	}

	public static SyncDelegate getInstance() {
		return INSTANCE;
	}

	/**
	 * 收藏同步完成：重新读取收藏数据，页面随之刷新
	 */
	public void onFavComplete() {
		FavoritesController.InstanceHolder.favoritesController.updateFavoritesData(false);
	}
}
