// Stand-in for the host messenger's NumberPicker: the platform's number picker.
package org.telegram.ui.Components;

import android.content.Context;

/**
 * The platform widget, unlike the host's own drawn picker.
 */
public class NumberPicker extends android.widget.NumberPicker {
    public NumberPicker(Context context) {
        super(context);
    }
}
