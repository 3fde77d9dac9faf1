/*
 * Shows another user's profile, passed as a UserBean under KEY_USER, with two counters read from
 * that user's Bmob relations rasedUser and collector. Buttons toggle the login user in either
 * relation, open a MessageFragment, or add or remove the profile user in the login user's hateUser
 * relation. Counts load on lazy init through getRase and getCollect. Each toggle calls
 * showLoading, refetches the user row, asks ifRased or isCollected whether the login user is
 * already related, writes the add or remove, then recounts and calls hideLoading. All server calls
 * are asynchronous and read the shared login state in LoginUtils.loginUser.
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
import com.wang.avi.AVLoadingIndicatorView;

import dialog.Dialog;

import java.util.List;
import java.util.Objects;

public class OtherUserInfoFragment extends BaseFragmentation {
  /**
   * Argument key under which callers put the Serializable UserBean to show; onBindView reads it
   * back.
   */
  public final static String KEY_USER = "user";
  /**
   * Profile being shown; onRase and onCollect replace it with a freshly fetched row before writing
   * a relation change.
   */
  private UserBean mUser;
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
   * Receives the result of a membership check; true means the login user is already in the
   * relation that was checked.
   */
  public interface Callback {
    void call(boolean rased);
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    mLoading.b();
    // Re-enables both toggle icons that showLoading disabled, so a new toggle can start only after
    // the last one finished.
    mCollectIcon.setEnabled(true);
    mRaseIcon.setEnabled(true);
  }

  @Override
  public void onBindView(View parent) {
    // The exit view is hidden on this screen.
    mExit.setVisibility(View.GONE);
    Bundle arguments = getArguments();
    // Throws NullPointerException when the fragment was started without arguments.
    Objects.requireNonNull(arguments);
    // When KEY_USER is absent, mUser stays null and the header, hate and message views are left as
    // laid out.
    if ((mUser = (UserBean) arguments.getSerializable(KEY_USER)) != null) {
      mHead.setImageResource(R.drawable.ask_app_web_ic_baseline_account_box_24);
      mUsername.setText(mUser.getUsername());
      // Viewing one's own profile hides the hate button; with nobody logged in it stays visible
      // and onHate shows a login toast instead.
      if (LoginUtils.loginUser != null && LoginUtils.loginUser.getObjectId().equals(mUser.getObjectId())) {
        mHate.setVisibility(View.GONE);
      }
      // The message button needs a logged-in user who is not the profile owner; both other cases
      // hide it.
      if (LoginUtils.loginUser != null) {
        if (LoginUtils.loginUser.getObjectId().equals(mUser.getObjectId()))
          mMessage.setVisibility(View.GONE);
      } else {
        mMessage.setVisibility(View.GONE);
      }
    }
  }

  @OnClick(R.id.image2)
  public void onCollect() {
    // Checked before showLoading, so the not-logged-in case never shows the loading state;
    // isCollected's own check does not hide it.
    if (LoginUtils.loginUser == null) {
      Toast.makeText(_mActivity, "你还没有登录", Toast.LENGTH_SHORT).show();
      return;
    }
    showLoading();
    @SuppressWarnings("unchecked")
    BmobQuery<UserBean> bmobQuery = new BmobQuery<UserBean>();
    // Refetches the profile row by objectId, at most one row, so the relation update below goes
    // through a current copy of the user.
    bmobQuery.addWhereEqualTo("objectId", mUser.getObjectId());
    bmobQuery.setLimit(1);
    //执行查询方法
    bmobQuery.findObjects(new FindListener<UserBean>() {
      @Override
      public void done(List<UserBean> object, BmobException e) {
        if (e == null) {
          if (object.size() > 0) {
            mUser = object.get(0);
            // If the login user is already a collector it is removed, otherwise added; both
            // branches recount with getCollect and hide loading even when the update failed.
            isCollected(new Callback() {
              @Override
              public void call(boolean collected) {
                if (collected) {
                  // A relation holding only a remove operation unlinks just the login user and
                  // leaves other collectors in place.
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
        // Runs when the lookup fails or finds no row; otherwise the relation update hides it.
        hideLoading();
      }
    });
  }

  /**
   * Looks for the login user in mUser's "collector" relation and reports whether it is there. The
   * callback is not called when nobody is logged in or when the query fails.
   */
  private void isCollected(Callback callback) {
    if (LoginUtils.loginUser == null) {
      Toast.makeText(_mActivity, "请先登录", Toast.LENGTH_SHORT).show();
      return;
    }
    BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
    // Lists users in mUser's collector relation, narrowed to the login user's objectId, so the
    // result holds that user or is empty.
    bmobQuery.addWhereRelatedTo("collector", new BmobPointer(mUser));
    bmobQuery.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
    bmobQuery.findObjects(new FindListener<UserBean>() {
      @Override
      public void done(List<UserBean> list, BmobException e) {
        if (e == null) {
          boolean collected = false;
          for (UserBean userBean : list) {
            if (userBean.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
              collected = true;
              break;
            }
          }
          callback.call(collected);
        } else {
          e.printStackTrace();
          hideLoading();
        }
      }
    });
  }

  @OnClick(R.id.hate)
  public void onHate() {
    if (LoginUtils.loginUser == null) {
      Toast.makeText(_mActivity, "你还没有登录", Toast.LENGTH_SHORT).show();
      return;
    }
    // Queries the login user's row filtered on hateUser matching mUser; any result leads to the
    // remove dialog, an empty result to the add dialog.
    BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
    bmobQuery.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
    bmobQuery.addWhereEqualTo("hateUser", mUser);
    bmobQuery.findObjects(new FindListener<UserBean>() {
      @Override
      public void done(List<UserBean> list, BmobException e) {
        if (e == null) {
          if (list.size() > 0) {
            Dialog dialog = new Dialog(getContext(), 0);
            dialog.setTitle("提示");
            dialog.setContent("是否从黑名单当中移除？");
            dialog.setPositiveText("确定");
            dialog.setNegativeText("取消");
            dialog.listener = new Dialog.ButtonListener() {
              @Override
              public void onClick(Dialog dialog) {
                dialog.setAutoDismiss(false);
                BmobRelation bmobRelation = new BmobRelation();
                bmobRelation.remove(mUser);
                // Fetches the newest login user row before writing; on success that row becomes
                // LoginUtils.loginUser and is saved locally, on failure a retry toast is shown.
                LoginUtils.fetchNewestUserBean(new LoginUtils.UserCallback() {
                  @Override
                  public void callback(UserBean userBean) {
                    userBean.setHateUser(bmobRelation);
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
            };
            dialog.show();
          } else {
            Dialog dialog = new Dialog(getContext(), 0);
            dialog.setTitle("提示");
            dialog.setContent("是否加入从黑名单？");
            dialog.setPositiveText("确定");
            dialog.setNegativeText("取消");
            dialog.listener = new Dialog.ButtonListener() {
              @Override
              public void onClick(Dialog dialog) {
                dialog.setAutoDismiss(false);
                // Same flow as the remove branch, but the relation adds mUser instead of removing
                // it.
                LoginUtils.fetchNewestUserBean(new LoginUtils.UserCallback() {
                  @Override
                  public void callback(UserBean userBean) {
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
            };
            dialog.show();
          }
        } else {
          // On query failure no dialog is shown and nothing changes.
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Same check as isCollected but on the rasedUser relation; unlike it, the not-logged-in path
   * also calls hideLoading, because onRase shows loading without checking login first.
   */
  private void ifRased(Callback callback) {
    if (LoginUtils.loginUser == null) {
      Toast.makeText(_mActivity, "请先登录", Toast.LENGTH_SHORT).show();
      hideLoading();
      return;
    }
    BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
    bmobQuery.addWhereRelatedTo("rasedUser", new BmobPointer(mUser));
    bmobQuery.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
    bmobQuery.findObjects(new FindListener<UserBean>() {
      @Override
      public void done(List<UserBean> list, BmobException e) {
        if (e == null) {
          boolean rased = false;
          for (UserBean userBean : list) {
            if (userBean.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
              rased = true;
              break;
            }
          }
          callback.call(rased);
        } else {
          e.printStackTrace();
          // hideLoading ends the toggle here, since the callback will not run.
          hideLoading();
        }
      }
    });
  }

  @Override
  public void onLazyInitView(Bundle savedInstanceState) {
    // Loads both counters once; the two queries are independent and may finish in either order.
    super.onLazyInitView(savedInstanceState);
    getRase();
    getCollect();
  }

  @OnClick(R.id.message)
  public void onMessage() {
    MessageFragment fragment = new MessageFragment();
    Bundle bundle = new Bundle();
    // Uses the literal key "user", the same value as KEY_USER, so the message screen receives the
    // profile the same way this one did.
    bundle.putSerializable("user", mUser);
    fragment.setArguments(bundle);
    start(fragment);
  }

  @OnClick(R.id.image1)
  public void onRase() {
    // No login check here; ifRased handles the not-logged-in case and clears the loading state.
    showLoading();
    @SuppressWarnings("unchecked")
    BmobQuery<UserBean> bmobQuery = new BmobQuery<UserBean>();
    bmobQuery.addWhereEqualTo("objectId", mUser.getObjectId());
    bmobQuery.setLimit(1);
    //执行查询方法
    bmobQuery.findObjects(new FindListener<UserBean>() {
      @Override
      public void done(List<UserBean> object, BmobException e) {
        if (e == null) {
          if (object.size() > 0) {
            mUser = object.get(0);
            // Mirrors onCollect: remove the login user from rasedUser if present, otherwise add
            // it, then recount with getRase and hide loading.
            ifRased(new Callback() {
              @Override
              public void call(boolean rased) {
                if (rased) {
                  BmobRelation bmobRelation = new BmobRelation();
                  bmobRelation.remove(LoginUtils.loginUser);
                  mUser.setRasedUser(bmobRelation);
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
                } else {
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
            return;
          }
        } else {
          e.printStackTrace();
        }
        // Reached on query failure or when no row matched; the success path returns early and
        // hides loading after its update.
        hideLoading();
      }
    });
  }

  private void getRase() {
    BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
    // Counts every user in mUser's rasedUser relation, then colours the number red if the login
    // user is among them and white otherwise; with nobody logged in it is always white.
    bmobQuery.addWhereRelatedTo("rasedUser", new BmobPointer(mUser));
    bmobQuery.findObjects(new FindListener<UserBean>() {
      @Override
      public void done(List<UserBean> list, BmobException e) {
        if (e == null) {
          mRase.setText(String.valueOf(list.size()));
          boolean rased = false;
          for (UserBean userBean : list) {
            if (LoginUtils.loginUser != null && userBean.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
              rased = true;
              break;
            }
          }
          if (!rased) {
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

  private void getCollect() {
    BmobQuery<UserBean> bmobQuery = new BmobQuery<>();
    // Same as getRase on the collector relation, and also switches the star icon between its
    // outline and filled forms to match.
    bmobQuery.addWhereRelatedTo("collector", new BmobPointer(mUser));
    bmobQuery.findObjects(new FindListener<UserBean>() {
      @Override
      public void done(List<UserBean> list, BmobException e) {
        if (e == null) {
          mCollect.setText(String.valueOf(list.size()));
          boolean collected = false;
          for (UserBean userBean : list) {
            if (LoginUtils.loginUser != null && userBean.getObjectId().equals(LoginUtils.loginUser.getObjectId())) {
              collected = true;
              break;
            }
          }
          if (!collected) {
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

  @Override
  public Object setLayout() {
    return R.layout.ask_fragment_user_info;
  }

  @Override
  public void showLoading() {
    super.showLoading();
    mLoading.c();
    // Disabled until hideLoading, so a second tap cannot start an overlapping toggle.
    mCollectIcon.setEnabled(false);
    mRaseIcon.setEnabled(false);
  }
}
