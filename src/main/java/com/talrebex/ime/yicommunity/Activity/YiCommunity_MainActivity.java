/*
 * Community home screen. On first creation it puts ForthFragment into the yc_main_container view.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import fragment.ForthFragment;

/**
 * 社区主页，放着“我的”页 ForthFragment。
 */
public class YiCommunity_MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_main);
        // Only on first creation. After a recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.yc_main_container, new ForthFragment()).commit();
        }
    }
}
