package com.tencent.sportsgames.model.base;

/**
 * 协议返回的第一层数据格式
 * */


public class UlinkBaseObject {

    /**
     * ret：int类型 处理结果
     * sMsg：string 消息内容
     * jData：返回内容
     */

    public int ret;
    /**
     * The message field is sMsg here, not msg as in BaseObject.
     */
    public String sMsg;
    public JData jData;

    /**
     * A non-static inner class, so each JData instance needs an enclosing UlinkBaseObject.
     */
    public class JData {
        /**
         * ret：int类型 处理结果
         * signNum：int类型 签到成功次数
         * iPackageNum：int类型
         */

        public int ret;
        public int signNum;
        public int iPackageNum;
    }
}
