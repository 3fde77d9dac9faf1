/*
 * Activity that fills a ListView with icon-and-label ButtonItem rows through ButtonAdapter.
 * onCreate builds five items, appends them to items in one order and then again in reverse, and
 * passes the list to the adapter.
 */
package com.talrebex.ime.ime.Candidate.SelectActivity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import java.util.ArrayList;

import buttonlist.ButtonAdapter;
import buttonlist.ButtonItem;

public class SelectActivity extends AppCompatActivity {
    public ArrayList items;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before findViewById, because R.id.lv is looked up in this layout.
        setContentView(R.layout.ime_kekboardselectactivity);
        items=new ArrayList();
        ListView listView=(ListView) findViewById(R.id.lv);
        final ButtonItem buttonItem5 = new ButtonItem("Add", R.drawable.yi_notepad_add);
        items.add(buttonItem5);
        final ButtonItem buttonItem4 = new ButtonItem("Close", R.drawable.app_close);
        items.add(buttonItem4);
        final ButtonItem buttonItem3 = new ButtonItem("Enter", R.drawable.enter);
        items.add(buttonItem3);
        final ButtonItem buttonItem2 = new ButtonItem("FullScreen", R.drawable.fullscreen);
        items.add(buttonItem2);
        final ButtonItem buttonItem1 = new ButtonItem("Right", R.drawable.right);
        items.add(buttonItem1);

        // The same five objects are added again in reverse, so the list holds ten rows: Add,
        // Close, Enter, FullScreen, Right, Right, FullScreen, Enter, Close, Add.
        items.add(buttonItem1);
        items.add(buttonItem2);
        items.add(buttonItem3);
        items.add(buttonItem4);
        items.add(buttonItem5);

        ButtonAdapter buttonAdapter=new ButtonAdapter(SelectActivity.this,items);
        listView.setAdapter(buttonAdapter);
    }
}
