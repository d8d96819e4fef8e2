/*
 * Keeps a bounded queue of pending commands for each device id in a static concurrent map that
 * every instance shares. Producers call `addCommand`, which creates the queue on first use and
 * skips commands already queued. A consumer calls `getCommandsJson`, which drains the whole queue,
 * waits up to 3 seconds for a first command if it is empty, and packs the result as
 * `{"commands":[...]}` or returns null when there is nothing. Init, clear and delete calls replace
 * or remove a device's queue.
 */
package com.ellaza.android.manager.transport;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.bean.transport.ACommand;
import com.ellaza.android.bean.transport.DefaultCommand;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.json.JsonObjectBuilder;
import com.ellaza.android.util.transport.ParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 全局命令管理(单例)
 * <p>
 * 添加: 向指定设备添加命令 <br />
 * <p>
 * 获取: 获取指定设备命令, 若无则最多等待 {@link #TIMEOUT} 秒 <br />
 * <p>
 * 是否有: 判断指定设备的命令队列中是否有此命令 <br />
 * <p>
 * 清空: 清空指定设备的命令队列 <br />
 *
 * @see #addCommand(String, ACommand)
 * @see #getCommandsJson(String)
 * @see #hasThisCommand(String, String)
 * @see #clearTargetDeviceCommands(String)
 */
class CommandManager {
	/**
	 * 键为设备唯一标识,值为此设备待发送的命令队列
	 */
	private static final ConcurrentHashMap<String, ArrayBlockingQueue<ACommand>> mDevicesCommands = new ConcurrentHashMap<>();

	/**
	 * 最多可添加多少条命令
	 */
	private static final int COMMAND_SIZE = 1000;

	/**
	 * 默认无命令时,等待命令的超时时间
	 */
	private static final int TIMEOUT = 3;

	/**
	 * The constructor is package-visible, but all instances share the static map, so they see the
	 * same state.
	 */
	CommandManager() {
		super();
	}

	/**
	 * 增加命令列表
	 *
	 * @param deviceId 要接收者设备的唯一ID
	 * @param command
	 * @return false 如果此设备已在命令列表中且:<br>
	 * 1:命令为 null<br>
	 * 2:此设备的命令队列中已有此命令
	 */
	boolean addCommand(final String deviceId, @Nullable final ACommand command) {
		if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
			Log.i(LogTag.TRANSPORT_SERVER, "现在对 %s 设备添加命令:%s", deviceId,
					command == null ? "空" : command.toString());
		}
		// For an unknown device a new queue is built. `putIfAbsent` handles another thread
		// registering the device first: the command then goes into that thread's queue. This path
		// skips the duplicate check and returns true even for a null command.
		if (!mDevicesCommands.containsKey(deviceId)) {
			if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 4)) {
				Log.w(LogTag.TRANSPORT_SERVER, "命令列表中尚无此设备:%s", deviceId);
			}
			final ArrayBlockingQueue<ACommand> commandBlockingQueue = newCommandQueue();
			if (command != null) {
				// `offer` does not block, so a queue already holding 1000 commands drops the new
				// one without an error.
				commandBlockingQueue.offer(command);
			}
			final ArrayBlockingQueue<ACommand> existingQueue = mDevicesCommands
					.putIfAbsent(deviceId, commandBlockingQueue);
			if (existingQueue != null && command != null) {
				existingQueue.offer(command);
			}
		} else {
			if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
				Log.i(LogTag.TRANSPORT_SERVER, "命令列表中已有此设备:%s", deviceId);
			}
			// For a known device, a null command adds nothing and returns false.
			if (command == null) {
				// 因为 command为null,所以不用添加命令到队列;
				return false;
			}
			ArrayBlockingQueue<ACommand> commandBlockingQueue = mDevicesCommands
					.get(deviceId);
			// `ConcurrentHashMap` holds no null values, so null here means the entry was removed
			// after `containsKey`. In debug mode this throws; otherwise an empty queue is put
			// back.
			if (commandBlockingQueue == null) {
				if (GlobalUtil.isDebugMode()) {
					throw new IllegalArgumentException(
							"初始化过了此设备对应的命令列表,但是,此设备对应的队列竟然为空? internal error");
				}
				commandBlockingQueue = newCommandQueue();
				mDevicesCommands.put(deviceId, commandBlockingQueue);
			} else {
				// Duplicates are found through `ACommand.equals`. An equal command already queued
				// makes the call return false.
				if (commandBlockingQueue.contains(command)) {
					return false;
				}
			}
			// The result of `offer` is not checked, so the method returns true even when a full
			// queue drops the command.
			commandBlockingQueue.offer(command);
			// 因为deviceId在{@link #mDevicesCommands}中存在,所以添加命令到队列;
		}
		return true;
	}

	/**
	 * 对应设备(使用设备唯一标识寻找)的命令队列当中是否有此命令;
	 *
	 * @param deviceId
	 * @param to
	 *            命令
	 * @return true表示此设备对应的命令队列中,有此命令
	 */
	boolean hasThisCommand(String deviceId, String to) {
		// The text is wrapped in a `DefaultCommand`, so a match depends on its `equals` treating
		// queued commands as equal.
		if (mDevicesCommands.containsKey(deviceId)) {
			ArrayBlockingQueue<ACommand> commandQueue = mDevicesCommands
					.get(deviceId);
			DefaultCommand command = new DefaultCommand(to);
			return commandQueue.contains(command);
		}
		return false;
	}

	/**
	 * Replaces any existing queue, discarding the commands that were still pending for that
	 * target.
	 */
	void initClientCommandList(String targetName) {
		mDevicesCommands.put(targetName, newCommandQueue());
	}

	/**
	 * 返回经过格式化好的命令json串
	 *
	 * @param deviceId 设备唯一标识
	 * @return format is : <br />
	 * {@code {'commands':[...]} }
	 */

	@Nullable
	JSONObject getCommandsJson(@NonNull String deviceId) {
		// A null or empty id returns null without touching the map.
		if (TextUtils.isEmpty(deviceId)) {
			return null;
		}
		if (mDevicesCommands.containsKey(deviceId)) {
			if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
				Log.i(LogTag.TRANSPORT_SERVER, "现在想获取 %s 对应的命令", deviceId);
			}
			ArrayBlockingQueue<ACommand> commandQueue = mDevicesCommands
					.get(deviceId);
			if (commandQueue == null) {
				if (GlobalUtil.isDebugMode()) {
					throw new IllegalArgumentException(String.format(
							"有此设备:%s, 但是此设备对应的命令队列未初始化, internal error", deviceId));
				}
				// In a non-debug run an empty queue is put back and this poll returns null.
				mDevicesCommands.put(deviceId, newCommandQueue());
				return null;
			}
			// This call can block the calling thread for up to `TIMEOUT` seconds.
			final List<ACommand> commandList = fetchCommandList(deviceId,
					commandQueue);
			if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
				Log.i(LogTag.TRANSPORT_SERVER, "客户端 %s 对应的命令有 %s 条", deviceId, commandList.size());
			}
			// An empty result gives null instead of a JSON object with an empty array.
			if (commandList.size() > 0) {
				return packToJson(commandList);
			}
			return null;
		}
		if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
			Log.i(LogTag.TRANSPORT_SERVER, "getCommandsJson 无此设备: %s", deviceId);
		}
		return null;
	}

	/**
	 * 取出指定设备命令队列中的全部命令. 队列为空时最多等待 {@link #TIMEOUT} 秒.
	 *
	 * @param deviceId
	 * @param commandQueue
	 */
	private List<ACommand> fetchCommandList(final String deviceId,
			final ArrayBlockingQueue<ACommand> commandQueue) {
		final List<ACommand> commandList = new ArrayList<ACommand>();
		try {
			// An empty queue waits up to `TIMEOUT` seconds for one command and then drains the
			// rest without waiting. A non-empty queue is drained at once.
			if (commandQueue.isEmpty()) {
				if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
					Log.i(LogTag.TRANSPORT_SERVER, "暂无此设备: %s 的命令:", deviceId);
				}
				// `start` stays 0 unless logging is on; it is only read inside the logging blocks.
				long start = 0;
				if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
					start = System.currentTimeMillis();
					Log.i(LogTag.TRANSPORT_SERVER,
							"现在命令列表中无 %s 对应设备的命令,现在设置等待命令,超时时间为 %s s", deviceId,
							TIMEOUT);
				}
				// 没有命令, 现在等待命令
				final ACommand command = commandQueue.poll(TIMEOUT,
						TimeUnit.SECONDS);
				if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
					if (command == null) {
						Log.i(LogTag.TRANSPORT_SERVER, "等待获取设备: %s 对应的命令超时,等待了:%s ms", deviceId,
								(System.currentTimeMillis() - start));
					} else {
						Log.i(LogTag.TRANSPORT_SERVER,
								"现在获取到了设备: %s 对应的命令;此次操作等待了:%s ms", deviceId,
								(System.currentTimeMillis() - start));
					}
				}
				addNotNull(commandList, command);
				// 立即返回的命令: (即使是超时返回null也继续获取)
				while (!commandQueue.isEmpty()) {
					// `poll()` does not block and returns null if another consumer took the item,
					// which is why `addNotNull` filters nulls.
					addNotNull(commandList, commandQueue.poll());
				}
			} else {
				// 有命令的情况
				if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
					Log.i(LogTag.TRANSPORT_SERVER, "有此设备: %s 对应的命令", deviceId);
				}
				addNotNull(commandList, commandQueue.poll());
				// `i` only numbers the log lines.
				int i = 1;
				if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
					Log.i(LogTag.TRANSPORT_SERVER, "现在添加第 %s 条指令", (i++));
				}
				while (!commandQueue.isEmpty()) {
					// 如果下一条命令还存在
					if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
						Log.i(LogTag.TRANSPORT_SERVER, "现在添加第 %s 条指令", (i++));
					}
					addNotNull(commandList, commandQueue.poll());
				}
			}
		} catch (InterruptedException e) {
			// Restores the thread's interrupt flag and returns whatever was collected before the
			// interrupt, possibly an empty list.
			Thread.currentThread().interrupt();
			e.printStackTrace();
			if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
				Log.i(LogTag.TRANSPORT_SERVER, "获取命令列表的操作被打断了。。。 原因: %s, msg: %s", e.getCause(),
						e.getMessage());
			}
		}
		return commandList;
	}

	private void addNotNull(List<ACommand> nextCommand, ACommand command2) {
		if (command2 != null) {
			nextCommand.add(command2);
		}
	}

	/**
	 * Later `addCommand` calls for this id take the unknown-device path and create a fresh queue.
	 */
	void deleteDeviceCommands(String uniqueID) {
		mDevicesCommands.remove(uniqueID);
	}

	/**
	 * 清空指定设备命令队列中的命令
	 *
	 * @param aid
	 */
	void clearTargetDeviceCommands(String aid) {
		if (TextUtils.isEmpty(aid)) {
			if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
				Log.i(LogTag.TRANSPORT_SERVER, "想做清空指定设备的命令列表的操作,但是没有对应的设备: %s", aid);
			}
			return;
		}
		// A thread already waiting in `fetchCommandList` still waits on the old queue. Commands
		// added after the replacement go to the new one, so that waiter times out.
		mDevicesCommands.put(aid, newCommandQueue());
	}

	public void clearCommands() {
		mDevicesCommands.clear();
	}

	/**
	 * @param commandList
	 *            须保证为一个有内容的list
	 * @return {'commands':[...]}
	 */
	private JSONObject packToJson(final List<ACommand> commandList) {
		// The caller must pass a non-empty list, as `getCommandsJson` does.
		return JsonObjectBuilder.create()
				.put("commands",
						ParserUtil.packList(commandList)).build();
	}

	private ArrayBlockingQueue<ACommand> newCommandQueue() {
		// Capacity is `COMMAND_SIZE` (1000); `offer` fails once it is full.
		return new ArrayBlockingQueue<>(COMMAND_SIZE);
	}

	static final class InstanceHolder {
		/**
		 * The JVM creates this instance when `InstanceHolder` is first used, and class
		 * initialization ensures it is built only once.
		 */
		static final CommandManager COMMAND_MANAGER = new CommandManager();
	}
}
