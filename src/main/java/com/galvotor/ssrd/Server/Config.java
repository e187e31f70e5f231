package com.galvotor.ssrd.Server;

public interface Config {
    String baseUrl = "http://driver-api.example:3251/";
    String baseUrlSocket = "http://driver-api.example:3251";
}
