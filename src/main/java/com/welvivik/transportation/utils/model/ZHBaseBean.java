/*
 * Empty base type through which subclasses become Serializable.
 */
package com.welvivik.transportation.utils.model;

import java.io.Serializable;

public class ZHBaseBean implements Serializable {

    public ZHBaseBean() {
    }
}
