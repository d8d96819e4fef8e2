// Stand-in for DataInfo of the maker's native map engine (not obtainable): the licence record of a
// data set. The stand-in holds no licences, so none is ever filled.
package com.ellaza.mapdal;

public class DataInfo {
}
