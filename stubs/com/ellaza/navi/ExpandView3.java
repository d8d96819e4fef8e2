// Stand-in for ExpandView3 of the maker's native navigation engine (not obtainable): the junction
// view. The stand-in's routes have no junction images, so it is never shown and no event comes.
package com.ellaza.navi;

import android.graphics.Rect;

import java.util.concurrent.CopyOnWriteArrayList;

public class ExpandView3 {
	public interface EventHandler {
		void onExpandViewEvent(int eventType);
	}

	private static final CopyOnWriteArrayList<EventHandler> sHandlers = new CopyOnWriteArrayList<EventHandler>();
	private static final String[] sUrlBases = new String[2];
	private static String sStyleSheet;
	private static String sStyleClass;
	private static boolean sInited;

	public static void init() {
		sInited = true;
	}

	public static void cleanup() {
		sInited = false;
		sHandlers.clear();
	}

	public static void loadStyleSheet(String path) {
		sStyleSheet = path;
	}

	public static void selectClass(String styleClass) {
		sStyleClass = styleClass;
	}

	public static void setUrlBase(int index, String url) {
		sUrlBases[index] = url;
	}

	public static void addEventHandler(EventHandler handler) {
		sHandlers.addIfAbsent(handler);
	}

	/** Nothing to draw: no junction is ever shown. */
	public static void render(Rect viewport) {
	}
}
