/*
 * Logs a user in by matching the entered username and the hash of the entered password against the
 * server's user records. Input is trimmed and checked by LoginFilter, and the buttons are disabled
 * while the query runs. On a match, the user is stored through LoginUtils, a MineFillInfoEvent is
 * posted and the fragment closes. While its view exists, the fragment is registered with the event
 * dispatcher so that a MineFillUsernamePasswordEvent can prefill both fields.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import hash.HashEncoder;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.android.material.textfield.TextInputLayout;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_mainactivity.App_Initialize;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.bean.UserBean;
import com.talrebex.ime.ask.home.filter.BaseFilter;
import com.talrebex.ime.ask.home.mine.event.MineFillInfoEvent;
import com.talrebex.ime.ask.home.mine.event.MineFillUsernamePasswordEvent;
import com.talrebex.ime.ask.home.mine.filter.LoginFilter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;
import java.util.Objects;

import events.DispatchThread;
import events.EventDispatcher;
import events.EventHandler;

public class LoginFragment extends BaseFragmentation {

    @BindView(R.id.username)
    TextInputLayout mInputLayoutUsername;

    @BindView(R.id.password)
    TextInputLayout mInputLayoutPassword;

    @BindView(R.id.login)
    AppCompatButton mBtnLogin;

    @BindView(R.id.register)
    AppCompatButton mBtnRegister;

    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;

    @Override
    public Object setLayout() {
        return R.layout.ask_fragment_login;
    }

    /**
     * Both buttons are disabled, so a second login or a jump to registration cannot start while a
     * query is in flight; hideLoading re-enables them.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (mLoading != null) {
            mLoading.c();
        }
        mBtnLogin.setEnabled(false);
        mBtnRegister.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (mLoading != null) {
            mLoading.b();
        }
        mBtnLogin.setEnabled(true);
        mBtnRegister.setEnabled(true);
    }

    /**
     * Both trimmed values must be non-empty, so whitespace-only input fails. requireNonNull throws
     * if a TextInputLayout holds no EditText.
     */
    private boolean isValid() {
        EditText usernameText = mInputLayoutUsername.getEditText();
        Objects.requireNonNull(usernameText);
        String username = usernameText.getText().toString().trim();
        EditText passwordText = mInputLayoutPassword.getEditText();
        Objects.requireNonNull(passwordText);
        String password = passwordText.getText().toString().trim();
        BaseFilter<String, String> filter = new LoginFilter();
        return filter.isValid(username) && filter.isValid(password);
    }

    @OnClick(R.id.register)
    public void goToRegister() {
        start(new RegisterFragment());
    }

    @OnClick(R.id.login)
    public void login() {
        if (isValid()) {
            showLoading();
            // Reads the same trimmed values that isValid just checked.
            EditText usernameText = mInputLayoutUsername.getEditText();
            Objects.requireNonNull(usernameText);
            String username = usernameText.getText().toString().trim();
            EditText passwordText = mInputLayoutPassword.getEditText();
            Objects.requireNonNull(passwordText);
            String password = passwordText.getText().toString().trim();
            BmobQuery<UserBean> query = new BmobQuery<>();
            query.addWhereEqualTo("username", username);
            // The password column is matched against HashEncoder's encoding of the entered bytes,
            // not against the plain text.
            query.addWhereEqualTo("password", HashEncoder.encode(password.getBytes()));
            query.setLimit(1);
            query.findObjects(new FindListener<UserBean>() {
                @Override
                public void done(List<UserBean> list, BmobException e) {
                    if (e == null) {
                        // An empty result means no user has that name and hash.
                        if (list.size() > 0) {
                            UserBean user = list.get(0);
                            LoginUtils.saveLoginUser(App_Initialize.getContext(), user);
                            // Posted after saveLoginUser, so the user is already stored when the
                            // event is dispatched.
                            EventDispatcher.getInstance().post(new MineFillInfoEvent());
                            hideSoftInput();
                            pop();
                        } else {
                            Toast.makeText(_mActivity, "用户名密码错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_mActivity, "网络错误", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    // Reached on every outcome, which re-enables the buttons.
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void onBindView(View view) {
        // Registration is paired with unregister in onDestroyView, so the handler only receives
        // events while the views it writes to exist.
        EventDispatcher.getInstance().register(this);
    }

    /**
     * Delivered on the main thread, which setting text on the views requires.
     */
    @EventHandler(threadMode = DispatchThread.MAIN)
    public void onEventFillInfo(MineFillUsernamePasswordEvent event) {
        TextView usernameText = mInputLayoutUsername.getEditText();
        Objects.requireNonNull(usernameText);
        usernameText.setText(event.getUsername());
        TextView passwordText = mInputLayoutPassword.getEditText();
        Objects.requireNonNull(passwordText);
        passwordText.setText(event.getPassword());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroyView();
    }
}
