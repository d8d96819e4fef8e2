/*
 * Polls a server for commands and hands each one to the handler registered under its name. Each
 * request is a POST to /commands on the looper's host and port, carrying the app token as a
 * header. Its body lists the commands that went unhandled in the last successful reply. Each
 * response, success or failure, immediately triggers the next request, so polling runs as a chain
 * of single requests until stop() is called. The running and needStop flags, guarded by the
 * instance lock, decide whether start() begins a new chain and whether the current one ends at its
 * next callback.
 */
package com.ellaza.android.manager.transport.command;

import com.ellaza.android.http.Handle;
import com.ellaza.android.http.HttpError;
import com.ellaza.android.http.HttpExplorer;
import com.ellaza.android.http.HttpMethod;
import com.ellaza.android.http.HttpRequest;
import com.ellaza.android.http.JsonHttpListener;
import com.ellaza.android.http.JsonResponse;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.mapbarmap.util.json.JsonArrayBuilder;
import com.ellaza.android.mapbarmap.util.json.JsonObjectBuilder;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指令轮询器.<br>
 */
public class CommandLooper {
	
	/**
	 * Handle of the request in flight; stop() cancels it so a pending poll does not keep the chain
	 * waiting.
	 */
	private Handle handle;
	
	private final String host;
	private final int port;
	private final String appToken;
	
	/**
	 * Keyed by CommandHandler.command(); a second handler with the same name replaces the first.
	 */
	private final HashMap<String, CommandHandler> commandHandlers;
	
	/**
	 * Each entry is {command, missionToken} for a command no handler claimed; it is sent to the
	 * server in the next request and cleared only when a 200 response arrives.
	 */
	private final ArrayList<String[]> missCommands = new ArrayList<String[]>();
	
	/**
	 * True from start() until checkStop() sees needStop; checkStop() is the only place that clears
	 * it.
	 */
	private boolean running = false;
	
	private boolean needStop = false;
	
	/**
	 * Held weakly, so the looper does not keep the listener alive; when it has been collected,
	 * exception events are simply dropped.
	 */
	private WeakReference<Listener.GenericListener<CommandLooperEventInfo>> listener;
	
	private CommandLooper(final String host , final int port , final String appToken ,
	        final HashMap<String, CommandHandler> commandHandlers){
		this.host = host;
		this.port = port;
		this.appToken = appToken;
		this.commandHandlers = commandHandlers;
	}
	
	public CommandLooper(final String host , final int port , final String appToken){
		this(host , port , appToken , new HashMap<String, CommandHandler>());
	}

	public void registerCommandHandler(final CommandHandler commandHandler){
		commandHandlers.put(commandHandler.command(), commandHandler);
	}
	
	public void setListener(Listener.GenericListener<CommandLooperEventInfo> listener) {
        this.listener = new WeakReference<Listener.GenericListener<CommandLooperEventInfo>>(listener);
    }
	
	/**
	 * The new looper gets a different server identity but shares this instance's handler map and
	 * listener reference, so handlers registered on either one are seen by both.
	 */
	public CommandLooper newLooper(final String host , final int port , final String appToken){
		CommandLooper looper = new CommandLooper(host , port , appToken , commandHandlers);
		looper.listener = listener;
		return looper;
	}
	
	public boolean isSameIdentity(final String host , final int port , final String appToken){
		return host.equals(this.host) && port==this.port && appToken.equals(this.appToken);
	}
	
	/**
	 * If a chain is already running, this only clears needStop, which cancels a stop() whose chain
	 * has not ended yet; for example stop() then start() before the next response lets that
	 * response keep polling.
	 */
	public void start(){
        synchronized (this) {
            needStop = false;
            if (running) {
                return;
            }
            running = true;
        }
        loop();
        if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
            Log.i(LogTag.TRANSPORT_CLIENT, "现在要开启轮询");
        }
	}
	
	/**
	 * Does not end the chain itself; the next checkStop() in loop() or in a response callback sees
	 * the flag and clears running.
	 */
	public synchronized void stop(){
	    needStop = true;
	    if (handle != null) {
	        handle.cancel();
        }
	}
	
	public synchronized boolean checkStop(){
	    if (needStop) {
	        running = false;
	        return true;
        }
	    return false;
	}
	
	private MyJsonHttpListener httpListener;
	
	/**
	 * The single listener instance is created once and reused for every request of this looper.
	 */
	private void loop(){
	    if (checkStop()) {
            return ;
        }
	    if (httpListener==null) {
	        httpListener = new MyJsonHttpListener();
        }
	    
		handle = HttpExplorer.sendRequest(httpListener);
	}
	
	/**
	 * For example, missCommands holding {"sync","t1"} gives
	 * {"missingCommands":[{"command":"sync","missionToken":"t1"}]}; with nothing missed, the array
	 * is empty.
	 */
	private String jsonParams(){
		JsonArrayBuilder array = JsonArrayBuilder.create();
		for(final String[] missCommand : missCommands){
			array.put(JsonObjectBuilder.create()
				.put("command", missCommand[0])
				.put("missionToken", missCommand[1]));
		}
		
		String json = JsonObjectBuilder.create()
					.put("missingCommands", array)
					.build()
					.toString();
		return json;
	}
	
	/**
	 * Returns false when no handler is registered for the name, which makes the caller record the
	 * command as missed.
	 */
	private boolean dispatch(final String command , final String missionToken , final JSONObject param){
	    if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
            Log.i(LogTag.TRANSPORT_CLIENT, "客户端接收到服务器的命令,命令类型为: %s", command);
        }
		CommandHandler commandHandler = commandHandlers.get(command);
		if(commandHandler!=null){
			commandHandler.handle(missionToken , param);
			if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
                Log.i(LogTag.TRANSPORT_CLIENT, "有此命令类型对应的处理器 %s", command);
            }
			return true;
		}else{
			if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
				Log.i(LogTag.TRANSPORT_CLIENT, "没有此命令类型对应的处理器 %s", command);
			}
			return false;
		}
	}
	
	private class MyJsonHttpListener extends JsonHttpListener{
		
		@Override
		public void onRequest(HttpRequest request) {
			request.setUrl("http://"+host+":"+port+"/commands");
			request.setMethod(HttpMethod.POST);
			request.putHeader("app_token", appToken);
			request.putParam("p", jsonParams());
			ToastUtil.showInDebugMode("现在发起 loop 请求");
		}
		
		@Override
		public void doResponse(JsonResponse response) {
		    // A response that arrives after stop() ends the chain here without sending another
		    // request.
		    if (checkStop()) {
                return ;
            }
		    if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
                Log.i(LogTag.TRANSPORT_CLIENT, "服务器响应了轮询操作");
            }
			if(response.getCode()==200){
				// Clears what was reported in the request that just succeeded; the loop below
				// records only what this reply leaves unhandled.
				missCommands.clear();
				
				JSONObject json = response.getJson();
				//没有命令返回,继续轮询
				JSONArray commands = json.optJSONArray("commands");
				if(commands!=null){
					for(int i = 0;i<commands.length();++i){
						try {
							JSONObject _json = commands.getJSONObject(i);
							final String command = _json.getString("command");
							final String missionToken = _json.getString("missionToken");
							
							// Checked before each command, so a stop() during a batch leaves the
							// remaining commands undispatched and ends polling without a new
							// request.
							if (checkStop()) {
				                return ;
				            }
							boolean dispatched = dispatch(command , missionToken , _json.optJSONObject("param"));
							// Entries that fail to parse never reach this point, so they are
							// logged and dropped rather than reported as missed.
							if(!dispatched){
								missCommands.add(new String[]{command , missionToken});
							}
						} catch (JSONException e) {
						    if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 5)) {
		                        Log.e(LogTag.TRANSPORT_CLIENT, " -->> ", e);
		                    }
						}
					}
				}
			}else{
				// On a non-200 code the missed list is kept, so the same commands are reported
				// again in the next request.
				notifyException();
			}
			// Runs after a 200 and after an error code alike, so polling continues either way
			// unless it has been stopped.
			loop();
		}

		@Override
		public void onError(HttpError error) {
		    if (checkStop()) {
                return ;
            }
		    if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 2)) {
                String msg = " -->> loop error : " + error.getThrowable().getMessage();
                Log.d(LogTag.TRANSPORT_CLIENT, msg);
                LogUtil.printConsole(msg);
            }
			// Unlike a non-200 reply, a transport error only notifies the listener; the missed
			// list is left as is before the retry.
			notifyException();
			loop();
		}
		
		/**
		 * First checks the WeakReference field itself, because it stays null until setListener()
		 * is called, and then checks the referent.
		 */
		private void notifyException(){
		    if (listener!=null) {
    		    Listener.GenericListener<CommandLooperEventInfo> listener = CommandLooper.this.listener.get();
    		    if (listener!=null) {
    		        CommandLooperEventInfo info = new CommandLooperEventInfo();
    		        info.setEvent(CommandLooperEventType.EXCEPTION);
    		        listener.onEvent(info);
                }
            }
		}
	};
}
