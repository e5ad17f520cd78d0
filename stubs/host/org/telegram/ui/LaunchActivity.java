// Stand-in for the host messenger's LaunchActivity: opens the screen named by the launch intent
// (extra "fragment": a class name, optional extra "args": a Bundle) and keeps the screen stack.
package org.telegram.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.LayoutHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class LaunchActivity extends Activity {
    public final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();
    private ActionBarLayout actionBarLayout;
    private View passcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarLayout = new ActionBarLayout(this);
        setContentView(actionBarLayout);
        String name = getIntent().getStringExtra("fragment");
        if (name == null) {
            return;
        }
        Bundle args = getIntent().getBundleExtra("args");
        try {
            Class<?> type = Class.forName(name);
            // a screen made only with arguments gets null when the intent has none
            BaseFragment fragment = args != null || Arrays.stream(type.getConstructors()).noneMatch(c -> c.getParameterCount() == 0)
                    ? (BaseFragment) type.getConstructor(Bundle.class).newInstance(args)
                    : (BaseFragment) type.getConstructor().newInstance();
            presentFragment(fragment);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("can't open screen " + name, e);
        }
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    public boolean presentFragment(BaseFragment fragment) {
        fragment.setParentLayout(this, actionBarLayout);
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        BaseFragment previous = getLastFragment();
        if (previous != null) {
            previous.onFragmentPause();
        }
        fragmentsStack.add(fragment);
        showFragment(fragment);
        fragment.onFragmentResume();
        // Screens change without animation here. The end of the transition is still reported, on
        // the UI thread's next turn, as the host reports it once its animation ends.
        AndroidUtilities.runOnUIThread(() -> fragment.onTransitionAnimationEnd(true, false));
        return true;
    }

    public void finishFragment(BaseFragment fragment) {
        if (!fragmentsStack.remove(fragment)) {
            return;
        }
        fragment.onFragmentPause();
        fragment.onFragmentDestroy();
        fragment.setParentLayout(null, null);
        BaseFragment last = getLastFragment();
        if (last == null) {
            actionBarLayout.removeAllViews();
            finish();
            return;
        }
        showFragment(last);
        last.onFragmentResume();
    }

    /** Shows the screen's action bar above its view, building both when the screen has none. */
    private void showFragment(BaseFragment fragment) {
        actionBarLayout.removeAllViews();
        View view = fragment.getFragmentView();
        if (view == null) {
            view = fragment.createViewWithActionBar(this);
        }
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        detach(fragment.getActionBar());
        detach(view);
        screen.addView(fragment.getActionBar(), LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        if (view != null) {
            screen.addView(view, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 0, 1f));
        }
        actionBarLayout.addView(screen, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Re-creates the views of the screens under the top one, and of the top one too when last is true. */
    public void rebuildAllFragments(boolean last) {
        for (int a = 0; a < fragmentsStack.size() - 1; a++) {
            fragmentsStack.get(a).clearViews();
        }
        BaseFragment top = getLastFragment();
        if (last && top != null) {
            top.clearViews();
            showFragment(top);
        }
    }

    /** A host call with no readable name; the screens call it when they open and it does nothing here. */
    public void W2() {
    }

    @Override
    public void onBackPressed() {
        BaseFragment top = getLastFragment();
        if (passcodeView != null) {
            moveTaskToBack(true);
        } else if (top == null) {
            super.onBackPressed();
        } else if (top.onBackPressed()) {
            finishFragment(top);
        }
    }

    /**
     * Asks for the passcode over the current screen; only the passcode whose hash SharedConfig holds
     * takes the request away. Back meanwhile leaves the app.
     */
    public void showPasscodeActivity() {
        if (passcodeView != null) {
            return;
        }
        passcodeView = PasscodeActivity.createInput(this, "Enter your passcode", "Wrong passcode", passcode -> {
            if (!PasscodeActivity.hash(passcode).equals(SharedConfig.passcodeHash)) {
                return false;
            }
            detach(passcodeView);
            passcodeView = null;
            return true;
        });
        addContentView(passcodeView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }
}
