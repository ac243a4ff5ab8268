package com.tencent.sportsgames.constant;

/**
 * Ids of the app's modules on the activity platform.
 */
public class ModuleConfig {
    /** The growth centre's experience module, sent as expid with GROWTH_LINK_36. */
    public static final String GROWTH_EXPID = "36";
}
