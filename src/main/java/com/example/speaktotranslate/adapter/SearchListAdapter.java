/*
 * Lists languages for a plain AdapterView, showing each one's flag and name, with a check mark on
 * the row whose id matches the selected id; tapping a row reports its position and model to
 * SelectedItemListener. getFilter narrows the shown list by a case-insensitive substring match on
 * the language name. The first filter run copies the current list into originalItem, and each
 * later run filters that copy, so clearing the query brings back the full list.
 */
package com.example.speaktotranslate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.speaktotranslate.R;
import com.example.speaktotranslate.model.LanguageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list currently shown; a filter result replaces it.
     */
    public List<LanguageModel> item;
    /**
     * -1 until set, so no row is checked unless some language has id -1.
     */
    private int mSelectedLanguageId = -1;
    public SelectedItemListener selectedItemListener;
    /**
     * Unfiltered snapshot taken on the first filter run; while it is null or empty it is retaken
     * from item.
     */
    public ArrayList<LanguageModel> originalItem;


    public SearchListAdapter() {
    }

    public SearchListAdapter(final Context context, final List<LanguageModel> items, final SelectedItemListener listener) {
        mContext = context;
        item = items;
        selectedItemListener = listener;
    }

    /**
     * Redraws so the check mark moves to the row whose id matches.
     */
    public void setSelectedLanguageId(final int languageId) {
        mSelectedLanguageId = languageId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which is what a filter run on a null list leaves
        // behind.
        return item == null ? 0 : item.size();
    }

    @Override
    public Object getItem(final int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions in the shown list, so the same id can mean another language after
        // filtering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        int id = item.get(position).getId();
        String language = item.get(position).getLanguage();
        String flag = item.get(position).getFlag();

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Inflates only when no row is offered for reuse; the holder is stored as the view's tag
        // so reused rows skip the lookups.
        if (convertView == null) {
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.lang_row_data, null);
            }

            holder = new ViewHolder();
            holder.tvLanguage = convertView.findViewById(R.id.tv_language);
            holder.imgvFlag = convertView.findViewById(R.id.imgv_flag);
            holder.imgvChecked = convertView.findViewById(R.id.imgv_checked);
            holder.rlParent = convertView.findViewById(R.id.rl_parent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The flag name is resolved as a drawable in the app package.
        int resID = mContext.getResources().getIdentifier("drawable/" + flag, null,
                mContext.getPackageName());
        // A missing name gives 0 and clears the image, so a recycled row shows no flag it showed
        // before.
        if (resID > 0) {
            holder.imgvFlag.setImageResource(resID);
        } else {
            holder.imgvFlag.setImageDrawable(null);
        }
        holder.tvLanguage.setText(language);
        if (mSelectedLanguageId == id) {
            holder.imgvChecked.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space in the row.
            holder.imgvChecked.setVisibility(View.INVISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (item != null) {
                    // Reports the entry at this position in the list current at tap time, which
                    // after filtering is the filtered entry.
                    selectedItemListener.selectedItem(position, item.get(position));
                }
            }
        });
        return convertView;
    }

    public interface SelectedItemListener {
        void selectedItem(int position, LanguageModel languageModel);
    }

    static class ViewHolder {
        TextView tvLanguage;
        ImageView imgvFlag;
        ImageView imgvChecked;
        RelativeLayout rlParent;
    }


    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // The shown list becomes the filtered list, or originalItem itself when the query
                // is empty; when performFiltering returned early, values is null and getCount then
                // gives zero.
                item = (ArrayList<LanguageModel>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<LanguageModel> FilteredList = new ArrayList<LanguageModel>();
                if (item == null) {
                    return results;
                }

                // Filtering the snapshot rather than item lets a wider query find entries that an
                // earlier, narrower query removed.
                if (originalItem == null || originalItem.size() == 0) {
                    originalItem = new ArrayList<LanguageModel>(item);
                }

                if (constraint == null || constraint.length() == 0) {
                    results.count = originalItem.size();
                    results.values = originalItem;
                } else {
                    // Query and names are both lowercased, so a query "SPA" becomes "spa" and
                    // matches a name "Spanish"; contains already covers startsWith, so a match
                    // anywhere in the name counts.
                    constraint = constraint.toString().toLowerCase(Locale.ENGLISH);
                    for (int i = 0; i < originalItem.size(); i++) {
                        String data = originalItem.get(i).getLanguage().toLowerCase(Locale.US);
                        if (data.startsWith(constraint.toString()) || data.contains(constraint.toString())) {
                            FilteredList.add(originalItem.get(i));
                        }
                    }
                    results.count = FilteredList.size();
                    results.values = FilteredList;
                }
                return results;
            }
        };
        return filter;
    }
}
