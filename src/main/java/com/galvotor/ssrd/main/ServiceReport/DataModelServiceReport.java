/*
 * Plain holder for one service row as ApiServiceReport parses it. Each field has a getter and a
 * setter with no checks. Every value except the int id is kept as the string the server sent,
 * including price, date and time, so any number formatting happens where the value is displayed. A
 * new instance has id 0 and null strings until its setters run.
 */
package com.galvotor.ssrd.main.ServiceReport;

public class DataModelServiceReport {

    /**
     * Filled from the JSON "ID" key; the string fields come from keys such as "Dates", "Saat3" and
     * "SumPrice".
     */
    int id_service;
    String date_service,time_service,codeM, NameM, address_origin, address_destination
            ,total_price,nesyeh, service_status;

    public int getId_service() {
        return id_service;
    }

    public void setId_service(int id_service) {
        this.id_service = id_service;
    }

    public String getDate_service() {
        return date_service;
    }

    public void setDate_service(String date_service) {
        this.date_service = date_service;
    }

    public String getTime_service() {
        return time_service;
    }

    public void setTime_service(String time_service) {
        this.time_service = time_service;
    }

    public String getCodeM() {
        return codeM;
    }

    public void setCodeM(String codeM) {
        this.codeM = codeM;
    }

    public String getNameM() {
        return NameM;
    }

    /**
     * Writes the capitalized field NameM; the parameter is spelled differently, so no this is
     * needed.
     */
    public void setNameM(String nameM) {
        NameM = nameM;
    }

    public String getAddress_origin() {
        return address_origin;
    }

    public void setAddress_origin(String address_origin) {
        this.address_origin = address_origin;
    }

    public String getAddress_destination() {
        return address_destination;
    }

    public void setAddress_destination(String address_destination) {
        this.address_destination = address_destination;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getNesyeh() {
        return nesyeh;
    }

    public void setNesyeh(String nesyeh) {
        this.nesyeh = nesyeh;
    }

    public String getService_status() {
        return service_status;
    }

    public void setService_status(String service_status) {
        this.service_status = service_status;
    }
}
