package com.ellaza.android.mapbarmap.core.config;

/**
 * 配置项的类型(通常由枚举实现)。
 */
public interface IEnumType {
}
