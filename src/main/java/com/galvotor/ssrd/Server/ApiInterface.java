/*
 * Declares the driver-side HTTP endpoints as a Retrofit service interface: Retrofit builds the
 * implementation at runtime, and each method returns a Call that the caller runs with enqueue or
 * execute. Most endpoints are form-encoded POSTs whose relative paths resolve against the client's
 * base URL. Most reply as a plain String that callers interpret themselves, while a few map to
 * ServerData or ServiceData models or to a raw ResponseBody. The session token goes as a token
 * form field on most calls, but as the x-access-token header on the GET calls and delete_message,
 * so a new endpoint must follow whichever style the server expects.
 */
package com.galvotor.ssrd.Server;

import com.galvotor.ssrd.Order.ServiceData;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * The reply is converted into ServerData.login, so its fields must match that model; the
     * parameter named mdn is sent under the form key mobile.
     */
    @FormUrlEncoded
    @POST("driver/login")
    Call<ServerData.login> login(@Field("mobile") String mdn,
                                 @Field("password") String password);

    @FormUrlEncoded
    @POST("driver/checkToken")
    Call<String> checkToken(@Field("token") String token);

    @FormUrlEncoded
    @POST("driver/checkVersion")
    Call<ServerData.Update> checkVersion(@Field("version_code") String version_code);

    /**
     * Retrofit writes each field as its string form, so the two Boolean flags arrive as true or
     * false, and a null Boolean is left out of the form instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("driver/InNobat")
    Call<String> InNobat(@Field("token") String token,
                         @Field("place") String place,
                         @Field("price_service") String price_service,
                         @Field("price_kar") String price_kar,
                         @Field("nesyeh") Boolean nesyeh,
                         @Field("cancel") Boolean cancel);

    @FormUrlEncoded
    @POST("driver/cancel_service")
    Call<String> cancel_service(@Field("token") String token,
                                @Field("id_service") String id_service);

    @FormUrlEncoded
    @POST("driver/hasService")
    Call<ServerData.HasService> hasService(@Field("token") String token);

    /**
     * A GET carries no form body, so the token goes in the x-access-token header and the service
     * id is appended to the URL as the id_service query parameter.
     */
    @GET("driver/get_details_service")
    Call<ServiceData.Data> get_details_service(@Header("x-access-token") String token,
                                               @Query("id_service") String id_service);


    @FormUrlEncoded
    @POST("driver/get_request_service")
    Call<String> get_request_service(@Field("token") String token,
                                     @Field("accept_service") int accept_service,
                                     @Field("id_service") String id_service);


    /**
     * Coordinates are sent as the text of the doubles, and speed and charge as whole numbers; the
     * parameter charg_power maps to the key charge_power.
     */
    @FormUrlEncoded
    @POST("driver/set_driver_location")
    Call<String> set_driver_location(@Field("token") String token,
                                     @Field("lat") double lat,
                                     @Field("lng") double lng,
                                     @Field("speed") int speed,
                                     @Field("charge_power")int charg_power);


    @FormUrlEncoded
    @POST("driver/set_driving_status")
    Call<String> set_driving_status(@Field("service_id") String service_id,
                                    @Field("hasAgency") String agency,
                                    @Field("driver_lat") double lat,
                                    @Field("driver_lng") double lng,
                                    @Field("token") String token);

    @FormUrlEncoded
    @POST("driver/set_service_status")
    Call<String> set_service_status(@Field("token") String token,
                                    @Field("service_id") String service_id,
                                    @Field("driving_status") int driving_status);

    @FormUrlEncoded
    @POST("driver/set_status_state")
    Call<String> status_state(@Field("token") String token,
                              @Field("status") String status);

    @FormUrlEncoded
    @POST("driver/set_cost")
    Call<String> set_cost(@Field("token") String token,
                          @Field("type") String type,
                          @Field("price") String price);

    @FormUrlEncoded
    @POST("driver/set_charge")
    Call<String> set_charge(@Field("token") String token,
                            @Field("price") String price,
                            @Field("bank_code") String bank_code);

    @FormUrlEncoded
    @POST("driver/set_times")
    Call<String> set_times(@Field("token") String token,
                           @Field("type") String type);

    @FormUrlEncoded
    @POST("driver/update_driver")
    Call<String> update_driver(@Field("token") String token,
                               @Field("new_password") String new_password);


    /**
     * A raw ResponseBody skips conversion, so the caller must read the message list itself and
     * close the body when done.
     */
    @GET("driver/get_list_message")
    Call<ResponseBody> get_list_message(@Header("x-access-token") String token);

    @GET("driver/get_service_report")
    Call<ResponseBody> get_service_report(@Header("x-access-token") String token);

    /**
     * Mixes both token styles: the header carries the token while the message id still goes in the
     * form body.
     */
    @FormUrlEncoded
    @POST("driver/delete_message")
    Call<String> delete_message(@Header("x-access-token") String token,
                               @Field("id_message") String id_message);
}
