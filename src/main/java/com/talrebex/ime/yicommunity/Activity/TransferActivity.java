/*
 * Money-transfer screen: onCreate hides the action bar, reads the logged-in user as MyUser,
 * creates an ActivityHelper, finds the phone, amount and password inputs, and attaches back and OK
 * listeners that receive this activity. handler is a TransferHandler holding the same activity, so
 * it can read tellInput, moneyInput, currentUser, payName and helper through the public fields.
 * Fields such as payName, payNum, token and moneyList are not assigned here and begin as null, and
 * pageIndex and pageSize begin as 0.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobUser;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.Money;
import com.talrebex.ime.yicommunity.Bean.MyUser;

import ha.TransferBackClickListener;
import ha.TransferOkClickListener;

import helper.ActivityHelper;

import java.util.List;

public class TransferActivity extends AppCompatActivity{

    public String payName;
    public String payNum;

    public MyUser currentUser;
    public String token;
    public ActivityHelper helper;
    public List<Money> moneyList;

    public ImageView backButton;
    public EditText tellInput;
    public EditText moneyInput;
    public EditText passwordInput;
    public Button okButton;

    public int pageIndex;
    public int pageSize;
    public String sortOrder;

    public String remark;

    public static final int DEFAULT_VALUE = 0;

    public TransferHandler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_transfer);
        //隐藏actionbar标题栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        currentUser = BmobUser.getCurrentUser(MyUser.class);
        // TransferHandler dismisses helper.dialog after each message it handles, so the helper
        // must exist before any message arrives.
        helper = new ActivityHelper();


        backButton = findViewById(R.id.iv_back_transfer);
        tellInput = findViewById(R.id.et_transfer_tell);
        moneyInput = findViewById(R.id.et_transfer_money);
        passwordInput = findViewById(R.id.et_transfer_passwoed);
        okButton = findViewById(R.id.btn_ok_transfer);
        TextView remarkTextView = findViewById(R.id.tv_trans_beizhu);

        backButton.setOnClickListener(new TransferBackClickListener(this));
        okButton.setOnClickListener(new TransferOkClickListener(this));

        // Built in onCreate on the main thread, so TransferHandler's no-argument super() ties it
        // to the main Looper.
        handler = new TransferHandler(this);

    }

}
