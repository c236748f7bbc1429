package beready.echelon.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

/**
 * Table whose first row is a header (textView_tablelayout_simple_header); root of table_container.
 */
public class TableLayoutSimpleHeader extends TableLayout {

    public TableLayoutSimpleHeader(Context context) {
        super(context);
    }

    public TableLayoutSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
