/*
 * Wraps several driver API calls so screens can fire them asynchronously and get back one String
 * through a small callback interface. The constructor reads the stored token once. Each method
 * builds a Retrofit service from NetworkClient, creates the call with that token and enqueues it,
 * and every method except SetTimes then hands the reply, or the literal "error", to the caller's
 * callback. Because the token is captured at construction, an instance made before the token is
 * saved keeps sending the old value, so create a new instance after login.
 */
package com.galvotor.ssrd.main;

import android.content.Context;

import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.Server.ApiInterface;
import com.galvotor.ssrd.Server.NetworkClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiMain {

    Context context;
    InfoAction infoAction;

    String token;

    public ApiMain(Context context) {
        this.context = context;
        infoAction = new InfoAction(context);
        token = infoAction.GetInfo("token");
    }

    public void InNobat(String place, String price_service, String price_kar, Boolean nesyeh,
                        Boolean cancel, ResponseNobat responseNobat) {
        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface mApiInterface = retrofit.create(ApiInterface.class);
        Call<String> call = mApiInterface.InNobat(token, place, price_service, price_kar, nesyeh, cancel);

        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (call.isExecuted()) {

                    // Retrofit leaves body() null for non-2xx responses, so a server error status
                    // and an empty body both reach the caller as "error", and neither can be told
                    // apart from a real reply whose text is error.
                    if (response.body() != null) {
                        responseNobat.CallBack(response.body());
                    } else {
                        responseNobat.CallBack("error");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures and conversion errors end here and give the same "error" result
                // as a bad status.
                responseNobat.CallBack("error");

            }
        };
        call.enqueue(callback);
    }

    /**
     * Sends a cost entry of the given type and price, and reports the result the same way as
     * InNobat: "error" for a failure, a non-2xx status or an empty body.
     */
    public void SetCost(String type, String price, ResponseCost responseCost) {
        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface mApiInterface = retrofit.create(ApiInterface.class);
        Call<String> call = mApiInterface.set_cost(token, type, price);

        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (call.isExecuted()) {

                    if (response.body() != null) {
                        responseCost.CallBack(response.body());
                    } else {
                        responseCost.CallBack("error");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                responseCost.CallBack("error");
            }
        };
        call.enqueue(callback);

    }

    /**
     * Reuses ResponseCost for its callback, so one listener type serves both the cost and the
     * charge requests.
     */
    public void SetCharge(String price, String bank_code, ResponseCost responseCost) {
        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface mApiInterface = retrofit.create(ApiInterface.class);
        Call<String> call = mApiInterface.set_charge(token, price, bank_code);

        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (call.isExecuted()) {

                    if (response.body() != null) {
                        responseCost.CallBack(response.body());
                    } else {
                        responseCost.CallBack("error");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                responseCost.CallBack("error");
            }
        };
        call.enqueue(callback);

    }

    /**
     * Unlike the other wrappers, this one checks isSuccessful instead of the body, so a 2xx reply
     * with no body passes null to the callback, and only a failed status or a network error gives
     * "error".
     */
    public void SetStatusState(String status, StateCallback stateCallback) {
        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface mApiInterface = retrofit.create(ApiInterface.class);
        Call<String> call = mApiInterface.status_state(token, status);

        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    stateCallback.callback(response.body());
                } else {
                    stateCallback.callback("error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stateCallback.callback("error");
            }
        };
        call.enqueue(callback);

    }


    /**
     * The request is enqueued but both outcomes are dropped, so callers learn nothing about
     * success or failure.
     */
    public void SetTimes(String type) {
        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface mApiInterface = retrofit.create(ApiInterface.class);
        Call<String> call = mApiInterface.set_times(token, type);

        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        };
        call.enqueue(callback);

    }

    /**
     * Receives the server's reply text from InNobat, or "error".
     */
    public interface ResponseNobat {
        void CallBack(String result);
    }
    public interface ResponseCost {
        void CallBack(String result);
    }
    public interface StateCallback {
        void callback(String state);
    }


}
