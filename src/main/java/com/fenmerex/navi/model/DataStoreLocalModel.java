package com.fenmerex.navi.model;

/**
 * datastore.json bundled in the assets.
 */
public class DataStoreLocalModel {
    private int currentVersion;

    public int getCurrentVersion() {
        return currentVersion;
    }
}
