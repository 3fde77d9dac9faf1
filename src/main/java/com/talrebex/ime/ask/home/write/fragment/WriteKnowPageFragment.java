/*
 * Lets the user write a titled text entry, tag it with a sort chosen from a spinner, and save it
 * to the backend. When the view is bound, initSpinner fetches the sort list into mSortBeans and
 * attaches the adapter, and the spinner listener then keeps mSelectedSortBean in step with the
 * user's choice. Pressing save checks both fields, builds a KnowBean from the logged-in user, the
 * trimmed text and the selected sort, and saves it asynchronously. The save button stays disabled
 * while the save is pending. On success a dialog lets the user post navigation and refresh events
 * and pop this page.
 */
package com.talrebex.ime.ask.home.write.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.bean.KnowBean;
import com.talrebex.ime.ask.home.bean.SortBean;
import com.talrebex.ime.ask.home.event.HomeNavigateEvent;
import com.talrebex.ime.ask.home.index.event.IndexRefreshEvent;
import com.talrebex.ime.ask.home.write.adapter.WriteSpinnerAdapter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import dialog.ToastDialog;
import events.EventDispatcher;

public class WriteKnowPageFragment extends BaseFragmentation {

    @BindView(R.id.title)
    AppCompatEditText mTitle;
    @BindView(R.id.content)
    AppCompatEditText mContent;
    @BindView(R.id.save)
    AppCompatTextView mSave;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;
    @BindView(R.id.spinner)
    Spinner mSpinner;

    /**
     * The adapter is built over this same list, so clearing and refilling it in initSpinner
     * changes what the spinner shows without creating a new adapter.
     */
    final List<SortBean> mSortBeans = new ArrayList<>();
    final WriteSpinnerAdapter mAdapter = new WriteSpinnerAdapter(mSortBeans);

    /**
     * Stays null until the sort query returns a non-empty list. After that it holds the first
     * sort, and then whichever sort the spinner reports as selected.
     */
    private SortBean mSelectedSortBean = null;

    @Override
    public Object setLayout() {
        return R.layout.ask_fragment_write_know_page;
    }

    @Override
    public void onBindView(View view) {
        initSpinner();
    }

    @OnClick(R.id.save)
    public void save() {
        // The keyboard is hidden before validation, so it closes even when a field is empty and
        // nothing is saved.
        hideSoftInput();
        if (checkValid()) {
            showLoading();
            // Uses the same trim as checkValid, so the text that passed validation is the text
            // that gets saved. requireNonNull throws if an edit text returns no Editable.
            String title = Objects.requireNonNull(mTitle.getText()).toString().trim();
            String content = Objects.requireNonNull(mContent.getText()).toString().trim();

            final KnowBean knowBean = new KnowBean.Builder()
                    .setAuthor(LoginUtils.loginUser)
                    .setContent(content)
                    .setTitle(title)
                    .setSort(mSelectedSortBean)
                    .build();

            // The result arrives later in done, so the loading state and the disabled button last
            // until that callback runs.
            knowBean.save(new SaveListener<String>() {
                @Override
                public void done(String s, BmobException e) {
                    // The page was left before the answer came, so there is nothing to show it on.
                    if (!isAdded()) {
                        return;
                    }
                    if (e != null) {
                        e.printStackTrace();
                        ToastDialog dialog = new ToastDialog(requireContext(), 1);
                        dialog.setTitleText("提示");
                        dialog.setContentText("提交失败！");
                        dialog.show();
                    } else {
                        final ToastDialog dialog = new ToastDialog(requireContext(), 2);
                        dialog.setTitleText("提示");
                        dialog.setContentText("提交成功！是否返回？");
                        dialog.setConfirmText("是");
                        dialog.confirmClickListener = new ToastDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(ToastDialog dialog) {
                                dialog.dismissWithAnimation(false);
                                // The second argument is the sort's list position plus one. A sort
                                // at index 2 sends 3, and if no sort was ever loaded, indexOf
                                // gives -1 and 0 is sent.
                                EventDispatcher.getDefault().post(new HomeNavigateEvent(0, mSortBeans.indexOf(mSelectedSortBean) + 1));
                                EventDispatcher.getDefault().post(new IndexRefreshEvent(mSelectedSortBean));
                                pop();
                            }
                        };
                        dialog.show();
                    }
                    // Runs after either dialog is shown, so on failure the save button is enabled
                    // again and the user can retry.
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void showLoading() {
        mLoading.c();
        // Disabling save here, and enabling it again in hideLoading, stops a second save from
        // starting while one is still in flight.
        mSave.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        mLoading.b();
        mSave.setEnabled(true);
    }

    private boolean checkValid() {
        // Both fields are trimmed, so input made only of spaces counts as empty and save does
        // nothing beyond hiding the keyboard.
        String title = Objects.requireNonNull(mTitle.getText()).toString().trim();
        String content = Objects.requireNonNull(mContent.getText()).toString().trim();

        return !TextUtils.isEmpty(title) &&
                !TextUtils.isEmpty(content);
    }

    private void initSpinner() {
        // The listener is set before any adapter exists, so it can only report a selection after
        // the query returns and the adapter is attached.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedSortBean = mSortBeans.get(position);  //  设置选中项
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        BmobQuery<SortBean> query = new BmobQuery<>();
        // Tries the network first and falls back to cached results if that fails, so a sort list
        // loaded earlier can still appear offline.
        query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findObjects(new FindListener<SortBean>() {
            @Override
            public void done(List<SortBean> list, BmobException e) {
                if (e == null) {
                    // An empty result leaves the spinner without an adapter and the selection
                    // null.
                    if (list.size() > 0) {
                        mSortBeans.clear();
                        mSortBeans.addAll(list);
                        // The adapter is attached only at this point, so the spinner stays empty
                        // until sorts arrive. The first sort is preselected to match the spinner's
                        // default position 0.
                        mSpinner.setAdapter(mAdapter);
                        mSelectedSortBean = mSortBeans.get(0);
                    }
                } else {
                    e.printStackTrace();
                }
            }
        });
    }
}
