/*
 * Renders one comment row in a detail list and handles taps on it. convert fills the text, then
 * runs Bmob queries for the number of users linked to the comment through rasedComment. For a
 * logged-in user it also checks whether that user is among them, and colours the rase count and
 * icon2 red or gray. Clicking icon2 toggles the current user's link and posts
 * KnowDetailRefreshEvent so the list reloads; clicking icon1 opens the author's profile. Each
 * asynchronous result checks the tag set in convert before touching a row that may have been
 * rebound.
 */
package com.talrebex.ime.ask.home.index.provider;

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
import com.talrebex.ime.R;
import com.talrebex.ime.ask.ask_base.BaseFragmentation;
import com.talrebex.ime.ask.ask_utils.LoginUtils;
import com.talrebex.ime.ask.home.bean.CommentBean;
import com.talrebex.ime.ask.home.bean.KnowDetailItemBean;
import com.talrebex.ime.ask.home.bean.UserBean;
import com.talrebex.ime.ask.home.index.event.KnowDetailRefreshEvent;
import com.talrebex.ime.ask.home.mine.fragment.OtherUserInfoFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KnowDetailCommentsProvider extends BaseItemProvider<KnowDetailItemBean> {


    /**
     * Host fragment, used only to push the author's profile fragment when icon1 is clicked.
     */
    private BaseFragmentation mParent;

    public KnowDetailCommentsProvider(BaseFragmentation parent) {
        this.mParent = parent;
        // Only the views registered here reach onChildClick, so a new clickable view in the layout
        // must be added to this list too.
        addChildClickViewIds(R.id.icon1, R.id.icon2);
    }

    @Override
    public int getItemViewType() {
        // The adapter routes items of type 1 to this provider, so every such item must be a
        // CommentBean; the casts in convert and onChildClick rely on it.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ask_item_know_detail_comment;
    }

    @Override
    public void convert(BaseViewHolder holder, KnowDetailItemBean knowDetailItemBean) {
        CommentBean commentBean = (CommentBean) knowDetailItemBean;
        // Tags the row with the comment it now shows. The callbacks compare against this tag by
        // identity and drop any result that arrives after the holder was rebound to another
        // comment.
        holder.itemView.setTag(R.id.rase, commentBean);
        holder.<ExpandTextView>findView(R.id.content).
                setContent(commentBean.getCommentString());
        holder.setText(R.id.username, commentBean.getUser().getUsername());
        holder.setText(R.id.time, commentBean.getCreatedAt());
        // Clears any count left from a previous binding until the query below returns.
        holder.setText(R.id.rase, "");

        BmobQuery<UserBean> queryRase = new BmobQuery<>();
        // Matches every user whose rasedComment relation points at this comment; the number found
        // becomes the count, so three linked users show "3".
        queryRase.addWhereEqualTo("rasedComment", new BmobPointer(commentBean));
        queryRase.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                } else if (holder.itemView.getTag(R.id.rase) == commentBean) {
                    holder.setText(R.id.rase, String.valueOf(list.size()));
                }
            }
        });

        // With no logged-in user there is no one to check, so the count and icon stay gray.
        if (LoginUtils.loginUser == null) {
            holder.setTextColor(R.id.rase, Color.GRAY);
            holder.setTextColor(R.id.icon2, Color.GRAY);
            return;
        }
        // Narrows the same query to the logged-in user, so an empty result means that user has no
        // link to this comment.
        queryRase.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());
        queryRase.findObjects(new FindListener<UserBean>() {
            @Override
            public void done(List<UserBean> list, BmobException e) {
                if (e != null) {
                    e.printStackTrace();
                } else if (holder.itemView.getTag(R.id.rase) != commentBean) {
                    return;
                } else if (list.size() == 0) {
                    holder.setTextColor(R.id.rase, Color.GRAY);
                    holder.setTextColor(R.id.icon2, Color.GRAY);
                } else {
                    holder.setTextColor(R.id.rase, Color.RED);
                    holder.setTextColor(R.id.icon2, Color.RED);
                }
            }
        });


    }

    @Override
    public void onChildClick(BaseViewHolder holder, View view, KnowDetailItemBean knowDetailItemBean, int position) {
        super.onChildClick(holder, view, knowDetailItemBean, position);
        if (view.getId() == R.id.icon2) {
            // Shows a toast asking the user to log in and stops before any query.
            if (LoginUtils.loginUser == null) {
                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }
            BmobQuery<UserBean> queryRase = new BmobQuery<>();
            // Uses the same two conditions as convert. A non-empty result means the current user
            // already has the link, so the tap removes it; an empty one means the tap adds it.
            queryRase.addWhereEqualTo("rasedComment", new BmobPointer((CommentBean) knowDetailItemBean));
            queryRase.addWhereEqualTo("objectId", LoginUtils.loginUser.getObjectId());

            queryRase.findObjects(new FindListener<UserBean>() {
                @Override
                public void done(List<UserBean> list, BmobException e) {
                    if (e == null) {
                        if (list.size() == 0) {
                            // Works on the user bean passed back by LoginUtils.fetchNewestUserBean
                            // and sets a relation holding this comment, so the update adds the
                            // link.
                            LoginUtils.fetchNewestUserBean(new LoginUtils.UserCallback() {
                                @Override
                                public void callback(UserBean newestUser) {
                                    newestUser.setRasedComment(new BmobRelation((CommentBean) knowDetailItemBean));
                                    newestUser.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            if (e != null) {
                                                e.printStackTrace();
                                            }
                                            // Posted whether or not the update failed, so the list
                                            // reloads and its count and colours come from the
                                            // server again.
                                            EventBus.getDefault().post(new KnowDetailRefreshEvent());
                                        }
                                    });
                                }
                            });


                        } else {
                            LoginUtils.fetchNewestUserBean(new LoginUtils.UserCallback() {
                                @Override
                                public void callback(UserBean newestUser) {
                                    // The relation carries only a removal of this comment, so the
                                    // update drops just this link and leaves the user's other
                                    // links alone.
                                    BmobRelation rasedCommentRelation = new BmobRelation();
                                    rasedCommentRelation.remove((CommentBean) knowDetailItemBean);
                                    newestUser.setRasedComment(rasedCommentRelation);
                                    newestUser.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            if (e != null) {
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
                        // The lookup itself failed, so nothing was changed; the toast asks the
                        // user to retry.
                        Toast.makeText(getContext(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (view.getId() == R.id.icon1) {
            // Opens the comment author's profile, passing the author as a serializable argument
            // under the key "user".
            OtherUserInfoFragment fragment = new OtherUserInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", ((CommentBean) knowDetailItemBean).getUser());
            fragment.setArguments(bundle);
            mParent.start(fragment);
        }
    }

}
