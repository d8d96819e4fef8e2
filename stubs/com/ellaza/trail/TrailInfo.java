// Stand-in for TrailInfo of the maker's footprint engine (not obtainable): a recorded trail. It
// records the points it is fed (with the speed at each) and derives its length, duration, average
// and top speed and the number of points above the speed limit from them.
package com.ellaza.trail;

import android.graphics.Point;

import com.ellaza.mapdal.NaviCoreUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrailInfo implements Serializable {
	/** A point in time, in seconds since 1970. */
	public static class Time implements Serializable {
		private final long seconds;

		Time(long seconds) {
			this.seconds = seconds;
		}

		public long getTimestamp() {
			return seconds;
		}
	}

	private final int trail_id;
	private final int type;
	private final TrailName startName;
	private TrailName[] endName = new TrailName[0];
	private String fileUrl;
	private String shareCode;
	private int shareid;
	private final List<int[]> points = new ArrayList<int[]>();
	private long startSeconds, endSeconds;
	private int totalLength;
	private int highSpeed;
	private int overSpeedCount;

	public TrailInfo(int trailId, int type, TrailName startName) {
		this.trail_id = trailId;
		this.type = type;
		this.startName = startName;
	}

	/** Records a point passed at the time (seconds) with the speed (km/h) and the speed limit there (0: none). */
	public void addPoint(Point p, long seconds, int speedKmh, int speedLimitKmh) {
		if (points.isEmpty()) {
			startSeconds = seconds;
		} else {
			int[] last = points.get(points.size() - 1);
			totalLength += NaviCoreUtil.distance(new Point(last[0], last[1]), p);
		}
		points.add(new int[] { p.x, p.y });
		endSeconds = seconds;
		highSpeed = Math.max(highSpeed, speedKmh);
		if (speedLimitKmh > 0 && speedKmh > speedLimitKmh) {
			overSpeedCount++;
		}
	}

	/** Ends the trail at the given via and end points. */
	public void end(TrailName[] endNames) {
		endName = endNames;
	}

	public void setFileUrl(String url) {
		fileUrl = url;
	}

	public void setShareCode(String code) {
		shareCode = code;
	}

	public void setShareid(int id) {
		shareid = id;
	}

	public int getTrail_id() {
		return trail_id;
	}

	public int getType() {
		return type;
	}

	public TrailName getStartName() {
		return startName;
	}

	public TrailName[] getEndName() {
		return endName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getShareCode() {
		return shareCode;
	}

	/** Id of the shared trail, as TripPlanManage.nativeDeleteShareTrail takes it. */
	public int getShareid() {
		return shareid;
	}

	public Time getStartTime() {
		return new Time(startSeconds);
	}

	public Time getEndTime() {
		return new Time(endSeconds);
	}

	/** Metres. */
	public int getTotalLength() {
		return totalLength;
	}

	/** Minutes. */
	public int getTotalTime() {
		return (int) ((endSeconds - startSeconds) / 60);
	}

	/** km/h. */
	public int getAverSpeed() {
		return endSeconds == startSeconds ? 0 : Math.round(totalLength * 3.6f / (endSeconds - startSeconds));
	}

	public int getHighSpeed() {
		return highSpeed;
	}

	public int getOverSpeedCount() {
		return overSpeedCount;
	}
}
