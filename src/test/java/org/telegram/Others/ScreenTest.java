/*
 * Base for the screen tests. open starts a fresh LaunchActivity through Robolectric with an intent
 * naming the screen, keeps it in activity, runs the main looper dry and returns the top fragment.
 * idle runs all due main-thread tasks. findText walks a view tree depth first and collects the
 * visible text views whose text contains a given substring.
 */
package org.telegram.Others;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opens a screen the way the host does: LaunchActivity started with the screen's class name. */
public abstract class ScreenTest {
    protected LaunchActivity activity;

    protected BaseFragment open(Class<? extends BaseFragment> screen, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        intent.putExtra("fragment", screen.getName());
        // args is attached only when given, so callers pass null for screens that take no
        // arguments.
        if (args != null) {
            intent.putExtra("args", args);
        }
        // setup drives the activity through create, start and resume; each call replaces the
        // activity the test held before.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity.getLastFragment();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every visible view below root, depth first, whose text contains the given text. */
    protected static List<TextView> findText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        // A view that is not visible is skipped together with its whole subtree, so text inside
        // hidden containers is never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Matching is by substring, so a short label also matches any longer text that contains
        // it.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int a = 0; a < ((ViewGroup) view).getChildCount(); a++) {
                collect(((ViewGroup) view).getChildAt(a), text, found);
            }
        }
    }
}
