/*
 * Shows one KnowBean passed in through the fragment arguments: a header with its title, content,
 * author and time, a rase counter with a toggle icon, a collect star toggle, and a paged comment
 * list with a box for posting new comments. Each toggle first asks Bmob for the current state. It
 * then adds or removes a BmobRelation, adjusts the item's "hot" counter, and posts
 * KnowDetailRefreshEvent. This fragment receives that event on the main thread and reloads the
 * comments, the rase count and colour, and the star. Comments flow from queryComments through
 * KnowDetailRefreshHelper into mItemBeans, a list shared with the adapter. onBindView must run
 * before onLazyInitView, because it sets mKnowBean and creates mHelper.
 */
package com.talrebex.ask.home.index.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.hymane.expandtextview.ExpandTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.CommentBean;
import com.talrebex.ask.home.bean.KnowBean;
import com.talrebex.ask.home.bean.KnowDetailItemBean;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.decorator.SimpleDecorator;
import com.talrebex.ask.home.filter.impl.FormFilter;
import com.talrebex.ask.home.index.adapter.KnowDetailAdapter;
import com.talrebex.ask.home.index.converter.KnowDetailConverter;
import com.talrebex.ask.home.index.event.KnowDetailRefreshEvent;
import com.talrebex.ask.home.index.extra.KnowDetailCommentBeanSorter;
import com.talrebex.ask.home.index.refresh.KnowDetailRefreshHelper;
import com.talrebex.ask.home.refresh.RefreshHelper;
import com.talrebex.ime.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowDetailFragment extends BaseFragmentation {

    /**
     * Argument key under which callers store a Serializable KnowBean. onBindView casts it back,
     * and initTopKnow dereferences it at once, so the argument must be present.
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


    private KnowDetailAdapter mAdapter;

    /**
     * Backing list handed by reference to mAdapter. Only the refresh callback in initRecycler
     * changes it, and every change is followed by a notify call so the adapter stays in step.
     */
    private final List<KnowDetailItemBean> mItemBeans = new ArrayList<>();

    /**
     * Created in initRecycler. firstLoad is called from onLazyInitView, after a comment save, and
     * on each refresh event.
     */
    private KnowDetailRefreshHelper mHelper;

    /**
     * Set once from the arguments in onBindView. Every query and update in this class reads it.
     */
    private KnowBean mKnowBean;

    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_know_detail;
    }

    /**
     * Requires a logged-in user, or it shows a toast and stops. It first checks whether the
     * current user's rasedKnow relation already points at this item. An empty result means the
     * user has not rased it, so the item is added and hot goes up by one. A match means the item
     * is removed and hot goes down by one. Loading stays shown until the update finishes. A query
     * error only hides it, and nothing changes.
     */
    @OnClick(R.id.icon2)
    void onRase() {
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        BmobQuery<UserBean> query = new BmobQuery<>();
        // Both conditions together match at most the current user's own record, so the list size
        // is 0 or 1.
        query.addWhereEqualTo("rasedKnow", new BmobPointer(mKnowBean));
        query.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
        query.findObjects(new FindListener<UserBean>() {

            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    if (list.size() == 0) {
                        // 还没赞
                        LoginUtils.fetchNewestUserBean(new LoginUtils.UserCallback() {
                            @Override
                            public void callback(UserBean user) {
                                // Adds this item to the user's relation, then bumps the item's
                                // "hot" counter once the update succeeds.
                                user.setRasedKnow(new BmobRelation(mKnowBean));
                                // The relation change is saved on the UserBean given to the
                                // callback, not on LoginUtils.loginUser directly.
                                user.update(new UpdateListener() {

                                    @Override
                                    public void done(BmobException e) {
                                        // Hot only changes when the relation update succeeds. The
                                        // refresh event is posted either way, so the header
                                        // re-reads the server state.
                                        if (e != null) {
                                            e.printStackTrace();
                                        } else {
                                            encreaseHot(mKnowBean);
                                        }
                                        hideLoading();
                                        EventBus.getDefault().post(new KnowDetailRefreshEvent());
                                    }
                                });
                            }
                        });
                    } else {
                        // 已赞
                        LoginUtils.fetchNewestUserBean(new LoginUtils.UserCallback() {
                            @Override
                            public void callback(UserBean user) {
                                // An empty BmobRelation with remove() carries a removal of this
                                // item instead of the add used in the other branch.
                                BmobRelation relation = new BmobRelation();
                                relation.remove(mKnowBean);
                                user.setRasedKnow(relation);
                                user.update(new UpdateListener() {

                                    @Override
                                    public void done(BmobException e) {
                                        if (e != null) {
                                            e.printStackTrace();
                                        } else {
                                            decreaseHot(mKnowBean);
                                        }
                                        hideLoading();
                                        EventBus.getDefault().post(new KnowDetailRefreshEvent());
                                    }
                                });
                            }
                        });
                    }
                } else {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        });
    }

    /**
     * Queues an increment of 1 on the "hot" field, which update then sends. A failure is only
     * printed, and the relation change already saved stays in place.
     */
    private void encreaseHot(KnowBean knowBean) {
        knowBean.increment("hot");
        knowBean.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as encreaseHot with a step of -1, so a hot of 5 becomes 4 on success.
     */
    private void decreaseHot(KnowBean knowBean) {
        knowBean.increment("hot", -1);
        knowBean.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requires a logged-in user. The query looks for this item among items whose collector
     * relation includes the current user. Zero results opens a dialog offering to collect it, and
     * a match opens one offering to uncollect it. Loading is shown before the query and hidden on
     * query error, on cancel, or once the update finishes.
     */
    @OnClick(R.id.icon3)
    void onCollect() {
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
                if (e == null) {
                    if (list.size() == 0) {
                        // 还没收藏
                        new SweetAlertDialog(getContext())
                                .setTitleText("提示")
                                .setContentText("是否收藏？")
                                .setConfirmText("确定")
                                .setCancelText("取消")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // showLoading ran before the query. Without this call,
                                        // cancelling would leave the comment button disabled.
                                        sweetAlertDialog.dismissWithAnimation();
                                        hideLoading();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        // Collecting is stored on the item's collector relation,
                                        // the opposite direction from rase, which is stored on the
                                        // user.
                                        mKnowBean.setCollector(new BmobRelation(LoginUtils.loginUser));
                                        mKnowBean.update(new UpdateListener() {
                                            @Override
                                            public void done(BmobException e) {
                                                if (e != null) {
                                                    e.printStackTrace();
                                                } else {
                                                    encreaseHot(mKnowBean);
                                                }
                                                hideLoading();
                                                EventBus.getDefault().post(new KnowDetailRefreshEvent());
                                            }
                                        });
                                    }
                                }).show();
                    } else {
                        // 已收藏
                        new SweetAlertDialog(getContext())
                                .setTitleText("提示")
                                .setContentText("是否取消收藏？")
                                .setConfirmText("确定")
                                .setCancelText("取消")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        hideLoading();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        BmobRelation relation = new BmobRelation();
                                        relation.remove(LoginUtils.loginUser);
                                        mKnowBean.setCollector(relation);
                                        mKnowBean.update(new UpdateListener() {
                                            @Override
                                            public void done(BmobException e) {
                                                if (e != null) {
                                                    e.printStackTrace();
                                                } else {
                                                    // This branch only runs when the query returned a
                                                    // match, so list.get(0) exists and has the same
                                                    // objectId as mKnowBean.
                                                    decreaseHot(list.get(0));
                                                }
                                                hideLoading();
                                                EventBus.getDefault().post(new KnowDetailRefreshEvent());
                                            }
                                        });
                                    }
                                }).show();
                    }
                } else {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        });
    }

    /**
     * Closes this fragment via the fragmentation pop().
     */
    @OnClick(R.id.icon)
    void popUp() {
        pop();
    }

    /**
     * A logged-out user only gets a dialog. Otherwise, after checkValid passes, it saves a
     * CommentBean that links the trimmed text, this item and the current user. The input is
     * cleared only if the save succeeds. The list reloads in both cases, so a failed post leaves
     * the typed text in place for another try.
     */
    @OnClick(R.id.comment)
    void onComment() {
        if (LoginUtils.loginUser == null) {
            new SweetAlertDialog(getContext())
                    .setTitleText("提示")
                    .setContentText("你还没有登录，无法评论")
                    .setConfirmText("确定")
                    .show();
            return;
        }
        if (checkValid()) {
            showLoading();
            // Trimmed the same way as in checkValid, so "  hi " is saved as "hi".
            String text = mText.getText().toString().trim();
            CommentBean commentBean = new CommentBean.Builder()
                    .setCommentString(text)
                    .setKnow(mKnowBean)
                    .setUser(LoginUtils.loginUser)
                    .build();
            commentBean.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {
                    if (e != null) {
                        e.printStackTrace();
                    } else {
                        mText.setText("");
                    }
                    mHelper.firstLoad();
                    hideLoading();
                }
            });
        }
    }

    /**
     * Empty or whitespace-only text fails with a toast. Text rejected by FormFilter fails without
     * any message from this method.
     */
    private boolean checkValid() {
        String text = mText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(_mActivity, "请输入文本", Toast.LENGTH_SHORT).show();
            return false;
        }
        FormFilter filter = new FormFilter();
        if (!filter.isValid(text)) {
            return false;
        }
        return true;
    }

    /**
     * Disabling the comment button stops a second post or toggle from starting while a request is
     * running. mLoading is null-checked, but mComment is not.
     */
    @Override
    protected void showLoading() {
        super.showLoading();
        if (mLoading != null) {
            mLoading.smoothToShow();
        }
        mComment.setEnabled(false);
    }

    /**
     * Re-enables the comment button. Every path that calls showLoading reaches this once its
     * request ends.
     */
    @Override
    protected void hideLoading() {
        super.hideLoading();
        if (mLoading != null) {
            mLoading.smoothToHide();
        }
        mComment.setEnabled(true);
    }

    /**
     * Registers with EventBus; onDestroyView undoes this. mKnowBean must be read before
     * initTopKnow and initRecycler, since both use it.
     */
    @Override
    protected void onBindView(View rootView) {
        EventBus.getDefault().register(this);
        mKnowBean = (KnowBean) getArguments().getSerializable(KEY_KNOW);
        initTopKnow();
        initRecycler();
    }

    /**
     * Fills the header from the passed bean, then starts the asynchronous rase and collect lookups
     * that style the icons.
     */
    private void initTopKnow() {
        mContent.setTitle(mKnowBean.getTitle());
        mContent.setContent(mKnowBean.getContent());
        mUsername.setText(mKnowBean.getAuthor().getUsername());
        mTime.setText(mKnowBean.getCreatedAt());
        queryRase();
        refreshCollect();
    }

    /**
     * The first query counts every user whose rasedKnow points at this item and writes that number
     * into mRase. For a logged-in user, the same query object then gets an objectId condition,
     * which decides the colour: red if the user is among them, grey if not. A logged-out user
     * leaves the colours untouched.
     */
    private void queryRase() {
        BmobQuery<UserBean> query = new BmobQuery<>();
        query.addWhereEqualTo("rasedKnow", new BmobPointer(mKnowBean));
        query.findObjects(new FindListener<UserBean>() {

            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                } else {
                    mRase.setText(String.valueOf(list.size()));
                }
            }
        });
        if (LoginUtils.loginUser == null) {
            return;
        }
        // narrow to the current user to tell whether they have already liked it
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
     * Sets the star to the Iconify token "{fa-star}" when the current user has collected the item,
     * or "{fa-star-o}" when not. A logged-out user gets a toast and the icon is left as it is.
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
                if (e == null) {
                    if (list.size() == 0) {
                        // 还没收藏
                        mStar.setText("{fa-star-o}");
                    } else {
                        // 已收藏
                        mStar.setText("{fa-star}");
                    }
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wires the adapter to the shared list, then builds the refresh helper. Its fetcher delegates
     * to queryComments, and its callback writes the results into mItemBeans.
     */
    private void initRecycler() {
        mAdapter = new KnowDetailAdapter(mItemBeans, this);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The decorator is only added when none is present, so repeated setup does not stack extra
        // spacing.
        if (mRecycler.getItemDecorationCount() == 0) {
            mRecycler.addItemDecoration(new SimpleDecorator(0, 0, 0, 3));
        }
        mHelper = new KnowDetailRefreshHelper(getContext(),
                mRefresh,
                new KnowDetailConverter(),
                new RefreshHelper.DataFetcher() {

                    @Override
                    protected void fetch(RefreshHelper.Holder holder, int page, int limit, Object extra, RefreshHelper.Notifier notifier) {
                        queryComments(holder, page, limit, notifier);
                    }
                },
                (RefreshHelper.Callback<List>) (success, type, message, data) -> {
                    // On failure the message is logged and the current list stays as it is.
                    if (!success) {
                        Log.e("refresh", message);
                        return;
                    }
                    // A refresh replaces the list. A load-more appends and notifies only the new
                    // range. For example, with 10 items and 10 more arriving, notifyItemRangeInserted(10,
                    // 10) is called.
                    if (type == RefreshHelper.TYPE_REFRESH) {
                        mItemBeans.clear();
                        mItemBeans.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        int start = mItemBeans.size();
                        mItemBeans.addAll(data);
                        mAdapter.notifyItemRangeInserted(start, data.size());
                    }
                });
    }

    /**
     * Starts the first comment load. It relies on mHelper having been created in onBindView.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mHelper.firstLoad();
    }

    /**
     * Logged-in users get their hateUser list applied to the comments. Anyone else gets the plain
     * newest-first page.
     */
    private void queryComments(RefreshHelper.Holder holder, int page, int limit, RefreshHelper.Notifier notifier) {
        if (LoginUtils.loginUser == null) {
            searchNormal(holder, page, limit, notifier);
        } else {
            searchWithHate(holder, page, limit, notifier);
        }
    }

    /**
     * First loads the users in the current user's hateUser relation, then runs the same comment
     * page query as searchNormal. Before the result is handed back, KnowDetailCommentBeanSorter
     * combines the page with those users. Every failure path still calls notifyDataFetch with
     * holder.data unset here, so the helper is never left waiting.
     */
    private void searchWithHate(RefreshHelper.Holder holder, int page, int limit, RefreshHelper.Notifier notifier) {
        BmobQuery<UserBean> hq = new BmobQuery<>();
        hq.addWhereRelatedTo("hateUser", new BmobPointer(LoginUtils.loginUser));
        hq.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> hates, BmobException e) {
                if (e == null) {
                    BmobQuery<CommentBean> query = new BmobQuery<>();
                    query.addWhereEqualTo("know", mKnowBean);
                    query.include("user");
                    query.order("-createdAt");
                    // Offset paging: page 2 with limit 10 skips 20 comments and returns the 21st
                    // to 30th newest.
                    query.setSkip(page * limit);
                    query.setLimit(limit);
                    // Tries the network first and falls back to Bmob's local cache if that request
                    // fails.
                    query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
                    query.findObjects(new FindListener<CommentBean>() {

                        @Override
                        public void done(List<CommentBean> list, BmobException e) {
                            if (e == null) {
                                holder.data = new KnowDetailCommentBeanSorter().sort(list, hates);
                                notifier.notifyDataFetch(holder);
                                // An empty page is still passed on before the toast, so the helper
                                // finishes its load state.
                                if (list.size() == 0) {
                                    Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                e.printStackTrace();
                                notifier.notifyDataFetch(holder);
                            }
                        }
                    });
                } else {
                    e.printStackTrace();
                    notifier.notifyDataFetch(holder);
                }
            }
        });
    }

    /**
     * Fetches one page of this item's comments, newest first, with each comment's user included,
     * and passes the list on unchanged.
     */
    private void searchNormal(RefreshHelper.Holder holder, int page, int limit, RefreshHelper.Notifier notifier) {
        BmobQuery<CommentBean> query = new BmobQuery<>();
        query.addWhereEqualTo("know", mKnowBean);
        query.include("user");
        query.order("-createdAt");
        query.setSkip(page * limit);
        query.setLimit(limit);
        query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findObjects(new FindListener<CommentBean>() {

            @Override
            public void done(List<CommentBean> list, BmobException e) {
                if (e == null) {
                    holder.data = list;
                    notifier.notifyDataFetch(holder);
                    if (list.size() == 0) {
                        Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    e.printStackTrace();
                    notifier.notifyDataFetch(holder);
                }
            }
        });
    }

    /**
     * Runs on the main thread because it touches views. Posted after each rase or collect update,
     * it reloads comments, the rase count and colour, and the star.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventKnowDetailRefresh(KnowDetailRefreshEvent event) {
        mHelper.firstLoad();
        queryRase();
        refreshCollect();
    }

    /**
     * Pairs with the register call in onBindView. Without it, later events would reach a fragment
     * whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
