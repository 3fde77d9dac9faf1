/*
 * Shows a password-change form with login, new and repeat password fields. Each field has a
 * show/hide toggle handled by its own listener class, and the back and OK buttons also get
 * listeners that receive this activity. Messages posted to `handler` decide the outcome: codes 0,
 * 2 and 4 show toasts for network failure, an unregistered phone number and insufficient balance.
 * Code 1 opens FinishActivity and closes this screen. Any other code is ignored.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobUser;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.MyUser;

import listener.PasswordBackClickListener;
import listener.PasswordOkClickListener;
import listener.NewPasswordToggleListener;
import listener.NewAgainPasswordToggleListener;
import listener.LoginPasswordToggleListener;

public class PersonCenterPassworeModifyActivity extends AppCompatActivity {
    public ImageView backButton,newPasswordToggle,newAgainPasswordToggle,loginPasswordToggle;
    public EditText loginPasswordEdit,newPasswordEdit,newAgainPasswordEdit;
    public Button okButton;
    public static final int DEFAULT_MODE=0;
    public int pendingState;
    /**
     * Assigned in onCreate, so it is null until then. It is created on the main thread and bound
     * to its Looper.
     */
    public Handler handler;

    {
        this.pendingState=0;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_person_password_modify);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        MyUser user = BmobUser.getCurrentUser(MyUser.class);

        this.backButton=findViewById(R.id.iv_back_transfer);
        this.newPasswordToggle=findViewById(R.id.iv_new_show_password);
        this.newAgainPasswordToggle=findViewById(R.id.iv_newagain_show_password);
        this.loginPasswordToggle=findViewById(R.id.iv_login_show_password);
        this.loginPasswordEdit=findViewById(R.id.et_login_password);
        this.newPasswordEdit=findViewById(R.id.et_new_password);
        this.newAgainPasswordEdit=findViewById(R.id.et_newagain_password);
        this.okButton= findViewById(R.id.btn_ok_transfer);
        TextView textView=findViewById(R.id.tv_trans_beizhu);
        this.backButton.setOnClickListener(new PasswordBackClickListener(this));
        this.okButton.setOnClickListener(new PasswordOkClickListener(this));
        this.newPasswordToggle.setOnClickListener(new NewPasswordToggleListener(this));
        this.newAgainPasswordToggle.setOnClickListener(new NewAgainPasswordToggleListener(this));
        this.loginPasswordToggle.setOnClickListener(new LoginPasswordToggleListener(this));
        this.handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {

                    // Network failure: a short custom toast is shown and the form stays open.
                    case 0:
                        LayoutInflater inflater1 = LayoutInflater.from(PersonCenterPassworeModifyActivity.this);
                        View view1 = inflater1.inflate(R.layout.yc_mytoast_layout, null);
                        TextView textView1=view1.findViewById(R.id.textView1);
                        textView1.setText("哎，网络又偷懒了，请稍后再试");
                        Toast toast1 = new Toast(PersonCenterPassworeModifyActivity.this);
                        toast1.setDuration(Toast.LENGTH_SHORT);
                        toast1.setView(view1);
                        toast1.show();
                        break;
                    // Code 2: the phone number is not registered.
                    case 2:
                        LayoutInflater inflater2 = LayoutInflater.from(PersonCenterPassworeModifyActivity.this);
                        View view2 = inflater2.inflate(R.layout.yc_mytoast_layout, null);
                        TextView textView2=view2.findViewById(R.id.textView1);
                        textView2.setText("该手机号未注册");
                        Toast toast2 = new Toast(PersonCenterPassworeModifyActivity.this);
                        toast2.setDuration(Toast.LENGTH_SHORT);
                        toast2.setView(view2);
                        toast2.show();
                        break;
                    // Code 4: the account balance is insufficient.
                    case 4:
                        LayoutInflater inflater4 = LayoutInflater.from(PersonCenterPassworeModifyActivity.this);
                        View view4 = inflater4.inflate(R.layout.yc_mytoast_layout, null);
                        TextView textView4=view4.findViewById(R.id.textView1);
                        textView4.setText("您的账户余额不足");
                        Toast toast4 = new Toast(PersonCenterPassworeModifyActivity.this);
                        toast4.setDuration(Toast.LENGTH_SHORT);
                        toast4.setView(view4);
                        toast4.show();
                        break;

                    case 1:
                        // Puts the new-password field text under the "money" extra and the repeat
                        // field text under "tell" for FinishActivity. It then calls finish() so
                        // going back does not return to this form.
                        Intent intent=new Intent(PersonCenterPassworeModifyActivity.this,FinishActivity.class);
                        intent.putExtra("money",newPasswordEdit.getText().toString());
                        intent.putExtra("tell",newAgainPasswordEdit.getText().toString());
                        startActivity(intent);
                        finish();
                        break;
                    // Unlisted codes, such as 3, fall through here and do nothing.
                    default:
                        break;
                }
            }
        };
    }


}
