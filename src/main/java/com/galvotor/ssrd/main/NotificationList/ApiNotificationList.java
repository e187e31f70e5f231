/*
 * Both calls build ApiInterface from the shared Retrofit, send the token stored by InfoAction, and
 * answer only through the caller's interface, whose methods run on the main thread through
 * NetworkClient's callback executor. The message list is read by hand from the raw body with
 * org.json rather than Gson, and every element has to carry the id, date_message, time_message and
 * message keys. The delete reply comes back as plain text through Retrofit's scalars converter.
 */
package com.galvotor.ssrd.main.NotificationList;

import android.content.Context;

import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.Server.ApiInterface;
import com.galvotor.ssrd.Server.NetworkClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Reads and deletes the centre's messages for the stored token.
 */
public class ApiNotificationList {

    Context context;
    InfoAction infoAction;

    public ApiNotificationList(Context context) {
        this.context = context;

        infoAction = new InfoAction(context);
    }

    /**
     * List gets every message of the reply; error is called when the call fails or the reply
     * can't be read.
     */
    public void GetListNotification(ResponseList responseList) {

        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // The token is read when the call is built, so a session stored after this object was
        // created is still used.
        Call<ResponseBody> call = apiInterface.get_list_message(infoAction.GetInfo("token"));

        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    List<DataModelNotificationList> dataModelNotificationLists = new ArrayList<>();

                    try {
                        // string() reads the whole body; a body that isn't a JSON array throws
                        // JSONException and ends in error.
                        JSONArray jsonArray = new JSONArray(response.body().string());

                        // An empty array makes an empty list that still reaches List, not error.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            DataModelNotificationList dataModelNotificationList = new DataModelNotificationList();
                            dataModelNotificationList.setId(jsonObject.getString("id"));
                            dataModelNotificationList.setDate_message(jsonObject.getString("date_message"));
                            dataModelNotificationList.setTime_message(jsonObject.getString("time_message"));
                            // getString throws JSONException when a key is missing, so one
                            // incomplete element drops the whole reply into error.
                            dataModelNotificationList.setMessage(jsonObject.getString("message"));

                            dataModelNotificationLists.add(dataModelNotificationList);
                        }

                        // List is called only after every element has been parsed, so the caller
                        // never gets part of a list.
                        responseList.List(dataModelNotificationLists);

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        responseList.error();
                    }
                } else {
                    // A non-2xx status reports the same error as a failed connection, so the
                    // caller can't tell the two apart.
                    responseList.error();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                responseList.error();
            }
        };

        call.enqueue(callback);
    }

    /**
     * backData gets the reply ("success" or "failed") or "error" when the call fails.
     */
    public void DeleteNotification(String id, Deleted deleted) {

        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<String> call = apiInterface.delete_message(infoAction.GetInfo("token"), id);

        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The raw reply text reaches backData unchanged; a non-2xx code or a null body
                // both give "error", the same value as a failed connection.
                if (response.isSuccessful() && response.body() != null) {
                    deleted.backData(response.body());
                } else {
                    deleted.backData("error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                deleted.backData("error");
            }
        };

        call.enqueue(callback);
    }

    /**
     * Exactly one of the two methods is called for each GetListNotification request.
     */
    public interface ResponseList {
        void List(List<DataModelNotificationList> list);
        void error();
    }

    public interface Deleted {
        void backData(String back);
    }
}
