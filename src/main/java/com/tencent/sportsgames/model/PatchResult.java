/*
 * Patch response whose single PatchModel data hides the list-typed data field inherited from
 * BaseArray.
 */
package com.tencent.sportsgames.model;

import com.tencent.sportsgames.model.base.BaseArray;

public class PatchResult extends BaseArray {

    public PatchModel data;
}
