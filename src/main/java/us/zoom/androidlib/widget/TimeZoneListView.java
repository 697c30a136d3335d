package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device's time zones by their ids, each with its offset from UTC; a tap tells the listener
 * the chosen id.
 */
public class TimeZoneListView extends ListView {

    public interface Listener {
        void onSelected(String timeZoneName);
    }

    private final List<String> mIds = new ArrayList<>();
    @Nullable
    private Listener mListener;

    public TimeZoneListView(Context context) {
        this(context, null);
    }

    public TimeZoneListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] ids = TimeZone.getAvailableIDs();
        Arrays.sort(ids);
        List<String> labels = new ArrayList<>();
        for (String id : ids) {
            mIds.add(id);
            int minutes = TimeZone.getTimeZone(id).getRawOffset() / 60000;
            labels.add(String.format(Locale.ROOT, "%s (UTC%s%02d:%02d)", id, minutes < 0 ? "-" : "+",
                    Math.abs(minutes) / 60, Math.abs(minutes) % 60));
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onSelected(mIds.get(position));
                }
            }
        });
    }

    public void setListener(@Nullable Listener listener) {
        mListener = listener;
    }
}
