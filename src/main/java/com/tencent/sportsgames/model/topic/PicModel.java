/*
 * Picture record whose getPicUrl builds the picture URL from the stored uuid through
 * UrlUtil.picUrl.
 */
package com.tencent.sportsgames.model.topic;

import com.tencent.sportsgames.util.UrlUtil;

public class PicModel {
    public String state;
    public String uuid;
    
    public String getPicUrl(){
    	return UrlUtil.picUrl(uuid);
    }
}
