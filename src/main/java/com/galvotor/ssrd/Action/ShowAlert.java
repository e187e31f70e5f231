/*
 * Shows full-screen custom dialogs whose icon and texts are chosen by a type string. AlertDialog
 * fills a two-button layout and reports the tapped button through ClickOfLinear. DialogSupport
 * fills a one-button layout that can place a phone call for login problems. Both inflate the
 * layout, clear the window background and show the dialog, and only then stretch its window to the
 * whole screen.
 */
package com.galvotor.ssrd.Action;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvotor.ssrd.R;

public class ShowAlert {
    /**
     * Must be an Activity context, since each dialog attaches a window to it and SetPermission
     * casts it to Activity.
     */
    Context context;

    public ShowAlert(Context context) {
        this.context = context;
    }

    /**
     * When description is non-null it replaces the type's built-in text. A type other than wifi,
     * location, auth, out_nobat and update leaves the layout's own icon and texts. For example,
     * ("update", null) shows the update icon with its built-in message.
     */
    public void AlertDialog(String type , String description , final ClickOfLinear clickOfLinear) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_message);
        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final ImageView image_alert = dialog.findViewById(R.id.image_alert);
        final TextView tv_title = dialog.findViewById(R.id.tv_title);
        final TextView tv_description = dialog.findViewById(R.id.tv_description);
        final TextView tv_right = dialog.findViewById(R.id.tv_right);
        final TextView tv_left = dialog.findViewById(R.id.tv_left);
        final LinearLayout linear_right = dialog.findViewById(R.id.linear_right);
        final LinearLayout linear_left = dialog.findViewById(R.id.linear_left);

        if (type.equals("wifi")) {
            image_alert.setImageResource(R.drawable.ic_wifi_off);
            tv_title.setText("عدم اتصال به اینترنت");

            // Callers pass null to get the built-in text for the type; every type block repeats
            // this check.
            if (description != null)
                tv_description.setText(description);
            else
                tv_description.setText("اتصال شما به اینترنت بر قرار نیست. برای استفاده از اپ به اینترنت متصل شوید");

            tv_right.setText("اینترنت وای فای");
            tv_left.setText("اینترنت موبایل");
        }

        if (type.equals("location")) {
            image_alert.setImageResource(R.drawable.ic_location_off);
            tv_title.setText("سیستم موقعیت یاب");

            if (description != null)
                tv_description.setText(description);
            else
                tv_description.setText("موقعیت مکانی شما غیر فعال است " +
                        "برای استفاده از امکانات اپ نیاز به موقعیت شماست " +
                        "آیا مایلید آن را فعال کنید ؟");


            tv_right.setText("بله");
            tv_left.setText("خیر");

        }
        if(type.equals("auth")){
            image_alert.setImageResource(R.drawable.ic_account_auth);
            tv_title.setText("اعتبار سنجی");

            if (description != null)
                tv_description.setText(description);
            else
                tv_description.setText("کاربر گرامی مشخصات شما یا مرکز منقضی شده است " +
                        "در صورت مشکل با بخش پشتیبانی تماس بگیرید");

            tv_right.setText("ورود دوباره");
            tv_left.setText("تلاش دوباره");
        }

        if(type.equals("out_nobat")){
            image_alert.setImageResource(R.drawable.ic_logout);
            tv_title.setText("خروج از نوبت");

            if (description != null)
                tv_description.setText(description);
            else
                tv_description.setText("آیا از خروج از نوبت خود مطمئن هستید؟");

            tv_right.setText("بله");
            tv_left.setText("خیر");
        }

        if(type.equals("update")){
            image_alert.setImageResource(R.drawable.ic_version_update);
            tv_title.setText("بروزرسانی برنامه");

            if(description != null)
                tv_description.setText(description);
            else
                tv_description.setText("نسخه جدید برنامه موجود است. " +
                        "لطفا برای استفاده از برنامه آن را حتما بروزرسانی کنید");

            tv_right.setText("حتما");
            tv_left.setText("بعدا");
        }

        // Each button dismisses first and then hands the same, already dismissed dialog to the
        // callback, which may show it again or ignore it.
        linear_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            dialog.dismiss();
            clickOfLinear.linear_right(dialog);
            }
        });

        linear_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickOfLinear.linear_left(dialog);
            }
        });



        dialog.show();
        // The size is applied after show(), once the window exists. The current attributes are
        // copied so that only width and height change, and the dialog fills the screen.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * The types password, no_user, alert, nobat_success and nobat_error set their own texts; any
     * other type shows the layout as inflated. Only password and no_user turn the button into a
     * call action.
     */
    public void DialogSupport(String type) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_support);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_description = dialog.findViewById(R.id.tv_description);
        TextView tv_btn = dialog.findViewById(R.id.tv_btn);
        LinearLayout linear_call = dialog.findViewById(R.id.linear_call);
        ImageView image_alert = dialog.findViewById(R.id.image_alert);

        if (type.equals("password")) {
            tv_title.setText("رمز عبور");
            tv_description.setText("رمز عبور شما اشتباه میباشد " +
                    "لطفا با پشتیبانی تماس بگیرید ...");
        }

        if (type.equals("no_user")) {
            tv_title.setText("راننده");
            tv_description.setText("هیچ راننده ای با این مشخصات برای ورود پیدا نشد " +
                    "در صورت مشکل با پشتیبانی تماس بگیرید ...");
        }

        if (type.equals("alert")) {
            image_alert.setImageResource(R.drawable.ic_alert_message);
            tv_title.setText("توجه");
            tv_description.setText("حتما برای وارد کردن شماره موبایل " +
                    "اعداد رو به صورت انگلیسی وارد کنید و اگر رمز شما عددی است آن را نیز انگلیسی وارد کنید .");
            tv_btn.setText("متوجه شدم !");
        }

        if (type.equals("nobat_success")) {
            image_alert.setImageResource(R.drawable.ic_log_nobat);
            tv_title.setText("ورود به نوبت");
            // Green marks approval here, and red marks rejection in nobat_error, which uses the
            // same icon.
            tv_description.setTextColor(context.getResources().getColor(R.color.green));
            tv_description.setText("ورود به نوبت شما با موفقیت توسط مرکز تایید شد" +
                    " اکنون شما وارد نوبت شده اید");
            tv_btn.setText("متوجه شدم !");
        }

        if (type.equals("nobat_error")) {
            image_alert.setImageResource(R.drawable.ic_log_nobat);
            tv_title.setText("ورود به نوبت");
            tv_description.setTextColor(context.getResources().getColor(R.color.red));
            tv_description.setText("ورود به نوبت شما متاسفانه توسط مرکز رد شد" +
                    " در صورت مشکل با مرکز تماس بگیرید ....");
            tv_btn.setText("متوجه شدم !");
        }


        linear_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CALL_PHONE is missing, the permission is requested and the dialog stays
                // open, so the user taps again after granting it.
                if (type.equals("password") || type.equals("no_user")) {

                    if (SetPermission.CheckPermission(context, Manifest.permission.CALL_PHONE)) {
                        // ACTION_CALL dials directly without a confirmation screen, which is why
                        // CALL_PHONE is checked first.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + "09000000000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });

        // The fade animation is set on the window attributes before show(), so it is in place when
        // the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

    }

    /**
     * Callback for AlertDialog: linear_right is called for the right button and linear_left for
     * the left one, and the labels of both come from the alert type.
     */
    public interface ClickOfLinear {
        void linear_right(Dialog dialog);
        void linear_left(Dialog dialog);
    }

    /**
     * Callback that hands a response string back to its caller.
     */
    public interface NobatResponse {
        void responseBack(String response);
    }
}
