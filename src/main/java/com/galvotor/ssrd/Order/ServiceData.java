/*
 * Holds the Gson model of the service detail response. Data maps the top level, with UserInfo,
 * Origin and Destination nested under "user_info", "origin" and "destination". Gson fills each
 * field from its @SerializedName key, and ServiceActivity.AcceptedService reads the values through
 * the getters. A missing key leaves the Java default: null for strings and objects, 0 for numbers.
 */
package com.galvotor.ssrd.Order;

import com.google.gson.annotations.SerializedName;

/**
 * The outer class has no fields and only groups the four nested model classes.
 */
public class ServiceData {
    /**
     * Maps the top level of the detail response. The getters return the fields as Gson set them,
     * and the setters overwrite them with no checks.
     */
    public static class Data {
        @SerializedName("id_service")
        String id_service;

        @SerializedName("date_service")
        String date_service;

        /**
         * Kept as a string because ServiceActivity compares it with "-100" before formatting it as
         * an amount.
         */
        @SerializedName("total_price")
        String total_price;

        @SerializedName("mahmole")
        String mahmole;

        @SerializedName("client")
        String client;

        @SerializedName("notes")
        String notes;

        @SerializedName("user_info")
        UserInfo userInfo;

        @SerializedName("origin")
        Origin origin;

        @SerializedName("destination")
        Destination destination;

        /**
         * Read into ServiceActivity.driving_status, where SetTextStatus has labels for 0 to 2. An
         * absent key gives 0, the first stage.
         */
        @SerializedName("driving_status")
        int driving_status;

        public String getClient() {
            return client;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public Origin getOrigin() {
            return origin;
        }

        public void setOrigin(Origin origin) {
            this.origin = origin;
        }

        public Destination getDestination() {
            return destination;
        }

        public void setDestination(Destination destination) {
            this.destination = destination;
        }

        public int getDriving_status() {
            return driving_status;
        }

        public void setDriving_status(int driving_status) {
            this.driving_status = driving_status;
        }

        public String getId_service() {
            return id_service;
        }

        public void setId_service(String id_service) {
            this.id_service = id_service;
        }

        public String getDate_service() {
            return date_service;
        }

        public void setDate_service(String date_service) {
            this.date_service = date_service;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getMahmole() {
            return mahmole;
        }

        public void setMahmole(String mahmole) {
            this.mahmole = mahmole;
        }
    }

    /**
     * Pickup point under "origin". GoRoute reads its coordinates while the stage is 0.
     */
    public static class Origin {
        @SerializedName("address_origin")
        String address_origin;

        /**
         * A missing key leaves 0.0, which GoRoute reports as no location set for the origin.
         */
        @SerializedName("lat_origin")
        double lat_origin;

        @SerializedName("lng_origin")
        double lng_origin;

        public String getAddress_origin() {
            return address_origin;
        }

        public void setAddress_origin(String address_origin) {
            this.address_origin = address_origin;
        }

        public double getLat_origin() {
            return lat_origin;
        }

        public void setLat_origin(double lat_origin) {
            this.lat_origin = lat_origin;
        }

        public double getLng_origin() {
            return lng_origin;
        }

        public void setLng_origin(double lng_origin) {
            this.lng_origin = lng_origin;
        }
    }

    /**
     * Drop-off point under "destination". GoRoute uses it once the stage is past 0 (other than 2).
     */
    public static class Destination {
        @SerializedName("address_destination")
        String address_destination;

        /**
         * As with the origin, a latitude of 0.0 makes GoRoute show a toast instead of opening a
         * map.
         */
        @SerializedName("lat_destination")
        double lat_destination;

        @SerializedName("lng_destination")
        double lng_destination;

        public String getAddress_destination() {
            return address_destination;
        }

        public void setAddress_destination(String address_destination) {
            this.address_destination = address_destination;
        }

        public double getLat_destination() {
            return lat_destination;
        }

        public void setLat_destination(double lat_destination) {
            this.lat_destination = lat_destination;
        }

        public double getLng_destination() {
            return lng_destination;
        }

        public void setLng_destination(double lng_destination) {
            this.lng_destination = lng_destination;
        }
    }

    /**
     * Customer details under "user_info". ServiceActivity shows the name and dials the mobile
     * number.
     */
    public static class UserInfo {
        @SerializedName("code_user")
        String code_user;

        @SerializedName("name_user")
        String name_user;

        /**
         * Concatenated as is into a tel: URI by the call-user card.
         */
        @SerializedName("mobile_user")
        String mobile_user;

        public String getCode_user() {
            return code_user;
        }

        public void setCode_user(String code_user) {
            this.code_user = code_user;
        }

        public String getName_user() {
            return name_user;
        }

        public void setName_user(String name_user) {
            this.name_user = name_user;
        }

        public String getMobile_user() {
            return mobile_user;
        }

        public void setMobile_user(String mobile_user) {
            this.mobile_user = mobile_user;
        }
    }
}
