package beready.echelon.utils;

import android.content.Context;
import android.widget.TableRow;
import android.widget.TextView;

import beready.echelon.R;

/**
 * Small view helpers shared by the list screens.
 */
public class MiscUtils {

    /**
     * A table row holding only the "no elements" text, for a table with nothing to list.
     */
    public static TableRow getNoResultTableRow(Context context) {
        TableRow row = new TableRow(context);
        TextView text = new TextView(context);
        text.setText(R.string.no_elements);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        row.addView(text);
        return row;
    }
}
