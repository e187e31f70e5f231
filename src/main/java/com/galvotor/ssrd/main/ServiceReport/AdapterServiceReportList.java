/*
 * Binds a list of service report records to RecyclerView rows. The activity passes the context and
 * the parsed list to the constructor. onCreateViewHolder inflates item_service_report_list, and
 * the viewholder looks up its text views once. onBindViewHolder then copies one record's fields
 * into them. The id, price, date and time go through ActionClass.SetNumberFa before display; the
 * names, code, status and addresses are shown as they are.
 */
package com.galvotor.ssrd.main.ServiceReport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvotor.ssrd.Action.ActionClass;
import com.galvotor.ssrd.R;

import java.util.List;

public class AdapterServiceReportList extends RecyclerView.Adapter<AdapterServiceReportList.viewholder> {

    Context context;
    /**
     * Held by reference, not copied. getItemCount and binding read it directly, so after the list
     * changes the adapter must be notified before the rows reflect it.
     */
    List<DataModelServiceReport>dataModelServiceReports;

    public AdapterServiceReportList(Context context, List<DataModelServiceReport> dataModelServiceReports) {
        this.context = context;
        this.dataModelServiceReports = dataModelServiceReports;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // RecyclerView but leaves attaching the row to it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_report_list,parent,false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {

        DataModelServiceReport dataModelServiceReport = dataModelServiceReports.get(position);

            // The id is an int, so it is made a String before SetNumberFa, which every other call
            // here also gets as a string.
            holder.tv_id_service.setText(ActionClass.SetNumberFa(String.valueOf(dataModelServiceReport.getId_service())));
            // A null status empties the field, which a recycled row may still fill.
            if(dataModelServiceReport.getService_status() != null){
                holder.tv_service_status.setText(dataModelServiceReport.getService_status());
            } else holder.tv_service_status.setText("");

            holder.tv_NameM.setText(dataModelServiceReport.getNameM());
            holder.tv_codeM.setText(dataModelServiceReport.getCodeM());
            // Unlike the totals in ServiceReportActivity, the price does not go through
            // GetformatInteger, so only SetNumberFa is applied to the server's string before the
            // ریال suffix.
            holder.tv_price.setText(
                    ActionClass.SetNumberFa(dataModelServiceReport.getTotal_price()) + " ریال "
            );

            holder.tv_date_service.setText(ActionClass.SetNumberFa(dataModelServiceReport.getDate_service()));
            holder.tv_time_service.setText(ActionClass.SetNumberFa(dataModelServiceReport.getTime_service()));
            holder.tv_origin.setText(dataModelServiceReport.getAddress_origin());
            holder.tv_destination.setText(dataModelServiceReport.getAddress_destination());

    }

    @Override
    public int getItemCount() {
        return dataModelServiceReports.size();
    }

    /**
     * Each instance caches the nine text views of one row, so binding does no view lookups.
     */
    public class viewholder extends RecyclerView.ViewHolder {

        TextView tv_id_service, tv_NameM, tv_codeM, tv_origin, tv_destination,
        tv_price, tv_date_service, tv_time_service, tv_service_status;

        public viewholder(@NonNull View itemView) {
            super(itemView);

            tv_id_service = itemView.findViewById(R.id.tv_id_service);
            tv_service_status = itemView.findViewById(R.id.tv_service_status);
            tv_NameM = itemView.findViewById(R.id.tv_NameM);
            tv_codeM = itemView.findViewById(R.id.tv_codeM);
            tv_origin = itemView.findViewById(R.id.tv_origin);
            tv_destination = itemView.findViewById(R.id.tv_destination);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_date_service = itemView.findViewById(R.id.tv_date_service);
            tv_time_service = itemView.findViewById(R.id.tv_time_service);

        }
    }
}
