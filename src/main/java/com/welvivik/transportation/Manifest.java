/*
 * Holds the app's custom permission names as string constants under the nested permission class.
 */
package com.welvivik.transportation;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.welvivik.transportation.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.welvivik.transportation.permission.MIPUSH_RECEIVE";
    }
}
