/*
 * Edits the current user's single shipping address. On create it queries Address by username and
 * fills the five fields if a record exists. The save button validates input, copies the fields
 * into that record, and either creates it or updates it. Both paths end in saved, which stores a
 * one-line summary in preferences, returns RESULT_OK and closes the screen.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.Address;
import com.talrebex.ime.yicommunity.Bean.MyUser;

import prefs.PrefsHelper;

/**
 * 收货地址：读出当前用户的 Address 记录，修改后保存（没有就新建），
 * 并把“收货人 电话 省市详细地址”写进偏好 "address"，供详情页显示。
 */
public class ReceiveAddressActivity extends AppCompatActivity {
    public EditText nameEdit, telEdit, shengEdit, shiEdit, desEdit;
    /**
     * Starts as a blank record with no objectId. It is replaced by the stored record if the query
     * finds one, and that decides between save and update later.
     */
    public Address address = new Address();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_receive_address);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        nameEdit = findViewById(R.id.et_address_name);
        telEdit = findViewById(R.id.et_address_tel);
        shengEdit = findViewById(R.id.et_address_sheng);
        shiEdit = findViewById(R.id.et_address_shi);
        desEdit = findViewById(R.id.et_address_des);
        Button saveButton = findViewById(R.id.btn_address_save);
        // The screen needs a logged-in user, because the username is read from the cached current
        // user without a null check.
        String username = BmobUser.getCurrentUser(MyUser.class).getUsername();

        BmobQuery<Address> query = new BmobQuery<>();
        query.addWhereEqualTo("username", username);
        query.findObjects(new FindListener<Address>() {
            @Override
            public void done(List<Address> list, BmobException e) {
                // On an error or an empty result the fields stay blank and address remains the
                // new, unsaved record.
                if (e == null && !list.isEmpty()) {
                    // If several records share the username, only the first is shown and edited.
                    address = list.get(0);
                    nameEdit.setText(address.getPersonname());
                    telEdit.setText(address.getTel());
                    shengEdit.setText(address.getSheng());
                    shiEdit.setText(address.getShi());
                    desEdit.setText(address.getAddressdes());
                }
            }
        });

        saveButton.setOnClickListener(v -> {
            String name = nameEdit.getText().toString();
            String tel = telEdit.getText().toString();
            String sheng = shengEdit.getText().toString();
            String shi = shiEdit.getText().toString();
            String des = desEdit.getText().toString();
            // Province and city may be left blank; only receiver, phone and detail address are
            // required.
            if (name.isEmpty() || tel.isEmpty() || des.isEmpty()) {
                Toast.makeText(this, "请填写收货人、电话和详细地址", Toast.LENGTH_SHORT).show();
                return;
            }
            address.setPersonname(name);
            address.setTel(tel);
            address.setSheng(sheng);
            address.setShi(shi);
            address.setAddressdes(des);
            address.setUsername(username);
            // Example: receiver A, phone 123, province P, city C, detail D gives "A 123 PCD". Only
            // receiver and phone are separated by spaces; the three place parts are joined
            // directly.
            String text = name + " " + tel + " " + sheng + shi + des;
            // A null objectId means the record has never been stored, so it is created; otherwise
            // the existing record is updated in place.
            if (address.getObjectId() == null) {
                address.save(new SaveListener<String>() {
                    @Override
                    public void done(String objectId, BmobException e) {
                        saved(text, e);
                    }
                });
            } else {
                address.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        saved(text, e);
                    }
                });
            }
        });
    }

    /**
     * Shared completion for both save and update. The preference is written only after the server
     * accepts the change, so on failure the stored summary keeps its old value and the screen
     * stays open.
     */
    public void saved(String text, BmobException e) {
        if (e != null) {
            Toast.makeText(this, "保存失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        PrefsHelper.putString(this, "address", text);
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        // RESULT_OK lets the caller know the address was saved so it can refresh what it shows.
        setResult(RESULT_OK);
        finish();
    }
}
