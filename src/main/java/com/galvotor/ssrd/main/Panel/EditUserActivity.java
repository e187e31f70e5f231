/*
 * Screen where the user sets a new password. onCreate inflates the layout, and Cast wires the
 * views, fills the name field from InfoAction's "name" value and hooks the button to UpdateUser.
 * UpdateUser swaps the button for a progress wheel and runs Validate. On a failed check it
 * restores the button at once; otherwise it hands the repeated password to ApiPanel and restores
 * the button when the callback answers. Only the password is sent: the name field is shown but
 * never read back.
 */
package com.galvotor.ssrd.main.Panel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.galvotor.ssrd.Action.ActionClass;
import com.galvotor.ssrd.Action.InfoAction;
import com.galvotor.ssrd.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class EditUserActivity extends AppCompatActivity {

    ImageView Im_close;
    TextView Tv_title;
    ApiPanel apiPanel;
    TextInputEditText user_name, password, re_password;
    Button Btn_update_user;
    ProgressWheel progress_update_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);

        Cast();
    }

    /**
     * Must run after setContentView, since every findViewById here looks in the inflated
     * activity_edit_user layout.
     */
    void Cast() {

        apiPanel = new ApiPanel(this);

        //---------------------------------------------------------------// Cast toolbar objects

        Im_close = findViewById(R.id.Im_close);
        Tv_title = findViewById(R.id.Tv_title);
        Tv_title.setText("ویرایش حساب کاربری");

        Im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //---------------------------------------------------------------// Cast update user objects

        user_name = findViewById(R.id.user_name);
        password = findViewById(R.id.password);
        re_password = findViewById(R.id.re_password);
        Btn_update_user = findViewById(R.id.Btn_update_user);
        progress_update_user = findViewById(R.id.progress_update_user);

        InfoAction infoAction = new InfoAction(this);
        user_name.setText(infoAction.GetInfo("name"));

        Btn_update_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUser();

            }
        });
    }


    /**
     * Checks in order and stops at the first failure, so only one field shows an error at a time:
     * empty password, then empty repeat, then mismatch. For example, "abc" and "abd" pass both
     * emptiness checks and fail the third, which marks re_password.
     */
    boolean Validate(){

        if (password.getText().toString().isEmpty()) {
            password.setError("لطفا کلمه عبور مد نظر را وارد کنید");
            return false;
        } else if (re_password.getText().toString().isEmpty()) {
            re_password.setError("لطفا کلمه عبور مد نظر را وارد کنید");
            return false;
        } else if (!re_password.getText().toString().equals(password.getText().toString())) {
            re_password.setError("تکرار کلمه عبور با اصل برابر نیست !");
            return false;
        }
        return true;
    }

    /**
     * Hiding the button before any check keeps a second tap from starting another request while
     * one is pending; both branches below show it again.
     */
    void UpdateUser(){

        Btn_update_user.setVisibility(View.GONE);
        progress_update_user.setVisibility(View.VISIBLE);

        if(Validate()){
            // After Validate, re_password equals password, so sending either gives the same value.
            apiPanel.UpdateUser(re_password.getText().toString(), new ApiPanel.UpdateCallBack() {
                @Override
                public void CallBack(@NonNull String type) {

                    progress_update_user.setVisibility(View.GONE);
                    Btn_update_user.setVisibility(View.VISIBLE);

                    // Only the exact reply "success" counts; "error" from ApiPanel or any other
                    // body shows the server-problem toast.
                    if (type.equals("success")){
                        ActionClass.CustomToast(EditUserActivity.this,"تغییر کلمه عبور با موفقیت انجام شد");
                    }else{
                        ActionClass.CustomToast(EditUserActivity.this,"مشکل در ارتباط با سرور");
                    }

                }
            });
        }else{

            progress_update_user.setVisibility(View.GONE);
            Btn_update_user.setVisibility(View.VISIBLE);
        }

    }

}
