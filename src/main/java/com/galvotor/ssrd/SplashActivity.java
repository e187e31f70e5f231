/*
 * Picks the screen to open after launch by chaining three asynchronous Retrofit calls: a version
 * check, then a token check, then a query for an unfinished service. Each call is started only
 * from the previous call's success callback, so the order is always version, then token, then
 * service. Any failed call or non-success status hides the progress wheel and reveals the refresh
 * control, which restarts the chain from the version check. Every path that navigates away
 * finishes the splash, so it does not stay on the back stack.
 */
package com.galvotor.ssrd;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvotor.ssrd.Action.ActionClass;
import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.Action.ShowAlert;
import com.galvotor.ssrd.Login.LoginActivity;
import com.galvotor.ssrd.Order.ServiceActivity;
import com.galvotor.ssrd.Server.ApiInterface;
import com.galvotor.ssrd.Server.NetworkClient;
import com.galvotor.ssrd.Server.ServerData;
import com.galvotor.ssrd.main.ApiMain;
import com.galvotor.ssrd.main.MainActivity;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * The wheel and the refresh control are shown in turn: the wheel while a call is pending, the
     * refresh control once the chain has stopped on an error.
     */
    ProgressWheel progress_splash;
    LinearLayout linear_refresh;
    TextView tv_versionApp;
    /**
     * Created in onCreate before CheckVersion runs, because every callback below may open a dialog
     * through it.
     */
    ShowAlert showAlert;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Cast has to run before CheckVersion, since every callback writes to the views it looks
        // up.
        Cast();
        showAlert = new ShowAlert(SplashActivity.this);

        CheckVersion();

    }

    void Cast() {
        tv_versionApp = findViewById(R.id.tv_versionApp);
        linear_refresh = findViewById(R.id.linear_refresh);
        progress_splash = findViewById(R.id.progress_splash);
        // The "1.0" shown here is the same literal sent to the server in CheckVersion, so the two
        // must be changed together.
        tv_versionApp.setText("ورژن برنامه : " + ActionClass.SetNumberFa("1.0"));

        linear_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the refresh control while the wheel shows means it cannot be tapped again
                // while a check is already pending.
                linear_refresh.setVisibility(View.GONE);
                progress_splash.setVisibility(View.VISIBLE);
                CheckVersion();
            }
        });
    }

    void CheckVersion() {

        ApiInterface service = NetworkClient.getRetrofit().create(ApiInterface.class);
        // The server compares this version string and answers either "no_update" or some other
        // text that is then used as the update address.
        Call<ServerData.Update> call = service.checkVersion("1.0");
        Callback<ServerData.Update> callback = new Callback<ServerData.Update>() {
            @Override
            public void onResponse(Call<ServerData.Update> call, final Response<ServerData.Update> response) {
                if (response.isSuccessful()) {
                    // Any text other than "no_update" counts as an update, and that same text is
                    // parsed as the URI opened by the dialog's right button.
                    if (response.body().getText().equals("no_update")) {
                        // a stored token of "null" means the user is not logged in
                        if (!new InfoAction(SplashActivity.this).GetInfo("token").equals("null")) {
                            // The connection is checked only after the version call has succeeded;
                            // without a connection the chain stops, and both the refresh control
                            // and the Wi-Fi dialog are shown.
                            if (!ActionClass.internetConnection(SplashActivity.this)) {

                                linear_refresh.setVisibility(View.VISIBLE);
                                progress_splash.setVisibility(View.GONE);
                                AlertInternet();
                            } else {

                                CheckToken();
                            }
                        } else {
                            if (ActionClass.internetConnection(SplashActivity.this)) {

                                // The login screen opens only when a connection is present;
                                // together with finish(), the new-task flag leaves the splash out
                                // of the back stack.
                                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } else {

                                linear_refresh.setVisibility(View.VISIBLE);
                                progress_splash.setVisibility(View.GONE);
                                AlertInternet();
                            }
                        }
                    } else {
                        // While this dialog is open the wheel stays visible, because nothing here
                        // switches to the refresh control; the left button leaves through
                        // onBackPressed.
                        showAlert.AlertDialog("update", null, new ShowAlert.ClickOfLinear() {
                            @Override
                            public void linear_right(Dialog dialog) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getText()));
                                startActivity(browserIntent);
                            }

                            @Override
                            public void linear_left(Dialog dialog) {
                                onBackPressed();
                            }
                        });
                    }
                } else onFailure(call, null);
            }

            @Override
            public void onFailure(Call<ServerData.Update> call, Throwable t) {

                // A failed call, like an error status, only reveals the refresh button, and
                // tapping it restarts from the version check.
                linear_refresh.setVisibility(View.VISIBLE);
                progress_splash.setVisibility(View.GONE);
            }
        };
        call.enqueue(callback);
    }

    void CheckToken() {
        ApiInterface service = NetworkClient.getRetrofit().create(ApiInterface.class);
        // The token is read with the same "token" key that was checked in CheckVersion.
        Call<String> call = service.checkToken(new InfoAction(this).GetInfo("token"));
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                if (response.isSuccessful()) {
                    // The bodies "failed" and "catch" are the only ones counted as rejection; any
                    // other successful body moves on to the service query.
                    if (!response.body().equals("failed") && !response.body().equals("catch")) {
                        CheckService();
                    } else {
                        linear_refresh.setVisibility(View.VISIBLE);
                        progress_splash.setVisibility(View.GONE);
                        // The right button runs ExitApp; the left one dismisses and repeats only
                        // the token check, while the refresh control already shown would restart
                        // from the version check.
                        showAlert.AlertDialog("auth", null, new ShowAlert.ClickOfLinear() {
                            @Override
                            public void linear_right(Dialog dialog) {
                                new InfoAction(SplashActivity.this).ExitApp();
                            }

                            @Override
                            public void linear_left(Dialog dialog) {
                                dialog.dismiss();
                                CheckToken();
                            }
                        });

                    }
                } else onFailure(call, null);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                linear_refresh.setVisibility(View.VISIBLE);
                progress_splash.setVisibility(View.GONE);
            }
        };
        call.enqueue(callback);
    }

    void AlertInternet() {
        // The right button opens Wi-Fi settings, and the left button opens data-usage settings.
        showAlert.AlertDialog("wifi", null, new ShowAlert.ClickOfLinear() {
            @Override
            public void linear_right(Dialog dialog) {
                SplashActivity.this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                dialog.dismiss();
            }

            @Override
            public void linear_left(Dialog dialog) {
                Intent intent = null;
                // Below Android P the intent stays null, so the left button only dismisses the
                // dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    intent = new Intent(Settings.ACTION_DATA_USAGE_SETTINGS);
                }
                if (intent != null) {
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
    }

    void CheckService() {
        ApiInterface service = NetworkClient.getRetrofit().create(ApiInterface.class);
        Call<ServerData.HasService> call = service.hasService(new InfoAction(this).GetInfo("token"));
        Callback<ServerData.HasService> callback = new Callback<ServerData.HasService>() {
            @Override
            public void onResponse(Call<ServerData.HasService> call, Response<ServerData.HasService> response) {
                // A status of "ok" means the driver still has a service, so ServiceActivity
                // resumes it, unless its service-man status is 2.
                if (call.isExecuted() && response.isSuccessful()) {
                    // For example, status "ok" with service-man status 1 opens ServiceActivity,
                    // while "ok" with status 2 falls through to the main screen.
                    if (response.body().getStatus().equals("ok") && response.body().getService_man_status()!=2) {
                        Intent s = new Intent(SplashActivity.this, ServiceActivity.class);
                        // ServiceActivity gets the service id and an accept_service flag of "1",
                        // passed as a JSON string under the "service_info" extra.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id_service", response.body().getId_service());
                            jsonObject.put("accept_service", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        s.putExtra("service_info", jsonObject.toString());

                        s.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(s);
                        finish();
                        // Called after startActivity and finish so that the enter and exit
                        // animations replace the default transition.
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    } else {
                        // Any other answer records "open" through SetTimes before the main screen
                        // opens.
                        new ApiMain(SplashActivity.this).SetTimes("open");

                        Intent s = new Intent(SplashActivity.this, MainActivity.class);
                        s.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(s);
                        finish();
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                } else onFailure(call, null);
            }

            @Override
            public void onFailure(Call<ServerData.HasService> call, Throwable t) {
                linear_refresh.setVisibility(View.VISIBLE);
                progress_splash.setVisibility(View.GONE);
            }
        };
        call.enqueue(callback);
    }
}
