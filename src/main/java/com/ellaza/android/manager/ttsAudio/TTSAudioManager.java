package com.ellaza.android.manager.ttsAudio;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.FloatRange;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.mapdal.TTSManager;

public final class TTSAudioManager {
	/** 系统的{@link AudioManager} */
	private static AudioManager mAudioManager = (AudioManager) GlobalUtil.getContext().getSystemService(Context.AUDIO_SERVICE);

	/**
	 * 由应用自己控制音频焦点，不让底层去请求焦点
	 */
	public static void requestAudioFocusByOurself() {
		TTSManager.setDurationHint(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		TTSManager.enableRequestAudioFocus(false);
		TTSManager.setTTSTextChangeListener(new TTSManager.TTSTextChangeListener() {
			
			@Override
			public void onTTSTextChange(String text) {
				if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
					Log.i(LogTag.TTS_AUDIO, String.format("播报内容更改为: %s", text));
				}
			}
		});
	}
	
	/**
	 * 获取音频焦点
	 * <p>
	 * {@link AudioManager#requestAudioFocus(AudioManager.OnAudioFocusChangeListener, int, int)}
	 * <p>
	 * 返回值： <br>
	 * {@link AudioManager#AUDIOFOCUS_REQUEST_GRANTED} 和 {@link AudioManager#AUDIOFOCUS_REQUEST_FAILED}
	 * @see #requestMusicAudioFocus(AudioManager.OnAudioFocusChangeListener, int)
	 */
	public static int requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener, int streamType, int durationHint) {
		return mAudioManager.requestAudioFocus(listener, streamType, durationHint);
	};
	
	/**
	 * 请求在音乐流焦点，播放音乐，语音播报或有冲击性的体验
	 * <p>
	 * 返回值： <br>
	 * {@link AudioManager#AUDIOFOCUS_REQUEST_GRANTED} 和 {@link AudioManager#AUDIOFOCUS_REQUEST_FAILED}
	 * 
	 * @param listener 焦点回调状态
	 * @param durationHint 焦点抢占的类型
	 * @see #requestAudioFocus(AudioManager.OnAudioFocusChangeListener, int, int)
	 */
	public static int requestMusicAudioFocus(AudioManager.OnAudioFocusChangeListener listener, int durationHint) {
		return requestAudioFocus(listener, AudioManager.STREAM_MUSIC, durationHint);
	}
	
	/**
	 * 请求在音乐流焦点,当获得音频焦点时，暂时失去焦点的应用会暂停音频在后台（如音乐软件）<br>
	 * 当丢失音频焦点时，音频流会暂时减低音量（也就是说，音量会降低而不是直接停下）
	 * <p>
	 * 返回值： <br>
	 * {@link AudioManager#AUDIOFOCUS_REQUEST_GRANTED} 和 {@link AudioManager#AUDIOFOCUS_REQUEST_FAILED}
	 * 
	 * @param listener 焦点回调状态
	 * @see #requestAudioFocus(AudioManager.OnAudioFocusChangeListener, int, int)
	 */
	public static int requestMusicAudioFocusDuck(AudioManager.OnAudioFocusChangeListener listener) {
		return requestMusicAudioFocus(listener, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
	}
	
	/**
	 * 丢弃音频焦点
	 * <p>
	 * 返回值： <br>
	 * {@link AudioManager#AUDIOFOCUS_REQUEST_GRANTED} 和 {@link AudioManager#AUDIOFOCUS_REQUEST_FAILED}
	 */
	public static int abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
		return mAudioManager.abandonAudioFocus(listener);
	}
	
	/**
	 * 设置播放音量
	 * @param leftVolume 音量范围：0 ~ 1
	 * @param rightVolume 音量范围：0 ~ 1
	 */
	public static void setVolume(@FloatRange(from=0.0, to=1.0)float leftVolume, @FloatRange(from=0.0, to=1.0) float rightVolume) {
		TTSManager.setPlayerVolume(leftVolume, rightVolume);
	}
	
	public static void turnOffTheVolume() {
		if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
			Log.i(LogTag.TTS_AUDIO, "关闭声音");
		}
		setVolume(0, 0);
	}
	
	public static void turnOnTheVolume() {
		if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
			Log.i(LogTag.TTS_AUDIO, "打开声音");
		}
		setVolume(1, 1);
	}
	
}
