/*
 * Gson models of the server's JSON replies, each a static nested class whose fields are filled by
 * key through @SerializedName and read only through getters. A key missing from a reply leaves its
 * String field null and its int field 0, so a failed login gives a null token and an inventory of
 * 0.
 */
package com.galvotor.ssrd.Server;

import com.google.gson.annotations.SerializedName;

public class ServerData {
    /**
     * The reply of driver/login: auth "true" with the session fields, or "false" with the error.
     */
    public static class login {
        @SerializedName("auth")
        String auth;

        @SerializedName("token")
        String token;

        @SerializedName("user_name")
        String user_name;

        /**
         * Read as an int, so a JSON number such as 1200 maps straight in, while a non-numeric
         * value makes Gson throw while parsing.
         */
        @SerializedName("inventory")
        int inventory;

        @SerializedName("car_name")
        String car_name;

        @SerializedName("name_office")
        String name_office;

        @SerializedName("type")
        String type;

        @SerializedName("error")
        String error;

        public String getAuth() {
            return auth;
        }

        public String getToken() {
            return token;
        }

        public String getUserName() {
            return user_name;
        }

        public int getInventory() {
            return inventory;
        }

        public String getCar_name() {
            return car_name;
        }

        public String getName_office() {
            return name_office;
        }

        public String getType() {
            return type;
        }

        public String getError() {
            return error;
        }
    }

    /**
     * The reply of driver/checkVersion: "no_update" or the address of the new version.
     */
    public static class Update {
        @SerializedName("text")
        String text;

        public String getText() {
            return text;
        }
    }

    /**
     * The reply of driver/hasService: status "ok" with the service, or "no".
     */
    public static class HasService {
        @SerializedName("status")
        String status;

        @SerializedName("id_service")
        String id_service;

        /**
         * Kept as an int, unlike status and id_service, so a reply without this key reads as 0.
         */
        @SerializedName("service_man_status")
        int service_man_status;

        public String getStatus() {
            return status;
        }

        public String getId_service() {
            return id_service;
        }

        public int getService_man_status() {
            return service_man_status;
        }
    }
}
