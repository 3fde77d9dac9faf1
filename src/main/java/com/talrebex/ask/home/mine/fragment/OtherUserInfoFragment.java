/*
 * Shows another user's profile: name, a fixed avatar, the number of users in that user's rasedUser
 * relation and in their collector relation, plus buttons that toggle the logged-in user in those
 * two relations, open a message page, and toggle the profiled user in the logged-in user's
 * hateUser relation. The profiled user arrives as a serialized UserBean under KEY_USER and is kept
 * in mUser. Each count toggle runs the same asynchronous chain: refetch mUser by object id, ask
 * the server through a Callback whether the logged-in user is already related, add or remove that
 * link with a BmobRelation, update, then re-run the count query. showLoading and hideLoading
 * bracket those chains and disable both toggle icons meanwhile. Login state is read throughout
 * from the static LoginUtils.loginUser.
 */
package com.talrebex.ask.home.mine.fragment;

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
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.joanzapata.iconify.widget.IconTextView;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;
import java.util.Objects;

public class OtherUserInfoFragment extends BaseFragmentation {

    /**
     * Argument key for the UserBean to display; onMessage hands the same user to MessageFragment
     * under the matching literal "user".
     */
    public static final String KEY_USER = "user";

    @BindView(R.id.head)
    AppCompatImageView mHead;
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
    @BindView(R.id.exit)
    View mExit;

    /**
     * Set from the arguments in onBindView and replaced by the server copy at the start of onRase
     * and onCollect, so later relation queries and updates target that object id through
     * BmobPointer.
     */
    private UserBean mUser;

    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_user_info;
    }

    @Override
    protected void onBindView(View view) {

        mExit.setVisibility(View.GONE);

        // requireNonNull throws NullPointerException if the fragment was started without
        // arguments; a bundle lacking KEY_USER instead gives null, the block below is skipped and
        // every view keeps its layout default.
        Bundle bundle = Objects.requireNonNull(getArguments());
        mUser = (UserBean) bundle.getSerializable(KEY_USER);
        if (mUser != null) {

            mHead.setImageResource(R.drawable.ask_app_web_ic_baseline_account_box_24);
            mUsername.setText(mUser.getUsername());

            //  屏蔽自己的按钮
            if (LoginUtils.loginUser != null && LoginUtils.loginUser.getObjectId().equals(mUser.getObjectId())) {
                // Compared by object id, so a user viewing their own profile cannot add
                // themselves; when nobody is logged in the button stays and onHate answers with a
                // login toast.
                mHate.setVisibility(View.GONE);
            }

            // 个人所属，不能发消息
            if (LoginUtils.loginUser != null) {
                // Messaging is offered only to a logged-in viewer of someone else's profile:
                // logged out → hidden, logged in with the same object id → hidden, otherwise
                // shown.
                if (LoginUtils.loginUser.getObjectId().equals(mUser.getObjectId()))
                    mMessage.setVisibility(View.GONE);
            } else {
                mMessage.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Both count queries read mUser, which onBindView has already set; their results arrive
        // asynchronously and only touch the count views.
        getRase();
        getCollect();
    }

    @OnClick(R.id.hate)
    void onHate() {
        // Without a login there is no own row to query or update, so the method stops with a
        // toast.
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // 查询关联的黑名单用户，存在则移除，不存在则添加
        BmobQuery<UserBean> query = new BmobQuery<>();
        // Together the two conditions match the logged-in user's own row only if its hateUser
        // relation already holds mUser, so the list is empty or has that single row; its size
        // picks remove or add.
        query.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
        query.addWhereEqualTo("hateUser", mUser);
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    // A non-empty result means mUser is already in the relation, so a removal is
                    // offered; an empty one leads to the add dialog below.
                    if (list.size() > 0) {
                        // 移除
                        new SweetAlertDialog(getContext()).setTitleText("提示")
                                .setContentText("是否从黑名单当中移除？")
                                .setConfirmText("确定").setCancelText("取消")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        // A BmobRelation carrying a remove operation for mUser;
                                        // set on hateUser and updated, it drops just that link and
                                        // leaves other related users in place.
                                        BmobRelation relation = new BmobRelation();
                                        relation.remove(mUser);

                                        // The bean delivered by fetchNewestUserBean is the one
                                        // that gets the relation change and update, and on success
                                        // it becomes the cached login user.
                                        LoginUtils.fetchNewestUserBean(new LoginUtils.UserCallback() {
                                            @Override
                                            public void callback(UserBean userBean) {
                                                userBean.setHateUser(relation);
                                                userBean.update(new UpdateListener() {
                                                    @Override
                                                    public void done(BmobException e) {
                                                        if (e != null) {
                                                            e.printStackTrace();
                                                            Toast.makeText(_mActivity, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Replacing the static login user and persisting it
                                                            // through saveLoginUser keeps the in-memory and
                                                            // stored copies the same; on failure both keep the
                                                            // previous bean and only a toast appears.
                                                            LoginUtils.loginUser = userBean;
                                                            LoginUtils.saveLoginUser(getContext(), userBean);
                                                        }
                                                    }
                                                });
                                            }
                                        });

                                    }
                                }).show();
                    } else {
                        // 添加
                        new SweetAlertDialog(getContext()).setTitleText("提示")
                                .setContentText("是否加入从黑名单？")
                                .setConfirmText("确定").setCancelText("取消")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();

                                        LoginUtils.fetchNewestUserBean(new LoginUtils.UserCallback() {
                                            @Override
                                            public void callback(UserBean userBean) {
                                                // Constructing the relation with mUser makes it an
                                                // add operation, so the update links mUser without
                                                // touching other users already in hateUser.
                                                userBean.setHateUser(new BmobRelation(mUser));
                                                userBean.update(new UpdateListener() {
                                                    @Override
                                                    public void done(BmobException e) {
                                                        if (e != null) {
                                                            e.printStackTrace();
                                                            Toast.makeText(_mActivity, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            LoginUtils.loginUser = userBean;
                                                            LoginUtils.saveLoginUser(getContext(), userBean);
                                                        }
                                                    }
                                                });
                                            }
                                        });

                                    }
                                }).show();
                    }
                } else {
                    // A failed lookup is only printed: no dialog opens and the screen does not
                    // change.
                    e.printStackTrace();
                }

            }
        });

    }

    @OnClick(R.id.message)
    void onMessage() {
        // The target page receives mUser under "user" and is pushed with start, so going back
        // returns to this profile.
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", mUser);
        fragment.setArguments(bundle);
        start(fragment);
    }


    @OnClick(R.id.image1)
    void onRase() {

        // From here every path must end in hideLoading, or both toggle icons stay disabled.
        showLoading();

        BmobQuery<UserBean> query = new BmobQuery<>();
        // Refetches the profiled user by object id; setLimit(1) is enough because object ids are
        // unique.
        query.addWhereEqualTo("objectId", mUser.getObjectId());
        query.setLimit(1);
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    if (list.size() > 0) {
                        // The server copy replaces mUser so the relation update below is applied
                        // to the current row.
                        mUser = list.get(0);
                        // When nobody is logged in, ifRased shows a toast and calls hideLoading
                        // itself, and the callback never runs; the callback also runs only after a
                        // successful membership query.
                        ifRased(new Callback() {
                            @Override
                            public void call(boolean isRased) {
                                if (isRased) {
                                    // remove
                                    BmobRelation relation = new BmobRelation();
                                    relation.remove(LoginUtils.loginUser);
                                    mUser.setRasedUser(relation);

                                    mUser.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            if (e != null) {
                                                e.printStackTrace();
                                            }
                                            // Runs whether or not the update failed, so the count
                                            // and colour are re-read from the server; hideLoading
                                            // follows at once without waiting for that query.
                                            getRase();
                                            hideLoading();
                                        }
                                    });
                                } else {
                                    // add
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
                        // Returning here leaves hideLoading to the callback chain; an empty result
                        // or a query error falls through to the hideLoading at the end.
                        return;
                    }
                } else {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });

    }

    @OnClick(R.id.image2)
    void onCollect() {

        // The login is checked before showLoading, so a logged-out tap never disables the icons.
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "你还没有登录", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();

        BmobQuery<UserBean> query = new BmobQuery<>();
        query.addWhereEqualTo("objectId", mUser.getObjectId());
        query.setLimit(1);
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    if (list.size() > 0) {
                        // The fresh copy becomes mUser so the collector update targets the current
                        // row.
                        mUser = list.get(0);
                        isCollected(new Callback() {
                            @Override
                            public void call(boolean isCollected) {
                                if (isCollected) {
                                    //  remove
                                    BmobRelation relation = new BmobRelation();
                                    // A remove operation for the logged-in user on the collector
                                    // relation, leaving other collectors linked.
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
                                    // add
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
                        // Same hand-off as in onRase: the callbacks call hideLoading, while an
                        // empty list or an error reaches the hideLoading below.
                        return;
                    }
                } else {
                    e.printStackTrace();
                }
                hideLoading();
            }
        });

    }

    @Override
    protected void showLoading() {
        super.showLoading();
        mLoading.smoothToShow();
        // Disabled views ignore clicks, so a second toggle cannot start while a chain runs;
        // hideLoading re-enables both.
        mCollectIcon.setEnabled(false);
        mRaseIcon.setEnabled(false);
    }

    @Override
    protected void hideLoading() {
        super.hideLoading();
        mLoading.smoothToHide();
        mCollectIcon.setEnabled(true);
        mRaseIcon.setEnabled(true);
    }


    // 获取赞数量
    private void getRase() {
        // Lists every UserBean in mUser's rasedUser relation; the list size is shown as the count
        // and the text turns red when the logged-in user is among them, white otherwise or when
        // logged out. Example: relation holds A and B, viewer is B → "2" in red.
        BmobQuery<UserBean> query = new BmobQuery<>();
        // 第一次条件
        query.addWhereRelatedTo("rasedUser", new BmobPointer(mUser));
        // On error the count and colour keep their previous values.
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    mRase.setText(String.valueOf(list.size()));
                    boolean isRased = false;
                    for (UserBean userBean : list) {
                        if (LoginUtils.loginUser != null
                                && userBean.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
                            isRased = true;
                            break;
                        }
                    }
                    if (!isRased) {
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

    // 判断用户是否点赞
    private void ifRased(Callback callback) {
        // Logged out: the toast and hideLoading end the onRase chain here and the callback is
        // never called.
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            hideLoading();
            return;
        }
        BmobQuery<UserBean> query = new BmobQuery<UserBean>();
        // 第一次条件
        query.addWhereRelatedTo("rasedUser", new BmobPointer(mUser));
        // Adding the object id condition narrows the related users to the logged-in user alone, so
        // the list has zero or one entry and the loop checks that id again.
        query.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    boolean isRased = false;
                    for (UserBean userBean : list) {
                        if (userBean.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
                            isRased = true;
                            break;
                        }
                    }
                    // 将结果回调给方法调用者
                    callback.call(isRased);
                } else {
                    e.printStackTrace();
                    // On a query error the callback is skipped, so this hideLoading is what ends
                    // the chain.
                    hideLoading();
                }
            }
        });
    }

    // 获取收藏数量
    private void getCollect() {
        // Counts the users in mUser's collector relation and marks whether the logged-in user is
        // one of them, like getRase, also switching the icon between the Iconify glyphs
        // "{fa-star}" (filled) and "{fa-star-o}" (outline).
        BmobQuery<UserBean> query = new BmobQuery<>();
        // 第一次条件
        query.addWhereRelatedTo("collector", new BmobPointer(mUser));
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    mCollect.setText(String.valueOf(list.size()));
                    boolean isCollected = false;
                    for (UserBean userBean : list) {
                        if (LoginUtils.loginUser != null
                                && userBean.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
                            isCollected = true;
                            break;
                        }
                    }
                    if (!isCollected) {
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

    // 判断用户是否收藏
    private void isCollected(Callback callback) {
        // Returns without a callback or hideLoading when logged out; onCollect checks the login
        // before showLoading, so its chain does not arrive here logged out.
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        BmobQuery<UserBean> query = new BmobQuery<UserBean>();
        // 第一次条件
        query.addWhereRelatedTo("collector", new BmobPointer(mUser));
        // Same narrowing as in ifRased: zero or one row, the logged-in user, if related through
        // collector.
        query.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    boolean isCollected = false;
                    for (UserBean userBean : list) {
                        if (userBean.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
                            isCollected = true;
                            break;
                        }
                    }
                    // 将结果回调给方法调用者
                    callback.call(isCollected);
                } else {
                    e.printStackTrace();
                    // The callback is skipped on error, so the loading state is ended here.
                    hideLoading();
                }
            }
        });
    }

    /**
     * Carries the result of a membership check; ifRased and isCollected call it once, and only
     * after a successful query.
     */
    interface Callback {
        void call(boolean isContain);
    }

}
