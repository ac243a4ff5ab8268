package com.tencent.sportsgames.module.monitor;

/**
 * Report缓存管理
 */
public class ReportCacheManager {
}
