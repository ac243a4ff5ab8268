/*
 * Describes a patch by its download URL and a paired md5 digest string.
 */
package com.tencent.sportsgames.model;

public class PatchModel {

    public String patch_url;
    public String md5;
}
