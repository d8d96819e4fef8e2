package com.welvivik.transportation.utils.Listener;

import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;

import java.util.ArrayList;

/**
 * Result of the query for the user's vehicles that passed the audit.
 */
public interface ZHVehicleAuditingResultListener {
    void onVehicleAuditingResult(ZHVehicleManagerEvent event, ArrayList<VehicleInfoModel> list);
}
