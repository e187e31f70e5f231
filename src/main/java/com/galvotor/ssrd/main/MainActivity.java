/*
 * Builds the home screen from the session values that InfoAction stores, sends the drawer items
 * and the queue card to other screens, and keeps the availability switch in step with the server
 * through ApiMain. onCreate wires the views first, then opens the push socket, then listens for
 * the local "nobat" broadcast. The queue label and the switch read InfoAction whenever they
 * refresh, so they show what other screens last stored there.
 */
package com.galvotor.ssrd.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galvotor.ssrd.Action.ActionClass;
import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.Action.NotificationCreate;
import com.galvotor.ssrd.Action.SetPermission;
import com.galvotor.ssrd.R;
import com.galvotor.ssrd.Server.Config;
import com.galvotor.ssrd.Server.SocketConnect;
import com.galvotor.ssrd.main.NotificationList.NotificationListActivity;
import com.galvotor.ssrd.main.Panel.EditUserActivity;
import com.galvotor.ssrd.main.ServiceReport.ServiceReportActivity;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;

import java.net.URISyntaxException;

/**
 * Home screen: the driver's data, the drawer to the other screens, the queue state, the status
 * switch, and the centre's push channel that feeds NotificationCreate.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    InfoAction infoAction;
    ApiMain apiMain;

    DrawerLayout drawer_layout;
    NavigationView nav_view;
    Toolbar toolbar;

    TextView tv_name_driver, tv_driver_car, tv_name_office, tv_text_nobat;
    RelativeLayout rel_bell;
    CardView card_in_nobat;
    SwitchCompat switch_status_state;
    BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before Cast and ConnectSocket, which both read stored session values through it.
        infoAction = new InfoAction(this);
        apiMain = new ApiMain(this);

        // Must run before the receiver below, whose onReceive writes to tv_text_nobat, which is
        // looked up here.
        Cast();
        // The pushed services and messages are notifications, which Android 13+ shows only when
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            SetPermission.CheckPermission(this, Manifest.permission.POST_NOTIFICATIONS);
        // Returns at once when SocketConnect already holds a socket, so a new instance of this
        // screen opens no second channel.
        ConnectSocket();

        // A queue entry made on OptionActivity is announced with the "nobat" broadcast.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rereads the stored queue flag and ignores the intent's contents, so the sender
                // has to store the flag before it broadcasts.
                SetTextNobat();
            }
        };

        // Paired with unregisterReceiver in onDestroy; the two must stay together. Not exported, so
        // only this app's own broadcast reaches it.
        ActionClass.RegisterOwnReceiver(this, broadcastReceiver, "nobat");
    }

    void Cast() {
        drawer_layout = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
        toolbar = findViewById(R.id.toolbar);

        // The toggle draws the drawer icon in the toolbar; syncState after addDrawerListener
        // matches the icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer_layout.addDrawerListener(toggle);
        toggle.syncState();
        nav_view.setNavigationItemSelectedListener(this);

        tv_name_driver = findViewById(R.id.tv_name_driver);
        tv_driver_car = findViewById(R.id.tv_driver_car);
        tv_name_office = findViewById(R.id.tv_name_office);
        tv_name_driver.setText(infoAction.GetInfo("name"));
        tv_driver_car.setText(infoAction.GetInfo("car_name"));
        tv_name_office.setText(infoAction.GetInfo("name_office"));

        tv_text_nobat = findViewById(R.id.tv_text_nobat);
        SetTextNobat();

        rel_bell = findViewById(R.id.rel_bell);
        rel_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NotificationListActivity.class));
            }
        });

        card_in_nobat = findViewById(R.id.card_in_nobat);
        card_in_nobat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenOption("nobat");
            }
        });

        switch_status_state = findViewById(R.id.switch_status_state);
        // Checked only when the stored status_state is exactly "1"; any other stored value leaves
        // the switch off.
        switch_status_state.setChecked(infoAction.GetInfo("status_state").equals("1"));
        // A click, not a checked-change listener, so putting the switch back below sends nothing.
        switch_status_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the click has already flipped the switch, so isChecked
                // gives the state the driver asked for.
                final String status = switch_status_state.isChecked() ? "1" : "0";
                apiMain.SetStatusState(status, new ApiMain.StateCallback() {
                    @Override
                    public void callback(String state) {
                        // The value is stored only on "success"; any other reply leaves the stored
                        // state as it was.
                        if (state.equals("success")) {
                            infoAction.SetStatusState(status);
                        } else {
                            // Puts the switch back to where it was before the click: a refused "1"
                            // unchecks it and a refused "0" checks it again.
                            switch_status_state.setChecked(!status.equals("1"));
                            ActionClass.CustomToast(MainActivity.this, "مشکل در ارتباط با سرور بار دیگر تلاش کنید");
                        }
                    }
                });
            }
        });
    }

    void SetTextNobat() {
        // The key is spelled stauts_nobat, as written and read elsewhere, for example by
        // ServiceActivityTest; only "1" means the driver is in the queue.
        if (infoAction.GetInfo("stauts_nobat").equals("1"))
            tv_text_nobat.setText("شما در نوبت هستید");
        else
            tv_text_nobat.setText("شما در نوبت نیستید");
    }

    /**
     * OptionActivity picks its form from the "type" extra; this screen sends "nobat", "cost" or
     * "charge".
     */
    void OpenOption(String type) {
        Intent option = new Intent(MainActivity.this, OptionActivity.class);
        option.putExtra("type", type);
        startActivity(option);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Items that match no branch only close the drawer; returning true marks the item as
        // selected.
        int id = item.getItemId();
        if (id == R.id.nav_edit_user) {
            startActivity(new Intent(this, EditUserActivity.class));
        } else if (id == R.id.nav_list_service) {
            startActivity(new Intent(this, ServiceReportActivity.class));
        } else if (id == R.id.nav_reportPrice) {
            OpenOption("cost");
        } else if (id == R.id.nav_increase_inventory) {
            OpenOption("charge");
        }
        drawer_layout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the centre's channel once per process, on the application context so that it
     * outlives this screen. The socket joins the driver's room through its token.
     */
    void ConnectSocket() {
        // SocketConnect keeps the socket for the process, so this check is what limits it to one
        // channel.
        if (SocketConnect.get_socket() != null)
            return;
        final Context app = getApplicationContext();
        // Built on the application context so that notifications still work after this activity is
        // destroyed.
        final NotificationCreate notificationCreate = new NotificationCreate(app);
        try {
            IO.Options options = new IO.Options();
            // The token goes in the connection query, which is how the server puts this socket in
            // the driver's room.
            options.query = "token=" + infoAction.GetInfo("token");
            Socket socket = IO.socket(Config.baseUrlSocket, options);

            // The event's first argument is cast to JSONObject, so a "service" event has to carry
            // an object as its payload.
            socket.on("service", args -> notificationCreate.Create("service", (JSONObject) args[0], null));
            socket.on("cancel_service", args -> {
                // An open service screen listens for this action and sends the driver home, as
                // ServiceActivityTest checks; the notification is posted whether or not such a
                // screen is open.
                app.sendBroadcast(new Intent("cancel_service"));
                notificationCreate.Create("cancel_service", null, null);
            });
            // String.valueOf gives text for whatever type of payload arrives.
            socket.on("message", args -> notificationCreate.Create("message", null, new String[]{String.valueOf(args[0])}));

            socket.connect();
            // The socket is stored only after setup succeeds; when IO.socket throws
            // URISyntaxException nothing is stored, so the next onCreate tries again.
            SocketConnect.set_Socket(socket);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances RegisterOwnReceiver in onCreate, so each instance of this screen removes the
        // receiver it added.
        unregisterReceiver(broadcastReceiver);
    }
}
