/*
 * Registration form: once the username, password and repeated password pass RegisterFilter, the
 * server is searched for that username and, if it is free, a UserBean is saved with the password
 * stored as an MD5 hex digest. On success a MineFillUsernamePasswordEvent with the plain username
 * and password is posted, the keyboard is hidden and the fragment pops. showLoading and
 * hideLoading disable the register button across the two sequential server calls, and every path
 * of that chain ends in hideLoading.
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
import cn.bmob.v3.listener.SaveListener;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.mine.event.MineFillUsernamePasswordEvent;
import com.talrebex.ask.home.mine.filter.RegisterFilter;
import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends BaseFragmentation {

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
    protected Object setLayout() {
        return R.layout.ask_fragment_register;
    }

    @Override
    protected void onBindView(View view) {

    }

    @Override
    protected void showLoading() {
        super.showLoading();

        // Only the loading view is null-checked; mBtnRegister is not, so these may run only while
        // the views are bound.
        if (mLoading != null)
            mLoading.smoothToShow();

        mBtnRegister.setEnabled(false);
    }

    @Override
    protected void hideLoading() {
        super.hideLoading();

        if (mLoading != null)
            mLoading.smoothToHide();

        mBtnRegister.setEnabled(true);
    }

    @OnClick(R.id.register)
    void register() {

        // When validation fails nothing below runs and the loading state is never entered.
        if (isValid()) {

            showLoading();      // 加载动画

            EditText usernameView = Objects.requireNonNull(mInputLayoutUsername.getEditText());
            EditText passwordView = Objects.requireNonNull(mInputLayoutPassword.getEditText());
            // Trimmed values are captured before the fields are cleared, because the asynchronous
            // callbacks still need them.
            final String username = usernameView.getText().toString().trim();
            final String password = passwordView.getText().toString().trim();

            // 清空原有文本
            mInputLayoutUsername.getEditText().setText("");
            // The fields are cleared before the server answers, so after any failure the user must
            // type all three again.
            mInputLayoutPassword.getEditText().setText("");
            EditText rePasswordView = Objects.requireNonNull(mInputLayoutRePassword.getEditText());
            rePasswordView.setText("");

            // 查找用户名是否重复
            BmobQuery<UserBean> query = new BmobQuery<>();
            // Exact match on username; one hit is enough to refuse registration.
            query.addWhereEqualTo("username", username);
            query.setLimit(1);
            query.findObjects(new FindListener<UserBean>() {
                @Override
                public void done(List<UserBean> list, BmobException e) {
                    if (e == null) {

                        if (list.size() > 0) {
                            hideLoading();

                            Toast.makeText(_mActivity, "用户名已存在，请直接登录", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Only the MD5 hex string of the trimmed password's bytes in the platform
                        // default charset is stored, never the plain text.
                        UserBean userBean = new UserBean.Builder()
                                .setUsername(username)
                                .setPassword(EncryptUtils.encryptMD5ToString(password.getBytes()))
                                .build();
                        userBean.save(new SaveListener<String>() {
                            @Override
                            public void done(String s, BmobException e) {
                                if (e != null) {
                                    Toast.makeText(_mActivity, "注册失败", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                } else {
                                    Toast.makeText(_mActivity, "注册成功", Toast.LENGTH_SHORT).show();
                                    // 注册成功，填写用户名与密码
                                    EventBus.getDefault().post(new MineFillUsernamePasswordEvent(username, password));
                                    hideSoftInput();
                                    // pop returns to the previous fragment; the hideLoading call
                                    // after this block still runs on the way out.
                                    pop();
                                }

                                hideLoading();

                            }
                        });
                    } else {
                        e.printStackTrace();
                        Toast.makeText(_mActivity, "网络错误", Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }
                }
            });

        }

    }

    // 表单校验
    private boolean isValid() {
        // Reads the same trimmed values as register and passes them to RegisterFilter in the order
        // username, password, repeated password.
        EditText usernameView = Objects.requireNonNull(mInputLayoutUsername.getEditText());
        EditText passwordView = Objects.requireNonNull(mInputLayoutPassword.getEditText());
        EditText rePasswordView = Objects.requireNonNull(mInputLayoutRePassword.getEditText());

        String username = usernameView.getText().toString().trim();
        String password = passwordView.getText().toString().trim();
        String rePassword = rePasswordView.getText().toString().trim();

        return new RegisterFilter().isValid(new String[]{
                username, password, rePassword
        });

    }

}
