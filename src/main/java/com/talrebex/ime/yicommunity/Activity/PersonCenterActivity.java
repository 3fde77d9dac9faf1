/*
 * Lets the user view and edit a profile. Name, sex, phone and signature start from intent extras,
 * and each field and card gets its own listener class that receives this activity. onCreate shows
 * a loading dialog and asks Bmob to refresh the current user. The callback posts 3 on success or 0
 * on failure to `resultHandler`, which shows the VIP label or a network toast. Code 2 sends the
 * edited fields to Bmob, and code 1 reports success, sets result 2 and finishes. showEditDialog is
 * the shared helper for editing one TextView's value in a dialog.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;

import com.talrebex.ime.R;
import com.talrebex.ime.yicommunity.Bean.MyUser;

import listener.NameClickListener;
import listener.SignClickListener;
import listener.UpdateCardClickListener;
import listener.PasswordModifyClickListener;
import listener.WriteOffClickListener;
import listener.DialogConfirmListener;
import listener.UserUpdateListener;
import listener.PersonBackClickListener;
import listener.HeadClickListener;
import listener.TellClickListener;
import listener.SexClickListener;

import helper.ActivityHelper;

public class PersonCenterActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG=0;
    public int requestState;
    public ImageView backButton,headImage;
    public TextView nameText,sexText,tellText,signText,vipText,passwordModifyText;
    public CardView updateCard,writeOffCard;
    /**
     * Copies of the "name", "sex", "tell" and "des" extras. Each is null when its extra is absent.
     */
    public String userName,userSex,userTell,userDes;
    public ActivityHelper loadingDialog;
    /**
     * Read from the "vip" extra, defaulting to false. Case 3 uses this value, not the user fetched
     * from Bmob.
     */
    public boolean isVip;
    /**
     * Message codes: 0 network failure, 1 update succeeded, 2 send the update, 3 user fetch
     * succeeded.
     */
    public Handler resultHandler;

    /**
     * Replaced each time showEditDialog runs, so it refers to the field of the most recently
     * opened dialog.
     */
    public EditText dialogEditText;

    //弹出修改窗口

    public static void showEditDialog(PersonCenterActivity personCenterActivity,String title, TextView view) {
        // Builds a centered 16sp title with extra top padding, used as the dialog's custom title.
        TextView titleView = null;
        titleView = new TextView(personCenterActivity);
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setPadding(0, 40, 0, 15);
        titleView.setGravity(Gravity.CENTER);

        AlertDialog.Builder builder = new AlertDialog.Builder(personCenterActivity);
        View dialogView = LayoutInflater.from(personCenterActivity).inflate(R.layout.yc_dialog_item_personalcenter,null);
        personCenterActivity.dialogEditText=dialogView.findViewById(R.id.et_dialog_pers);
        // Prefills the field with the target view's current text and puts the cursor at its end.
        // For example, text "Tom" gives selection 3.
        personCenterActivity.dialogEditText.setText(view.getText());
        personCenterActivity.dialogEditText.setSelection(view.length());
        builder.setCustomTitle(titleView);
        builder.setView(dialogView);
        // The confirm listener gets the target TextView so the edited value can go back to that
        // same view.
        builder.setPositiveButton("确定", new DialogConfirmListener(personCenterActivity,view));
        builder.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_person_center);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        this.backButton=findViewById(R.id.iv_back_person);
        this.headImage=findViewById(R.id.iv_head_person);
        this.sexText=findViewById(R.id.tv_sex_person);
        this.nameText=findViewById(R.id.tv_name_person);
        this.tellText=findViewById(R.id.tv_tell_person);
        this.signText=findViewById(R.id.tv_sign_person);
        this.updateCard=findViewById(R.id.cv_update_person);
        this.vipText=findViewById(R.id.tv_vip_person);
        this.headImage.setImageResource(R.drawable.yce_defhead);
        this.passwordModifyText=findViewById(R.id.tv_passwor_modify);
        this.writeOffCard=findViewById(R.id.cv_write_off_person);

        this.backButton.setOnClickListener(new PersonBackClickListener(this));
        this.headImage.setOnClickListener(new HeadClickListener(this));
        this.tellText.setOnClickListener(new TellClickListener(this));
        this.sexText.setOnClickListener(new SexClickListener(this));
        this.nameText.setOnClickListener(new NameClickListener(this));
        this.signText.setOnClickListener(new SignClickListener(this));
        this.updateCard.setOnClickListener(new UpdateCardClickListener(this));
        this.passwordModifyText.setOnClickListener(new PasswordModifyClickListener(this));
        this.writeOffCard.setOnClickListener(new WriteOffClickListener(this));
        this.loadingDialog=new ActivityHelper();
        // The dialog stays up until `resultHandler` handles a message, which dismisses it for
        // every code.
        this.loadingDialog.show(this);

        BmobUser.fetchUserInfo(new FetchUserInfoListener<BmobUser>() {
            @Override
            public void done(BmobUser user, BmobException e) {
                if (e==null){

                    MyUser user1 = BmobUser.getCurrentUser(MyUser.class);
                    Message msg=new Message();
                    // Code 3 only triggers the VIP label update from `isVip`. The fetched user
                    // object is not applied to the views.
                    msg.what=3;
                    resultHandler.sendMessage(msg);
                    Log.i("VIP","1");
                }else{
                    Message msg=new Message();
                    msg.what=0;
                    resultHandler.sendMessage(msg);

                    Log.e("error",e.getMessage());
                }
            }
        });

        Intent intent=getIntent();
        userName=intent.getStringExtra("name");
        userSex=intent.getStringExtra("sex");
        userTell=intent.getStringExtra("tell");
        userDes=intent.getStringExtra("des");
        isVip=intent.getBooleanExtra("vip",false);

        this.nameText.setText(userName);
        this.sexText.setText(userSex);
        this.tellText.setText(userTell);
        this.signText.setText(userDes);

        this.resultHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 0:
                        LayoutInflater inflater3 = LayoutInflater.from(PersonCenterActivity.this);
                        View view3 = inflater3.inflate(R.layout.yc_mytoast_layout, null);
                        TextView textView3=view3.findViewById(R.id.textView1);
                        textView3.setText("哎，网络又偷懒了，请稍后再试");
                        Toast toast3 = new Toast(PersonCenterActivity.this);
                        toast3.setDuration(Toast.LENGTH_SHORT);
                        toast3.setView(view3);
                        toast3.show();
                        break;//联网失败
                    case 1://更新成功
                        LayoutInflater inflater1 = LayoutInflater.from(PersonCenterActivity.this);
                        View view1 = inflater1.inflate(R.layout.yc_mytoast_layout, null);
                        TextView textView1=view1.findViewById(R.id.textView1);
                        textView1.setText("信息更改成功");
                        Toast toast1 = new Toast(PersonCenterActivity.this);
                        toast1.setDuration(Toast.LENGTH_LONG);
                        toast1.setView(view1);
                        toast1.show();
                        // Result code 2 tells the starting screen the profile changed, and it is
                        // set before finish() so it is delivered.
                        setResult(2);
                        finish();


                        break;
                    case 2:
                        // The update carries only name, sex and signature, read from the views as
                        // they are now. The phone text is not included. The Bmob update targets
                        // the current user's objectId, and UserUpdateListener handles the outcome.
                        MyUser mMyUser = new MyUser();
                        mMyUser.setName(nameText.getText().toString());
                        mMyUser.setSex(sexText.getText().toString());
                        mMyUser.setDes(signText.getText().toString());
                        BmobUser bmobUser = BmobUser.getCurrentUser(MyUser.class);
                        mMyUser.update(bmobUser.getObjectId(), new UserUpdateListener(PersonCenterActivity.this));
                        break;

                    case 3:
                        if (isVip){
                            vipText.setText("尊贵的VIP会员");
                        }
                        else
                            vipText.setText("非会员");
                        break;
                }
                // Runs after every code, including 2, where the update has only just been sent.
                ActivityHelper.dismiss(loadingDialog.dialog);
            }
        };
    }


}
