package org.telegram.Others;

import android.app.Dialog;
import android.content.Context;

/** A plain dialog, made by its Builder. */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CustomDialog create() {
            return new CustomDialog(context);
        }
    }
}
