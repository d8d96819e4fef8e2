package com.welvivik.transportation.model;

import java.io.Serializable;

/**
 * 基本bean文件
 */

public class ZHBaseBean implements Serializable {
}
