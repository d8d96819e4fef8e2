/*
 * Singleton enum that ties TTS playback to the platform audio system. ttsBegin requests a
 * transient music focus that lets other audio duck, and ttsEnd abandons that focus.
 * initTTSAudioHelper must be called once to hook up the background listener and the phone-state
 * listener, which mutes TTS during calls and restores it afterwards.
 */
package com.ellaza.android.manager.ttsAudio;

import android.media.AudioManager;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.receiver.PhoneStateHelper;

public enum TTSAudioHelper {
	TTS_AUDIO_HELPER;
	
	private Listener.SuccinctListener onTurnToBackground = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			GlobalUtil.isBackGround();
		}	
	};

	public void initTTSAudioHelper() {
		GlobalUtil.addBackGroundListener(onTurnToBackground);
		PhoneStateHelper.InstanceHolder.PHONE_STATE_HELPER.setPhoneStateChangeListener(mChangeListener);
	}
	/**
	 * 重新播报时 获取音频焦点
	 */
	public void ttsBegin() {
		// The result is either GRANTED or FAILED. It is only logged, so playback goes ahead even
		// when the request fails.
		int flag = TTSAudioManager.requestMusicAudioFocusDuck(mOnAudioFocusChangeListener);
		
		if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
			Log.i(LogTag.TTS_AUDIO, "获取音频焦点");
		}
		
		if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
			if (flag == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
					Log.i(LogTag.TTS_AUDIO, "获取焦点成功");
				}
			} else if (flag == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
				if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
					Log.i(LogTag.TTS_AUDIO, "获取焦点失败");
				}
			}
		}
	}
	
	/**
	 * 取消断播时释放焦点
	 */
	public void ttsEnd() {
		// Passes the same listener instance used in ttsBegin, because AudioManager matches the
		// focus being released by that listener.
		TTSAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
		if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
			Log.i(LogTag.TTS_AUDIO, "释放音频焦点");
		}
	}
	
	/**
	 * Only logs focus changes: a gain and the three kinds of loss are reported, but volume and
	 * playback are left unchanged here.
	 */
	private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
	       @Override
	       public void onAudioFocusChange(int focusChange) {
	    	    
	    	   if (Log.isLoggable(LogTag.WELINK, 3)) {
					Log.i(LogTag.WELINK, String.format(
							"audio 焦点更改了 focusChange:%s", focusChange));
				}
				
	            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
	                // 获取焦点
	            	if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
						Log.i(LogTag.TTS_AUDIO, "获取到焦点");
					}
	            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ||
                    focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // 失去焦点
                    if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
                    	Log.i(LogTag.TTS_AUDIO, "失去音频焦点");
            		}
            	} 
            }
	};
	
	// 电话状态改变的监听器：通话中时静音，挂电话后恢复音量
	private PhoneStateHelper.OnPhoneStateChangeListener mChangeListener = new PhoneStateHelper.OnPhoneStateChangeListener() {
		@Override
		public void onPhoneIdle() {
			// On idle the volume is set to full (1, 1), not back to whatever level was in use
			// before the call.
			TTSAudioManager.turnOnTheVolume();
		}

		@Override
		public void onPhoneBusy() {
			TTSAudioManager.turnOffTheVolume();
		}
	};
		
}
