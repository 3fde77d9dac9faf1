package com.talrebex.ime.yicommunity.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

/**
 * 社区主页。
 */
public class YiCommunity_MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_main);
    }
}
