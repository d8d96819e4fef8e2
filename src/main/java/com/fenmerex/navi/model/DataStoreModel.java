package com.fenmerex.navi.model;

/**
 * datastore.json of the map data on storage.
 */
public class DataStoreModel {
    private int currentVersion;

    public int getCurrentVersion() {
        return currentVersion;
    }
}
