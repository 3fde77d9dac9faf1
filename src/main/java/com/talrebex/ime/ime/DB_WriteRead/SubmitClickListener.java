/*
 * Uploads every row of the local user dictionary to the Bmob server as one batch insert when the
 * submit button is pressed. It refreshes the owner activity's login state first. When logged in,
 * it reloads the local rows silently into owner.records and turns each WordEntry into a
 * UserDataSubmit_Yi, tagged with the spinner's dialect and the current username. It then hands the
 * list to BmobBatch with a BatchSubmitListener, which reports the per-item results later. When not
 * logged in, the same custom toast layout shows a login prompt instead.
 */
package com.talrebex.ime.ime.DB_WriteRead;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobBatch;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobUser;

import com.talrebex.ime.R;

import logging.DebugLog;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.NoSuchPaddingException;

public final class SubmitClickListener implements View.OnClickListener {
    public final UserData_ReadAndExport owner;

    public SubmitClickListener(UserData_ReadAndExport userData_ReadAndExport) {
        owner = userData_ReadAndExport;
    }

    @Override
    public final void onClick(View v) {
        DebugLog.log("提交数据", "正在向服务器提交数据。");
        UserData_ReadAndExport user_Data = owner;
        // refreshLoginState writes the static isLoggedIn that the next line reads, so the check
        // reflects the current session.
        user_Data.refreshLoginState();

        if (UserData_ReadAndExport.isLoggedIn) {
            user_Data.currentUser = BmobUser.getCurrentUser();
            // Setting silentLoad to 1 stops loadLocalRecords from popping its count dialog; the
            // flag stays 1 until the read button resets it to 0.
            user_Data.silentLoad = 1;
            try {
                // Checked I/O and crypto exceptions from opening the database are rethrown
                // unchecked, so a failure here ends the click without any toast.
                UserData_ReadAndExport.loadLocalRecords(user_Data);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } catch (InvalidAlgorithmParameterException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeyException e) {
                throw new RuntimeException(e);
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (NoSuchPaddingException e) {
                throw new RuntimeException(e);
            }

            DebugLog.log("提交前检查", "将要提交的数据数为：" + user_Data.records.size());
            List<BmobObject> submitList = new ArrayList<>();
            // The count shown in the toast: records.size(), also 0 when nothing is there to push.
            user_Data.submittedCount = user_Data.records.size();
            for (int iValSubmit = 0; iValSubmit < user_Data.records.size(); iValSubmit++) {
                UserDataSubmit_Yi UDS_Item = new UserDataSubmit_Yi();
                UDS_Item.setChar_record_yi(user_Data.records.get(iValSubmit).character);
                UDS_Item.setChar_cn_translate(user_Data.records.get(iValSubmit).cnTranslate);
                UDS_Item.setChar_code_yi(user_Data.records.get(iValSubmit).code);
                // The float frequency is sent as text, e.g. 3.0f becomes "3.0".
                UDS_Item.setChar_fre(String.valueOf(user_Data.records.get(iValSubmit).frequency));
                // The spinner is read for every record, so all rows in one batch carry the same
                // dialect label.
                UDS_Item.setChar_yi_fyq(user_Data.dialectSpinner.getSelectedItem().toString());
                UDS_Item.setSubmit_upload_author(user_Data.currentUser.getUsername());

                submitList.add(UDS_Item);
            }



            // 配置批量操作
            if (!submitList.isEmpty()) {
                // Reached only with at least one item; for an empty table no request is sent, so
                // BatchSubmitListener never runs and no Snackbar appears.
                BmobBatch batch = new BmobBatch();
                batch.insertBatch(submitList);
                // 批量执行
                batch.doBatch(new BatchSubmitListener(this));
            }

            // doBatch works asynchronously, so this toast only confirms the push and shows before
            // any server reply.
            StringBuilder submitVoice = new StringBuilder("成功推送");
            submitVoice.append(user_Data.submittedCount).append("条数据到服务器，请耐心等待服务器处理后返回的信息提示。");

            //新方法创建一个自定义的Toast
            LayoutInflater inflater = LayoutInflater.from(user_Data);
            // The layout is inflated without a parent because it becomes the toast's own view
            // through setView.
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.yc_mytoast_layout, null);
            TextView tv = view.findViewById(R.id.textView1);
            tv.setText(submitVoice.toString());
            Toast toast = new Toast(user_Data);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
            //到这里
        } else {
            //新方法创建一个自定义的Toast
            LayoutInflater inflater = LayoutInflater.from(user_Data);
            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.yc_mytoast_layout, null);
            TextView tv = view.findViewById(R.id.textView1);
            tv.setText("尚未登录，请登陆后在进行操作");
            Toast toast = new Toast(user_Data);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
            //到这里
        }
    }
}
