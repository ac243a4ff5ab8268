/*
 * Mutable serializable bean whose two strings start null and are filled one by one through their
 * setters; being Serializable, it is written out with both fields.
 */
package com.tencent.sportsgames.model.customer_chat;

import java.io.Serializable;

/**
 * A customer-service channel: its game id and its shown name.
 */
public class CustomerChannelModel implements Serializable {
    private String serviceId;
    private String serviceName;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
