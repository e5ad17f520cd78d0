// Plays the device's part for Toast under Robolectric: on a device with the manifest's target,
// Toast.makeText gives a toast holding the platform's text-toast view (a layout with the message's
// TextView), which screens restyle. Robolectric's own makeText gives a toast without a view.
// Registered in src/test/resources/robolectric.properties; everything else is Robolectric's ShadowToast.
package org.telegram.start;

import android.content.Context;
import android.widget.Toast;
import android.widget.ToastPresenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setView(ToastPresenter.getTextToastView(context, text));
        toast.setDuration(duration);
        return toast;
    }
}
