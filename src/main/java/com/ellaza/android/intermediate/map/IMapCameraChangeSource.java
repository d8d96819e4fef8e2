/*
 * Marker type for camera change sources; MapCameraChangeSource implements it.
 */
package com.ellaza.android.intermediate.map;

public interface IMapCameraChangeSource {
}
