/*
 * Supplies rows for a list that mixes two kinds: programme items and section headers. Items carry
 * a title, a description, an optional coloured category label and an image. Headers carry only a
 * title. Five parallel lists hold one entry per position, and sectionHeader records which
 * positions are headers. getView chooses the layout from getItemViewType and keeps the looked-up
 * views in a ViewHolder stored as the row's tag. For item rows it starts a DownloadImageTask that
 * loads the image into the row.
 */
package beready.echelon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import beready.echelon.R;
import beready.echelon.activities.DownloadImageTask;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * This Program adapter implements both an item and an header view
 */
public class ProgrammaAdapter extends BaseAdapter {

    /**
     * These five lists always have the same length: each add method appends exactly one entry to
     * every list, so one index addresses one row across all of them.
     */
    private final ArrayList<String> mData = new ArrayList<>();
    private final ArrayList<String> descriptionData = new ArrayList<>();
    private final ArrayList<String> categoriaData = new ArrayList<>();
    private final ArrayList<String> coloreData = new ArrayList<>();
    private final ArrayList<String> imageData = new ArrayList<>();

    /**
     * Positions are recorded when a header is added. Rows are only ever appended, so these
     * positions stay valid.
     */
    private final TreeSet<Integer> sectionHeader = new TreeSet<>();

    private final LayoutInflater mInflater;

    public ProgrammaAdapter(Context context) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(final String item, final String description, final String categoria, final String colore, final String image) {
        mData.add(item);
        descriptionData.add(description);
        categoriaData.add(categoria);
        coloreData.add(colore);
        imageData.add(image);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(final String item) {
        mData.add(item);
        descriptionData.add("");
        categoriaData.add("");
        coloreData.add("");
        imageData.add("");
        // The header's position is its index after the append; for example, a header added after
        // two items is recorded as 2.
        sectionHeader.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching TYPE_ITEM (0) and TYPE_SEPARATOR (1); the adapter contract needs
        // type values in the range 0 to count minus 1.
        return 2;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int rowType = getItemViewType(position);

        // The list only passes back a recycled view of the same type, so the holder taken from its
        // tag matches the layout for this position.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (rowType) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(R.layout.list_row_programma, null);
                    holder.textView = convertView.findViewById(R.id.text);
                    holder.description = convertView.findViewById(R.id.description);
                    holder.categoria = convertView.findViewById(R.id.categoria);
                    holder.categoriaImage = convertView.findViewById(R.id.categoriaImage);
                    break;
                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(R.layout.list_header_programma, null);
                    holder.textView = convertView.findViewById(R.id.textSeparator);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.textView.setText(mData.get(position));
        // Header holders leave description, categoria and categoriaImage null, so header rows skip
        // every step below that tests them.
        if(holder.description != null){
            holder.description.setText(descriptionData.get(position));
        }
        // The label is shown only when both the category and the colour are non-empty. The colour
        // must be a string that Color.parseColor accepts, such as "#RRGGBB".
        if(holder.categoria != null && categoriaData.get(position) != null && !categoriaData.get(position).equals("") && coloreData.get(position) != null && !coloreData.get(position).equals("")){
            holder.categoria.setText(categoriaData.get(position));
            holder.categoria.setVisibility(View.VISIBLE);
            holder.categoria.setBackgroundColor(Color.parseColor(coloreData.get(position)));
        }else if(holder.categoria != null){
            // A recycled row may still show an earlier row's label.
            holder.categoria.setVisibility(View.GONE);
        }
        // A recycled row drops the earlier row's image and cancels its unfinished download, so
        // only this row's task sets the image.
        if(holder.categoriaImage != null){
            if(holder.download != null) holder.download.cancel(true);
            holder.categoriaImage.setImageDrawable(null);
        }
        // A download starts for any non-null image value; headers store "" but have no image view,
        // so they never reach this.
        if(holder.categoriaImage != null && imageData.get(position) != null){
            holder.download = new DownloadImageTask(holder.categoriaImage);
            holder.download.execute(imageData.get(position));
        }
        System.out.println(position+" - "+mData.get(position)+" - "+descriptionData.get(position));
        return convertView;
    }

    /**
     * Caches a row's views plus the image task for that row, so a recycled row can cancel the
     * task.
     */
    public static class ViewHolder {
        public TextView textView;
        public TextView description;
        public TextView categoria;
        public ImageView categoriaImage;
        public DownloadImageTask download;
    }

    /**
     * The type values returned by getItemViewType; getViewTypeCount must cover both.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
}
