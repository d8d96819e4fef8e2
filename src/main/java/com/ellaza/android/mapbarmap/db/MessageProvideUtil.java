/*
 * Stores and reads MessageModel objects through the message content provider. All reads go through
 * query(), newest creation time first, and map each row back to a model; writes build rows with
 * toValues. Most methods use the application context from GlobalUtil, while the delete-by-key,
 * delete-by-type and table-switch methods take the caller's context.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ellaza.android.mapbarmap.db.MessageProviderConfigs.Message;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.fenmerex.navi.model.MessageModel;

import java.util.ArrayList;

/**
 * 通过 {@link MessageProvider} 读写消息。一条消息以类别和创建时间标识，行程消息另有行程 key。
 */
public class MessageProvideUtil {

	/**
	 * Picks out a message by type plus creation time; every row sharing both values is affected.
	 */
	private static final String SAME_MESSAGE = Message.TYPE + " = ? AND " + Message.CREATE_TIME + " = ?";

	public static void insertMessage(MessageModel message) {
		GlobalUtil.getContext().getContentResolver().insert(Message.CONTENT_URI, toValues(message));
	}

	/** 全部消息，最新的在前 */
	public static ArrayList<MessageModel> queryMessage() {
		return query(null, null);
	}

	/** 行程 key 对应的消息，没有时为 null */
	public static MessageModel queryMessageByKey(int tripKey) {
		// If several messages share the trip key, the one created most recently is returned.
		ArrayList<MessageModel> list = query(Message.TRIP_KEY + " = ?", args(tripKey));
		return list.isEmpty() ? null : list.get(0);
	}

	public static int queryUnreadMessageCount() {
		// Loads every unread row, whose read flag is 0, just to count them.
		return query(Message.IS_READ + " = ?", args(0)).size();
	}

	public static int queryMessageCountByType(int type) {
		return query(Message.TYPE + " = ?", args(type)).size();
	}

	public static void SetMessageRead(MessageModel message) {
		ContentValues values = new ContentValues();
		values.put(Message.IS_READ, 1);
		GlobalUtil.getContext().getContentResolver().update(Message.CONTENT_URI, values, SAME_MESSAGE,
				args(message.getType(), message.getCreateTime()));
		// The model is marked read even when no row matched.
		message.setRead(true);
	}

	public static void SetAllMessageRead() {
		ContentValues values = new ContentValues();
		values.put(Message.IS_READ, 1);
		// A null selection updates every row in the current table.
		GlobalUtil.getContext().getContentResolver().update(Message.CONTENT_URI, values, null, null);
	}

	public static void deleteMessage(MessageModel message) {
		// Deletes every row with the same type and creation time, not only this model's row.
		GlobalUtil.getContext().getContentResolver().delete(Message.CONTENT_URI, SAME_MESSAGE,
				args(message.getType(), message.getCreateTime()));
	}

	public static void deleteMessageByKey(Context context, int tripKey) {
		context.getContentResolver().delete(Message.CONTENT_URI, Message.TRIP_KEY + " = ?", args(tripKey));
	}

	public static void deleteMessageByType(Context context, int type) {
		context.getContentResolver().delete(Message.CONTENT_URI, Message.TYPE + " = ?", args(type));
	}

	/** 切换到某用户(0 为游客)的表 */
	public static void querySetTableName(Context context, int userId) {
		// The query is made only for its effect on the provider; the cursor is closed without
		// being read.
		Cursor c = context.getContentResolver().query(
				Uri.withAppendedPath(Message.CONTENT_TABLE_URI, String.valueOf(userId)), Message.project, null, null,
				null);
		if (c != null) {
			c.close();
		}
	}

	private static String[] args(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	private static ArrayList<MessageModel> query(String selection, String[] selectionArgs) {
		ArrayList<MessageModel> list = new ArrayList<MessageModel>();
		// A null cursor yields an empty list, and finally closes the cursor even when a column
		// lookup throws.
		Cursor c = GlobalUtil.getContext().getContentResolver().query(Message.CONTENT_URI, Message.project, selection,
				selectionArgs, Message.CREATE_TIME + " DESC");
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				MessageModel message = new MessageModel();
				message.setContent(c.getString(c.getColumnIndexOrThrow(Message.CONTENT)));
				message.setWeatherContent(c.getString(c.getColumnIndexOrThrow(Message.WEATHER_CONTENT)));
				message.setCreateTime(c.getLong(c.getColumnIndexOrThrow(Message.CREATE_TIME)));
				message.setUpdateTime(c.getLong(c.getColumnIndexOrThrow(Message.UPDATE_TIME)));
				message.setType(c.getInt(c.getColumnIndexOrThrow(Message.TYPE)));
				// The read flag is stored as 1 or 0, matching toValues.
				message.setRead(c.getInt(c.getColumnIndexOrThrow(Message.IS_READ)) == 1);
				message.setTripKey(c.getInt(c.getColumnIndexOrThrow(Message.TRIP_KEY)));
				list.add(message);
			}
		} finally {
			c.close();
		}
		return list;
	}

	private static ContentValues toValues(MessageModel message) {
		ContentValues values = new ContentValues();
		values.put(Message.CONTENT, message.getContent());
		values.put(Message.WEATHER_CONTENT, message.getWeatherContent());
		values.put(Message.CREATE_TIME, message.getCreateTime());
		values.put(Message.UPDATE_TIME, message.getUpdateTime());
		values.put(Message.TYPE, message.getType());
		values.put(Message.IS_READ, message.isRead() ? 1 : 0);
		values.put(Message.TRIP_KEY, message.getTripKey());
		return values;
	}
}
