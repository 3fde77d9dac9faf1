/*
 * Fills a ListView with icon entries. onCreate inflates the layout and creates the empty items
 * list, then populateItems fills it and the list is handed to an ItemAdapter. items must be
 * allocated before populateItems runs, because that method only appends to it.
 */
package com.talrebex.ime.Candidate.SelectActivity;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrebex.ime.R;

import java.util.ArrayList;
import java.util.List;

import iconlist.IconItem;
import iconlist.ItemAdapter;

public class SelectActivity extends AppCompatActivity {

    private List<IconItem> items;

    /**
     * Appends ten entries: the five icons in order, then the same five objects again in reverse.
     * The list reads Add to Right and then Right to Add, and each object appears twice.
     */
    private void populateItems() {
        IconItem iconItem1 = new IconItem("Add", R.drawable.add);
        items.add(iconItem1);
        IconItem iconItem2 = new IconItem("Close", R.drawable.close);
        items.add(iconItem2);
        IconItem iconItem3 = new IconItem("Enter", R.drawable.enter);
        items.add(iconItem3);
        IconItem iconItem4 = new IconItem("FullScreen", R.drawable.fullscreen);
        items.add(iconItem4);
        IconItem iconItem5 = new IconItem("Right", R.drawable.right);
        items.add(iconItem5);

        items.add(iconItem5);
        items.add(iconItem4);
        items.add(iconItem3);
        items.add(iconItem2);
        items.add(iconItem1);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectactivity);
        items = new ArrayList<IconItem>();
        ListView lv = (ListView) findViewById(R.id.lv);
        populateItems();
        ItemAdapter itemAdapter = new ItemAdapter(this, items);
        lv.setAdapter(itemAdapter);
    }
}
