/*
 * Shows the login screen. If a user session is already cached, it goes straight to
 * YiCommunity_MainActivity and closes. Otherwise it logs in with the typed username and password,
 * and offers a button that opens RegisterActivity. The listeners receive this activity so they can
 * act on the login result.
 */
package com.talrebex.ime.yicommunity.YiCommunityEveryone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobUser;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Activity.YiCommunity_MainActivity;
import com.talrebex.ime.yicommunity.YiCommunityEveryone.bean.User;

import communitylistener.LoginListener;

public class YCE_LoginActivity extends AppCompatActivity {
    public EditText usernameInput;
    public EditText passwordInput;
    public Button loginButton;
    public Button registerButton;
    public String username;
    public String password;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.yce_activity_login);
        usernameInput=findViewById(R.id.et_username);
        passwordInput=findViewById(R.id.et_pwd);

        loginButton=findViewById(R.id.btn_login);
        registerButton=findViewById(R.id.btn_reg);

        // A cached session skips the login form: the main screen opens, and finish() removes this
        // activity from the back stack, so pressing back does not return here.
        if (BmobUser.getCurrentUser() != null){
            Intent intent=new Intent();
            intent.setClass(YCE_LoginActivity.this,YiCommunity_MainActivity.class);
            startActivity(intent);
            finish();
        }

        // The username is checked before the password, and the first empty one shows a toast and
        // stops. LoginListener receives the login result.
        loginButton.setOnClickListener(v -> {
            username=usernameInput.getText().toString();
            password=passwordInput.getText().toString();
            if(username.isEmpty()){
                Toast.makeText(YCE_LoginActivity.this,"用户名为空",Toast.LENGTH_SHORT).show();
            }else if(password.isEmpty()){
                Toast.makeText(YCE_LoginActivity.this,"密码为空",Toast.LENGTH_SHORT).show();
            }else{
                // The User carries only the typed name and password. Both are known to be
                // non-empty here, since the checks above return early otherwise.
                User user=new User();
                user.setUsername(username);
                user.setPassword(password);
                user.login(new LoginListener(YCE_LoginActivity.this));
            }
        });
        // Opens RegisterActivity without finishing this one, so pressing back from registration
        // returns to this login form.
        registerButton.setOnClickListener(view -> {
            Intent intent =new Intent();
            intent.setClass(YCE_LoginActivity.this,RegisterActivity.class);
            startActivity(intent);
        });
    }
}
