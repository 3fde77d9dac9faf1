/*
 * Connects OtherUserInfoFragment's fields to views in the inflated source view, looking each one
 * up by id as a required view of the expected type. Four of them also get click listeners that
 * forward to onRase, onCollect, onMessage and onHate. Those four views are kept in fields so
 * unbind can detach their listeners. unbind nulls every bound field on the fragment and can run
 * once; a second call throws IllegalStateException.
 */
package com.talrebex.ask.home.mine.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.talrebex.ime.R;
import com.wang.avi.AVLoadingIndicatorView;

public class OtherUserInfoFragment_ViewBinding implements Unbinder {

    private OtherUserInfoFragment target;

    private View raseIconView;
    private View collectIconView;
    private View messageView;
    private View hateView;

    public OtherUserInfoFragment_ViewBinding(OtherUserInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", AppCompatImageView.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", AppCompatTextView.class);
        target.mRase = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mRase'", AppCompatTextView.class);
        target.mCollect = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mCollect'", AppCompatTextView.class);

        View raseIcon = Utils.findRequiredView(source, R.id.image1, "field 'mRaseIcon' and method 'onRase'");
        target.mRaseIcon = Utils.castView(raseIcon, R.id.image1, "field 'mRaseIcon'", AppCompatImageView.class);
        raseIconView = raseIcon;
        // DebouncingOnClickListener ignores further clicks until the main thread resets it after
        // the first, so a double tap starts only one chain.
        raseIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRase();
            }
        });

        View collectIcon = Utils.findRequiredView(source, R.id.image2, "field 'mCollectIcon' and method 'onCollect'");
        target.mCollectIcon = Utils.castView(collectIcon, R.id.image2, "field 'mCollectIcon'", IconTextView.class);
        collectIconView = collectIcon;
        collectIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCollect();
            }
        });

        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", AVLoadingIndicatorView.class);

        View message = Utils.findRequiredView(source, R.id.message, "field 'mMessage' and method 'onMessage'");
        target.mMessage = Utils.castView(message, R.id.message, "field 'mMessage'", IconTextView.class);
        messageView = message;
        message.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMessage();
            }
        });

        View hate = Utils.findRequiredView(source, R.id.hate, "field 'mHate' and method 'onHate'");
        target.mHate = Utils.castView(hate, R.id.hate, "field 'mHate'", IconTextView.class);
        hateView = hate;
        hate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHate();
            }
        });

        // mExit is declared as a plain View, so no cast is needed.
        target.mExit = Utils.findRequiredView(source, R.id.exit, "field 'mExit'");
    }


    @Override
    public void unbind() {
        OtherUserInfoFragment target = this.target;
        // Nulling target first makes any later unbind fail with the exception above instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHead = null;
        target.mUsername = null;
        target.mRase = null;
        target.mCollect = null;
        target.mRaseIcon = null;
        target.mCollectIcon = null;
        target.mLoading = null;
        target.mMessage = null;
        target.mHate = null;
        target.mExit = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // listeners.
        raseIconView.setOnClickListener(null);
        raseIconView = null;
        collectIconView.setOnClickListener(null);
        collectIconView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        hateView.setOnClickListener(null);
        hateView = null;
    }
}
