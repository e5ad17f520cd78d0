// The start example: plays Android's part under Robolectric, outside the normal test run.
//   mvn -q test -Dtest=Start -Dscreen=<class> [-Dargs=key=value,...]
// builds LaunchActivity with that screen (as the host opens it), prints the action-bar title and the
// text of each visible row, and saves a PNG of the window under target/screens/.
// An args value ending in L is a long, a whole number an int, anything else a string.
// The translation-service stand-in is started and the translator's translate.host setting pointed at it,
// unless -Dtranslate.host is given.
// MessageTextEditFragment, which the host opens with a message, gets the server's message
// message_id (default 1; 2 is a photo with a caption) and is presented on an empty LaunchActivity.
package org.telegram.start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.Others.MessageTextEditFragment;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.ServerStandIn;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "DrawerMenuFragment");
        if (!screen.contains(".")) {
            screen = "org.telegram.Others." + screen;
        }
        if (System.getProperty("translate.host") == null) {
            System.setProperty("translate.host", TranslationServiceStandIn.start());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        boolean withMessage = screen.equals(MessageTextEditFragment.class.getName());
        if (!withMessage) {
            intent.putExtra("fragment", screen);
        }
        String args = System.getProperty("args", "");
        if (!args.isEmpty()) {
            Bundle bundle = new Bundle();
            for (String pair : args.split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv[1].matches("-?\\d+L")) {
                    bundle.putLong(kv[0], Long.parseLong(kv[1].substring(0, kv[1].length() - 1)));
                } else if (kv[1].matches("-?\\d+")) {
                    bundle.putInt(kv[0], Integer.parseInt(kv[1]));
                } else {
                    bundle.putString(kv[0], kv[1]);
                }
            }
            intent.putExtra("args", bundle);
        }
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        if (withMessage) {
            Bundle bundle = intent.getBundleExtra("args");
            int id = bundle != null ? bundle.getInt("message_id", 1) : 1;
            activity.presentFragment(new MessageTextEditFragment(new MessageObject(ServerStandIn.getInstance().getMessage(id))));
        }
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment fragment = activity.getLastFragment();
        System.out.println("screen: " + screen);
        System.out.println("title: " + (fragment == null ? "(none)" : fragment.getActionBar().getTitle()));
        View root = activity.getWindow().getDecorView();
        printRows(root);
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, screen.substring(screen.lastIndexOf('.') + 1) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + file.getAbsolutePath());
    }

    private static void printRows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int a = 0; a < list.getChildCount(); a++) {
                ArrayList<String> texts = new ArrayList<>();
                collectTexts(list.getChildAt(a), texts);
                System.out.println("row " + list.getChildAdapterPosition(list.getChildAt(a)) + ": " + String.join(" | ", texts));
            }
        } else if (view instanceof ViewGroup) {
            for (int a = 0; a < ((ViewGroup) view).getChildCount(); a++) {
                printRows(((ViewGroup) view).getChildAt(a));
            }
        }
    }

    private static void collectTexts(View view, ArrayList<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int a = 0; a < ((ViewGroup) view).getChildCount(); a++) {
                collectTexts(((ViewGroup) view).getChildAt(a), texts);
            }
        }
    }
}
