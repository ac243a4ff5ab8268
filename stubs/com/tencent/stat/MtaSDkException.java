// Stand-in for the MTA analytics SDK (com.tencent.stat): the exception its start may throw.
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
