// Stand-in for PoiDetailLabel of the maker's POI query engine (not obtainable): a label of a POI's
// sub-places; the stand-in's POIs have none, so none is ever made.
package com.ellaza.poiquery;

public class PoiDetailLabel {
}
