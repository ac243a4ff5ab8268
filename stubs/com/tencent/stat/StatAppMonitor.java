// Stand-in for the MTA analytics SDK (com.tencent.stat): the figures of one interface call.
package com.tencent.stat;

public class StatAppMonitor {
    public String interfaceName;
    public long millisecondsConsume, reqSize, respSize;
    public int resultType, sampling, returnCode;

    public StatAppMonitor(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setMillisecondsConsume(long ms) {
        this.millisecondsConsume = ms;
    }

    public void setReqSize(long size) {
        this.reqSize = size;
    }

    public void setRespSize(long size) {
        this.respSize = size;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
