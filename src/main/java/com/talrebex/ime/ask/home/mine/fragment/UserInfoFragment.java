/*
 * Shows the profile of a UserBean passed in the arguments, with two counters: users in its
 * "rasedUser" relation and users in its "collector" relation. Each counter turns red when
 * LoginUtils.loginUser is a member. Tapping either icon toggles that membership in four steps:
 * re-fetch the user by objectId, check membership, update the relation with an add or a remove,
 * then refresh the counter. showLoading disables both icons for the whole chain, and every success
 * or error branch ends in hideLoading. The exit button asks for confirmation, then drops the
 * login, posts MineFillInfoEvent and pops the fragment.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.joanzapata.iconify.widget.IconTextView;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.bean.UserBean;
import com.talrebex.ime.ask.home.mine.event.MineFillInfoEvent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;
import java.util.Objects;

import bus.MessageBus;
import dialogs.ConfirmDialog;

public class UserInfoFragment extends BaseFragmentation {

    @BindView(R.id.head)
    AppCompatImageView mHead;

    @BindView(R.id.username)
    AppCompatTextView mUsername;

    @BindView(R.id.text1)
    AppCompatTextView mRase;

    @BindView(R.id.text2)
    AppCompatTextView mCollect;

    @BindView(R.id.message)
    IconTextView mMessage;

    @BindView(R.id.hate)
    IconTextView mHate;

    @BindView(R.id.image1)
    AppCompatImageView mRaseIcon;

    @BindView(R.id.image2)
    IconTextView mCollectIcon;

    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;


    /**
     * Argument key. onBindView expects a serializable UserBean stored under it.
     */
    public static final String KEY_USER = "user";
    /**
     * The user being shown. onRase and onCollect replace it with a fresh server copy before
     * updating it, and the relation queries use it as their BmobPointer.
     */
    private UserBean mUser;

    @Override
    public Object setLayout() {
        return R.layout.ask_fragment_user_info;
    }

    @Override
    public void onBindView(View view) {
        // The message and hate controls are always hidden on this screen.
        mMessage.setVisibility(View.GONE);
        mHate.setVisibility(View.GONE);
        // requireNonNull throws if the fragment has no arguments at all. A missing key instead
        // leaves mUser null, and the head and name are not set.
        mUser = (UserBean) Objects.requireNonNull(getArguments()).getSerializable(KEY_USER);
        if (mUser != null) {
            // 头像
            mHead.setImageResource(R.drawable.ask_app_web_ic_baseline_account_box_24);
            // 用户名
            mUsername.setText(mUser.getUsername());
        }
    }

    @OnClick(R.id.image1)
    public void onRase() {
        // The toggle adds or removes LoginUtils.loginUser itself, so there is nothing to do
        // without a logged-in user.
        if(LoginUtils.loginUser == null){
            Toast.makeText(_mActivity, "你还没有登录", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        BmobQuery<UserBean> query = new BmobQuery<>();
        // Re-fetches the shown user by objectId, at most one row, so the update below acts on the
        // current server object.
        query.addWhereEqualTo("objectId", mUser.getObjectId());
        query.setLimit(1);
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    if (list.size() > 0) {
                        mUser = list.get(0);
                        // ifRased answers asynchronously. On a query error it hides loading and
                        // never calls back, which abandons the toggle.
                        ifRased(new Callback() {
                            @Override
                            public void call(boolean isRased) {
                                // 已关注
                                if (isRased) {
                                    // A BmobRelation holding only a remove of the logged-in user,
                                    // so the update takes out just that link.
                                    BmobRelation relation = new BmobRelation();
                                    relation.remove(LoginUtils.loginUser);
                                    mUser.setRasedUser(relation);
                                    mUser.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            if (e != null) {
                                                e.printStackTrace();
                                            }
                                            // The counter is reloaded even when the update failed,
                                            // so it shows what the server holds. Loading then
                                            // ends.
                                            getRase();
                                            hideLoading();
                                        }
                                    });
                                } else {
                                    // Already-not-a-member case: a relation built with the
                                    // logged-in user adds that single link on update.
                                    mUser.setRasedUser(new BmobRelation(LoginUtils.loginUser));
                                    mUser.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            if (e != null) {
                                                e.printStackTrace();
                                            }
                                            getRase();
                                            hideLoading();
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // No user with that objectId was found, so loading just ends.
                        hideLoading();
                    }
                } else {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        });
    }

    @OnClick(R.id.exit)
    public void exit(){
        ConfirmDialog dialog = new ConfirmDialog(requireContext(), 0);
        dialog.setTitle("提示");
        dialog.setMessage("是否退出登录?");
        dialog.setPositiveText("确定");
        dialog.setNegativeText("取消");
        // The dialog hands itself to this listener, and exitConfirmed does the logout.
        dialog.clickListener = clickedDialog -> exitConfirmed(clickedDialog);
        dialog.show();
    }

    /**
     * The order of steps is dismiss the dialog, clear the stored login, post MineFillInfoEvent for
     * its subscribers, and then leave this screen.
     */
    private void exitConfirmed(ConfirmDialog dialog) {
        dialog.dismiss(false);
        LoginUtils.dropLoginUser(requireContext());
        MessageBus.instance().post(new MineFillInfoEvent());
        pop();
    }

    @OnClick(R.id.image2)
    public void onCollect() {
        if(LoginUtils.loginUser == null){
            Toast.makeText(_mActivity, "你还没有登录", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        BmobQuery<UserBean> query = new BmobQuery<>();
        query.addWhereEqualTo("objectId", mUser.getObjectId());
        query.setLimit(1);
        // Follows the same steps as onRase, but loading ends differently. A found user returns
        // early, leaving hideLoading to the update callbacks; an empty result or an error falls
        // through to hideLoading at the end.
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    if (list.size() > 0) {
                        mUser = list.get(0);
                        isCollected(new Callback() {
                            @Override
                            public void call(boolean isCollected) {
                                // 已收藏
                                if (isCollected) {
                                    // Removes only the logged-in user from the "collector"
                                    // relation on update.
                                    BmobRelation relation = new BmobRelation();
                                    relation.remove(LoginUtils.loginUser);
                                    mUser.setCollector(relation);
                                    mUser.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            if (e != null) {
                                                e.printStackTrace();
                                            }
                                            getCollect();
                                            hideLoading();
                                        }
                                    });
                                } else {
                                    // Adds the logged-in user as a single new link in the
                                    // "collector" relation.
                                    mUser.setCollector(new BmobRelation(LoginUtils.loginUser));
                                    mUser.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            if (e != null) {
                                                e.printStackTrace();
                                            }
                                            getCollect();
                                            hideLoading();
                                        }
                                    });
                                }
                            }
                        });
                        // Without this return, the hideLoading below would re-enable the icons
                        // while the membership check and update are still pending.
                        return;
                    }
                } else {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

    /**
     * Loads both counters once, when the fragment's view is first lazily initialised.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getRase();
        getCollect();
    }

    /**
     * Both icons are disabled together, so neither toggle can start while either one is running.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        mLoading.c();
        mCollectIcon.setEnabled(false);
        mRaseIcon.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mLoading.b();
        mCollectIcon.setEnabled(true);
        mRaseIcon.setEnabled(true);
    }

    /**
     * Lists every user related to mUser through "rasedUser". The count is the list size, and the
     * colour shows whether the logged-in user is among them. For example, three related users
     * including the logged-in one shows "3" in red; the same list without them shows "3" in white.
     */
    private void getRase() {
        BmobQuery<UserBean> query = new BmobQuery<>();
        query.addWhereRelatedTo("rasedUser", new BmobPointer(mUser));
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    mRase.setText(String.valueOf(list.size()));
                    boolean flag = false;
                    for (UserBean u : list) {
                        // The null check lets a logged-out viewer still see the count, always in
                        // white.
                        if (LoginUtils.loginUser != null && u.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        mRase.setTextColor(Color.WHITE);
                    } else {
                        mRase.setTextColor(Color.RED);
                    }
                } else {
                    // On a query error the counter keeps its previous text and colour.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like getRase, but for the "collector" relation, and also sets the icon text:
     * "{fa-star}" when the logged-in user is a member and "{fa-star-o}" otherwise.
     */
    private void getCollect(){
        BmobQuery<UserBean> query = new BmobQuery<>();
        query.addWhereRelatedTo("collector", new BmobPointer(mUser));
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    mCollect.setText(String.valueOf(list.size()));
                    boolean flag = false;
                    for (UserBean u : list) {
                        if (LoginUtils.loginUser != null && u.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
                            flag = true;
                            break;
                        }
                    }
                    if(!flag){
                        mCollect.setTextColor(Color.WHITE);
                        mCollectIcon.setText("{fa-star-o}");
                    } else {
                        mCollect.setTextColor(Color.RED);
                        mCollectIcon.setText("{fa-star}");
                    }
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Narrows the relation query to the logged-in user's objectId, so the result holds at most
     * that user. The loop confirms the match before calling back. LoginUtils.loginUser must be
     * non-null here, which onRase checks beforehand.
     */
    private void ifRased(Callback callback) {
        BmobQuery<UserBean> query = new BmobQuery<>();
        query.addWhereRelatedTo("rasedUser", new BmobPointer(mUser));
        query.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    boolean isRased = false;
                    for (UserBean u : list) {
                        System.out.println(u.getUsername()+"ifrased");
                        if (u.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
                            isRased = true;
                            break;
                        }
                    }
                    callback.call(isRased);
                } else {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        });
    }

    /**
     * Uses the same narrowed query as ifRased, but decides on emptiness alone: any row means the
     * logged-in user is a collector.
     */
    private void isCollected(Callback callback){
        BmobQuery<UserBean> query = new BmobQuery<>();
        query.addWhereRelatedTo("collector", new BmobPointer(mUser));
        query.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    if(list.size() == 0){
                        callback.call(false);
                    } else {
                        callback.call(true);
                    }
                } else {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        });
    }
    /**
     * Carries the single yes-or-no result of an asynchronous membership check back to the toggle
     * code.
     */
    public interface Callback {
        void call(boolean isTrue);
    }
}
