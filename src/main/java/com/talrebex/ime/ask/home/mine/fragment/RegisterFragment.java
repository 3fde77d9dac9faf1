/*
 * Registers a new account against the Bmob backend. The register button first runs the three input
 * fields through RegisterFilter. It then queries for an existing UserBean with the same username,
 * and saves a new one only when none is found. On a successful save the username and password are
 * posted on MessageBus as a MineFillUsernamePasswordEvent, and the fragment pops itself.
 * showLoading and hideLoading bracket the whole asynchronous chain, so the button stays disabled
 * until some callback ends it.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.google.android.material.textfield.TextInputLayout;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.home.bean.UserBean;
import com.talrebex.ime.ask.home.mine.event.MineFillUsernamePasswordEvent;
import com.talrebex.ime.ask.home.mine.filter.RegisterFilter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import bus.MessageBus;
import hash.HashEncoder;

public class RegisterFragment extends BaseFragmentation {

    /**
     * These view fields are filled in by RegisterFragment_ViewBinding from the layout ids. They
     * are null before binding and after unbind.
     */
    @BindView(R.id.username)
    TextInputLayout mInputLayoutUsername;

    @BindView(R.id.password)
    TextInputLayout mInputLayoutPassword;

    @BindView(R.id.repassword)
    TextInputLayout mInputLayoutRePassword;

    @BindView(R.id.register)
    AppCompatButton mBtnRegister;

    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;

    @Override
    public Object setLayout() {
        return R.layout.ask_fragment_register;
    }

    @Override
    public void onBindView(View view) {

    }

    /**
     * Reads all three fields, trimmed, and passes them to RegisterFilter in the order username,
     * password, repeated password. The filter's answer alone decides whether register() goes on.
     */
    private boolean isValid() {
        String username = mInputLayoutUsername.getEditText().getText().toString().trim();
        String password = mInputLayoutPassword.getEditText().getText().toString().trim();
        String rePassword = mInputLayoutRePassword.getEditText().getText().toString().trim();
        return new RegisterFilter().isValid(new String[]{username, password, rePassword});
    }

    /**
     * Disabling the button means a second tap cannot start another query while one is pending.
     * hideLoading re-enables it.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (mLoading != null) {
            mLoading.c();
        }
        mBtnRegister.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (mLoading != null) {
            mLoading.b();
        }
        mBtnRegister.setEnabled(true);
    }

    @OnClick(R.id.register)
    public void register(){
        // If validation fails, nothing happens here: no loading state, and the fields are left as
        // typed.
        if(!isValid()){
            return;
        }
        showLoading();
        // The values are captured before the fields are cleared below, and the callbacks use these
        // copies. Reading the fields later would give empty strings.
        String username = mInputLayoutUsername.getEditText().getText().toString().trim();
        String password = mInputLayoutPassword.getEditText().getText().toString().trim();
        // The form is emptied right away, whatever the outcome, so a failed or rejected attempt
        // leaves all three fields blank.
        mInputLayoutUsername.getEditText().setText("");
        mInputLayoutPassword.getEditText().setText("");
        mInputLayoutRePassword.getEditText().setText("");
        // 查询用户
        BmobQuery<UserBean> query = new BmobQuery<>();
        // Only existence matters, so the query matches on username and asks for at most one row.
        query.addWhereEqualTo("username", username);
        query.setLimit(1);
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> object, BmobException e) {
                if(e == null){
                    // A non-empty result means the name is taken. The spinner stops and no save is
                    // attempted.
                    if (object.size() > 0) {
                        hideLoading();
                        Toast.makeText(_mActivity, "用户名已存在，请直接登录", Toast.LENGTH_SHORT).show();
                    } else {
                        // 注册
                        UserBean user = new UserBean.Builder()
                                .setUsername(username)
                                .setPassword(HashEncoder.encode(password.getBytes()))
                                .build();
                        // The new user is stored with HashEncoder.encode of the password bytes,
                        // not the typed text. The save result arrives in the SaveListener below.
                        user.save(new SaveListener<String>() {
                            @Override
                            public void done(String s, BmobException e) {
                                // On a save error the user sees a failure toast and stays on this
                                // screen.
                                if(e != null){
                                    Toast.makeText(_mActivity, "注册失败", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }else {
                                    Toast.makeText(_mActivity, "注册成功", Toast.LENGTH_SHORT).show();
                                    // The plain username and password typed here go to whichever
                                    // subscriber listens for this event type.
                                    MessageBus.instance().post(new MineFillUsernamePasswordEvent(username, password));
                                    hideSoftInput();
                                    pop();
                                }
                                // Runs on both the success and the failure branch of the save, so
                                // loading always ends once the save reports back.
                                hideLoading();
                            }
                        });
                    }
                } else {
                    // A query error (for example, no network) ends loading and shows a
                    // network-error toast without trying to save.
                    e.printStackTrace();
                    hideLoading();
                    Toast.makeText(_mActivity, "网络错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
