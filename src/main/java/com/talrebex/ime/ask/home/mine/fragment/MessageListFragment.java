/*
 * Lists every message the logged-in user sent or received, paged from Bmob, and opens a
 * MessageFragment for the other party when a row is tapped. onBindView builds a
 * MessageRefreshHelper whose fetcher is getDatas and whose result callback ends in
 * handleRefreshResult, then sets up the RecyclerView. onLazyInitView starts the first load. Each
 * fetched page passes through MessageListSorter before reaching the helper, and the results fill
 * mMessages, the list shared with the adapter. Both the query and the tap handler read
 * LoginUtils.loginUser, which onBindView checks first.
 */
package com.talrebex.ime.ask.home.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.converter.DataConverter;
import com.talrebex.ime.ask.home.decorator.SimpleDecorator;
import com.talrebex.ime.ask.home.mine.adapter.MessageListAdapter;
import com.talrebex.ime.ask.home.mine.bean.MessageBean;
import com.talrebex.ime.ask.home.mine.extra.MessageListSorter;
import com.talrebex.ime.ask.home.mine.refresh.MessageRefreshHelper;
import com.talrebex.ime.ask.home.refresh.RefreshHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import adapter.RecyclerAdapter;

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageListFragment extends BaseFragmentation {
  @BindView(R.id.title)
  AppCompatTextView mTitle;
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
   * Backed by the same list instance as mMessages, so updates change that list and then notify the
   * adapter.
   */
  final MessageListAdapter mAdapter = new MessageListAdapter(R.layout.ask_item_message_list, mMessages);

  /**
   * 获取更多数据
   *
   * @param holder   Holder
   * @param page     页号
   * @param pageSize 页容量
   * @param extra    额外附加信息
   */
  private void getDatas(final RefreshHelper.Holder<List<MessageBean>> holder, int page, int pageSize, Object extra, final RefreshHelper.Notifier<List<MessageBean>, List<MessageBean>> notifier) {
    // showLoading runs on every page fetch, and the callback calls hideLoading on both success and
    // failure.
    try {
      showLoading();

      // The OR of (from me) and (to me) returns every message the logged-in user takes part in,
      // with any other user.
      BmobQuery<MessageBean> fromQuery = new BmobQuery<>();
      fromQuery.addWhereEqualTo("fromUser", LoginUtils.loginUser);
      fromQuery.include("fromUser,toUser");

      BmobQuery<MessageBean> anotherFromQuery = new BmobQuery<>();
      anotherFromQuery.addWhereEqualTo("toUser", LoginUtils.loginUser);
      anotherFromQuery.include("fromUser,toUser");

      List<BmobQuery<MessageBean>> queries = Arrays.asList(fromQuery, anotherFromQuery);

      BmobQuery<MessageBean> query = new BmobQuery<>();
      query.or(queries);

      // Oldest first, unlike MessageFragment. The skip is page times pageSize; for example, page 1
      // with size 20 skips 20.
      query.order("createdAt");
      query.include("fromUser,toUser");
      query.setLimit(pageSize);
      query.setSkip(page * pageSize);
      query.findObjects(new FindListener<MessageBean>() {
        @Override
        public void done(List<MessageBean> list, BmobException e) {
          if (e == null) {
            try {
              // The sorted list becomes the page data. If sorting throws, the exception is
              // printed, holder.data is not set, and the notifier is still called below.
              MessageListSorter sorter = new MessageListSorter();
              holder.data = sorter.sort(list);
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            notifier.notifyDataFetch(holder);
            // The size check uses the list as returned by the server, not the sorted one.
            if (list.size() == 0) {
              Toast.makeText(_mActivity, "没有更多数据", Toast.LENGTH_SHORT).show();
            }
          } else {
            e.printStackTrace();
            // Even on failure the holder is handed to the notifier, and then a load-failed toast
            // is shown.
            notifier.notifyDataFetch(holder);
            Toast.makeText(_mActivity, "加载失败", Toast.LENGTH_SHORT).show();
          }
          hideLoading();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initRecycler() {
    mRecycler.setAdapter(mAdapter);
    mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    if (mRecycler.getItemDecorationCount() == 0) {
      // The decorator is added only when none is present, so repeated setup does not stack
      // decorations.
      mRecycler.addItemDecoration(new SimpleDecorator(0, 10, 0, 0));
    }
    mAdapter.setOnItemClickListener(new ItemClickListener() {
      @Override
      public void onItemClick(RecyclerAdapter<?, ?> adapter, View view, int position) {
        // position indexes mMessages, the same list the adapter displays.
        MessageBean message = mMessages.get(position);
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        // The other party is whichever side is not the logged-in user, compared by objectId. If
        // the logged-in user sent the message, toUser is passed; otherwise fromUser is passed.
        // MessageFragment reads it back under KEY_USER.
        if (LoginUtils.loginUser.getObjectId().equals(message.getFromUser().getObjectId())) {
          bundle.putSerializable(MessageFragment.KEY_USER, message.getToUser());
        } else {
          bundle.putSerializable(MessageFragment.KEY_USER, message.getFromUser());
        }
        fragment.setArguments(bundle);
        start(fragment);
      }
    });
  }

  private MessageRefreshHelper mHelper = null;

  private void initRefresh() {
    // The converter returns the list unchanged, the fetcher delegates to getDatas, and results go
    // through notifyRefreshResult to handleRefreshResult.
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
    }, (success, page, message, data) -> notifyRefreshResult(MessageListFragment.this, success, page, message, data));
  }


  @Override
  public void onBindView(final View root) {
    // Pops and returns before initRefresh and initRecycler, so neither the helper nor the adapter
    // is set up.
    if (LoginUtils.loginUser == null) {
      Toast.makeText(_mActivity, "你没有登录", Toast.LENGTH_SHORT).show();
      pop();
      return;
    }

    initRefresh();
    initRecycler();
  }

  @Override
  public void onLazyInitView(Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    // mHelper is null when onBindView popped because no user is logged in.
    if (mHelper != null) {
      mHelper.firstLoad();
    }
  }

  @Override
  public Object setLayout() {
    return R.layout.ask_fragment_message_list;
  }

  @OnClick(R.id.icon)
  public void popUp() {
    pop();
  }

  @Override
  public void showLoading() {
    super.showLoading();
    mLoading.c();
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    mLoading.b();
  }

  /**
   * A failure only logs the message. Page 0 replaces the list and redraws it, while later pages
   * are appended. For example, with 20 rows shown and 20 arriving for page 1, oldSize is 20 and
   * positions 20 to 39 are reported as inserted.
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
  public static void notifyRefreshResult(MessageListFragment fragment, boolean success, int page, String message, List<MessageBean> data) {
    fragment.handleRefreshResult(success, page, message, data);
  }
}
