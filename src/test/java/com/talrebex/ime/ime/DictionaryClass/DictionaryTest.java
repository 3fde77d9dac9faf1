/*
 * Drives the dictionary screens under Robolectric against the app's SQLite database. Each test
 * writes rows through SQLdm.getDatabase before the activity is built, so the activity's queries
 * find them. It then acts through the views as a user would: choosing spinner entries, typing and
 * searching, tapping rows and dialog buttons. Finally it checks what list rows and text views
 * show. Helpers that trigger posted work drain the main looper so callbacks and dialog results
 * have run before the assertions.
 */
package com.talrebex.ime.ime.DictionaryClass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrebex.ime.R;
import com.talrebex.ime.SQL.SQLdm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * Application context from Robolectric, used both to open the database and to build intents
     * for activities.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private SQLiteDatabase db() throws Exception {
        return SQLdm.getDatabase(context);
    }

    private void insertWord(String table, String yw, String bh, String chs) throws Exception {
        // The _id is fixed at 1, so this helper is meant for one row per table in a test; the
        // three text columns are bound as parameters while the table name is concatenated in.
        db().execSQL("insert into " + table + "(_id, yw_column, bh_column, chs_column) values(1, ?, ?, ?)", new Object[]{yw, bh, chs});
    }

    private Dictionary_MainActivity home() {
        // setup() runs the lifecycle through to a resumed, visible activity, so its views and
        // spinners exist when the test reads them.
        return Robolectric.buildActivity(Dictionary_MainActivity.class).setup().get();
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The selection callback is posted rather than run inline, so the looper is drained to let
        // the activity react before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(Dictionary_MainActivity a, String q) {
        ((EditText) a.findViewById(R.id.etInput)).setText(q);
        // Text is set before the click because the search handler reads the query from etInput.
        a.findViewById(R.id.btnSearch).performClick();
    }

    private static void confirm() {
        // Presses OK on whichever dialog was shown last, then drains the looper so anything the
        // click posts has finished.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.view.View row(ListView list, int i) {
        // Asks the adapter for a fresh row view instead of reading a laid-out child, so it works
        // even though the list was never measured.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void searchBothDirectionsInChosenRegion() throws Exception {
        // The other word sits in tyyw_tb with a different meaning, so one hit for 水 shows the
        // search used the chosen region's table.
        insertWord("tyyw_gx_ll_tb", "ꆈ", "vit", "水");
        insertWord("tyyw_tb", "ꀀ", "it", "别的");
        Dictionary_MainActivity a = home();
        select(a.sp, 14); // 隆林方言, past the 12 codes that resetSearch maps
        search(a, "水");
        ListView results = a.findViewById(R.id.data_list_view);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("ꆈ", text(row(results, 0), R.id.yi_word));
        assertEquals("vit", text(row(results, 0), R.id.yi_bh));

        // The second spinner flips the direction, so the Yi character is now the query and the
        // meaning field is checked.
        select(a.sp_yh, 1); // 彝译汉
        search(a, "ꆈ");
        assertEquals("水", text(row(results, 0), R.id.yi_meaning));

        a.findViewById(R.id.btnClear).performClick();
        // Clearing drops the adapter altogether rather than leaving an empty one, and blanks the
        // input.
        assertEquals(null, results.getAdapter());
        assertEquals("", ((EditText) a.findViewById(R.id.etInput)).getText().toString());
    }

    @Test
    public void tapResult_detailsGetsChar_addToNotebookCounts_clearEmpties() throws Exception {
        insertWord("tyyw_tb", "ꆈ", "vit", "水");
        Dictionary_MainActivity a = home();
        TextView count = a.findViewById(R.id.textView_glossary_notebook);
        assertEquals("你收藏有： 0 个生词。", count.getText().toString());
        search(a, "水");
        ListView results = a.findViewById(R.id.data_list_view);

        // A tapped result opens a choice dialog; item 0 starts the details screen with the
        // character as the "char" extra, item 1 adds the word to the notebook.
        results.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(Dictionary_DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("ꆈ", details.getStringExtra("char"));

        results.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Adding asks for confirmation, and the counter text only changes after OK is pressed.
        confirm();
        assertEquals("你收藏有： 1 个生词。", count.getText().toString());
        ListView notebook = a.findViewById(R.id.glossary_notebook_list_view);
        assertEquals("ꆈ", text(row(notebook, 0), R.id.yi_word));

        // Clearing the notebook also confirms first; afterwards the adapter stays but holds zero
        // rows.
        a.findViewById(R.id.glossary_notebook_clear_button).performClick();
        confirm();
        assertEquals("你收藏有： 0 个生词。", count.getText().toString());
        assertEquals(0, notebook.getAdapter().getCount());
    }

    @Test
    public void detailsShowEachDialectInItsOwnFieldAndStrokes() throws Exception {
        // The same character in two dialect tables with different readings, each expected in its
        // own field with a trailing ", " after the entry.
        insertWord("tyyw_nbfypy_tb", "ꆈ", "nan", "水");
        insertWord("tyyw_zbfypy_tb", "ꆈ", "zhong", "水");
        // The stroke code '12034' is matched against stroke_base_tb keys: with entries '12' and
        // '034' the expected index [横, 竖] shows it is split into those pieces in order.
        db().execSQL("insert into tyyw_tb(_id, yw_column, bh_column, chs_column, stroke_bm_column, stroke_cs_column, structure_bm_column)"
                + " values(1, 'ꆈ', 'vit', '水', '12034', '5', 'n')");
        db().execSQL("insert into stroke_base_tb values('12', '横'), ('034', '竖')");
        Intent intent = new Intent(context, Dictionary_DetailsActivity.class).putExtra("char", "ꆈ");
        Dictionary_DetailsActivity d = Robolectric.buildActivity(Dictionary_DetailsActivity.class, intent).setup().get();
        assertEquals("nan, ", text(d.getWindow().getDecorView(), R.id.textView_nanbu));
        assertEquals("zhong, ", text(d.getWindow().getDecorView(), R.id.textView_zhongbu));
        assertEquals("三方上包围结构", d.tvStructure.getText().toString());
        assertEquals("[横, 竖]", d.tvStrokeIndex.getText().toString());
        assertEquals("5", d.tvStrokeCount.getText().toString());
    }

    @Test
    public void unfamiliarWordsScreenListsNotebook() throws Exception {
        // The row goes straight into the notebook table, so the unfamiliar-words screen needs no
        // search to show it.
        db().execSQL("insert into dict_glossary_notebook_tb(yw_column, bh_column, chs_column) values('ꆈ', 'vit', '水')");
        Dictionary_MainActivity a = home();
        a.findViewById(R.id.bt_UnfamiliarWords).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The intent the main screen started is reused, so the new activity sees whatever extras
        // were set on it.
        Dictionary_UnfamiliarWordsActivity u = Robolectric.buildActivity(Dictionary_UnfamiliarWordsActivity.class, next).setup().get();
        assertEquals("你收藏有： 1 个生词。", u.textView_glossary_notebook.getText().toString());
        assertEquals("水", text(row(u.glossary_notebook_list_view, 0), R.id.yi_meaning));
    }
}
