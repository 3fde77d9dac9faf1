/*
 * Shows the privacy policy with the same layout and TextView as the service agreement screen; only
 * the title and text string resources differ.
 */
package com.talrebex.ime.ime.UserPrivacyAndServiceAgreement;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

/**
 * 用户隐私政策。
 */
public class ImeUserPrivacy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_activity_agreement);
        setTitle(R.string.ime_user_privacy_title);
        ((TextView) findViewById(R.id.tv_agreement)).setText(R.string.ime_user_privacy_text);
    }
}
