/*
 * Shows the chat history between the logged-in user and a partner passed in the arguments, and
 * sends new messages to that partner. onBindView checks the login, reads the partner from
 * KEY_USER, sets the title and builds a MessageRefreshHelper. Its fetcher, getDatas, queries
 * messages in either direction, newest first, one page at a time. The helper's result callback
 * replaces mMessages on refresh and appends on load-more, and the adapter shares that list. onSend
 * validates the text, saves a MessageBean and reloads from the first page so the new message
 * appears.
 */
package com.talrebex.ask.home.mine.fragment;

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
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.converter.DataConverter;
import com.talrebex.ask.home.decorator.SimpleDecorator;
import com.talrebex.ask.home.filter.impl.FormFilter;
import com.talrebex.ask.home.mine.adapter.MessageAdapter;
import com.talrebex.ask.home.mine.bean.MessageBean;
import com.talrebex.ask.home.mine.refresh.MessageRefreshHelper;
import com.talrebex.ask.home.refresh.RefreshHelper;
import com.talrebex.ime.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 聊天记录界面
 */
public class MessageFragment extends BaseFragmentation {

    /**
     * Argument key for the partner UserBean; callers must put a Serializable UserBean under it,
     * since onBindView casts it without a check.
     */
    public static final String KEY_USER = "user";

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;
    @BindView(R.id.content)
    AppCompatEditText mContent;
    @BindView(R.id.send)
    AppCompatButton mSend;

    /**
     * Shared with mAdapter, so every change here must be followed by a notify call on the adapter.
     */
    final List<MessageBean> mMessages = new ArrayList<>();
    final MessageAdapter mAdapter = new MessageAdapter(R.layout.ask_item_message, mMessages);
    private MessageRefreshHelper mHelper = null;
    /**
     * Set in onBindView from the arguments; it supplies the title, the receiver in onSend and the
     * partner in both halves of the query.
     */
    private UserBean mUser = null;

    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_message;
    }

    @OnClick(R.id.icon)
    void popUp() {
        pop();
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        mLoading.smoothToShow();
        // Send stays disabled while a save or load is pending, so one tap creates one message.
        mSend.setEnabled(false);
    }

    @Override
    protected void hideLoading() {
        super.hideLoading();
        mLoading.smoothToHide();
        mSend.setEnabled(true);
    }

    @OnClick(R.id.send)
    void onSend() {
        if (isValid()) {
            showLoading();
            String content = Objects.requireNonNull(mContent.getText()).toString().trim();
            // The logged-in user is the sender and mUser is the receiver.
            MessageBean message = new MessageBean(LoginUtils.loginUser, mUser, content);
            message.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {
                    if (e != null) {
                        e.printStackTrace();
                        Toast.makeText(_mActivity, "发送失败", Toast.LENGTH_SHORT).show();
                        hideLoading();
                        return;
                    }
                    // On success the input is cleared and firstLoad fetches again from the first
                    // page, so the saved message shows at the top of the newest-first list.
                    mContent.setText("");
                    hideSoftInput();
                    mHelper.firstLoad();
                    hideLoading();
                }
            });
        }
    }

    private boolean isValid() {
        String content = Objects.requireNonNull(mContent.getText()).toString().trim();

        // Text that is empty after trimming gets a prompt; non-empty text must also pass
        // FormFilter.
        if (!TextUtils.isEmpty(content) || !"".equals(content)) {
            if (!(new FormFilter().isValid(content))) {
                Toast.makeText(_mActivity, "禁止输入非法字符", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(_mActivity, "请输入内容", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onBindView(View view) {
        if (LoginUtils.loginUser == null) {
            Toast.makeText(_mActivity, "你没有登录", Toast.LENGTH_SHORT).show();
            pop();
            return;
        }
        // requireNonNull throws when the fragment was started without arguments.
        Bundle bundle = Objects.requireNonNull(getArguments());
        mUser = (UserBean) bundle.getSerializable(KEY_USER);
        // The title uses the partner's username, so a UserBean must be present under KEY_USER.
        mTitle.setText("来自 " + mUser.getUsername() + " 的消息");
        initRefresh();
        initRecycler();
    }

    private void initRecycler() {
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        if (mRecycler.getItemDecorationCount() == 0) {
            mRecycler.addItemDecoration(new SimpleDecorator(0, 10, 0, 0));
        }
    }

    private void initRefresh() {
        mHelper = new MessageRefreshHelper(getContext(), mRefresh, new DataConverter<List<MessageBean>, List<MessageBean>>() {
            @Override
            public List<MessageBean> convert(List<MessageBean> dataList) {
                return dataList;
            }
        }, new RefreshHelper.DataFetcher<List<MessageBean>, List<MessageBean>>() {
            @Override
            protected void fetch(RefreshHelper.Holder<List<MessageBean>> holder, int page, int pageSize, Object extra, RefreshHelper.Notifier<List<MessageBean>, List<MessageBean>> notifier) {
                getDatas(holder, page, pageSize, extra, notifier);
            }
        }, (success, type, msg, dataList) -> {
            // Failures are only logged and keep the current messages.
            if (!success) {
                Log.e("refresh", msg);
                return;
            }
            // A refresh replaces the list, and any other type appends. For example, with 20
            // messages shown and 20 older ones arriving, fromIndex is 20 and rows 20 to 39 are
            // reported as inserted.
            if (type == RefreshHelper.TYPE_REFRESH) {
                mMessages.clear();
                mMessages.addAll(dataList);
                mAdapter.notifyDataSetChanged();
            } else {
                int fromIndex = mMessages.size();
                mMessages.addAll(dataList);
                mAdapter.notifyItemRangeInserted(fromIndex, dataList.size());
            }
        });

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (mHelper != null) {
            // Starts the first load once the fragment is lazily initialised; it is skipped when
            // onBindView popped for a missing login.
            mHelper.firstLoad();
        }
    }

    private void getDatas(RefreshHelper.Holder<List<MessageBean>> holder, int page, int pageSize, Object extra, RefreshHelper.Notifier<List<MessageBean>, List<MessageBean>> notifier) {
        // Two one-direction queries, me to partner and partner to me, are combined with or below
        // so that both sides of the conversation are returned.
        BmobQuery<MessageBean> bmobQuery1 = new BmobQuery<>();
        bmobQuery1.addWhereEqualTo("fromUser", LoginUtils.loginUser);
        bmobQuery1.addWhereEqualTo("toUser", mUser);

        BmobQuery<MessageBean> bmobQuery2 = new BmobQuery<>();
        bmobQuery2.addWhereEqualTo("toUser", LoginUtils.loginUser);
        bmobQuery2.addWhereEqualTo("fromUser", mUser);

        BmobQuery<MessageBean> bmobQuery = new BmobQuery<>();
        List<BmobQuery<MessageBean>> queries = Arrays.asList(bmobQuery1, bmobQuery2);
        bmobQuery.or(queries);
        // "-createdAt" sorts newest first, so page 0 holds the latest messages; with pageSize 20,
        // page 1 skips 20 and returns the next 20 older ones.
        bmobQuery.order("-createdAt");
        bmobQuery.setLimit(pageSize);
        bmobQuery.setSkip(page * pageSize);
        // include loads the full fromUser and toUser objects instead of bare pointers, so their
        // fields can be read from each message.
        bmobQuery.include("fromUser,toUser");
        bmobQuery.findObjects(new FindListener<MessageBean>() {
            @Override
            public void done(List<MessageBean> list, BmobException e) {
                if (e == null) {
                    holder.data = list;
                    notifier.notifyDataFetch(holder);
                    // An empty page means no older messages remain past the skip.
                    if (list.size() == 0) {
                        Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    e.printStackTrace();
                    // The notifier is still called on error, with the holder left unfilled, so the
                    // helper learns that the fetch ended.
                    notifier.notifyDataFetch(holder);
                }
            }
        });
    }
}
