/*
 * Confirms a successful payment with the action bar hidden. Both the finish text and the order row
 * only call finish(), which closes this screen and returns to the one beneath it.
 */
package com.talrebex.ime.yicommunity.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

public class PayOkActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_activity_pay_ok);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        TextView finish=findViewById(R.id.tv_finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This row behaves exactly like the finish text: it closes the screen and opens nothing
        // else.
        LinearLayout orderApp=findViewById(R.id.ll_order_ok);
        orderApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
