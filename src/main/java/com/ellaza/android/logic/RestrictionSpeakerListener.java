package com.ellaza.android.logic;

/**
 * 沿途限行播报的监听
 */
public interface RestrictionSpeakerListener {
	/**
	 * 到达限行路段
	 */
	void arrivedRestriction(int type, int roadId);

	/**
	 * 前方限行信息更新
	 */
	void updateRestrictionInfo(int groupNum, int dis, int avoidIdx, String longName, String shortName);

	/**
	 * 播报限行语音
	 */
	void playRestrictionVoice(int groupId, int id, int avoidIdx, String longName, String shortName);

	/**
	 * 当前位于限行区域内
	 */
	void currentZoneRestriction();
}
