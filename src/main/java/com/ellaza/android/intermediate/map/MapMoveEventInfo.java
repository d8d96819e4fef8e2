/*
 * Abstract MapBaseEventInfo subtype for map move events; adds no members.
 */
package com.ellaza.android.intermediate.map;

public abstract class MapMoveEventInfo extends MapBaseEventInfo {

}
