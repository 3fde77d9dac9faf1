/*
 * Form for posting a new KnowBean. The spinner lists SortBean categories fetched from Bmob. save
 * checks that the title and content are not blank, then builds the bean with the logged-in user as
 * author and saves it. While saving, the loading indicator shows and the save button is disabled.
 * The result appears in a dialog, and confirming success posts navigation and refresh events and
 * pops the page. mSortBeans is shared by the spinner adapter and the selection listener, so a
 * spinner position maps straight to a list entry.
 */
package com.talrebex.ask.home.write.fragment;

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
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.KnowBean;
import com.talrebex.ask.home.bean.SortBean;
import com.talrebex.ask.home.event.HomeNavigateEvent;
import com.talrebex.ask.home.index.event.IndexRefreshEvent;
import com.talrebex.ask.home.write.adapter.WriteSpinnerAdapter;
import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class WriteKnowPageFragment extends BaseFragmentation {

    @BindView(R.id.title)
    AppCompatEditText mTitle;
    @BindView(R.id.content)
    AppCompatEditText mContent;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.save)
    AppCompatTextView mSave;
    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;
    // 维护问题分类列表
    final List<SortBean> mSortBeans = new ArrayList<>();
    /**
     * The adapter wraps mSortBeans itself, so refilling that list changes what it shows.
     */
    final WriteSpinnerAdapter mAdapter = new WriteSpinnerAdapter(mSortBeans);
    // 选择的问题分类
    private SortBean mSelectedSortBean = null;

    @Override
    protected Object setLayout() {
        return R.layout.ask_fragment_write_know_page;
    }

    @OnClick(R.id.save)
    void save() {
        hideSoftInput();
        // Invalid input is dropped without any message.
        if (checkValid()) {
            showLoading();
            // Trimmed the same way as in checkValid, so what passed the check is what gets saved.
            String title = Objects.requireNonNull(mTitle.getText()).toString().trim();
            String content = Objects.requireNonNull(mContent.getText()).toString().trim();
            // The author is whatever LoginUtils.loginUser holds at the moment of saving.
            final KnowBean bean = new KnowBean.Builder()
                    .setAuthor(LoginUtils.loginUser)
                    .setContent(content)
                    .setTitle(title)
                    .setSort(mSelectedSortBean)
                    .build();
            bean.save(new SaveListener<String>() {
                @Override
                public void done(String objectId, BmobException e) {
                    // The page was left before the answer came, so there is nothing to show it on.
                    if (!isAdded()) {
                        return;
                    }
                    // On failure the form stays filled, so the user can retry.
                    if (e != null) {
                        e.printStackTrace();
                        new SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("提示")
                                .setContentText("提交失败！")
                                .show();
                    } else {
                        new SweetAlertDialog(requireContext(), SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("提示")
                                .setContentText("提交成功！是否返回？")
                                .setConfirmText("是")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // The dialog closes first. The navigation event then
                                        // carries the category's list index plus one: index 2
                                        // gives 3, and a category not in the list gives 0.
                                        sweetAlertDialog.dismissWithAnimation();
                                        // 跳转首页，失效广播
                                        EventBus.getDefault().post(new HomeNavigateEvent(0, mSortBeans.indexOf(mSelectedSortBean) + 1));
                                        EventBus.getDefault().post(new IndexRefreshEvent(mSelectedSortBean));
                                        pop();
                                    }
                                })
                                .show();
                    }
                    // Runs after either dialog is shown, re-enabling the save button.
                    hideLoading();
                }
            });
        }
    }

    // 校验合法性
    private boolean checkValid() {
        String title = Objects.requireNonNull(mTitle.getText()).toString().trim();
        String content = Objects.requireNonNull(mContent.getText()).toString().trim();
        // Text that is blank after trimming counts as empty, so a title of only spaces fails.
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content);
    }

    @Override
    protected void onBindView(View rootView) {
        initSpinner();
    }

    private void initSpinner() {
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected bean is read by position from the same list the adapter shows.
                mSelectedSortBean = mSortBeans.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        final BmobQuery<SortBean> query = new BmobQuery<>();
        query.setCachePolicy(BmobQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.findObjects(new FindListener<SortBean>() {
            @Override
            public void done(List<SortBean> list, BmobException e) {
                if (e == null) {
                    // An empty result leaves the list and spinner untouched. The spinner then has
                    // no adapter, and the selection stays null.
                    if (list.size() > 0) {
                        mSortBeans.clear();
                        mSortBeans.addAll(list);
                        mSpinner.setAdapter(mAdapter);
                        // Picks the first category right away instead of waiting for the spinner's
                        // selection callback.
                        mSelectedSortBean = mSortBeans.get(0);
                    }
                } else {
                    // A failed query is only printed, leaving the spinner empty.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void showLoading() {
        mLoading.smoothToShow();
        // Disabling save while a request is in flight stops repeat taps from submitting twice;
        // hideLoading enables it again.
        mSave.setEnabled(false);
    }

    @Override
    protected void hideLoading() {
        mLoading.smoothToHide();
        mSave.setEnabled(true);
    }
}
