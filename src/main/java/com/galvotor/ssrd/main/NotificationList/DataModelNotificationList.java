/*
 * Holds one centre message, filled field by field by ApiNotificationList from the JSON reply.
 * Every value stays a string, including the id that DeleteNotification sends back to the server.
 */
package com.galvotor.ssrd.main.NotificationList;

/**
 * One message of the centre, as driver/get_list_message sends it.
 */
public class DataModelNotificationList {

    String id, date_message, time_message, message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate_message() {
        return date_message;
    }

    public void setDate_message(String date_message) {
        this.date_message = date_message;
    }

    public String getTime_message() {
        return time_message;
    }

    public void setTime_message(String time_message) {
        this.time_message = time_message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
