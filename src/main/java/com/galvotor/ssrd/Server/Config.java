/*
 * Holds the server address, with and without a trailing slash.
 */
package com.galvotor.ssrd.Server;

public interface Config {
    String baseUrl = "https://driver-api.example:3251/";
    String baseUrlSocket = "https://driver-api.example:3251";
}
