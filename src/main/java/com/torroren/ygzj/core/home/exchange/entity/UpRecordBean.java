/*
 * Holds one record with merchantName, ticketPic, createdTime, status, conponId and points, all as
 * strings read through getters only. Values are assigned reflectively and are not changed here.
 */
package com.torroren.ygzj.core.home.exchange.entity;

public class UpRecordBean {

    private String merchantName;
    private String ticketPic;
    private String createdTime;
    /**
     * Status is free text with no set of allowed values defined here, so callers matching it must
     * handle unknown or null values.
     */
    private String status;
    private String conponId;
    private String points;

    public String getMerchantName() {
        return merchantName;
    }

    public String getTicketPic() {
        return ticketPic;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getStatus() {
        return status;
    }

    public String getConponId() {
        return conponId;
    }

    public String getPoints() {
        return points;
    }

    @Override
    public String toString() {
        return "UpRecordBean{" +
                "merchantName='" + merchantName + '\'' +
                ", ticketPic='" + ticketPic + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", status='" + status + '\'' +
                ", conponId='" + conponId + '\'' +
                ", points='" + points + '\'' +
                '}';
    }
}
