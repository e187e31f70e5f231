/*
 * Shows the service report with an expandable totals panel. onCreate wires the views in Cast,
 * starts the first GetData and sets the panel toggle. GetData asks ApiServiceReport for data and
 * reacts through three callbacks: SumData fills the totals, list shows the rows or the no-data
 * view, and Error shows the retry view, whose button loads again. The screen's state lives in
 * which of linear_search, linear_refresh, linear_no_data and the RecyclerView are visible.
 */
package com.galvotor.ssrd.main.ServiceReport;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.galvotor.ssrd.Action.ActionClass;
import com.galvotor.ssrd.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceReportActivity extends AppCompatActivity {

    ImageView Im_close,img_show_sumData;
    TextView Tv_title,tv_sumkol,tv_SumBimeh,tv_commission,tv_sahm_driver,tv_nesyeh,tv_old_bedehi,tv_HP,tv_payment,
            tv_old_bedehiM;
    LinearLayout linear_report_total, linear_search, linear_refresh, linear_no_data;
    RecyclerView recyclerview_service_report;
    ApiServiceReport apiServiceReport;
    AdapterServiceReportList adapterServiceReportList;
    Button btn_get_data;
    /**
     * Starts true, so the first tap expands; it must match the panel's starting height in the
     * layout.
     */
    boolean isCollapsed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_report);

        Cast();
        // Must follow Cast, which creates apiServiceReport and finds the views its callbacks
        // change.
        GetData();

        // Expand or collapse the totals panel
        img_show_sumData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both heights are read from dimens on every tap; getDimension gives pixels as a
                // float, which is rounded to the nearest int for the layout params.
                final int originalHeight = Math.round(getResources().getDimension(R.dimen.original_lienar_layout_height));
                final int newHeight = Math.round(getResources().getDimension(R.dimen.new_linear_layout_complete));

                if (isCollapsed) {

                    // Rotating to 180 flips the arrow; the collapse branch sets 360, which looks
                    // the same as the starting angle.
                    img_show_sumData.setRotation(180f);
                    // beginDelayedTransition must come before the height change so that
                    // ChangeBounds animates from the old bounds to the new ones.
                    TransitionManager.beginDelayedTransition(linear_report_total, new TransitionSet().addTransition(new ChangeBounds()));
                    ViewGroup.LayoutParams params = linear_report_total.getLayoutParams();
                    params.height = newHeight;
                    linear_report_total.setLayoutParams(params);
                    isCollapsed = false;
                } else {
                    img_show_sumData.setRotation(360f);
                    TransitionManager.beginDelayedTransition(linear_report_total, new TransitionSet().addTransition(new ChangeBounds()));
                    ViewGroup.LayoutParams params = linear_report_total.getLayoutParams();
                    params.height = originalHeight;
                    linear_report_total.setLayoutParams(params);
                    isCollapsed = true;
                }

            }
        });

    }

    void Cast(){

        Im_close = findViewById(R.id.Im_close);
        img_show_sumData = findViewById(R.id.img_show_sumData);
        Tv_title = findViewById(R.id.Tv_title);
        Tv_title.setText("لیست سرویس های تسویه نشده");

        Im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceReportActivity.this.onBackPressed();
            }
        });

        apiServiceReport = new ApiServiceReport(this);
        recyclerview_service_report = findViewById(R.id.recyclerview_service_report);
        linear_report_total = findViewById(R.id.linear_report_total);
        linear_search = findViewById(R.id.linear_search);
        linear_refresh = findViewById(R.id.linear_refresh);
        linear_no_data = findViewById(R.id.linear_no_data);
        btn_get_data = findViewById(R.id.btn_get_data);
        // The retry button brings back the loading view and hides the retry view before asking
        // again, so another Error can show the retry view once more.
        btn_get_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear_search.setVisibility(View.VISIBLE);
                linear_refresh.setVisibility(View.GONE);
                GetData();
            }
        });

        tv_sumkol = findViewById(R.id.tv_sumkol);
        tv_SumBimeh = findViewById(R.id.tv_SumBimeh);
        tv_commission = findViewById(R.id.tv_commission);
        tv_sahm_driver = findViewById(R.id.tv_sahm_driver);
        tv_HP = findViewById(R.id.tv_HP);
        tv_nesyeh = findViewById(R.id.tv_nesyeh);
        tv_old_bedehi = findViewById(R.id.tv_old_bedehi);
        tv_old_bedehiM = findViewById(R.id.tv_old_bedehiM);
        tv_payment = findViewById(R.id.tv_payment);

    }

    void GetData(){

        apiServiceReport.GetServiceReportList(new ApiServiceReport.ServiceReportList() {
            @Override
            public void list( @Nullable List<DataModelServiceReport> dataModelServiceLists) {
                // A non-empty list hides the loading and retry views, and each load sets a new
                // LinearLayoutManager and adapter, replacing whatever an earlier load showed.
                if(dataModelServiceLists.size() > 0){

                    linear_search.setVisibility(View.GONE);
                    linear_refresh.setVisibility(View.GONE);
                    recyclerview_service_report.setVisibility(View.VISIBLE);

                    recyclerview_service_report.setLayoutManager(new LinearLayoutManager(ServiceReportActivity.this));
                    adapterServiceReportList = new AdapterServiceReportList(ServiceReportActivity.this,
                            dataModelServiceLists);
                    recyclerview_service_report.setAdapter(adapterServiceReportList);


                }else{

                    // For an empty list only the loading view is swapped for the no-data view;
                    // linear_refresh and the RecyclerView keep their visibility.
                    linear_search.setVisibility(View.GONE);
                    linear_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void SumData(@NonNull JSONObject sumData) {
                try {
                    // An empty object leaves the totals as the layout defines them. Each key read
                    // must hold an int; the first missing or non-int key throws, the catch only
                    // logs, and totals set before that key stay shown. For example, if "Nesyeh" is
                    // missing, Sumkol through SahmDriver are filled and the rest keep their
                    // earlier text.
                    if(sumData.length() > 0){

                        tv_sumkol.setText(farsiPrice(sumData.getInt("Sumkol")));
                        tv_SumBimeh.setText(farsiPrice(sumData.getInt("SumBimeh")));
                        tv_commission.setText(farsiPrice(sumData.getInt("Comision")));
                        tv_sahm_driver.setText(farsiPrice(sumData.getInt("SahmDriver")));
                        tv_nesyeh.setText(farsiPrice(sumData.getInt("Nesyeh")));
                        // Both of these fields show zero every time; no key is read for them.
                        tv_old_bedehi.setText(farsiPrice(0));
                        tv_old_bedehiM.setText(farsiPrice(0));
                        tv_HP.setText(farsiPrice(sumData.getInt("HP")));
                        tv_payment.setText(farsiPrice(sumData.getInt("Payment")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error() {
                    // Reached when the report can't be had or read. The loading view is swapped for
                    // the retry view.
                    linear_search.setVisibility(View.GONE);
                    linear_refresh.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The int becomes a string, goes through GetformatInteger and then SetNumberFa, and gets the
     * ریال suffix; the two zero fields above pass "0" through the same steps.
     */
    String farsiPrice(int price){
        return ActionClass.SetNumberFa(ActionClass.GetformatInteger(String.valueOf(price))) + " ریال ";
    }
}
