/*
 * Builds each list row from a HomeWrapper: it reuses or inflates listing_item, then sets the
 * address, a dollar price with thousands separators, and one line of text for each activity
 * record.
 */
package com.lanterex.livepockethomes.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanterex.livepockethomes.R;
import com.lanterex.livepockethomes.model.ActivityStreamRecord;
import com.lanterex.livepockethomes.model.HomeWrapper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One row per home: its address, its price and who commented on, liked or rejected it, newest
 * first.
 */
public class ListingsAdapter extends ArrayAdapter<HomeWrapper> {

    public ListingsAdapter(Context context, List<HomeWrapper> homes) {
        super(context, R.layout.listing_item, homes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; all three text views are set again below, so no value
        // from an earlier home stays on it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.listing_item, parent, false);
        // The price must be a whole-number string because it goes through Long.parseLong;
        // "1250000" shows as "$1,250,000".
        HomeWrapper homeWrapper = getItem(position);

        ((TextView) row.findViewById(R.id.listing_address)).setText(homeWrapper.home.getAddress());
        ((TextView) row.findViewById(R.id.listing_price)).setText(
                "$" + new DecimalFormat("#,###").format(Long.parseLong(homeWrapper.home.getPrice())));

        StringBuilder activity = new StringBuilder();
        // A Comment record reads "First Last: text"; any other record reads "liked it" only when
        // its rating is exactly "1000", and "rejected it" for every other value, null included.
        for (ActivityStreamRecord record : homeWrapper.getAllActivity()) {
            String name = record.userfirstName + " " + record.userLastName;
            if (record.recordType == ActivityStreamRecord.ActivityStreamRecordType.Comment) {
                activity.append(name).append(": ").append(record.comment);
            } else if ("1000".equals(record.ratingValue)) {
                activity.append(name).append(" liked it");
            } else {
                activity.append(name).append(" rejected it");
            }
            // Each entry ends in a newline; the trim below drops the last one, and a home with no
            // records gets empty text.
            activity.append("\n");
        }
        ((TextView) row.findViewById(R.id.listing_activity)).setText(activity.toString().trim());
        return row;
    }
}
