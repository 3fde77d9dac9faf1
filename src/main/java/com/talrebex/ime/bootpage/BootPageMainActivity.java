/*
 * Displays the bootpage_activity_main layout with no further setup or navigation.
 */
package com.talrebex.ime.bootpage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

/**
 * 主引导页，
 */
public class BootPageMainActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bootpage_activity_main);
    }
}
