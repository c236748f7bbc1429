/*
 * Renders each TextColorContainer as a row of text plus a color swatch, using the spinner_row
 * layout for both the closed spinner and its drop-down list. getView and getDropDownView both
 * delegate to getCustomView. That method reuses recycled rows through a ViewHolder kept in each
 * row's tag, so findViewById runs only when a row is first inflated.
 */
package beready.echelon.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import beready.echelon.R;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends ArrayAdapter<TextColorContainer> {
    LayoutInflater inflater;
    ArrayList<TextColorContainer> objects;

    /**
     * Reassigned on every getCustomView call, so it only refers to the row currently being bound.
     */
    ViewHolder holder = null;

    public CustomSpinnerAdapter(Context context, int resource,
                                ArrayList<TextColorContainer> objects) {
        super(context, resource, objects);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.objects = objects;
    }

    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        TextColorContainer item = objects.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.spinner_row, parent, false);

            holder.name = convertView.findViewById(R.id.text);
            holder.color = convertView.findViewById(R.id.color);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // A null text shows the localized seleziona_categoria string instead.
        if (item.getText() == null) {
            holder.name.setText(getContext().getString(R.string.seleziona_categoria));
        } else {
            holder.name.setText(item.getText());
        }

        // A null or unparseable color string makes parseColor throw; the catch paints the swatch
        // white so the row still renders.
        try {
            holder.color.setBackgroundColor(Color.parseColor(item.getColor()));
        } catch (Exception e) {
            holder.color.setBackgroundColor(Color.parseColor("#FFFFFF"));
            e.printStackTrace();

        }
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        View color;
    }
}
