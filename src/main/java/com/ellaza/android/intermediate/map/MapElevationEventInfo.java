/*
 * Abstract subclass of MapBaseEventInfo that adds no members of its own.
 */
package com.ellaza.android.intermediate.map;

public abstract class MapElevationEventInfo extends MapBaseEventInfo {
}
