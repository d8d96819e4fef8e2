// Stand-in for DataUpdateTask of the maker's native map data engine (not obtainable): the download
// and install of one datastore item. state: 1 waiting, 2 downloading, 4 installing, 5 paused,
// 7 failed; progress values run from 0 to 1.
package com.ellaza.mapdal;

public class DataUpdateTask {
	public String id;
	public int state;
	public float downloadProgress;
	public float installProgress;
	long copied;
}
