// Stand-in for the host messenger's AccountToggleCell: a row with an icon or a value beside its text.
package org.telegram.ui.Cells;

import android.content.Context;

public class AccountToggleCell extends TextIconCell {
    public AccountToggleCell(Context context) {
        super(context);
    }
}
