/*
 * Shows one knowledge entry, passed in the arguments under KEY_KNOW, with a header, a paged
 * comment list, a "rase" count and a collect star, all backed by Bmob queries. onBindView reads
 * the bean, fills the header and builds the RecyclerView together with a KnowDetailRefreshHelper.
 * The helper's fetcher calls queryComments, and its results return through onRefreshResult into
 * mItemBeans. Posting a comment reloads through mHelper.firstLoad. Toggling rase or collection
 * posts a KnowDetailRefreshEvent, which this fragment receives on the main thread to reload the
 * comments, the rase count and the star. showLoading and hideLoading bracket each network write,
 * and mHelper exists only once onBindView has run.
 */
package com.talrebex.ime.ask.home.index.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.hymane.expandtextview.ExpandTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.bean.CommentBean;
import com.talrebex.ime.ask.home.bean.KnowBean;
import com.talrebex.ime.ask.home.bean.KnowDetailItemBean;
import com.talrebex.ime.ask.home.bean.UserBean;
import com.talrebex.ime.ask.home.decorator.SimpleDecorator;
import com.talrebex.ime.ask.home.filter.impl.FormFilter;
import com.talrebex.ime.ask.home.index.adapter.KnowDetailAdapter;
import com.talrebex.ime.ask.home.index.converter.KnowDetailConverter;
import com.talrebex.ime.ask.home.index.event.KnowDetailRefreshEvent;
import com.talrebex.ime.ask.home.index.extra.KnowDetailCommentBeanSorter;
import com.talrebex.ime.ask.home.index.refresh.KnowDetailRefreshHelper;
import com.talrebex.ime.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.MessageDialog;

public class KnowDetailFragment extends BaseFragmentation {
    /**
     * Argument key. onBindView casts the Serializable stored under it to KnowBean.
     */
    public static final String KEY_KNOW = "know";

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;

    @BindView(R.id.text)
    AppCompatEditText mText;
    @BindView(R.id.comment)
    AppCompatButton mComment;

    @BindView(R.id.content)
    ExpandTextView mContent;
    @BindView(R.id.username)
    AppCompatTextView mUsername;
    @BindView(R.id.time)
    AppCompatTextView mTime;
    @BindView(R.id.icon2)
    IconTextView mRaseIcon;
    @BindView(R.id.rase)
    AppCompatTextView mRase;
    @BindView(R.id.icon3)
    IconTextView mStar;

    /**
     * Backing list handed to KnowDetailAdapter. onRefreshResult changes it in place and notifies
     * the adapter, so the reference is never replaced.
     */
    private final List<KnowDetailItemBean> mItemBeans = new ArrayList<>();
    private KnowBean mKnowBean;
    private KnowDetailAdapter mAdapter;
    /**
     * Created in initRecycler. firstLoad is the call every reload path uses: lazy init, posting a
     * comment and the refresh event.
     */
    private KnowDetailRefreshHelper mHelper;

    @Override
    public Object setLayout() {
        return R.layout.ask_fragment_know_detail;
    }

    /**
     * Re-enables the comment button that showLoading disabled. mLoading is null-checked here but
     * mComment is not.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (mLoading != null) {
            mLoading.b();
        }
        mComment.setEnabled(true);
    }

    @Override
    public void onBindView(View view) {
        // After onDestroyView unregisters the fragment, no refresh event reaches it until
        // onBindView runs again.
        EventBus.getDefault().register(this);
        // requireNonNull throws if the fragment was created without arguments, and the cast fails
        // if the value under KEY_KNOW is not a KnowBean.
        mKnowBean = (KnowBean) (Objects.requireNonNull(getArguments()).getSerializable(KEY_KNOW));
        initTopKnow();
        // Runs after initTopKnow and creates mHelper, which onLazyInitView, onComment and the
        // refresh event all call.
        initRecycler();
    }

    /**
     * A logged-out user only gets a dialog and nothing is sent. Otherwise the trimmed text must
     * pass checkValid before a CommentBean linking this entry and the current user is saved.
     */
    @OnClick(R.id.comment)
    public void onComment() {
        if (LoginUtils.loginUser == null) {
            MessageDialog dialog = new MessageDialog(getContext(), 0);
            dialog.setTitleText("提示");
            dialog.setContentText("你还没有登录，无法评论");
            dialog.setConfirmText("确定");
            dialog.show();
            return;
        }
        if (checkValid()) {
            // Disables the comment button until the save callback runs hideLoading, so a second
            // tap cannot start another save.
            showLoading();
            String commentString = Objects.requireNonNull(mText.getText()).toString().trim();
            CommentBean commentBean = new CommentBean.Builder()
                    .setCommentString(commentString)
                    .setKnow(mKnowBean)
                    .setUser(LoginUtils.loginUser)
                    .build();
            commentBean.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {
                    if (e != null) {
                        e.printStackTrace();
                    } else {
                        // The input is cleared only on success, so text from a failed save stays
                        // in the box.
                        mText.setText("");
                    }
                    // Reloads in both branches, so the list reflects the server even when the save
                    // failed.
                    mHelper.firstLoad();
                    hideLoading();
                }
            });
        }
    }

    /**
     * Posted by the rase and collect update callbacks. It re-queries all three server-backed parts
     * of the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKnowDetailRefresh(KnowDetailRefreshEvent event) {
        mHelper.firstLoad();
        queryRase();
        refreshCollect();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Initial comment load. It relies on mHelper having been built in onBindView.
        mHelper.firstLoad();
    }

    /**
     * Toggles the current user's rase of this entry. The query finds the user's row only if its
     * rasedKnow relation already points at the entry. An empty result adds the relation and raises
     * hot; a non-empty one removes it and lowers hot.
     */
    @OnClick(R.id.icon2)
    public void onRase() {
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        BmobQuery<UserBean> query = new BmobQuery<>();
        BmobPointer knowPointer = new BmobPointer(mKnowBean);
        query.addWhereEqualTo("rasedKnow", knowPointer);
        query.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                    // A failed lookup ends the flow here, and no refresh event is posted.
                    hideLoading();
                } else {
                    if (list.size() == 0) {
                        // Fetches the newest UserBean before changing its relation, instead of
                        // updating the cached LoginUtils.loginUser.
                        LoginUtils.fetchNewestUserBean(new LoginUtils.UserCallback() {
                            @Override
                            public void callback(UserBean userBean) {
                                BmobRelation bmobRelation = new BmobRelation(mKnowBean);
                                userBean.setRasedKnow(bmobRelation);
                                userBean.update(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        // hot changes only when the relation update succeeded. The
                                        // refresh event is posted either way.
                                        if (e != null) e.printStackTrace();
                                        else encreaseHot(mKnowBean);
                                        hideLoading();
                                        EventBus.getDefault().post(new KnowDetailRefreshEvent());
                                    }
                                });
                            }
                        });
                    } else {
                        LoginUtils.fetchNewestUserBean(new LoginUtils.UserCallback() {
                            @Override
                            public void callback(UserBean userBean) {
                                // An empty relation carrying only a remove of this entry, so the
                                // update targets just that link.
                                BmobRelation bmobRelation = new BmobRelation();
                                bmobRelation.remove(mKnowBean);
                                userBean.setRasedKnow(bmobRelation);
                                userBean.update(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if (e != null) e.printStackTrace();
                                        else decreaseHot(mKnowBean);
                                        hideLoading();
                                        EventBus.getDefault().post(new KnowDetailRefreshEvent());
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Toggles whether the current user collects this entry. The query returns the entry only if
     * its collector relation already contains the user, and that decides which confirm dialog is
     * shown.
     */
    @OnClick(R.id.icon3)
    public void onCollect() {
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        BmobQuery<KnowBean> query = new BmobQuery<>();
        query.addWhereEqualTo("collector", new BmobPointer(LoginUtils.loginUser));
        query.addWhereEqualTo("objectId", mKnowBean.getObjectId());
        query.findObjects(new FindListener<KnowBean>() {
            @Override
            public void done(List<KnowBean> list, BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                    // A failed lookup shows no dialog and posts no event.
                    hideLoading();
                } else {
                    if (list.size() == 0) {
                        MessageDialog dialog = new MessageDialog(KnowDetailFragment.this.getContext(), 0);
                        dialog.setTitleText("提示");
                        dialog.setContentText("是否收藏？");
                        dialog.setConfirmText("确定");
                        dialog.setCancelText("取消");
                        dialog.confirmListener = new MessageDialog.OnConfirmListener() {
                            @Override
                            public void onClick(MessageDialog clicked) {
                                // dismiss(false) is called before the update is sent. hideLoading
                                // runs from the update callback.
                                clicked.dismiss(false);
                                showLoading();
                                BmobRelation bmobRelation = new BmobRelation(LoginUtils.loginUser);
                                mKnowBean.setCollector(bmobRelation);
                                mKnowBean.update(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if (e != null) e.printStackTrace();
                                        else encreaseHot(mKnowBean);
                                        hideLoading();
                                        EventBus.getDefault().post(new KnowDetailRefreshEvent());
                                    }
                                });
                            }
                        };
                        // Loading is hidden before the dialog appears, so cancelling leaves
                        // nothing pending. Confirming shows it again until the update callback.
                        hideLoading();
                        dialog.show();
                    } else {
                        MessageDialog dialog = new MessageDialog(KnowDetailFragment.this.getContext(), 0);
                        dialog.setTitleText("提示");
                        dialog.setContentText("是否取消收藏？");
                        dialog.setConfirmText("确定");
                        dialog.setCancelText("取消");
                        dialog.confirmListener = new MessageDialog.OnConfirmListener() {
                            @Override
                            public void onClick(MessageDialog clicked) {
                                clicked.dismiss(false);
                                showLoading();
                                BmobRelation bmobRelation = new BmobRelation();
                                bmobRelation.remove(LoginUtils.loginUser);
                                mKnowBean.setCollector(bmobRelation);
                                mKnowBean.update(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if (e != null) e.printStackTrace();
                                        else decreaseHot(list.get(0));
                                        hideLoading();
                                        EventBus.getDefault().post(new KnowDetailRefreshEvent());
                                    }
                                });
                            }
                        };
                        hideLoading();
                        dialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onBindView. EventBus rejects registering the same subscriber
        // twice, so a rebind without this unregister would fail.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.icon)
    public void popUp() {
        pop();
    }

    /**
     * Also disables the comment button, so no comment can be posted while any write is in
     * progress.
     */
    @Override
    public void showLoading() {
        super.showLoading();
        if (mLoading != null) {
            mLoading.c();
        }
        mComment.setEnabled(false);
    }

    private void decreaseHot(KnowBean knowBean) {
        // Queues an increment of -1 on the hot column and sends it with update. A failure is only
        // printed.
        knowBean.increment("hot", -1);
        knowBean.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e != null) e.printStackTrace();
            }
        });
    }

    private void encreaseHot(KnowBean knowBean) {
        // Same as decreaseHot with +1.
        knowBean.increment("hot");
        knowBean.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e != null) e.printStackTrace();
            }
        });
    }

    /**
     * Whitespace-only input such as "  " trims to "", so a toast is shown and false is returned.
     * Non-empty text is judged by FormFilter, which shows no toast here when it rejects.
     */
    private boolean checkValid() {
        String s = Objects.requireNonNull(mText.getText()).toString().trim();
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(_mActivity, "请输入文本", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!new FormFilter().isValid(s)) {
            return false;
        }
        return true;
    }

    private void initRecycler() {
        mAdapter = new KnowDetailAdapter(mItemBeans, this);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The decoration is added only when none exists, so repeated calls on the same
        // RecyclerView do not stack spacing.
        if (mRecycler.getItemDecorationCount() == 0)
            mRecycler.addItemDecoration(new SimpleDecorator(0, 0, 0, 3));
        // The fetcher delegates each page request to queryComments, and the result callback routes
        // to onRefreshResult.
        mHelper = new KnowDetailRefreshHelper(getContext(), mRefresh, new KnowDetailConverter(),
                new RefreshHelper.DataFetcher() {
                    @Override
                    public void fetch(RefreshHelper.Holder holder, int page, int pageSize,
                                      Object otherData, RefreshHelper.Notifier notifier) {
                        queryComments(holder, page, pageSize, notifier);
                    }
                }, (ok, fetchState, fetchMessage, objects) -> onRefreshResult(ok, fetchState, fetchMessage, objects));
    }

    private void initTopKnow() {
        mContent.setTitle(mKnowBean.getTitle());
        mContent.setContent(mKnowBean.getContent());
        // getAuthor() is dereferenced, so the passed bean must carry its author.
        mUsername.setText(mKnowBean.getAuthor().getUsername());
        mTime.setText(mKnowBean.getCreatedAt());
        queryRase();
        refreshCollect();
    }

    // fetchState 0 replaces the list, anything else appends a further page
    private void onRefreshResult(boolean ok, int fetchState, String fetchMessage, List objects) {
        // On failure the list and adapter are left untouched and the message is only logged.
        if (!ok) {
            Log.e("refresh", fetchMessage);
            return;
        }
        if (fetchState == 0) {
            mItemBeans.clear();
            mItemBeans.addAll(objects);
            mAdapter.notifyDataSetChanged();
        } else {
            // For example, with 10 items shown and a page of 5 arriving, items land at positions
            // 10 to 14 and notifyItemRangeInserted(10, 5) animates only them.
            int size = mItemBeans.size();
            mItemBeans.addAll(objects);
            mAdapter.notifyItemRangeInserted(size, objects.size());
        }
    }

    /**
     * Logged-out users get the plain page. Logged-in users also have the page rearranged against
     * the users they hate.
     */
    private void queryComments(RefreshHelper.Holder holder, int page, int pageSize, RefreshHelper.Notifier notifier) {
        if (LoginUtils.loginUser == null) {
            searchNormal(holder, page, pageSize, notifier);
        } else {
            searchWithHate(holder, page, pageSize, notifier);
        }
    }

    /**
     * Shows how many users have rased this entry. For a logged-in user it also colours the count
     * and icon red if that user is among them and gray otherwise.
     */
    private void queryRase() {
        BmobQuery<UserBean> query = new BmobQuery<>();
        BmobPointer knowPointer = new BmobPointer(mKnowBean);
        query.addWhereEqualTo("rasedKnow", knowPointer);
        query.count(UserBean.class, new CountListener() {
            @Override
            public void done(Integer count, BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                } else {
                    mRase.setText(String.valueOf(count));
                }
            }
        });
        // the highlight only applies to a signed-in user
        if (LoginUtils.loginUser == null) {
            return;
        }
        // Added after count is called. The find below uses both conditions, so it matches only the
        // current user's row when it rases this entry.
        query.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
        query.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                } else {
                    if (list.size() == 0) {
                        mRase.setTextColor(Color.GRAY);
                        mRaseIcon.setTextColor(Color.GRAY);
                    } else {
                        mRase.setTextColor(Color.RED);
                        mRaseIcon.setTextColor(Color.RED);
                    }
                }
            }
        });
    }

    /**
     * Shows the filled star when the current user is in the entry's collector relation and the
     * outline star otherwise. When logged out, a toast is shown and the star is left as it is.
     */
    private void refreshCollect() {
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        BmobQuery<KnowBean> query = new BmobQuery<>();
        query.addWhereEqualTo("collector", new BmobPointer(LoginUtils.loginUser));
        query.addWhereEqualTo("objectId", mKnowBean.getObjectId());
        query.findObjects(new FindListener<KnowBean>() {
            @Override
            public void done(List<KnowBean> list, BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                } else {
                    if (list.size() == 0) {
                        mStar.setText("{fa-star-o}");
                    } else {
                        mStar.setText("{fa-star}");
                    }
                }
            }
        });
    }

    /**
     * One page of this entry's comments, newest first, with each comment's user included. For
     * example, page 2 with pageSize 10 skips 20 and returns comments 21 to 30. The notifier is
     * called on error as well, without setting holder.data, so the helper can finish its refresh.
     */
    private void searchNormal(RefreshHelper.Holder holder, int page, int pageSize, RefreshHelper.Notifier notifier) {
        final BmobQuery<CommentBean> query = new BmobQuery<>();
        query.addWhereEqualTo("know", mKnowBean);
        query.include("user");
        query.order("-createdAt");
        query.setSkip(page * pageSize);
        query.setLimit(pageSize);
        // Falls back to cached results when the network request fails.
        query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findObjects(new FindListener<CommentBean>() {
            @Override
            public void done(List<CommentBean> list, BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                    notifier.notifyDataFetch(holder);
                } else {
                    holder.data = list;
                    notifier.notifyDataFetch(holder);
                    if (list.size() == 0)
                        Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Two stages. It first fetches the users related to the current user through the hateUser
     * relation, then loads the same page as searchNormal and lets KnowDetailCommentBeanSorter
     * arrange it against those users. A failure in either stage still calls the notifier without
     * data.
     */
    private void searchWithHate(final RefreshHelper.Holder holder, final int page, final int pageSize, final RefreshHelper.Notifier notifier) {
        BmobQuery<UserBean> hateQuery = new BmobQuery<>();
        hateQuery.addWhereRelatedTo("hateUser", new BmobPointer(LoginUtils.loginUser));
        hateQuery.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(final List<UserBean> hates, BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                    notifier.notifyDataFetch(holder);
                } else {
                    BmobQuery<CommentBean> nonHateQuery = new BmobQuery<>();
                    nonHateQuery.addWhereEqualTo("know", mKnowBean);
                    nonHateQuery.include("user");
                    nonHateQuery.order("-createdAt");
                    nonHateQuery.setSkip(page * pageSize);
                    nonHateQuery.setLimit(pageSize);
                    nonHateQuery.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
                    nonHateQuery.findObjects(new FindListener<CommentBean>() {
                        @Override
                        public void done(List<CommentBean> list, BmobException e) {
                            if (e != null) {
                                e.printStackTrace();
                                notifier.notifyDataFetch(holder);
                            } else {
                                KnowDetailCommentBeanSorter sorter = new KnowDetailCommentBeanSorter();
                                holder.data = sorter.sort(list, hates);
                                notifier.notifyDataFetch(holder);
                                // Checks the raw page, not the sorted result, to decide whether
                                // the end of the list was reached.
                                if (list.size() == 0)
                                    Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }
}
