/*
 * Login screen: it animates a header card, shows the app version and, on a button tap, validates
 * the mobile number and password before handing them to ApiLogin. While a request is pending, the
 * button is hidden behind a progress wheel. ShowBtn restores the button when validation fails or
 * ApiLogin reports an error, and a support dialog appears only for the "no_user" and "password"
 * errors. On success ApiLogin itself moves on to MainActivity, so no callback reaches this screen.
 */
package com.galvotor.ssrd.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.material.textfield.TextInputEditText;
import com.galvotor.ssrd.Action.ActionClass;
import com.galvotor.ssrd.Action.SetAnimation;
import com.galvotor.ssrd.Action.ShowAlert;
import com.galvotor.ssrd.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LoginActivity extends AppCompatActivity {

    TextView tv_versionApp;
    CardView card_fa;
    TextInputEditText Et_mobile, Et_password;
    Button Btn_login;
    ProgressWheel progress_login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Cast();
    }




    /**
     * Binds the views and wires the login button; it must run after setContentView because it
     * looks each view up in the inflated layout.
     */
    void Cast() {

        card_fa = findViewById(R.id.card_fa);
        tv_versionApp = findViewById(R.id.tv_versionApp);
        new SetAnimation(this).animation(Techniques.BounceInDown,card_fa.getId(),2000,0,false,null);
        tv_versionApp.setText("ورژن برنامه : " + ActionClass.SetNumberFa("1.0"));

        Et_mobile = findViewById(R.id.mobile);
        Et_password = findViewById(R.id.password);
        Btn_login = findViewById(R.id.Btn_login);

        progress_login = findViewById(R.id.progress_login);


        Btn_login.setOnClickListener(view -> {

            // Progress shows before validation, so each failing path below must call ShowBtn to
            // bring the button back.
            ShowProgress();

            // && short-circuits, so the password is checked, and its toast shown, only once the
            // mobile number passes; at most one validation toast appears per tap.
            if (validateMobile() && validatePassword()) {
                String mobile = Et_mobile.getText().toString();
                String password = Et_password.getText().toString();
                new ApiLogin(LoginActivity.this).LoginProcesses(mobile, password, type -> {
                    ShowBtn();
                    if (type.equals("no_user") || type.equals("password"))
                        new ShowAlert(LoginActivity.this).DialogSupport(type);
                });
            }else
                ShowBtn();
        });


    }

    /**
     * Accepts only digits: 11 digits starting with 09, or 10 digits starting with 9. For example,
     * 11 digits beginning 08 fail the prefix test and 12 digits fail the length test; each
     * rejection shows a toast and returns false.
     */
    boolean validateMobile() {

        String editmobile = Et_mobile.getText().toString();

        if (editmobile.isEmpty()) {
            ActionClass.CustomToast(this, "لطفا شماره موبایل را وارد نمایید");
            return false;
        } else {

            String numberPattern = "[0-9]+";//Regular Expression for mobile number

            if (editmobile.matches(numberPattern)) {

                if (editmobile.length() == 11) {
                    if (editmobile.substring(0, 2).equals("09"))
                        return true;
                    else {
                        ActionClass.CustomToast(this, "شماره موبایل وارد شده معتبر نمی باشد.");
                        return false;
                    }
                } else if (editmobile.length() == 10) {
                    if (editmobile.substring(0, 1).equals("9"))
                        return true;
                    else {
                        ActionClass.CustomToast(this, "شماره موبایل وارد شده معتبر نمی باشد.");
                        return false;
                    }
                } else {
                    ActionClass.CustomToast(this, "شماره موبایل وارد شده معتبر نمی باشد.");
                    return false;
                }


            } else {
                ActionClass.CustomToast(this, "شماره موبایل را به درستی وارد نمایید");
                return false;
            }

        }
    }

    /**
     * Trims only for the emptiness test, so a value of spaces alone is rejected as empty; the
     * 6-character minimum uses the field's own text length.
     */
    boolean validatePassword() {

        String editpassword = Et_password.getText().toString().trim();

        if (editpassword.isEmpty()) {
            ActionClass.CustomToast(this, "لطفا پسورد را وارد نمایید");
        } else {
            if (Et_password.length() < 6) {
                ActionClass.CustomToast(this, "کلمه عبور حداقل باید شامل 6 کاراکتر باشد.");
            } else {
                return true;
            }
        }
        return false;


    }

    /**
     * ShowProgress and ShowBtn are exact opposites, keeping one of the button and the wheel
     * visible at a time.
     */
    void ShowProgress() {
        Btn_login.setVisibility(View.GONE);
        progress_login.setVisibility(View.VISIBLE);
    }

    void ShowBtn() {
        Btn_login.setVisibility(View.VISIBLE);
        progress_login.setVisibility(View.GONE);
    }

}
