/*
 * Holds a channel's id, name, type and classification, and builds image URLs by putting the id
 * into fixed static-asset paths. Two instances are equal when their ids match.
 */
package com.tencent.sportsgames.model.discovery;

import java.io.Serializable;

/**
 * channel model
 */

public class ChannelModel implements Serializable {
    public String id;
    public String name;
    public int type;
    public String classfyType;

    /**
     * get game logo url
     * @return url
     */
    public String getLogo() {
        return "https://static.example/images/ulink/ulinkweb/sportsgames/images/logos/" + id + "@2x.png";
    }

    public String getChannelCardLogo() {
        return "https://static.example/images/ulink/ulinkweb/sportsgames/images/logos/card/" + id + "@2x.png";
    }

    public String getSelectGameLogo() {
        return "https://static.example/images/ulink/ulinkweb/sportsgames/images/demoimg/selectgame/" + id + ".png";
    }

    public String getDataGameBinnar() {
        return "https://static.example/images/ulink/ulinkweb/sportsgames/images/gamebanner/" + id + ".png";
    }

    public String getDataBindGameBinnar() {
        return "https://static.example/images/ulink/ulinkweb/sportsgames/images/gamebanner/bind_banner_" + id + ".png";
    }



    @Override
    public boolean equals(Object obj) {
        // self check
        if (this == obj)
            return true;
        // null check
        if (obj == null)
            return false;
        // type check and cast
        if (getClass() != obj.getClass())
            return false;
        ChannelModel fbView = (ChannelModel) obj;
        // field comparison
        return id.equals(fbView.id);
    }
}
