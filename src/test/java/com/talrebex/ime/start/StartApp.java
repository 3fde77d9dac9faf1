/*
 * Resolves an activity class by name and builds it with an intent that carries string extras
 * parsed from a system property. It then follows the hand-off chain and prints the visible text of
 * the final screen, the latest showing dialog and the latest toast to stdout. Each step drains the
 * main looper so started activities, dialogs and toasts exist before they are inspected.
 */
package com.talrebex.ime.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, the way Android would, and prints what the screen shows.
 * Not a test (surefire's default patterns don't match it): run it through the README's start command,
 *   mvn -B -q test -Dtest=StartApp [-Dstart.activity=com.talrebex.ime.X] [-Dstart.extras="key=value;key2=value2"]
 * Without start.activity it starts the launcher, BootPageStartActivity, with ACTION_MAIN/CATEGORY_LAUNCHER,
 * and follows each activity that the shown one starts while finishing itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // An empty default means no activity was named; only then does the intent get the launcher
        // action and category, while a named activity gets a plain intent.
        String name = System.getProperty("start.activity", "");
        Intent intent = new Intent();
        if (name.isEmpty()) {
            name = "com.talrebex.ime.bootpage.BootPageStartActivity";
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // The property is split on ';' and each piece on its first '=': "a=b=c" gives key "a" with
        // value "b=c". Pieces without '=', or with an empty key (index 0), are skipped, as is the
        // single empty piece from an unset property. Keys are trimmed, values are not, and all
        // extras are strings.
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1));
        }
        Activity activity = open(name, intent);
        // Only an activity that is finishing is followed, and at most five hops are taken, so
        // activities that keep handing off cannot loop forever.
        for (int hops = 0; hops < 5 && activity.isFinishing(); hops++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An implicit intent has no component class to load, so the chain stops at the current
            // screen.
            if (next == null || next.getComponent() == null) break;
            activity = open(next.getComponent().getClassName(), next);
        }
        System.out.println("== screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), "  ");
        // The latest dialog may belong to any activity in the chain, so it is printed only if it
        // is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(String name, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Draining here lets the new screen post its dialogs, toasts and next activity before the
        // caller checks isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("-> " + name);
        return activity;
    }

    private static void print(View view, String indent) {
        // Returning before the recursion skips a hidden view together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            // An empty EditText prints its hint in parentheses so input fields still appear in the
            // dump.
            if (text.isEmpty() && view instanceof EditText && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            if (!text.isEmpty()) {
                // Continuation lines of multi-line text get two extra spaces so they line up under
                // the entry.
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text.replace("\n", "\n" + indent + "  "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are printed at the same indent, so the output is a flat list rather than a
            // tree.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
