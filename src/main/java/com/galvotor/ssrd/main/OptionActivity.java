/*
 * Submits one of three entries to the server through ApiMain: a cost, a charge, or entry into the
 * nobat queue. The "type" intent extra picks which panel is shown and animated. Each panel's
 * button hides itself, shows its progress wheel and calls the matching submit method; that
 * method's callback, or its validation failure, brings the button back. Price fields get a
 * NumberTextWatcherForThousand, and their text goes through trimCommaOfString before sending. A
 * successful nobat entry stores status "1" through InfoAction, then either opens MainActivity or
 * broadcasts a "nobat" intent, depending on the "service" extra.
 */
package com.galvotor.ssrd.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.material.textfield.TextInputEditText;
import com.galvotor.ssrd.Action.ActionClass;
import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.Action.NumberTextWatcherForThousand;
import com.galvotor.ssrd.Action.SetAnimation;
import com.galvotor.ssrd.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class OptionActivity extends AppCompatActivity {
    SetAnimation setAnimation;
    ApiMain apiMain ;
    /**
     * Set in onCreate when the starting intent carries a "service" extra, whatever its value; it
     * decides where InNobat goes after success.
     */
    boolean hasService = false ;

    TextView Tv_title;
    ImageView Im_close;

    RelativeLayout rel_cost;
    RelativeLayout rel_charge;
    RelativeLayout rel_nobat;

    TextInputEditText Et_type_cost ;
    TextInputEditText Et_price_cost ;
    CardView card_set_cost ;
    ProgressWheel progress_cost ;

    TextInputEditText Et_price_charge ;
    TextInputEditText Et_bank_code ;
    CardView card_set_charge ;
    ProgressWheel progress_charge ;

    TextInputEditText Et_place ;
    TextInputEditText Et_price_service ;
    TextInputEditText Et_price_kar ;
    CardView card_nobat ;
    ProgressWheel progress_nobat ;
    CheckBox check_nesyeh ;
    CheckBox check_cancel ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        Cast();

        // Only "cost" and "charge" select their own panels; any other non-null value opens the
        // nobat panel.
        String type = getIntent().getStringExtra("type") ;

        if (getIntent().hasExtra("service")){
            hasService = true ;
        }

        if (type.equals("cost")) {
            Tv_title.setText("ثبت هزینه ها") ;
            rel_cost.setVisibility(View.VISIBLE);
            RelAnimation(rel_cost);
        }else if(type.equals("charge")) {
            Tv_title.setText("ثبت شارژ های خود") ;
            rel_charge.setVisibility(View.VISIBLE);
            RelAnimation(rel_charge);
        }else {
            Tv_title.setText("ورود به نوبت") ;
            // When InfoAction's stored "type" is "agency", the Et_price_kar field is hidden, so it
            // stays empty and InNobat sends "0" for it.
            if (new InfoAction(this).GetInfo("type").equals("agency"))
                Et_price_kar.setVisibility(View.GONE);
            rel_nobat.setVisibility(View.VISIBLE);
            RelAnimation(rel_nobat);
        }
    }

    void Cast() {
        setAnimation = new SetAnimation(this) ;
        apiMain = new ApiMain(this) ;

        Tv_title = findViewById(R.id.Tv_title);

        Im_close = findViewById(R.id.Im_close);
        Im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rel_cost = findViewById(R.id.rel_cost);
        rel_charge = findViewById(R.id.rel_charge);
        rel_nobat = findViewById(R.id.rel_nobat);

        Et_type_cost = findViewById(R.id.Et_type_cost);
        Et_price_cost = findViewById(R.id.Et_price_cost);
        card_set_cost = findViewById(R.id.card_set_cost);

        Et_price_charge = findViewById(R.id.Et_price_charge);
        Et_bank_code = findViewById(R.id.Et_bank_code);
        card_set_charge = findViewById(R.id.card_set_charge);

        Et_place = findViewById(R.id.Et_place);
        Et_price_service = findViewById(R.id.Et_price_service);
        Et_price_kar = findViewById(R.id.Et_price_kar);
        card_nobat = findViewById(R.id.card_nobat);

        progress_cost = findViewById(R.id.progress_cost);
        progress_charge = findViewById(R.id.progress_charge);
        progress_nobat = findViewById(R.id.progress_nobat);

        check_nesyeh = findViewById(R.id.check_nesyeh);
        check_cancel = findViewById(R.id.check_cancel);

        // Each price field gets its own watcher instance bound to that field.
        Et_price_cost.addTextChangedListener(new NumberTextWatcherForThousand(Et_price_cost));
        Et_price_charge.addTextChangedListener(new NumberTextWatcherForThousand(Et_price_charge));
        Et_price_service.addTextChangedListener(new NumberTextWatcherForThousand(Et_price_service));
        Et_price_kar.addTextChangedListener(new NumberTextWatcherForThousand(Et_price_kar));

        // All three buttons follow one pattern: the button is hidden while the request runs, so it
        // can't be pressed twice, and the submit method must show it again on every outcome.
        card_set_cost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_set_cost.setVisibility(View.GONE);
                progress_cost.setVisibility(View.VISIBLE);
                SetCost();
            }
        });

        card_set_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_set_charge.setVisibility(View.GONE);
                progress_charge.setVisibility(View.VISIBLE);
                SetCharge();
            }
        });

        card_nobat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_nobat.setVisibility(View.GONE);
                progress_nobat.setVisibility(View.VISIBLE);
                InNobat();
            }
        });
    }

    void RelAnimation(RelativeLayout rel){
        // Runs SetAnimation's BounceInDown on the given panel by its view id, passing 2 * 1000 =
        // 2000 and 0 as the numeric arguments, with false and null as the last two.
        setAnimation.animation(Techniques.BounceInDown , rel.getId() , 2 * 1000 , 0 , false , null) ;
    }

    void SetCost(){
        // The empty check below runs on the trimmed price, so both fields must be non-empty after
        // trimming for a request to go out.
        String Price = NumberTextWatcherForThousand.trimCommaOfString(Et_price_cost.getText().toString()) ;
        String Type = Et_type_cost.getText().toString() ;
        if (!Type.isEmpty() && !Price.isEmpty()){
            apiMain.SetCost(Type, Price, new ApiMain.ResponseCost() {
                @Override
                public void CallBack(String Back) {
                    // The button comes back before the reply is checked, so it is usable again
                    // whether the save worked or not; only an exact "success" counts as saved.
                    progress_cost.setVisibility(View.GONE);
                    card_set_cost.setVisibility(View.VISIBLE);

                    if (Back.equals("success")){
                        ActionClass.CustomToast(OptionActivity.this , "اطلاعات با موفقیت ثبت شد");
                    }else {
                        ActionClass.CustomToast(OptionActivity.this , "خطا در ثبت اطلاعات");
                    }
                }
            });
        }else {
            // Validation failure sends nothing and restores the button at once, because no
            // callback will run to do it.
            ActionClass.CustomToast(OptionActivity.this , "لطفا مقادیر را به درستی وارد نمایید ...");
            progress_cost.setVisibility(View.GONE);
            card_set_cost.setVisibility(View.VISIBLE);
        }
    }

    void SetCharge(){
        String Price = NumberTextWatcherForThousand.trimCommaOfString(Et_price_charge.getText().toString()) ;
        String Code = Et_bank_code.getText().toString() ;

        // Same rule as SetCost: price and bank code must both be non-empty, with the price checked
        // after trimming.
        if (!Price.isEmpty() && !Code.isEmpty()){
            apiMain.SetCharge(Price, Code, new ApiMain.ResponseCost() {
                @Override
                public void CallBack(String Back) {
                    progress_charge.setVisibility(View.GONE);
                    card_set_charge.setVisibility(View.VISIBLE);

                    if (Back.equals("success")){
                        ActionClass.CustomToast(OptionActivity.this , "اطلاعات با موفقیت ثبت شد");
                    }else {
                        ActionClass.CustomToast(OptionActivity.this , "خطا در ثبت اطلاعات");
                    }
                }
            });
        }else {
            ActionClass.CustomToast(OptionActivity.this , "لطفا مقادیر را به درستی وارد نمایید ...");
            progress_charge.setVisibility(View.GONE);
            card_set_charge.setVisibility(View.VISIBLE);
        }
    }

    void InNobat(){
        // Unlike the other two forms, nobat entry has no validation; Place may be empty and the
        // request is always sent.
        String Place = Et_place.getText().toString() ;
        // Empty price fields default to "0". The raw text is checked before trimming, so an empty
        // service field sends "0", while a filled one is sent as trimCommaOfString returns it.
        String PriceService = "0" ;
        String PriceKar = "0" ;
        
        if (!Et_price_service.getText().toString().isEmpty())
            PriceService = NumberTextWatcherForThousand.trimCommaOfString(Et_price_service.getText().toString()) ;

        if (!Et_price_kar.getText().toString().isEmpty())
            PriceKar = NumberTextWatcherForThousand.trimCommaOfString(Et_price_kar.getText().toString()) ;

        // Both checkbox states are sent as plain booleans.
        boolean Check_nesyeh = check_nesyeh.isChecked() ;
        boolean Check_Cancel = check_cancel.isChecked() ;

        apiMain.InNobat(Place, PriceService, PriceKar, Check_nesyeh, Check_Cancel, new ApiMain.ResponseNobat() {
            @Override
            public void CallBack(String back) {
                progress_nobat.setVisibility(View.GONE);
                card_nobat.setVisibility(View.VISIBLE);
                if (back.equals("success")){
                    // The stored nobat status becomes "1" on any success, before either branch
                    // below runs.
                    new InfoAction(OptionActivity.this).SetStatusNobat("1");
                    if (hasService){
                        // When started with a "service" extra, this opens MainActivity and
                        // finishes this screen; overridePendingTransition comes after
                        // startActivity and finish so the enter and exit animations apply to that
                        // switch.
                        Intent main_show = new Intent(OptionActivity.this, MainActivity.class);
                        ActionClass.CustomToast(OptionActivity.this, "ورود به نوبت شما انجام شد");
                        startActivity(main_show);
                        finish();
                        overridePendingTransition(R.anim.enter , R.anim.exit);
                    }else {
                        // broadcast the new nobat
                        Intent intent = new Intent("nobat");
                        // Without the "service" extra the screen stays open and sends a broadcast
                        // with action "nobat" and "auto" set to false.
                        intent.putExtra("auto", false);
                        sendBroadcast(intent);
                        ActionClass.CustomToast(OptionActivity.this, "ورود به نوبت شما انجام شد");
                    }
                }else ActionClass.CustomToast(OptionActivity.this , "خطا در ثبت اطلاعات");
            }
        });
    }
}
