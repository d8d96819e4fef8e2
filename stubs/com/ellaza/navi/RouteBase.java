// Stand-in for RouteBase of the maker's native navigation engine (not obtainable): a planned route.
// It runs in straight legs from the start through the via points to the destination; each leg is
// one segment, its length is the great-circle distance of its ends and its time follows from an
// average speed of 60 km/h. The vehicle and the avoidance areas in force when it was planned are
// kept on it. There is no traffic, toll or restriction data, so those read as none.
package com.ellaza.navi;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.PoiFavorite;

import java.util.ArrayList;
import java.util.List;

public class RouteBase {
	/** Average speed in metres per second (60 km/h). */
	static final float AVERAGE_SPEED = 60 / 3.6f;
	private static long sNextHandle = 1;
	private static final List<RouteBase> sRoutes = new ArrayList<RouteBase>();

	private final long mHandle;
	private final RoutePlan mPlan;
	final Point[] mPoints;
	final String[] mNames;
	final int[] mStartDistances;
	final int mLength;
	final List<AvoidanceArea> mAvoidances;
	boolean mTmcColors;
	boolean mReleased;

	RouteBase(RoutePlan plan) {
		synchronized (RouteBase.class) {
			mHandle = sNextHandle++;
			sRoutes.add(this);
		}
		mPlan = plan.copy();
		List<PoiFavorite> all = mPlan.destinations();
		mPoints = new Point[all.size()];
		mNames = new String[all.size()];
		mStartDistances = new int[all.size()];
		int length = 0;
		for (int i = 0; i < all.size(); i++) {
			mPoints[i] = new Point(all.get(i).pos);
			mNames[i] = all.get(i).name;
			if (i > 0) {
				length += NaviCoreUtil.distance(mPoints[i - 1], mPoints[i]);
			}
			mStartDistances[i] = length;
		}
		mLength = length;
		mAvoidances = AvoidanceManager.getInstance().enabledAreas();
	}

	/** Identity of the route in the engine. */
	public long getRouteBase() {
		return mHandle;
	}

	public RoutePlan getPlan() {
		return mPlan;
	}

	/** The vehicle the route was planned for, null when none was set. */
	public VehicleInfo getVehicleInfo() {
		return mPlan.vehicleInfo;
	}

	public int getLength() {
		return mLength;
	}

	/** Seconds at the average speed. */
	public int getEstimatedTime() {
		return Math.round(mLength / AVERAGE_SPEED);
	}

	/** Seconds to drive from one travelled distance to another. */
	public int calculateEstimatedTimeInDistanceRange(int from, int to) {
		return Math.round(Math.max(0, to - from) / AVERAGE_SPEED);
	}

	public String getDescription() {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i < mNames.length - 1; i++) {
			sb.append(sb.length() == 0 ? "途经" : "、").append(mNames[i]);
		}
		return sb.toString();
	}

	public Rect getBoundingBox() {
		Rect r = new Rect(mPoints[0].x, mPoints[0].y, mPoints[0].x, mPoints[0].y);
		for (Point p : mPoints) {
			r.union(p.x, p.y);
		}
		return r;
	}

	public Point getFirstShapePoint() {
		return new Point(mPoints[0]);
	}

	public Point getLastShapePoint() {
		return new Point(mPoints[mPoints.length - 1]);
	}

	/** One segment per leg. */
	public int getSegmentNumber() {
		return mPoints.length - 1;
	}

	public Point getSegmentFirstPoint(int segment) {
		return new Point(mPoints[segment]);
	}

	public Point[] getSegmentFinePoints(int segment) {
		return new Point[] { new Point(mPoints[segment]), new Point(mPoints[segment + 1]) };
	}

	public int getSegmentStartDistance(int segment) {
		return mStartDistances[segment];
	}

	/** A leg is named after the destination it leads to; every leg has the same priority. */
	public SegmentAttributes getSegmentAttributes(int segment) {
		return new SegmentAttributes(mNames[segment + 1], getSegmentPriority(segment));
	}

	public int getSegmentPriority(int segment) {
		return 0;
	}

	/** Traffic state 0 (unknown) covers the whole route: there is no traffic data. */
	public int getLengthByTmcState(int state) {
		return state == 0 ? mLength : 0;
	}

	public TmcSections getTmcSections(int pixels) {
		return new TmcSections(new int[] { 0 }, new int[] { pixels });
	}

	public void enableTmcColors(boolean enable) {
		mTmcColors = enable;
	}

	public int getTollCharge() {
		return 0;
	}

	public int getToolCharge() {
		return getTollCharge();
	}

	public int getTrafficLightNumber() {
		return 0;
	}

	/** 0: a plain route (1 and 2 mark routes of other kinds, which the stand-in does not plan). */
	public int getRouteCustomFlag() {
		return 0;
	}

	public int getType() {
		return 0;
	}

	/** Segments under a restriction within the distance ahead: none without restriction data. */
	public int[] getRestrictionSegmentIndex(int distance) {
		return new int[0];
	}

	public static void releaseAll() {
		synchronized (RouteBase.class) {
			for (RouteBase r : sRoutes) {
				r.mReleased = true;
			}
			sRoutes.clear();
		}
	}

	/** Index of the leg holding the travelled distance. */
	int segmentAt(int travelled) {
		int s = 0;
		while (s < getSegmentNumber() - 1 && travelled >= mStartDistances[s + 1]) {
			s++;
		}
		return s;
	}

	/** The point at the travelled distance. */
	Point pointAt(int travelled) {
		int s = segmentAt(travelled);
		int legLength = mStartDistances[s + 1] - mStartDistances[s];
		double f = legLength == 0 ? 1 : Math.max(0, Math.min(1, (travelled - mStartDistances[s]) / (double) legLength));
		Point a = mPoints[s], b = mPoints[s + 1];
		return new Point((int) Math.round(a.x + (b.x - a.x) * f), (int) Math.round(a.y + (b.y - a.y) * f));
	}

	/** Heading of a leg, degrees clockwise from north. */
	int headingOf(int segment) {
		Point a = mPoints[segment], b = mPoints[segment + 1];
		double dx = (b.x - a.x) * Math.cos(Math.toRadians(a.y / 100000.0)), dy = b.y - a.y;
		return (int) Math.round((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360);
	}

	/** Travelled distance of the point of the route nearest to p, and that point's distance from p. */
	int[] project(Point p) {
		int best = 0, bestDist = Integer.MAX_VALUE;
		for (int s = 0; s < getSegmentNumber(); s++) {
			Point a = mPoints[s], b = mPoints[s + 1];
			double vx = b.x - a.x, vy = b.y - a.y, len2 = vx * vx + vy * vy;
			double f = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * vx + (p.y - a.y) * vy) / len2));
			Point q = new Point((int) Math.round(a.x + vx * f), (int) Math.round(a.y + vy * f));
			int d = NaviCoreUtil.distance(p, q);
			if (d < bestDist) {
				bestDist = d;
				best = mStartDistances[s] + NaviCoreUtil.distance(a, q);
			}
		}
		return new int[] { best, bestDist };
	}
}
