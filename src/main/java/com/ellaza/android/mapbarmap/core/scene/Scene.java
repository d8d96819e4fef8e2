/*
 * Models the three device scenes (phone, in-car unit and rearview mirror), each giving a default
 * screen orientation, a display name and whether it supports its own config. Every constant first
 * looks in the shared PROXY_MAP under its own name() and lets a registered AProxy answer instead
 * of the built-in value. The static current scene starts as PHONE. switchScene stores the new
 * scene and then calls PageSceneHelper.verifySceneWhenSwitch.
 */
package com.ellaza.android.mapbarmap.core.scene;

import android.content.pm.ActivityInfo;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.HashMap;

/**
 * 场景<br/>
 * 
 */
public enum Scene implements ISwitchable<Scene> ,IScene {
	PHONE {
		@Override
		public int sceneDefaultOrientation() {
			// A proxy stored under this constant's name() overrides all three values. The map is
			// shared by every constant, so putting a proxy under "PHONE" changes only PHONE.
			if (PROXY_MAP.containsKey(name())) {
				return PROXY_MAP.get(name()).sceneDefaultOrientation();
			}
			return ActivityInfo.SCREEN_ORIENTATION_USER;
		}

		@Override
		public String sceneName() {
			if (PROXY_MAP.containsKey(name())) {
				return PROXY_MAP.get(name()).sceneName();
			}
			return "手机";
		}

		@Override
		public boolean isSupportOwnConfig() {
			if(PROXY_MAP.containsKey(name())){
				return PROXY_MAP.get(name()).isSupportOwnConfig();
			}else{
				return true;
			}
		}
	},
	/** 车载 */
	OBU {

		@Override
		public int sceneDefaultOrientation() {
			if (PROXY_MAP.containsKey(name())) {
				return PROXY_MAP.get(name()).sceneDefaultOrientation();
			}
			return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}

		@Override
		public String sceneName() {
			if (PROXY_MAP.containsKey(name())) {
				return PROXY_MAP.get(name()).sceneName();
			}
			return "车机";
		}

		@Override
		public boolean isSupportOwnConfig() {
			if(PROXY_MAP.containsKey(name())){
				return PROXY_MAP.get(name()).isSupportOwnConfig();
			}else{
				return false;
			}
		}
	},
	
	REARVIEW_MIRROR{
		
		@Override
		public boolean isSupportOwnConfig() {
			if(PROXY_MAP.containsKey(name())){
				return PROXY_MAP.get(name()).isSupportOwnConfig();
			}else{
				return false;
			}
		}

		@Override
		public int sceneDefaultOrientation() {
			if (PROXY_MAP.containsKey(name())) {
				return PROXY_MAP.get(name()).sceneDefaultOrientation();
			}
			return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}

		@Override
		public String sceneName() {
			if (PROXY_MAP.containsKey(name())) {
				return PROXY_MAP.get(name()).sceneName();
			}
			return "后视镜";
		}

	};
	public static final int GLOBAL_DEFAULT_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	public static final int NOT_SET_ORIENTATION = -1900;

	/**
	 * Lookups use only the constants' name() strings, so a key that matches no constant is never
	 * read. This is a plain static HashMap with no synchronization.
	 */
	static HashMap<String, AProxy> PROXY_MAP = new HashMap<String, Scene.AProxy>();
	
	/**
	 * 默认支持的场景
	 * @return
	 */
	public static Scene[] getDefaultSupportScene(){
		// REARVIEW_MIRROR is left out of the defaults. A new array is built on each call, so
		// callers can change it without affecting others.
		return new Scene[]{PHONE, OBU};
	}
	
	
	/**
	 * 当前场景<br/>
	 * 默认为手机场景
	 */
	private static Scene mCurrentScene = PHONE;

	/**
	 * 功能描述 :切换场景<br/>
	 */
	@Override
	public void switchFromTo(Scene from, Scene to) {
		// Delegates to the static switch, so the constant it is called on plays no part.
		switchScene(from, to);
	}
	/**
	 * 场景的切换
	 */
	static void switchScene(Scene from, Scene to) {
		if(Log.isLoggable(LogTag.SCENE, 3)){
			Log.i(LogTag.SCENE, "switchFromTo 想从此:" + from.name() + "场景，切换到" + to.name() + "场景");
		}
		// The current scene is updated before PageSceneHelper.verifySceneWhenSwitch runs. The from
		// argument is used only in the log message.
		mCurrentScene = to;
		PageSceneHelper.verifySceneWhenSwitch(to);
	}

	public static Scene getCurrentScene() {
		return mCurrentScene;
	}

	/**
	 * 设置场景
	 */
	static void setCurrentScene(Scene scene) {
		// Unlike switchScene, this sets the scene without logging or the PageSceneHelper check.
		mCurrentScene = scene;
	}

	public static abstract class AProxy implements IScene {
	}
}
