package com.welvivik.transportation.utils.Listener;

import com.welvivik.transportation.event.ZHVehicleManagerEvent;

/**
 * Result of a vehicle detail query; the event's object holds the vehicle.
 */
public interface ZHVehicleDetailResultListener {
    void onVehicleDetailResult(ZHVehicleManagerEvent event);
}
