/*
 * Plain holder pairing a vid string with a url string, with no behavior.
 */
package com.tencent.sportsgames.model.discovery;

public class DiscoveryAdvExtendModel {
    public String vid;
    public String url;
}
