/*
 * Account write-off screen: onCreate hides the action bar, reads the logged-in Bmob user, finds
 * the password inputs and icons, and passes this activity to four click listeners for back,
 * write-off and the two show-password toggles. Message codes posted to handler become UI results
 * on the main thread: 0 shows a network-error toast, 1 opens FinishActivity and closes this
 * screen, 2 reports an unregistered phone number, and 4 reports an insufficient balance. All
 * fields are public, so the listeners, which hold the activity, can reach the inputs and handler
 * directly.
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

import ha.BackClickListener;
import ha.WriteOffClickListener;
import ha.WriteOffLoginPasswordToggleListener;
import ha.WriteOffAgainPasswordToggleListener;

public class PersonCenterWriteOffActivity extends AppCompatActivity {

    public BmobUser currentUser;
    public Handler handler;

    public EditText loginPasswordInput;
    public EditText againPasswordInput;
    public Button writeOffButton;

    public ImageView backButton;
    public ImageView loginShowPasswordIcon;
    public ImageView newAgainShowPasswordIcon;
    // 状态量，记录状态
    public int status = DEFAULT_VALUE;

    /**
     * A compile-time constant, so the status initializer above can use it even though it is
     * declared later; status therefore starts at 0.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Views are looked up only after setContentView, because findViewById returns null before the
     * layout is set; handler is assigned at the very end, after the listeners are attached.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_person_write_off);
        //隐藏actionbar标题栏
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so this check avoids
        // a NullPointerException.
        if (actionBar != null) {
            actionBar.hide();
        }

        //获取当前用户
        currentUser = BmobUser.getCurrentUser(MyUser.class);

        backButton = findViewById(R.id.iv_back_transfer);
        loginShowPasswordIcon = findViewById(R.id.iv_login_show_password);
        newAgainShowPasswordIcon = findViewById(R.id.iv_newagain_show_password);

        loginPasswordInput = findViewById(R.id.et_login_password);
        againPasswordInput = findViewById(R.id.et_newagain_password);
        writeOffButton = findViewById(R.id.btn_write_off_user);

        // Each listener receives the whole activity rather than single views, which lets it read
        // loginPasswordInput, againPasswordInput and handler through the public fields.
        backButton.setOnClickListener(new BackClickListener(PersonCenterWriteOffActivity.this));
        writeOffButton.setOnClickListener(new WriteOffClickListener(PersonCenterWriteOffActivity.this));
        loginShowPasswordIcon.setOnClickListener(new WriteOffLoginPasswordToggleListener(PersonCenterWriteOffActivity.this));
        newAgainShowPasswordIcon.setOnClickListener(new WriteOffAgainPasswordToggleListener(PersonCenterWriteOffActivity.this));

        // The no-argument Handler constructor binds to the Looper of the calling thread; onCreate
        // runs on the main thread, so handleMessage can touch views, show toasts and start
        // activities. Codes other than 0, 1, 2 and 4, such as 3, are ignored.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0: {
                        // 当前网络异常，导致没查到此用户是否已经注册
                        LayoutInflater inflater = LayoutInflater.from(PersonCenterWriteOffActivity.this);
                        // Inflating with a null parent gives a detached view whose root layout
                        // params are dropped; it becomes the custom toast view, with the message
                        // written into textView1.
                        View view = inflater.inflate(R.layout.yc_mytoast_layout, null);
                        TextView textView = view.findViewById(R.id.textView1);
                        textView.setText("哎，网络又偷懒了，请稍后再试");
                        Toast toast = new Toast(PersonCenterWriteOffActivity.this);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(view);
                        toast.show();
                        break;
                    }
                    case 1: {
                        // The text of againPasswordInput goes to FinishActivity under the key
                        // tell.
                        Intent intent = new Intent(PersonCenterWriteOffActivity.this, FinishActivity.class);
                        intent.putExtra("tell", againPasswordInput.getText().toString());
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so Back on
                        // FinishActivity does not return here.
                        PersonCenterWriteOffActivity.this.finish();
                        break;
                    }
                    case 2: {
                        LayoutInflater inflater = LayoutInflater.from(PersonCenterWriteOffActivity.this);
                        View view = inflater.inflate(R.layout.yc_mytoast_layout, null);
                        TextView textView = view.findViewById(R.id.textView1);
                        textView.setText("该手机号未注册");
                        Toast toast = new Toast(PersonCenterWriteOffActivity.this);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(view);
                        toast.show();
                        break;
                    }
                    case 4:{
                        LayoutInflater inflater = LayoutInflater.from(PersonCenterWriteOffActivity.this);
                        View view = inflater.inflate(R.layout.yc_mytoast_layout, null);
                        TextView textView = view.findViewById(R.id.textView1);
                        textView.setText("您的账户余额不足");
                        Toast toast = new Toast(PersonCenterWriteOffActivity.this);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(view);
                        toast.show();
                        break;
                    }
                }
            }
        };
    }
}
