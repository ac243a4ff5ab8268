package com.tencent.sportsgames;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Custom permission name, scoped under the application package prefix.
     */
    public static final class permission {
        public static final String BROADCAST="com.tencent.sportsgames.permission.BROADCAST";
    }
}
