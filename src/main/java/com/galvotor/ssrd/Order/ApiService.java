/*
 * Wraps the server calls for one service order, identified by the id_service given at
 * construction, with the stored token read from InfoAction on each call. Each method builds the
 * ApiInterface from NetworkClient's Retrofit, enqueues one request and returns at once, reporting
 * through a small callback interface. getRequestService and setServiceStatus pass on raw string
 * bodies, and GetDetailService passes parsed detail data or the reason "server". CancelService
 * leaves for OptionActivity itself on success and only reports failure.
 */
package com.galvotor.ssrd.Order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.galvotor.ssrd.Action.ActionClass;
import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.R;
import com.galvotor.ssrd.Server.ApiInterface;
import com.galvotor.ssrd.Server.NetworkClient;
import com.galvotor.ssrd.main.OptionActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiService {
    Context context;
    InfoAction infoAction;
    /**
     * Fixed for the instance's lifetime; every request below targets this order.
     */
    String id_service;

    public ApiService(Context context, String id_service) {
        this.id_service = id_service;
        this.context = context;
        infoAction = new InfoAction(context);
    }

    /**
     * BackResponse gets the body on a 2xx reply, or "error" on an empty body, a non-2xx reply or a
     * transport failure.
     */
    public void getRequestService(int accept, RequestService requestService) {
        Retrofit retrofit = NetworkClient.getRetrofit();
        final ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<String> call = apiInterface.get_request_service(infoAction.GetInfo("token"),accept,id_service);
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful() && response.body() != null)requestService.BackResponse(response.body());
                else requestService.BackResponse("error");
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                requestService.BackResponse("error");
            }
        };
        call.enqueue(callback);
    }

    /**
     * Data receives the body as Retrofit gives it, which can be null for a 2xx reply with no body;
     * a non-2xx reply or a transport failure gives Error("server").
     */
    public void GetDetailService(ResponseDetail responseDetail) {

        Retrofit retrofit = NetworkClient.getRetrofit();
        final ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<ServiceData.Data> call = apiInterface.get_details_service(infoAction.GetInfo("token"),id_service);
        Callback<ServiceData.Data> callback = new Callback<ServiceData.Data>() {
            @Override
            public void onResponse(@NonNull Call<ServiceData.Data> call, @NonNull Response<ServiceData.Data> response) {

                if (call.isExecuted()) {
                    if (response.isSuccessful()) {
                        responseDetail.Data(response.body());
                    }else responseDetail.Error("server");
                }else responseDetail.Error("server");
            }

            @Override
            public void onFailure(@NonNull Call<ServiceData.Data> call, @NonNull Throwable t) {
                responseDetail.Error("server");
            }
        };
        call.enqueue(callback);
    }

    /**
     * Same contract as getRequestService: the body on 2xx, else "error".
     */
    public void setServiceStatus(int service_man_status, ServiceStatusBack serviceStatusBack) {
        Retrofit retrofit = NetworkClient.getRetrofit();
        final ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // service_man_status is sent as given; no range check is made here.
        Call<String> call = apiInterface.set_service_status(infoAction.GetInfo("token"),id_service,service_man_status);
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful() && response.body() != null)serviceStatusBack.response(response.body());
                else serviceStatusBack.response("error");
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                serviceStatusBack.response("error");
            }
        };
        call.enqueue(callback);
    }

    /**
     * Context must be an Activity, since the success path finishes it. Only a 2xx reply whose body
     * equals "success" counts; any other body, status or transport failure calls error() and
     * leaves the screen as it is.
     */
    public void CancelService(ErrorCancel errorCancel) {
        Retrofit retrofit = NetworkClient.getRetrofit();
        final ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<String> call = apiInterface.cancel_service(infoAction.GetInfo("token"),id_service);
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    // Constant-first equals treats a null body as a mismatch rather than throwing.
                    if ("success".equals(response.body())) {

                        // OptionActivity receives type "nobat" and service true as extras;
                        // NEW_TASK allows starting it from a plain Context.
                        Intent nobat = new Intent(context, OptionActivity.class);
                        nobat.putExtra("type","nobat");
                        nobat.putExtra("service",true);
                        nobat.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(nobat);

                        // overridePendingTransition follows finish directly so the enter and exit
                        // animations apply to leaving this screen.
                        ActionClass.CustomToast(context, "سرویس با موفقیت کنسل شد");
                        ((Activity)context).finish();
                        ((Activity)context).overridePendingTransition(R.anim.enter, R.anim.exit);

                    }else errorCancel.error();
                }else errorCancel.error();
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                errorCancel.error();
            }
        };
        call.enqueue(callback);
    }


    /**
     * Gets the raw body or "error"; callers must tell the two apart by value.
     */
    public interface RequestService {
        void BackResponse(String result);
    }

    /**
     * Exactly one of Data and Error is called per request.
     */
    public interface ResponseDetail {
        void Data(ServiceData.Data data);
        void Error(String reason);
    }

    public interface ServiceStatusBack {
        void response(String result);
    }

    /**
     * Called for every cancel outcome except success, which needs no callback because the screen
     * is left.
     */
    public interface ErrorCancel {
        void error();
    }



}
