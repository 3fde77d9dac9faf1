/*
 * Shows a paged conversation between the logged-in user and one other user passed in the
 * arguments, and lets the logged-in user send that user new messages. onBindView reads the other
 * user, then builds a MessageRefreshHelper whose fetcher is getDatas and whose result callback
 * ends in handleRefreshResult. onLazyInitView then triggers the first load. Results fill
 * mMessages, the list shared with the adapter: page 0 replaces it and later pages are appended.
 * onSend validates the text, saves a MessageBean, and on success reloads from the first page.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.annotation.SuppressLint;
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
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.bean.UserBean;
import com.talrebex.ime.ask.home.converter.DataConverter;
import com.talrebex.ime.ask.home.decorator.SimpleDecorator;
import com.talrebex.ime.ask.home.filter.impl.FormFilter;
import com.talrebex.ime.ask.home.mine.adapter.MessageAdapter;
import com.talrebex.ime.ask.home.mine.bean.MessageBean;
import com.talrebex.ime.ask.home.mine.refresh.MessageRefreshHelper;
import com.talrebex.ime.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MessageFragment extends BaseFragmentation {
  /**
   * Argument key under which the caller stores the other party's UserBean; MessageListFragment
   * puts it there before starting this fragment.
   */
  public static final String KEY_USER = "user";

  @BindView(R.id.title)
  AppCompatTextView mTitle;
  @BindView(R.id.content)
  AppCompatEditText mContent;
  @BindView(R.id.send)
  AppCompatButton mSend;
  @BindView(R.id.recycler)
  RecyclerView mRecycler;
  @BindView(R.id.refresh)
  SmartRefreshLayout mRefresh;
  @BindView(R.id.loading)
  AVLoadingIndicatorView mLoading;

  /**
   * 消息
   */
  final List<MessageBean> mMessages = new ArrayList<>();
  /**
   * The adapter wraps this same list instance, so handleRefreshResult changes mMessages in place
   * and then notifies the adapter; assigning a new list would detach it from the adapter.
   */
  final MessageAdapter mAdapter = new MessageAdapter(R.layout.ask_item_message, mMessages);
  /**
   * 获取更多数据
   *
   * @param holder   Holder
   * @param page     页号
   * @param pageSize 页容量
   * @param extra    额外附加信息
   */
  private void getDatas(final RefreshHelper.Holder<List<MessageBean>> holder, int page, int pageSize, Object extra, final RefreshHelper.Notifier<List<MessageBean>, List<MessageBean>> notifier) {
    // Together with the second query this forms (from me AND to other) OR (from other AND to me),
    // so both directions of the conversation come back in one request.
    BmobQuery<MessageBean> fromQuery = new BmobQuery<>();
    fromQuery.addWhereEqualTo("fromUser", LoginUtils.loginUser);
    fromQuery.addWhereEqualTo("toUser", mUser);

    BmobQuery<MessageBean> anotherFromQuery = new BmobQuery<>();
    anotherFromQuery.addWhereEqualTo("toUser", LoginUtils.loginUser);
    anotherFromQuery.addWhereEqualTo("fromUser", mUser);

    List<BmobQuery<MessageBean>> queries = Arrays.asList(fromQuery, anotherFromQuery);

    BmobQuery<MessageBean> query = new BmobQuery<>();
    query.or(queries);

    // Newest first. With pageSize 20, page 2 skips 40 and returns the 41st to 60th newest
    // messages.
    query.order("-createdAt");
    query.setLimit(pageSize);
    query.setSkip(page * pageSize);
    // Asks the query to load the related fromUser and toUser objects with each message, not just
    // their pointers.
    query.include("fromUser,toUser");
    query.findObjects(new FindListener<MessageBean>() {
      @Override
      public void done(List<MessageBean> list, BmobException e) {
        // On an error only the stack trace is printed, and the notifier is not called.
        if (e == null) {
          holder.data = list;
          notifier.notifyDataFetch(holder);
          // The empty list has already been passed to the notifier; the toast only tells the user
          // that no more data exists.
          if (list.size() == 0) {
            Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
          }
        } else {
          e.printStackTrace();
        }
      }
    });
  }

  private void initRecycler() {
    mRecycler.setAdapter(mAdapter);
    mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    // The decorator is added only when the RecyclerView has none, so calling this again does not
    // stack decorations.
    if (mRecycler.getItemDecorationCount() == 0) {
      mRecycler.addItemDecoration(new SimpleDecorator(0, 10, 0, 0));
    }
  }

  private MessageRefreshHelper mHelper = null;

  private void initRefresh() {
    // The converter returns the fetched list unchanged, the fetcher delegates to getDatas, and the
    // result lambda goes through notifyRefreshResult to handleRefreshResult.
    mHelper = new MessageRefreshHelper(getContext(), mRefresh, new DataConverter<List<MessageBean>, List<MessageBean>>() {
      @Override
      @SuppressLint("NewApi")
      public List<MessageBean> convert(List<MessageBean> input) {
        return input;
      }
    }, new RefreshHelper.DataFetcher<List<MessageBean>, List<MessageBean>>() {
      @Override
      public void fetch(RefreshHelper.Holder<List<MessageBean>> holder, int page, int pageSize, Object extra, RefreshHelper.Notifier<List<MessageBean>, List<MessageBean>> notifier) {
        getDatas(holder, page, pageSize, extra, notifier);
      }
    }, (success, page, message, data) -> notifyRefreshResult(MessageFragment.this, success, page, message, data));
  }

  /**
   * 校验输入的消息内容
   */
  private boolean isValid() {
    // The text is trimmed before checking, matching what onSend saves. Whitespace-only input is
    // rejected before FormFilter is consulted.
    String content = mContent.getText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      Toast.makeText(_mActivity, "请输入内容", Toast.LENGTH_SHORT).show();
      return false;
    }
    FormFilter form = new FormFilter();
    if (!form.isValid(content)) {
      Toast.makeText(_mActivity, "禁止输入非法字符", Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  private UserBean mUser = null;

  @Override
  public void onBindView(final View root) {
    // With no logged-in user the fragment pops itself and returns before mUser and mHelper are
    // set.
    if (LoginUtils.loginUser == null) {
      Toast.makeText(_mActivity, "你没有登录", Toast.LENGTH_SHORT).show();
      pop();
      return;
    }
    Bundle arguments = getArguments();
    // Fails fast when the fragment was started without arguments. mUser must then be present under
    // KEY_USER, because the title line calls getUsername on it.
    Objects.requireNonNull(arguments);
    mUser = (UserBean) arguments.getSerializable(KEY_USER);
    mTitle.setText("来自 " + mUser.getUsername() + " 的消息");

    initRefresh();
    initRecycler();
  }

  @Override
  public void onLazyInitView(Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    // mHelper is created in onBindView; it stays null when no user is logged in.
    if (mHelper != null) {
      mHelper.firstLoad();
    }
  }

  @Override
  public Object setLayout() {
    return R.layout.ask_fragment_message;
  }

  @OnClick(R.id.send)
  public void onSend() {
    if (!isValid()) {
      return;
    }
    // Disables the send button until the save callback calls hideLoading, so the same text cannot
    // be sent again while a save is pending.
    showLoading();
    // Read and trimmed the same way isValid checked it.
    String content = mContent.getText().toString().trim();
    MessageBean message = new MessageBean(LoginUtils.loginUser, mUser, content);
    // On success the input is cleared and the first page reloaded; on failure the input is kept.
    message.save(new SaveListener<String>() {
      @Override
      public void done(String s, BmobException e) {
        if (e != null) {
          e.printStackTrace();
          Toast.makeText(_mActivity, "发送失败", Toast.LENGTH_SHORT).show();
          hideLoading();
          return;
        }
        mContent.setText("");
        hideSoftInput();
        // Reloads page 0, which replaces the list, so under the newest-first order the new message
        // appears at the top.
        mHelper.firstLoad();
        hideLoading();
      }
    });
  }

  @OnClick(R.id.icon)
  public void popUp() {
    pop();
  }

  /**
   * Extends the base loading state by also locking the send button; hideLoading undoes both.
   */
  @Override
  public void showLoading() {
    super.showLoading();
    mLoading.c();
    mSend.setEnabled(false);
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    mLoading.b();
    mSend.setEnabled(true);
  }

  /**
   * A failed refresh only logs the message and leaves the list unchanged. Page 0 replaces the list
   * and redraws everything, while later pages are appended. For example, with 20 items shown and
   * 20 arriving for page 1, oldSize is 20 and positions 20 to 39 are reported as inserted.
   */
  private void handleRefreshResult(boolean success, int page, String message, List<MessageBean> data) {
    if (!success) {
      Log.e("refresh", message);
      return;
    }
    if (page == 0) {
      this.mMessages.clear();
      this.mMessages.addAll(data);
      mAdapter.notifyDataSetChanged();
    } else {
      int oldSize = this.mMessages.size();
      this.mMessages.addAll(data);
      mAdapter.notifyItemRangeInserted(oldSize, data.size());
    }
  }

  /**
   * Static entry point used by the result lambda in initRefresh; it forwards to the private
   * handler.
   */
  public static void notifyRefreshResult(MessageFragment fragment, boolean success, int page, String message, List<MessageBean> data) {
    fragment.handleRefreshResult(success, page, message, data);
  }
}
