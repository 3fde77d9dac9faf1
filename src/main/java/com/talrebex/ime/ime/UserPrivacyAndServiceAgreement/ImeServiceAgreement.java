/*
 * Shows the service agreement in the shared agreement layout, with the title and body taken from
 * string resources. The screen has no other actions.
 */
package com.talrebex.ime.ime.UserPrivacyAndServiceAgreement;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

/**
 * 用户服务协议。
 */
public class ImeServiceAgreement extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ime_activity_agreement);
        setTitle(R.string.ime_service_agreement_title);
        ((TextView) findViewById(R.id.tv_agreement)).setText(R.string.ime_service_agreement_text);
    }
}
