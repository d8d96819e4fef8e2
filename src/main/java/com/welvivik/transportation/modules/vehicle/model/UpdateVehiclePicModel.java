package com.welvivik.transportation.modules.vehicle.model;

/**
 * Request body to update a vehicle picture.
 */
public class UpdateVehiclePicModel {
}
