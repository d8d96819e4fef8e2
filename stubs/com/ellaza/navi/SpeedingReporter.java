// Stand-in for SpeedingReporter of the maker's native navigation engine (not obtainable): warns
// when the car is faster than the speed limit. The stand-in's roads carry no speed limits, so it
// never has a speeding event to report.
package com.ellaza.navi;

public class SpeedingReporter {
	public interface Callback {
		void onSpeedingEvent(int event, int speedingPercentage, int speedLimit);
	}

	private static boolean sEnabled;
	private static boolean sInSimulation;
	private static Callback sCallback;
	private static int sBeepThreshold;
	private static int sStrategy;

	public static void enable(boolean enable) {
		sEnabled = enable;
	}

	public static boolean isEnable() {
		return sEnabled;
	}

	public static void enableInSimulation(boolean enable) {
		sInSimulation = enable;
	}

	public static void setCallback(Callback callback) {
		sCallback = callback;
	}

	public static void setBeepThreshold(int kmh) {
		sBeepThreshold = kmh;
	}

	public static void setStrategy(int strategy) {
		sStrategy = strategy;
	}
}
