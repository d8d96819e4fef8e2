// Stand-in for PoiDetailResult of the maker's POI query engine (not obtainable): the sub-places of a
// POI; the stand-in's POIs have none, so none is ever made.
package com.ellaza.poiquery;

public class PoiDetailResult {
}
