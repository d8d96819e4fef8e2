// Stand-in for TrafficEventInfo of the maker's native map renderer (not obtainable): the traffic
// event behind a clicked traffic icon. The stand-in has no traffic layer, so none is ever made.
package com.ellaza.map;

public class TrafficEventInfo {
}
