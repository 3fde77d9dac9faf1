/*
 * Shows one user's profile, passed in as a serialized UserBean argument, together with two counts
 * read from the Bmob backend: the members of that user's rasedUser relation and of its collector
 * relation. Each count turns red when the logged-in user is among the members. onBindView reads
 * the argument into mUser, and onLazyInitView then loads both counts. Tapping either icon
 * re-fetches the user row, asks whether the logged-in user is already a member, removes or adds
 * them, and reloads the matching count. showLoading and hideLoading disable and re-enable both
 * icons around each toggle, and the exit button logs out after a confirmation dialog.
 */
package com.talrebex.ask.home.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.joanzapata.iconify.widget.IconTextView;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.mine.event.MineFillInfoEvent;
import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class UserInfoFragment extends BaseFragmentation {

    /**
     * Argument key under which the caller stores the serialized UserBean that onBindView reads.
     */
    public static final String KEY_USER = "user";

    @BindView(R.id.username)
    AppCompatTextView mUsername;
    @BindView(R.id.text1)
    AppCompatTextView mRase;
    @BindView(R.id.text2)
    AppCompatTextView mCollect;
    @BindView(R.id.image1)
    AppCompatImageView mRaseIcon;
    @BindView(R.id.image2)
    IconTextView mCollectIcon;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;
    @BindView(R.id.message)
    IconTextView mMessage;
    @BindView(R.id.hate)
    IconTextView mHate;

    @BindView(R.id.head)
    AppCompatImageView mHead;
    /**
     * Set from the arguments in onBindView, then replaced by the row fetched at the start of each
     * toggle, which is the object that update is called on.
     */
    private UserBean mUser;

    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_user_info;
    }

    @OnClick(R.id.exit)
    void exit() {
        new SweetAlertDialog(requireContext())
                .setTitleText("提示")
                .setContentText("是否退出登录?")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    // On confirm, the stored login is dropped and MineFillInfoEvent is posted on
                    // the default EventBus before this fragment is popped.
                    LoginUtils.dropLoginUser(requireContext());
                    EventBus.getDefault().post(new MineFillInfoEvent());
                    pop();
                })
                .show();
    }

    /**
     * Toggles the logged-in user's membership in the shown user's rasedUser relation in three
     * asynchronous steps. It fetches the row by objectId, asks ifRased whether the logged-in user
     * is already related, then updates with a relation that removes or adds them. A failed update
     * is only printed, and the count is reloaded either way.
     */
    @OnClick(R.id.image1)
    void onRase() {
        // ifRased and the relation both read loginUser, so nothing runs without a login, and
        // returning before showLoading leaves the icons enabled.
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "你还没有登录", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
        // Re-reads the shown user by objectId, limited to one row, so the update is made on the
        // fetched copy rather than the one from the arguments.
        bmobQuery.addWhereEqualTo("objectId", mUser.getObjectId());
        bmobQuery.setLimit(1);
        bmobQuery.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {

                    if (list.size() > 0) {
                        mUser = list.get(0);
                        ifRased(new Callback() {
                            @Override
                            public void call(boolean rased) {
                                if (rased) {
                                    // An empty relation given remove() describes a removal, so the
                                    // update deletes only the logged-in user from rasedUser and
                                    // leaves the other members in place.
                                    BmobRelation bmobRelation = new BmobRelation();
                                    bmobRelation.remove(LoginUtils.loginUser);
                                    mUser.setRasedUser(bmobRelation);
                                    mUser.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            if (e != null) {
                                                e.printStackTrace();
                                            }
                                            // getRase reloads asynchronously, so the icons are
                                            // re-enabled before the new count arrives.
                                            getRase();
                                            hideLoading();
                                        }
                                    });
                                } else {
                                    // The constructor form describes adding the logged-in user to
                                    // the relation.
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
                        // Returning here keeps the loading state on; the update callback or
                        // ifRased's error branch is what calls hideLoading.
                        return;
                    }
                } else {
                    e.printStackTrace();
                }
                // Reached when the lookup fails or finds no row, so the icons are
                // re-enabled.
                hideLoading();
            }
        });


    }

    /**
     * Same three-step toggle as onRase, applied to the collector relation and finished by
     * getCollect, which also swaps the star icon.
     */
    @OnClick(R.id.image2)
    void onCollect() {
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "你还没有登录", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("objectId", mUser.getObjectId());
        bmobQuery.setLimit(1);
        bmobQuery.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    if (list.size() > 0) {
                        mUser = list.get(0);
                        isCollected(new Callback() {
                            @Override
                            public void call(boolean collect) {
                                if (collect) {
                                    BmobRelation bmobRelation = new BmobRelation();
                                    bmobRelation.remove(LoginUtils.loginUser);
                                    mUser.setCollector(bmobRelation);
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
                        return;
                    }
                } else {
                    e.printStackTrace();
                }
                // Reached when the lookup fails or returns no row, so the icons are re-enabled.
                hideLoading();
            }
        });


    }

    /**
     * Along with the base indicator, both toggle icons are disabled, so a second tap cannot start
     * another fetch-and-update while the first is pending.
     */
    @Override
    protected void showLoading() {
        super.showLoading();
        mLoading.smoothToShow();
        mCollectIcon.setEnabled(false);
        mRaseIcon.setEnabled(false);
    }

    /**
     * Every exit path of a toggle must reach this method, or the two icons stay disabled.
     */
    @Override
    protected void hideLoading() {
        super.hideLoading();
        mLoading.smoothToHide();
        mCollectIcon.setEnabled(true);
        mRaseIcon.setEnabled(true);
    }

    @Override
    protected void onBindView(View view) {
        // The message and hate icons stay hidden on this screen.
        mHate.setVisibility(View.GONE);
        mMessage.setVisibility(View.GONE);

        Bundle arguments;
        // requireNonNull fails at once if there is no argument Bundle. A Bundle without KEY_USER
        // yields null, and the header is then left as laid out.
        mUser = (UserBean) (arguments = Objects.requireNonNull(getArguments())).getSerializable(KEY_USER);
        if (mUser != null) {
            mHead.setImageResource(R.drawable.ask_app_web_ic_baseline_account_box_24);
            mUsername.setText(mUser.getUsername());
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Both counts load once, at lazy initialization. The two queries run independently, and
        // each writes its own text view when it returns.
        super.onLazyInitView(savedInstanceState);
        getRase();
        getCollect();
    }

    /**
     * Loads every user in mUser's rasedUser relation, shows how many there are, and colours the
     * count red when the logged-in user is among them. Otherwise, or when no one is logged in, the
     * count is white. Example: three related users, one of them the logged-in user, show "3" in
     * red.
     */
    private void getRase() {
        BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereRelatedTo("rasedUser", new BmobPointer(mUser));
        bmobQuery.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    mRase.setText(String.valueOf(list.size()));
                    boolean k = false;
                    for (UserBean user : list) {
                        // The null check lets a logged-out viewer see the count, which then stays
                        // white.
                        if (LoginUtils.loginUser != null
                                && user.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
                            k = true;
                            break;
                        }
                    }
                    if (!k) {
                        mRase.setTextColor(Color.WHITE);
                    } else {
                        mRase.setTextColor(Color.RED);
                    }
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Narrows the relation query to the logged-in user's objectId, so a match in the loop yields
     * true. The caller must have a non-null loginUser, which onRase checks. On a query error the
     * callback is never called, so this method calls hideLoading itself to end the toggle.
     */
    private void ifRased(Callback callback) {
        BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereRelatedTo("rasedUser", new BmobPointer(mUser));
        bmobQuery.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
        bmobQuery.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    boolean k = false;
                    for (UserBean user : list) {
                        System.out.println(user.getUsername() + "ifrased");
                        if (user.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
                            k = true;
                            break;
                        }
                    }
                    callback.call(k);
                } else {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        });
    }

    /**
     * Works like getRase for the collector relation and also sets the icon glyph: an outlined star
     * when the logged-in user is not a collector, a filled star when they are.
     */
    private void getCollect() {
        BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereRelatedTo("collector", new BmobPointer(mUser));
        bmobQuery.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    mCollect.setText(String.valueOf(list.size()));
                    boolean k = false;
                    for (UserBean user : list) {
                        if (LoginUtils.loginUser != null
                                && user.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
                            k = true;
                            break;
                        }
                    }
                    if (!k) {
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
     * Same filtered query as ifRased but on the collector relation, and it decides from the list
     * size alone: any returned row means the logged-in user is already a collector.
     */
    private void isCollected(Callback callback) {
        BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereRelatedTo("collector", new BmobPointer(mUser));
        bmobQuery.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
        bmobQuery.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    if (list.size() == 0) {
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
     * Carries the membership answer from ifRased or isCollected back into the toggle, which
     * continues only once the query has returned.
     */
    interface Callback {
        void call(boolean b);
    }
}
