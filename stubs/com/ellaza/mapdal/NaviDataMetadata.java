// Stand-in for NaviDataMetadata of the maker's native navigation engine (not obtainable): what is
// known of a data file. The stand-in's data files carry no version records.
package com.ellaza.mapdal;

public class NaviDataMetadata {
	public static class DataVersion {
		public String vendorName;
		public int year;
		public int month;
	}

	public boolean fileExist;
	public DataVersion[] dataVersions = new DataVersion[0];
}
