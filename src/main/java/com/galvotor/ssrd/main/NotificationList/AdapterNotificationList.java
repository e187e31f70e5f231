/*
 * Shows a list of notifications in a RecyclerView and lets the user delete each one on the server.
 * Each row binds the date, time and message text from its DataModelNotificationList. Tapping a
 * row's delete icon swaps the icon for a progress wheel and calls
 * ApiNotificationList.DeleteNotification with the item's id. On a "success" reply the item is
 * removed from the list the adapter was given. The adapter stores that list reference, so removals
 * change the caller's list object too.
 */
package com.galvotor.ssrd.main.NotificationList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvotor.ssrd.Action.ActionClass;
import com.galvotor.ssrd.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class AdapterNotificationList extends RecyclerView.Adapter<AdapterNotificationList.viewholder> {
    Context context ;
    /**
     * Backing list shared with whoever built the adapter; removeAt mutates it in place, and
     * getItemCount reads its current size.
     */
    List<DataModelNotificationList> dataModelNotificationLists ;

    public AdapterNotificationList(Context context, List<DataModelNotificationList> dataModelNotificationLists) {
        this.context = context;
        this.dataModelNotificationLists = dataModelNotificationLists;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification_list, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, final int position) {
        // Kept as a final object so the delete callback below acts on this item rather than on the
        // bind position, which can go stale once other rows are removed.
        final DataModelNotificationList dataModelNotificationList = dataModelNotificationLists.get(position) ;

        // Date and time are passed through ActionClass.SetNumberFa before display.
        holder.tv_date_message.setText(ActionClass.SetNumberFa(dataModelNotificationList.getDate_message()));
        holder.tv_time_message.setText(ActionClass.SetNumberFa(dataModelNotificationList.getTime_message()));
        // replace the written \n with a line break in message
        String message = dataModelNotificationList.getMessage().replace("\\n", "\n") ;
        holder.tv_text_message.setText(message);

        holder.img_delete_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GONE view takes no clicks, so hiding the icon while the request runs keeps
                // this row from sending a second delete before the reply arrives.
                holder.img_delete_message.setVisibility(View.GONE);
                holder.progress_del_message.setVisibility(View.VISIBLE);

                new ApiNotificationList(context).DeleteNotification(dataModelNotificationList.getId(), new ApiNotificationList.Deleted() {
                    @Override
                    public void backData(String back) {

                        // The icon and wheel are restored on every reply, success or not, before
                        // the result is checked.
                        holder.img_delete_message.setVisibility(View.VISIBLE);
                        holder.progress_del_message.setVisibility(View.GONE);

                        // Only the exact string "success" counts as deleted; any other reply
                        // leaves the row in place and shows the error toast.
                        if (back.equals("success")) {
                            // The row's index now, since an earlier delete may have shifted it.
                            removeAt(dataModelNotificationLists.indexOf(dataModelNotificationList));
                            ActionClass.CustomToast(context , "پیام با موفقیت پاک شد");
                        }else ActionClass.CustomToast(context , "خطا در حذف پیام");

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataModelNotificationLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's views, looked up once per inflated item_notification_list layout so binding
     * doesn't repeat findViewById.
     */
    public class viewholder extends RecyclerView.ViewHolder {
        ImageView img_delete_message ;
        TextView tv_date_message ;
        TextView tv_time_message ;
        TextView tv_text_message ;
        ProgressWheel progress_del_message ;

        public viewholder(@NonNull View itemView) {
            super(itemView);
            img_delete_message = itemView.findViewById(R.id.img_delete_message) ;
            tv_date_message = itemView.findViewById(R.id.tv_date_message) ;
            tv_time_message = itemView.findViewById(R.id.tv_time_message) ;
            tv_text_message = itemView.findViewById(R.id.tv_text_message) ;
            progress_del_message = itemView.findViewById(R.id.progress_del_message) ;

        }
    }

    // Removes the row
    public void removeAt(int position) {
        // Position must be a valid index of the current list. notifyItemRangeChanged then rebinds
        // the rows from position onward so they show the shifted data; with five rows and position
        // 1, the list drops to four and the range call starts at 1 with a count of 4.
        dataModelNotificationLists.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, dataModelNotificationLists.size());
    }
}
