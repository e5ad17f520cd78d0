// Stand-in for the host messenger's EmptyCell: a plain row, blank unless given a text and a value.
package org.telegram.ui.Cells;

import android.content.Context;

public class EmptyCell extends TextIconCell {
    public EmptyCell(Context context) {
        super(context);
    }
}
