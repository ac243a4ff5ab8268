/*
 * Content for a state layout: an image id plus main, secondary and button texts.
 */
package com.tencent.sportsgames.model;

import java.io.Serializable;

public class StateLayoutInfo implements Serializable {

    public int imgId;
    public String mainTv;
    public String secondTv;
    public String btnTv;

}
