/*
 * Shows the customer-service picture and lets the user save it by long-pressing it. onCreate
 * builds a storage-permission dialog and starts a Bmob query for the record whose name is
 * CustomerServicePic, handing the result to ServicePicQueryCallback with this activity. It then
 * wires the back button and the long press on customerImage. The long press chooses its permission
 * check by Android version: MANAGE_EXTERNAL_STORAGE through XXPermissions from API 33 up, and
 * WRITE_EXTERNAL_STORAGE through PermissionChecker below that. With the permission it saves
 * through ImageSaver and shows a custom toast; without it, it shows a rationale dialog whose
 * buttons are listener objects given numeric codes.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobQuery;

import com.hjq.permissions.XXPermissions;
import com.talrebex.ime.R;
import com.talrebex.ime.ime.DB_WriteRead.AuthorizeClickListener;
import com.talrebex.ime.ime.DB_WriteRead.CancelDialogListener;
import com.talrebex.ime.ime.DB_WriteRead.CloseImeDialogListener;
import com.talrebex.ime.ime.DB_WriteRead.GrantClickListener;

import handlers.ServicePicQueryCallback;
import imaging.ImageSaver;
import permissionrequest.PermissionRequester;
import permissioncheck.PermissionChecker;

import java.text.ParseException;

public class CustomerServiceActivity extends AppCompatActivity {
    public ImageView customerImage;
    /**
     * Holds this activity so the anonymous listeners below can pass it where a Context is needed.
     * It is set in onCreate before any listener can fire.
     */
    public CustomerServiceActivity context;
    public static final int defaultValue = 0;
    public View dialogView;
    /**
     * These are the storage permissions that the dialog's btn_blog button requests, with request
     * code 1.
     */
    public final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Built once in onCreate around dialogView. It is not cancelable, so it closes only through
     * one of its three buttons.
     */
    public AlertDialog dialog = null;
    public AlertDialog.Builder dialogBuilder = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_customer_service);
        context = this;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // 初始化权限对话框
        dialogBuilder = new AlertDialog.Builder(context);
        // The view is inflated with a null parent because the dialog, not a layout, holds it. The
        // three findViewById lookups below require these button ids to exist in this layout.
        dialogView = getLayoutInflater().inflate(R.layout.user_permission_view_dialog, null, false);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        dialog = dialogBuilder.create();

        // 权限对话框监听
        dialogView.findViewById(R.id.btn_cancle).setOnClickListener(v -> dialog.dismiss());
        // Requests both storage permissions with code 1, then dismisses the dialog right away
        // rather than waiting for the user's answer.
        dialogView.findViewById(R.id.btn_blog).setOnClickListener(v -> {
            PermissionRequester.request(1, CustomerServiceActivity.this, permissions);
            dialog.dismiss();
        });
        dialogView.findViewById(R.id.btn_close).setOnClickListener(v -> {
            Toast.makeText(getApplicationContext(), "对话框已关闭~", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });

        Log.i("查询客服图片", "进行中");
        // The query filters on the name column only. It runs in the background, and
        // ServicePicQueryCallback, which receives this activity, handles the result after onCreate
        // has returned.
        BmobQuery query = new BmobQuery();
        query.addWhereEqualTo("name", "CustomerServicePic");
        query.findObjects(new ServicePicQueryCallback(this));

        //返回
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back_service);
        iv_back.setOnClickListener(view->this.finish());
        // This field is assigned after the query has started. The long-press listener below reads
        // it each time it fires.
        customerImage = findViewById(R.id.iv_customer_image);
        customerImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // API 33 is the dividing line: from there the check is on MANAGE_EXTERNAL_STORAGE,
                // and below it on WRITE_EXTERNAL_STORAGE.
                int SDK_VERSION = Build.VERSION.SDK_INT;
                if (SDK_VERSION >= 33) {
                    // Inside this anonymous class, context is the activity field; the dialog
                    // buttons below instead receive this, which here is the OnLongClickListener
                    // itself.
                    if (XXPermissions.isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        try {
                            // A null result from save is treated as failure, and the early return
                            // keeps the success toast from showing.
                            if (new ImageSaver(context).save(customerImage) == null) {
                                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            View toastview = LayoutInflater.from(context).inflate(R.layout.yc_mytoast_layout, null);
                            TextView text1 = (TextView) toastview.findViewById(R.id.textView1);
                            text1.setText("保存成功");
                            Toast toast = new Toast(context);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(toastview);
                            toast.show();
                        } catch (ParseException e) {
                            // save declares ParseException. Here the exception is only printed,
                            // and neither the failure toast nor the success toast appears.
                            e.printStackTrace();
                        }
                    }else{
                        // Without the permission nothing is saved. Because this code is inside the
                        // anonymous class, this is the OnLongClickListener, so GrantClickListener
                        // receives the listener rather than the activity.
                        new AlertDialog.Builder(context)
                                .setTitle("我们将要索取一些权限！")
                                .setMessage("我们将索取你的存储权限，目的是为了存储客服图片，方便联系客服，如果你拒绝该权限，你将无法保存客服图片。")
                                .setPositiveButton("授权", new GrantClickListener(2, this))
                                .setNegativeButton("关闭", new CancelDialogListener(2))
                                .setCancelable(false)
                                .show();
                    }
                } else {
                    // Below API 33, any result other than PERMISSION_GRANTED shows the rationale
                    // dialog; only a grant reaches the save branch.
                    if (PermissionChecker.check(CustomerServiceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {   //无权限
                        new AlertDialog.Builder(CustomerServiceActivity.this)
                                .setTitle("我们将要索取一些权限！")
                                .setMessage("我们将索取你的存储权限，目的是为了存储客服图片，方便联系客服，如果你拒绝该权限，你将无法保存客服图片。")
                                .setPositiveButton("授权", new AuthorizeClickListener(3, this))
                                .setNegativeButton("关闭", new CloseImeDialogListener(4))
                                .setCancelable(false)
                                .show();

                    } else {   //有权限
                        try {
                            if (new ImageSaver(CustomerServiceActivity.this).save(customerImage) == null) {
                                Toast.makeText(CustomerServiceActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            View toastview = LayoutInflater.from(CustomerServiceActivity.this).inflate(R.layout.yc_mytoast_layout, null);
                            TextView text1 = (TextView) toastview.findViewById(R.id.textView1);
                            text1.setText("保存成功");
                            Toast toast = new Toast(CustomerServiceActivity.this);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(toastview);
                            toast.show();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning true in every branch consumes the long press, so no ordinary click is
                // delivered after it.
                return true;
            }
        });

    }
}
