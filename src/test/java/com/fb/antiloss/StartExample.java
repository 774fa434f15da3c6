/*
 * Starts the app through AppHost and prints the visible view tree of the main screen. Each tab,
 * button, non-empty text or list gets one line, indented by its depth.
 */
package com.fb.antiloss;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fb.antiloss.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start with Robolectric as its host: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 * Prints what the main screen shows. MainActivity is never destroyed (its onDestroy calls System.exit).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        MainActivity main = new AppHost().start();
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden view skips its whole subtree, so only what a user could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // RadioButton is tested before Button, and Button before TextView, because each is a
        // subclass of the next. This order picks the most specific label.
        if (view instanceof RadioButton) {
            System.out.println(indent + "tab: " + ((RadioButton) view).getText()
                    + (((RadioButton) view).isChecked() ? " (shown)" : ""));
        } else if (view instanceof Button) {
            System.out.println(indent + "button: " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof ListView) {
            System.out.println(indent + "list: " + ((ListView) view).getCount() + " rows");
        }
        // Children are walked whatever the view itself printed, two spaces deeper at each level.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
