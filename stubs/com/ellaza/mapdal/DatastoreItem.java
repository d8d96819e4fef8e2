// Stand-in for DatastoreItem of the maker's native map data engine (not obtainable): a package of
// offline data (a province, a city, a voice ...) as listed in the datastore's catalogue. state:
// 0 not downloaded, 1 an update exists, 2 downloaded.
package com.ellaza.mapdal;

public class DatastoreItem {
	public String id;
	public String name;
	public String description;
	public long fullUpdateDataSize;
	public long incrementUpdateDataSize;
	public int state;
	String url;
	DatastoreItem[] subnodes = new DatastoreItem[0];

	public DatastoreItem[] getSubnodes() {
		return subnodes;
	}
}
