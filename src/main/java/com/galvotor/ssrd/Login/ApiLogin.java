/*
 * Sends a mobile number and password to the login endpoint and handles the reply asynchronously.
 * When the reply's auth field is the string "true", its token, user name, inventory, car name,
 * office name and type are stored through InfoAction. MainActivity is then started and the calling
 * activity finished. Any other outcome reaches the caller's ErrorCallBack as a single string.
 */
package com.galvotor.ssrd.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.galvotor.ssrd.Action.ActionClass;
import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.Server.ApiInterface;
import com.galvotor.ssrd.Server.NetworkClient;
import com.galvotor.ssrd.Server.ServerData;
import com.galvotor.ssrd.main.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiLogin {

    /**
     * Used both to start activities and, cast to Activity, to finish the current screen, so it
     * must be an Activity.
     */
    Context context;

    public ApiLogin(Context context) {
        this.context = context;
    }

    /**
     * Returns at once; the result arrives later through the callback or a screen change, and
     * errorCallBack is not called on the success path.
     */
    public void LoginProcesses(String mobile,String password,final ErrorCallBack errorCallBack) {

        Retrofit retrofit = NetworkClient.getRetrofit();
        final ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<ServerData.login> call = apiInterface.login(mobile, password);
        Callback<ServerData.login> callback = new Callback<ServerData.login>() {
            @Override
            public void onResponse(@NonNull Call<ServerData.login> call, @NonNull Response<ServerData.login> response) {

                if (call.isExecuted()) {
                    if (response.body() != null) {
                        // auth is compared as text, so only the exact string "true" counts as
                        // success; anything else passes the server's error text on.
                        if (response.body().getAuth().equals("true")) {

                            String token = response.body().getToken();
                            String name = response.body().getUserName();
                            int inventory = response.body().getInventory();
                            String car_name = response.body().getCar_name();
                            String name_office = response.body().getName_office();
                            String type = response.body().getType();
                            new InfoAction(context).SetInfo(token,name,inventory,car_name,name_office,type);

                            Intent intent = new Intent(context, MainActivity.class);
                            // NEW_TASK allows starting from the given Context; the login activity
                            // is then finished so Back does not return to it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((Activity)context).finish();
                        }else
                            errorCallBack.ErrorMessage(response.body().getError());
                    }
                    else {
                        ActionClass.CustomToast(context, "مشکل در گرفتن اطلاعات از سرور !");
                        errorCallBack.ErrorMessage("empty");
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<ServerData.login> call, @NonNull Throwable t) {
                ActionClass.CustomToast(context, "مشکل در ارتباط با سرور !");
                errorCallBack.ErrorMessage("failure");
            }
        };
        call.enqueue(callback);
    }

    /**
     * Receives the server's error text, "empty" for a reply with no body, or "failure" when the
     * request itself failed.
     */
    public interface ErrorCallBack {
        void ErrorMessage(String type);
    }

}
