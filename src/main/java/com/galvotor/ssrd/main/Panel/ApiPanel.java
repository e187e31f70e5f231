/*
 * Sends a new password to the server and reports the outcome as one string. The constructor builds
 * an InfoAction from the given context once. UpdateUser reads its "token" value, creates the API
 * from NetworkClient's Retrofit and enqueues the call. Each call ends in exactly one
 * UpdateCallBack call: with the response body on success, or with "error" for a bad status, an
 * empty body or a transport failure.
 */
package com.galvotor.ssrd.main.Panel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.Server.ApiInterface;
import com.galvotor.ssrd.Server.NetworkClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiPanel {

    Context context;
    InfoAction infoAction;

    public ApiPanel(Context context) {
        this.context = context;

        infoAction = new InfoAction(context);
    }

    /**
     * Returns before the request completes, so callers get the result only through updateCallBack
     * and must not expect a value on return.
     */
    public void UpdateUser(@NonNull String password,@NonNull UpdateCallBack updateCallBack){

        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        Call<String> call = apiInterface.update_driver(
                infoAction.GetInfo("token"),
                password
        );

        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 2xx response hands the body to the callback as its result type; an empty body
                // or any other status reports "error".
                if(response.isSuccessful() && response.body() != null){
                    updateCallBack.CallBack(
                            response.body()
                    );
                } else updateCallBack.CallBack("error");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                    updateCallBack.CallBack(
                            "error"
                    );
            }
        };

        call.enqueue(callback);

    }

    /**
     * The string is whatever the server sent, so callers compare it with the values they expect,
     * as EditUserActivity does with "success".
     */
    public interface UpdateCallBack{
        void CallBack(@NonNull String type);
    }
}
