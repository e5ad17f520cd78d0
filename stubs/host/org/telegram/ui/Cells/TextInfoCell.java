// Stand-in for the host messenger's TextInfoCell: an info text row.
package org.telegram.ui.Cells;

import android.content.Context;

public class TextInfoCell extends TextInfoPrivacyCell {
    public TextInfoCell(Context context) {
        super(context);
    }
}
