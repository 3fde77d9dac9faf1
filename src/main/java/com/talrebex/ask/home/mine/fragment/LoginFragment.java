/*
 * Signs a user in by checking the typed username and an MD5 hash of the password against UserBean
 * rows in Bmob. login validates both fields with LoginFilter, shows the loading state and queries
 * for at most one match. On a hit it stores the user through LoginUtils, posts MineFillInfoEvent
 * and closes the page. The fragment registers with EventBus when its view is bound and unregisters
 * in onDestroyView; in between it receives MineFillUsernamePasswordEvent to prefill both fields.
 */
package com.talrebex.ask.home.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_mainactivity.App_Initialize;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.filter.BaseFilter;
import com.talrebex.ask.home.mine.event.MineFillInfoEvent;
import com.talrebex.ask.home.mine.event.MineFillUsernamePasswordEvent;
import com.talrebex.ask.home.mine.filter.LoginFilter;
import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginFragment extends BaseFragmentation {

    @BindView(R.id.username)
    TextInputLayout mInputLayoutUsername;
    @BindView(R.id.password)
    TextInputLayout mInputLayoutPassword;
    @BindView(R.id.register)
    AppCompatButton mBtnRegister;
    @BindView(R.id.login)
    AppCompatButton mBtnLogin;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;

    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_login;
    }


    @Override
    protected void showLoading() {
        super.showLoading();
        if (mLoading != null) {
            mLoading.smoothToShow();
        }
        // Disabling both buttons while a query runs stops a second login or register from starting
        // before the callback arrives; hideLoading enables them again.
        mBtnLogin.setEnabled(false);
        mBtnRegister.setEnabled(false);
    }

    @Override
    protected void hideLoading() {
        super.hideLoading();
        if (mLoading != null) {
            mLoading.smoothToHide();
        }
        mBtnLogin.setEnabled(true);
        mBtnRegister.setEnabled(true);
    }

    @OnClick(R.id.register)
    void goToRegister() {
        start(new RegisterFragment());
    }

    @OnClick(R.id.login)
    void login() {
        if (isValid()) {
            showLoading();
            // Both fields are trimmed the same way as in isValid, so the text that was validated
            // is the text that gets sent.
            String username = ((EditText) Objects.requireNonNull(mInputLayoutUsername.getEditText())).getText().toString().trim();
            String password = ((EditText) Objects.requireNonNull(mInputLayoutPassword.getEditText())).getText().toString().trim();
            BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
            bmobQuery.addWhereEqualTo("username", username);
            // The password is compared as the MD5 hex string of the trimmed input's bytes in the
            // platform default charset, so stored passwords must be hashed the same way.
            bmobQuery.addWhereEqualTo("password", EncryptUtils.encryptMD5ToString(password.getBytes()));
            // One matching row is enough to confirm the credentials.
            bmobQuery.setLimit(1);
            bmobQuery.findObjects(new FindListener<UserBean>() {
                @Override
                public void done(List<UserBean> list, BmobException e) {
                    if (e == null) {
                        if (list.size() > 0) {
                            // The user is saved before the event is posted, so the login user is
                            // already set when MineFillInfoEvent is delivered.
                            LoginUtils.saveLoginUser(App_Initialize.getContext(), list.get(0));
                            EventBus.getDefault().post(new MineFillInfoEvent());
                            hideSoftInput();
                            pop();
                        } else {
                            Toast.makeText(_mActivity, "用户名密码错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(_mActivity, "网络错误", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    // Runs on every outcome, so the buttons become usable again after a wrong
                    // password or a network error.
                    hideLoading();
                }
            });
        }
    }

    private boolean isValid() {
        String username = ((EditText) Objects.requireNonNull(mInputLayoutUsername.getEditText())).getText().toString().trim();
        String password = ((EditText) Objects.requireNonNull(mInputLayoutPassword.getEditText())).getText().toString().trim();
        BaseFilter<String, String> stringFilter = new LoginFilter();
        // Both fields must pass the same LoginFilter, and a failing username short-circuits the
        // password check.
        return stringFilter.isValid(username) && stringFilter.isValid(password);
    }

    @Override
    protected void onBindView(View view) {
        // Registration here is paired with unregister in onDestroyView; each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode makes setText run on the UI thread even when the event is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFillInfo(MineFillUsernamePasswordEvent event) {
        ((EditText) Objects.requireNonNull(mInputLayoutUsername.getEditText())).setText(event.getUsername());
        ((EditText) Objects.requireNonNull(mInputLayoutPassword.getEditText())).setText(event.getPassword());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
