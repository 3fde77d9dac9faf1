/*
 * Binds one comment row in a detail list and handles taps on its two icons, all backed by Bmob
 * queries on the "rasedComment" relation of user records. convert fills the text fields, tags the
 * row with its CommentBean, then starts asynchronous queries: one counts the users holding the
 * comment in that relation, and another narrows to the logged-in user to color the like icon.
 * onChildClick either toggles the logged-in user's membership in that relation and posts
 * KnowDetailRefreshEvent so the list reloads, or opens the comment author's profile through the
 * parent fragment.
 */
package com.talrebex.ask.home.index.provider;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hymane.expandtextview.ExpandTextView;
import com.talrebex.ask.ask_base.BaseFragmentation;
import com.talrebex.ask.ask_utils.LoginUtils;
import com.talrebex.ask.home.bean.CommentBean;
import com.talrebex.ask.home.bean.KnowDetailItemBean;
import com.talrebex.ask.home.bean.UserBean;
import com.talrebex.ask.home.index.event.KnowDetailRefreshEvent;
import com.talrebex.ask.home.mine.fragment.OtherUserInfoFragment;
import com.talrebex.ime.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KnowDetailCommentsProvider extends BaseItemProvider<KnowDetailItemBean> {

    /**
     * Parent fragment, used only to push the author profile fragment when icon1 is tapped.
     */
    private BaseFragmentation mParent;

    public KnowDetailCommentsProvider(BaseFragmentation parent) {
        mParent = parent;
        // Registers both icons so the adapter routes their taps to onChildClick; taps on other
        // views in the row don't reach it.
        addChildClickViewIds(R.id.icon1,R.id.icon2);
    }

    @Override
    public int getItemViewType() {
        // Rows whose item type is 1 are bound by this provider, so every item of that type must be
        // a CommentBean for the casts below to hold.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_item_know_detail_comment;
    }

    @Override
    public void convert(BaseViewHolder helper, KnowDetailItemBean item) {
        // Throws ClassCastException if an item that is not a CommentBean reports type 1.
        CommentBean commentBean = (CommentBean) item;
        ExpandTextView content = ((ExpandTextView) helper.findView(R.id.content));
        content.setContent(commentBean.getCommentString());
        helper.setText(R.id.username,commentBean.getUser().getUsername());
        helper.setText(R.id.time,commentBean.getCreatedAt());
        // The tag marks which comment this recycled view currently shows; the query callbacks
        // compare against it and drop results that arrive after the view was rebound to another
        // comment.
        helper.itemView.setTag(commentBean);
        // Cleared before the count arrives so a recycled row doesn't briefly show the previous
        // comment's count.
        helper.setText(R.id.rase, "");

        // Users who liked this comment
        BmobQuery<UserBean> query4 = new BmobQuery<>();
        // Matches users whose "rasedComment" relation contains this comment; the number of results
        // is the like count, e.g. three such users show "3".
        query4.addWhereEqualTo("rasedComment", new BmobPointer(commentBean));
        query4.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                // Identity check against the tag: a late callback for a row that now shows another
                // comment returns without touching it.
                if (helper.itemView.getTag() != commentBean) {
                    return;
                }
                // On failure the count is not set, so the row keeps the blank set at bind time.
                if (e != null) {
                    e.printStackTrace();
                } else
                    helper.setText(R.id.rase, String.valueOf(list.size()));
            }
        });
        // Skipped when nobody is logged in, so the icon colors are left as they were.
        if (LoginUtils.loginUser != null) {
            // Highlight the like icon when the logged-in user liked this comment
            query4.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
            query4.findObjects(new FindListener<UserBean>() {
                @Override
                public void done(List<UserBean> list, BmobException e) {
                    if (helper.itemView.getTag() != commentBean) {
                        return;
                    }
                    if (e != null) {
                        e.printStackTrace();
                    } else {
                        if (list.size() == 0) {
                            // The count and the icon always get the same color so they read as one
                            // state.
                            helper.setTextColor(R.id.rase, Color.GRAY);
                            helper.setTextColor(R.id.icon2, Color.GRAY);
                        } else {
                            helper.setTextColor(R.id.rase, Color.RED);
                            helper.setTextColor(R.id.icon2, Color.RED);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, KnowDetailItemBean data, int position) {
        super.onChildClick(helper, view, data, position);
        // icon2 toggles the like; the current state is read from the server rather than from the
        // row's colors.
        if(view.getId()==R.id.icon2){
            if(LoginUtils.loginUser==null){
                Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
                return;
            }
            // Same two conditions as in convert: a non-empty result means the logged-in user
            // already liked this comment, so the tap removes it; an empty one adds it.
            BmobQuery<UserBean> query4 = new BmobQuery<>();
            query4.addWhereEqualTo("rasedComment", new BmobPointer((CommentBean) data));
            query4.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
            query4.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e == null) {
                    if (list.size() == 0) {
                        // Fetches a fresh copy of the user before updating, then sets only the
                        // relation change on it; a relation built from the comment adds that
                        // comment.
                        LoginUtils.fetchNewestUserBean(new LoginUtils.UserCallback() {
                            @Override
                            public void callback(UserBean user) {
                                user.setRasedComment(new BmobRelation((CommentBean) data));
                                user.update(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if (e != null) {
                                            e.printStackTrace();
                                        }
                                        // Posted on success and failure alike, so the list reloads
                                        // and shows the server's actual state either way.
                                        EventBus.getDefault().post(new KnowDetailRefreshEvent());
                                    }
                                });
                            }
                        });
                    } else {
                        LoginUtils.fetchNewestUserBean(new LoginUtils.UserCallback() {
                            @Override
                            public void callback(UserBean user) {
                                // A relation with remove() applied drops just this comment from
                                // the user's relation, leaving any other liked comments in place.
                                BmobRelation blogRelation = new BmobRelation();
                                blogRelation.remove((CommentBean) data);
                                user.setRasedComment(blogRelation);
                                user.update(new UpdateListener() {
                                    @Override
                                    public void done(BmobException e) {
                                        if(e!=null){
                                            e.printStackTrace();
                                        }
                                        EventBus.getDefault().post(new KnowDetailRefreshEvent());
                                    }
                                });

                            }
                        });
                    }
                } else {
                    e.printStackTrace();
                    // Only a failed lookup shows an error toast; failed updates are just logged.
                    Toast.makeText(context,"操作失败，请重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
        }else if (view.getId()==R.id.icon1) {
            // icon1 opens the author's profile: the user object goes into the arguments under the
            // key "user", and the parent fragment starts it.
            OtherUserInfoFragment otherUserInfoFragment = new OtherUserInfoFragment();
            Bundle bd = new Bundle();
            bd.putSerializable("user",((CommentBean) data).getUser());
            otherUserInfoFragment.setArguments(bd);
            mParent.start(otherUserInfoFragment);
        }
    }
}
