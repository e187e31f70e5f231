/*
 * Loads the notification list from the server and shows it, an empty-state message, or a retry
 * panel. onCreate must run Cast before GetData, because GetData uses the ApiNotificationList and
 * the views that Cast looks up. GetData's callback switches between the loading panel
 * (linear_search), the retry panel (linear_refresh) and the RecyclerView. The retry button shows
 * the loading panel again and repeats GetData.
 */
package com.galvotor.ssrd.main.NotificationList;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvotor.ssrd.R;

import java.util.List;

public class NotificationListActivity extends AppCompatActivity {
    TextView Tv_title;
    ImageView Im_close;

    ApiNotificationList apiNotificationList ;
    AdapterNotificationList adapterNotificationList  ;
    RecyclerView recyclerview_notification_list ;
    TextView tv_no_message ;

    LinearLayout linear_search ;
    LinearLayout linear_refresh ;
    Button btn_get_data ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);

        Cast();
        GetData() ;
    }

    void Cast(){
        Tv_title = findViewById(R.id.Tv_title);
        Tv_title.setText("لیست پیغام مرکز");
        Im_close = findViewById(R.id.Im_close);
        Im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        apiNotificationList = new ApiNotificationList(this) ;

        recyclerview_notification_list = findViewById(R.id.recyclerview_notification_list) ;
        linear_search = findViewById(R.id.linear_search) ;

        linear_refresh = findViewById(R.id.linear_refresh) ;
        btn_get_data = findViewById(R.id.btn_get_data);
        btn_get_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry puts the screen back into its loading state before the new request, so
                // only the loading panel shows while waiting.
                linear_search.setVisibility(View.VISIBLE);
                linear_refresh.setVisibility(View.GONE);

                GetData();
            }
        });
    }

    void GetData(){
        apiNotificationList.GetListNotification(new ApiNotificationList.ResponseList() {
            @Override
            public void List(List<DataModelNotificationList> list) {
                // Any successful reply, even an empty one, hides both the loading and retry panels
                // and shows the RecyclerView.
                linear_search.setVisibility(View.GONE);
                linear_refresh.setVisibility(View.GONE);

                recyclerview_notification_list.setVisibility(View.VISIBLE);

                // A non-empty list gets a new layout manager and a new adapter on every load,
                // replacing any adapter from an earlier call; the adapter keeps this same list and
                // removes deleted items from it.
                if(list.size() > 0){
                    recyclerview_notification_list.setLayoutManager(new LinearLayoutManager(NotificationListActivity.this));
                    adapterNotificationList = new AdapterNotificationList(NotificationListActivity.this, list );
                    recyclerview_notification_list.setAdapter(adapterNotificationList);
                }else {
                    // The empty-state view is found here on demand rather than in Cast.
                    tv_no_message  = findViewById(R.id.tv_no_message);
                    tv_no_message.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error() {
                // On failure the retry panel replaces the loading panel; the RecyclerView's
                // visibility is left as it was.
                linear_refresh.setVisibility(View.VISIBLE);
                linear_search.setVisibility(View.GONE);
            }
        });
    }
}
