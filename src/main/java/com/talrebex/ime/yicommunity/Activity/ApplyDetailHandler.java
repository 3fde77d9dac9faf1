/*
 * Handles the result codes for ApplyDetailOrMyTeamActivity's queries. Code 0 shows a network-error
 * toast, 1 attaches a new RecordAdapter to the activity's list, and 2 shows a no-records toast.
 * After any code it dismisses the progress dialog the activity opened before querying.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrebex.ime.R;

import helper.ActivityHelper;

public final class ApplyDetailHandler extends Handler {

    public final ApplyDetailOrMyTeamActivity activity;

    public ApplyDetailHandler(ApplyDetailOrMyTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LayoutInflater inflater_toast = LayoutInflater.from(activity);
                View toastLayout = inflater_toast.inflate(R.layout.yc_mytoast_layout, null);
                TextView textView = (TextView) toastLayout.findViewById(R.id.textView1);
                textView.setText("哎，网络又偷懒了，请稍后再试");
                Toast toast = new Toast(activity);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastLayout);
                toast.show();
                break;
            case 1:
                // The adapter reads mode and the applies or vips list from the activity, so the
                // query callback stores the list before sending 1.
                activity.listView.setAdapter(activity.new RecordAdapter());
                break;
            case 2:
                LayoutInflater inflater_toast2 = LayoutInflater.from(activity);
                View toastLayout2 = inflater_toast2.inflate(R.layout.yc_mytoast_layout, null);
                TextView textView2 = (TextView) toastLayout2.findViewById(R.id.textView1);
                textView2.setText("暂无记录");
                Toast toast2 = new Toast(activity);
                toast2.setDuration(Toast.LENGTH_SHORT);
                toast2.setView(toastLayout2);
                toast2.show();
                break;
        }
        // The activity creates progressHelper before starting either query, so the helper is
        // present when any code arrives.
        ActivityHelper.dismiss(activity.progressHelper.dialog);
    }

}
