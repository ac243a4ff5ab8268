/*
 * Serializable forum entry with a count and a selection flag. The copy constructor copies every
 * field one by one, so changing a field on the copy leaves the source unchanged. Equality looks
 * only at the id, ignoring case, so a copy whose isSelect differs still equals its source.
 */
package com.tencent.sportsgames.model.topic;

import android.text.TextUtils;

import java.io.Serializable;

public class ForumModel implements Serializable {

    public String id;
    public String name;
    public String pic;
    public int num;
    public boolean isSelect;

    public ForumModel(){};

    public ForumModel(String id, String name, String pic, int num,
                      boolean isSelect) {
        super();
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.num = num;
        this.isSelect = isSelect;
    }

    /**
     * A null source leaves every field at its default: null strings, num 0 and isSelect false.
     */
    public ForumModel(ForumModel forum){
        if (forum == null) {
            return;
        }

        this.id = forum.id;
        this.name = forum.name;
        this.pic = forum.pic;
        this.num = forum.num;
        this.isSelect = forum.isSelect;
    }

    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof ForumModel){
            ForumModel model = (ForumModel) o;
            // A non-empty id that matches ignoring case makes them equal, e.g. "A1" and "a1"; an
            // empty or null id falls through to identity comparison.
            if(!TextUtils.isEmpty(this.id) && this.id.equalsIgnoreCase(model.id)){
                return true;
            }
        }
        return super.equals(o);
    }
}
