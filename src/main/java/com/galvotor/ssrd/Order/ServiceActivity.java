/*
 * Shows one service request passed in as the "service_info" JSON extra, in one of two panels. The
 * offer panel lets the user accept with a long press or reject with a tap, and it rejects the
 * request by itself after 60 seconds. The accepted panel loads full details through ApiService and
 * moves the job through its driving stages. Cast() must bind the accepted-panel views before the
 * detail callback writes to them and before any listener reads the shared fields (driving_status,
 * coordinates, mobile_user), which are filled from that response. A "cancel_service" broadcast
 * closes the screen and returns to MainActivity.
 */
package com.galvotor.ssrd.Order;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.galvotor.ssrd.Action.ActionClass;
import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.Action.SetPermission;
import com.galvotor.ssrd.R;
import com.galvotor.ssrd.main.MainActivity;
import com.galvotor.ssrd.main.OptionActivity;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceActivity extends AppCompatActivity {
    /**
     * Parsed from the intent extra in onCreate and read only there, to choose the panel and to
     * fill the offer panel's labels.
     */
    JSONObject service_info;
    /**
     * Read from service_info's "id_service" key and given to ApiService, which is built with it
     * for every request this screen sends.
     */
    String id_service;

    //Accept service
    int time_progress = 0;
    Handler handler;
    Runnable runnable;
    LinearLayout linear_no_accept, linear_progress_cancel;
    TextView tv_accept_name_user, tv_accept_id_service, tv_accept_origin, tv_accept_destination, tv_accept_price, tv_accept_client, tv_accept_notes;
    RelativeLayout rel_get_request;
    ProgressBar progressBarAccept;
    RelativeLayout rel_accept_service, rel_service;
    TextView address_origin, address_destination;
    /**
     * Set to 0 while the offer is open. Cast() or an accepted reply sets it to 1. The timer thread
     * in CastAcceptService reads it to decide whether to send the automatic rejection.
     */
    int accept_service = 0;
    /**
     * Built in onCreate before either panel is set up, because the timer, both panels' listeners
     * and AcceptedService all send through it.
     */
    ApiService apiService;

    //After accept
    TextView tv_user_name, tv_date_service, tv_service_mahmole, tv_service_id_service, tv_title_price, tv_service_price,
            tv_service_price_text, tv_type_payment, tv_service_client, tv_service_notes;
    CardView card_origin, card_destination;

    LinearLayout linear_change_status, linear_cancel_service;

    /**
     * Loaded from the detail response. SetTextStatus has labels for 0, 1 and 2, and a successful
     * step to 3 ends the service. GoRoute uses it to choose between origin and destination.
     */
    int driving_status;
    TextView tv_serviceMan_status;
    ProgressWheel progress_set_status;
    /**
     * These stay 0.0 until the detail response arrives, and GoRoute treats a latitude of exactly 0
     * as no location set.
     */
    double lat_origin, lng_origin, lat_destination, lng_destination;
    /**
     * Filled from the detail response and dialled as is by the call-user card.
     */
    String mobile_user;
    CardView card_call_user, card_call_office, card_route;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll clears every notification this app has posted, so opening the screen removes
        // the alert that led to it.
        notificationManager.cancelAll();


        // Both panel containers are looked up before the branch, because AcceptedService toggles
        // their visibility on either path.
        rel_accept_service = findViewById(R.id.rel_accept_service);
        rel_service = findViewById(R.id.rel_service);

        try {
            // If any getString in this block finds its key missing, it throws JSONException. The
            // catch below logs it and skips the rest of the block, so the panels keep whatever
            // visibility the layout gives them.
            service_info = new JSONObject(getIntent().getStringExtra("service_info"));
            id_service = service_info.getString("id_service");
            apiService = new ApiService(ServiceActivity.this, id_service);
            // The string "0" means the request is still unanswered, so the offer panel is shown;
            // any other value goes straight to the accepted panel. CastAcceptService must run
            // first because it binds the tv_accept views filled below.
            if (service_info.getString("accept_service").equals("0")) {
                CastAcceptService();

                tv_accept_name_user.setText(service_info.getString("name_user"));
                tv_accept_id_service.setText(ActionClass.SetNumberFa(service_info.getString("id_service_office")));
                tv_accept_origin.setText(service_info.getString("address_origin"));
                tv_accept_destination.setText(service_info.getString("address_destination"));

                String total_price = service_info.getString("total_price");
                // The price string "-100" is handled as a special case with a fixed label. Any
                // other value is formatted by GetformatInteger, passed through SetNumberFa and
                // followed by the rial unit.
                if (total_price.equals("-100")) {
                    tv_accept_price.setText("قبضی");
                } else {
                    tv_accept_price.setText(ActionClass.SetNumberFa(ActionClass.GetformatInteger(total_price)) + " ریال ");
                }

                tv_accept_client.setText(service_info.getString("client"));
                tv_accept_notes.setText(service_info.getString("notes"));
            } else {
                AcceptedService();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On the cancel broadcast it opens MainActivity in a new task, shows a toast, calls
        // SetStatusNobat("1"), then finishes this screen with the enter/exit animation.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent Main = new Intent(ServiceActivity.this, MainActivity.class);
                Main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ServiceActivity.this.startActivity(Main);
                ActionClass.CustomToast(ServiceActivity.this, "سرویس توسط مرکز کنسل شد !");
                new InfoAction(ServiceActivity.this).SetStatusNobat("1");
                ServiceActivity.this.finish();
                ServiceActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        };

        // Paired with unregisterReceiver in onDestroy; the two must stay together. Not exported, so
        // only this app's own broadcast reaches it.
        ActionClass.RegisterOwnReceiver(this, broadcastReceiver,
                "cancel_service");
    }

    /**
     * Binds the offer panel, starts the 60-second progress animation and the auto-reject thread,
     * and wires accept (long press) and reject (tap). onCreate calls it only when the extra's
     * accept_service is "0".
     */
    void CastAcceptService() {
        linear_no_accept = findViewById(R.id.linear_no_accept);
        tv_accept_name_user = findViewById(R.id.tv_accept_name_user);
        tv_accept_id_service = findViewById(R.id.tv_accept_id_service);
        tv_accept_origin = findViewById(R.id.tv_accept_origin);
        tv_accept_destination = findViewById(R.id.tv_accept_destination);
        tv_accept_price = findViewById(R.id.tv_accept_price);
        tv_accept_client = findViewById(R.id.tv_accept_client);
        tv_accept_notes = findViewById(R.id.tv_accept_notes);
        progressBarAccept = findViewById(R.id.progressBarAccept);
        rel_get_request = findViewById(R.id.rel_get_request);
        startAnimation();
        // Created on the UI thread while onCreate is running.
        handler = new Handler();
        // Reject the request automatically once 60 seconds pass without an answer
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Ticks once per second. After the 60th tick, about 60 s in, the request is
                // rejected if accept_service is still 0. The loop then makes one more pass to 61
                // and ends, so the automatic rejection is tried only once; a server failure is not
                // retried. A screen that is closing (rejected by tap, or cancelled) ends the loop.
                while (time_progress <= 60 && !isFinishing()) {
                    // The counter goes up before each sleep. The check after the first sleep
                    // therefore sees 1, and the value 60 is reached after about 60 one-second
                    // sleeps.
                    time_progress = time_progress + 1;
                    try {
                        Thread.sleep(1000);
                        // accept_service is set to 1 by an accepted response or by Cast(), and
                        // that stops the automatic rejection, as does a closing screen.
                        if (time_progress == 60 && accept_service == 0 && !isFinishing()) {
                            get_requestService(0);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        // A long press accepts. Returning false leaves the long-click event unconsumed.
        rel_get_request.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                get_requestService(1);
                return false;
            }
        });

        // A single tap rejects at once, without waiting for the timer.
        linear_no_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_requestService(0);
            }
        });
    }

    /**
     * Binds the accepted panel's views and wires its listeners. Setting accept_service to 1 first
     * stops the offer timer's automatic rejection if that thread is still looping. AcceptedService
     * calls this before requesting details so the detail callback finds the views bound.
     */
    void Cast() {
        accept_service = 1;
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_date_service = findViewById(R.id.tv_date_service);
        tv_service_mahmole = findViewById(R.id.tv_service_mahmole);
        tv_service_id_service = findViewById(R.id.tv_service_id_service);
        tv_title_price = findViewById(R.id.tv_title_price);
        tv_service_price = findViewById(R.id.tv_service_price);
        tv_service_price_text = findViewById(R.id.tv_service_price_text);
        tv_type_payment = findViewById(R.id.tv_type_payment);
        tv_service_client = findViewById(R.id.tv_service_client);
        tv_service_notes = findViewById(R.id.tv_service_notes);
        card_origin = findViewById(R.id.card_origin);
        address_origin = findViewById(R.id.address_origin);
        card_destination = findViewById(R.id.card_destination);
        address_destination = findViewById(R.id.address_destination);
        linear_change_status = findViewById(R.id.linear_change_status);
        linear_cancel_service = findViewById(R.id.linear_cancel_service);
        linear_progress_cancel = findViewById(R.id.linear_progress_cancel);
        tv_serviceMan_status = findViewById(R.id.tv_serviceMan_status);
        progress_set_status = findViewById(R.id.progress_set_status);
        card_call_user = findViewById(R.id.card_call_user);
        card_call_office = findViewById(R.id.card_call_office);
        card_route = findViewById(R.id.card_route);

        card_call_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is placed only when CheckPermission returns true; otherwise the tap
                // does nothing.
                if (SetPermission.CheckPermission(ServiceActivity.this, Manifest.permission.CALL_PHONE)) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + mobile_user));
                    startActivity(callIntent);
                }
            }
        });

        card_call_office.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SetPermission.CheckPermission(ServiceActivity.this, Manifest.permission.CALL_PHONE)) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // Dials a fixed office number rather than a value from the response.
                    callIntent.setData(Uri.parse("tel:55501234"));
                    startActivity(callIntent);
                }
            }
        });

        // Advances the stage before the server replies and rolls back by one on any reply other
        // than "ok". For example, at status 1 it sends 2: "ok" shows the label for 2, and anything
        // else returns to 1, restores the label and shows a toast.
        linear_change_status.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tv_serviceMan_status.setVisibility(View.GONE);
                progress_set_status.setVisibility(View.VISIBLE);
                driving_status = driving_status + 1;

                apiService.setServiceStatus(driving_status, new ApiService.ServiceStatusBack() {
                    @Override
                    public void response(String data) {
                        if (data.equals("ok")) {
                            // Status 3 comes after the last labelled stage. It opens
                            // OptionActivity with type "nobat" and service=true, then closes this
                            // screen.
                            if (driving_status == 3) {
                                Intent nobat = new Intent(ServiceActivity.this, OptionActivity.class);
                                nobat.putExtra("type", "nobat");
                                nobat.putExtra("service", true);
                                startActivity(nobat);
                                ServiceActivity.this.finish();
                                ServiceActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                            } else {
                                SetTextStatus();
                            }
                        } else {
                            driving_status = driving_status - 1;

                            tv_serviceMan_status.setVisibility(View.VISIBLE);
                            progress_set_status.setVisibility(View.GONE);
                            ActionClass.CustomToast(ServiceActivity.this, "مشکل در ارتباط با سرور بار دیگر تلاش فرمایید");
                        }
                    }
                });
                return false;
            }
        });

        card_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoRoute();
            }
        });

        // Hides the cancel button behind a progress view while the request runs. The callback here
        // only covers failure: it shows a toast and restores the button.
        linear_cancel_service.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                linear_cancel_service.setVisibility(View.GONE);
                linear_progress_cancel.setVisibility(View.VISIBLE);
                apiService.CancelService(new ApiService.ErrorCancel() {
                    @Override
                    public void error() {
                        ActionClass.CustomToast(ServiceActivity.this, "خطا در انجام عملیات بار دیگر تلاش فرمایید");
                        linear_progress_cancel.setVisibility(View.GONE);
                        linear_cancel_service.setVisibility(View.VISIBLE);
                    }
                });
                return false;
            }
        });
    }

    /**
     * Maps driving_status to the button label and hides the progress wheel. At 1 it also swaps the
     * origin card for the destination card. A value outside 0–2 changes only the visibility, and
     * the label keeps its previous text.
     */
    void SetTextStatus() {
        progress_set_status.setVisibility(View.GONE);
        tv_serviceMan_status.setVisibility(View.VISIBLE);
        switch (driving_status) {
            case 0:
                tv_serviceMan_status.setText("به مبدا رسیدم");
                break;
            case 1:
                tv_serviceMan_status.setText("به مقصد رسیدم");
                card_origin.setVisibility(View.GONE);
                card_destination.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_serviceMan_status.setText("پایان سرویس");
                break;
        }
    }

    /**
     * Goes to the home screen without calling super, so the activity is not finished and the open
     * service stays on its stack.
     */
    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
    }

    /**
     * Sends 1 to accept or 0 to reject. On "success", accepting switches to the accepted panel,
     * and rejecting shows a toast, opens MainActivity and finishes. Any other reply only shows a
     * toast and leaves the offer open for another try.
     */
    void get_requestService(int accept) {
        apiService.getRequestService(accept, new ApiService.RequestService() {
            @Override
            public void BackResponse(String type) {
                if (type.equals("success")) {
                    if (accept == 1) {
                        accept_service = 1;
                        handler.removeCallbacks(runnable);
                        AcceptedService();
                    } else {
                        ActionClass.CustomToast(ServiceActivity.this, "سرویس توسط شما رد شد!");
                        startActivity(new Intent(ServiceActivity.this, MainActivity.class));
                        ServiceActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                        ServiceActivity.this.finish();
                    }
                } else {
                    ActionClass.CustomToast(ServiceActivity.this, "مشکل در ارتباط با سرور بار دیگر تلاش کنید");
                }
            }
        });
    }

    /**
     * Swaps the offer panel for the accepted panel, binds it through Cast, then requests the
     * details. It runs both when the screen opens on an already accepted request and after an
     * accept succeeds.
     */
    void AcceptedService() {
        rel_accept_service.setVisibility(View.GONE);
        rel_service.setVisibility(View.VISIBLE);
        Cast();
        apiService.GetDetailService(new ApiService.ResponseDetail() {
            @Override
            public void Data(ServiceData.Data service) {
                tv_user_name.setText(service.getUserInfo().getName_user());
                tv_date_service.setText(ActionClass.SetNumberFa(service.getDate_service()));
                tv_service_mahmole.setText(service.getMahmole());

                String total_price = service.getTotal_price();
                // Same "-100" check as the offer panel. Here it also replaces the price title,
                // suffix and payment-type labels; otherwise only the price text changes and the
                // other three keep their layout text.
                if (total_price.equals("-100")) {
                    tv_title_price.setText("هزینه به صورت قبضی میباشد");
                    tv_service_price.setText("قبضی");
                    tv_service_price_text.setText("میباشد");
                    tv_type_payment.setText("نسیه ای");
                } else {
                    tv_service_price.setText(ActionClass.SetNumberFa(ActionClass.GetformatInteger(total_price)) + " ریال ");
                }

                tv_service_id_service.setText(ActionClass.SetNumberFa(service.getId_service()));
                tv_service_client.setText(service.getClient());
                tv_service_notes.setText(service.getNotes());

                address_origin.setText(service.getOrigin().getAddress_origin());
                lat_origin = service.getOrigin().getLat_origin();
                lng_origin = service.getOrigin().getLng_origin();

                address_destination.setText(service.getDestination().getAddress_destination());
                lat_destination = service.getDestination().getLat_destination();
                lng_destination = service.getDestination().getLng_destination();

                mobile_user = service.getUserInfo().getMobile_user();

                driving_status = service.getDriving_status();
                SetTextStatus();
            }

            @Override
            public void Error(String type) {

            }
        });
    }

    private void startAnimation() {
        // Runs the bar from 1000 down to 0 over 60000 ms at a constant rate, in step with the
        // 60-second auto-reject countdown.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBarAccept, "progress", 1000, 0);
        progressAnimator.setDuration(60000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
    }

    /**
     * Status 0 routes to the origin, 2 shows a refusal toast, and any other value routes to the
     * destination. It builds a geo: URI with the point as both centre and query, e.g. 35.7, 51.4
     * gives "geo:35.7,51.4?q=35.7,51.4". The URI is opened with ACTION_VIEW by whichever app
     * handles it.
     */
    void GoRoute() {
        if (driving_status != 2) {
            if (driving_status == 0) {
                if (lat_origin != 0) {
                    Uri gmmIntentUri = Uri.parse("geo:" + lat_origin + "," + lng_origin + "?q=" + lat_origin + "," + lng_origin);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    startActivity(mapIntent);
                } else {
                    ActionClass.CustomToast(ServiceActivity.this, "برای این مبدا لوکشین ست نشده است");
                }
            } else {
                if (lat_destination != 0) {
                    Uri gmmIntentUri = Uri.parse("geo:" + lat_destination + "," + lng_destination + "?q=" + lat_destination + "," + lng_destination);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    startActivity(mapIntent);
                } else {
                    ActionClass.CustomToast(ServiceActivity.this, "برای این مقصد لوکشین ست نشده است");
                }
            }
        } else {
            ActionClass.CustomToast(ServiceActivity.this, "شما در حال حاضر مجاز به استفاده این بخش نیستید");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }
}
