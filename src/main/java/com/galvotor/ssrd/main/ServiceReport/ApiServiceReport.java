/*
 * Fetches the service report for the stored token and turns the JSON reply into totals and
 * DataModelServiceReport rows. GetServiceReportList enqueues the request; on a 2xx reply the body
 * is read as a JSON array. Its first object goes to SumData and its second element becomes the
 * list passed to list. A bad status, a transport error, and an unreadable or malformed body each
 * end in Error. Because SumData runs before the rows are parsed, a parse failure in the rows still
 * calls Error after the totals were delivered.
 */
package com.galvotor.ssrd.main.ServiceReport;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class ApiServiceReport {

    Context context;
    InfoAction infoAction;

    public ApiServiceReport(Context context) {
        this.context = context;

        infoAction = new InfoAction(context);
    }

    /**
     * Returns immediately; results arrive only through serviceReportList's callbacks.
     */
    public void GetServiceReportList(@NonNull ServiceReportList serviceReportList){

        Retrofit retrofit = NetworkClient.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<ResponseBody>call = apiInterface.get_service_report(infoAction.GetInfo("token"));

        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){

                    // The rows are collected here and handed over only after every one parses, so
                    // the receiver never sees a partial list.
                    List<DataModelServiceReport>dataModelServiceLists = new ArrayList<>();

                    try {
                        // Element 0 holds the totals, element 1 the list of services
                        JSONArray jsonArray = new JSONArray(response.body().string());

                        serviceReportList.SumData(jsonArray.getJSONObject(0));

                        JSONArray data_services = jsonArray.getJSONArray(1);

                        // An empty element 1 yields an empty list, which list still receives, and
                        // the activity shows its no-data view for it.
                        for (int i=0; i<data_services.length(); i++){

                            JSONObject jsonObject = data_services.getJSONObject(i);

                            DataModelServiceReport dataModelServiceReport = new DataModelServiceReport();

                            // Every key must be present with the right type. getInt or getString
                            // throws otherwise, and the whole list is dropped for Error.
                            dataModelServiceReport.setId_service(jsonObject.getInt("ID"));
                            dataModelServiceReport.setDate_service(jsonObject.getString("Dates"));
                            dataModelServiceReport.setTime_service(jsonObject.getString("Saat3"));
                            dataModelServiceReport.setCodeM(jsonObject.getString("CodeM"));
                            dataModelServiceReport.setNameM(jsonObject.getString("NameM"));
                            dataModelServiceReport.setAddress_origin(jsonObject.getString("AddrM"));
                            dataModelServiceReport.setAddress_destination(jsonObject.getString("Maghsad"));
                            dataModelServiceReport.setTotal_price(jsonObject.getString("SumPrice"));
                            // Nesyeh is stored on each row, but AdapterServiceReportList does not
                            // display it.
                            dataModelServiceReport.setNesyeh(jsonObject.getString("Nesyeh"));
                            dataModelServiceReport.setService_status(jsonObject.getString("ServiceStatus"));

                            dataModelServiceLists.add(dataModelServiceReport);

                        }

                        serviceReportList.list(dataModelServiceLists);

                    } catch (JSONException e) {
                        // Parse and read errors report Error, so the screen offers a retry.
                        e.printStackTrace();
                        serviceReportList.Error();
                    } catch (IOException e) {
                        e.printStackTrace();
                        serviceReportList.Error();
                    }
                } else serviceReportList.Error();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                    serviceReportList.Error();
            }
        };

        call.enqueue(callback);
    }


    /**
     * list is marked Nullable, but GetServiceReportList only ever passes the list it built, never
     * null.
     */
    public interface ServiceReportList{
        void list(@Nullable List<DataModelServiceReport> dataModelServiceLists);
        void SumData(@NonNull JSONObject sumData);
        void Error();
    }
}
