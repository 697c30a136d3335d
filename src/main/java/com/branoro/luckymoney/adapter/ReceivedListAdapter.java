package com.branoro.luckymoney.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.luckymoney.R;
import com.branoro.luckymoney.RedPacketContext;
import com.branoro.luckymoney.model.LMData;
import com.branoro.luckymoney.type.LMType;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The red packets the user received: sender, time, amount, and the packet's kind.
 */
public class ReceivedListAdapter extends BaseAdapter {

    private final Context context;
    private final RedPacketContext redPacketContext;
    private final List<LMData> items = new ArrayList<>();
    private final SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private final SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public ReceivedListAdapter(Context context) {
        this.context = context;
        this.redPacketContext = (RedPacketContext) context.getApplicationContext();
    }

    public void clear() {
        items.clear();
    }

    public void addAll(List<LMData> data) {
        if (data != null) {
            items.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LMData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.lm_listitem_received, parent, false);
        LMData info = items.get(position);
        String jid = info.getJid() == null ? "" : info.getJid();
        redPacketContext.loadProfilePicture((ImageView) view.findViewById(R.id.avatar), jid, null);
        redPacketContext.loadProfile((TextView) view.findViewById(R.id.name), null, jid, null);
        ((TextView) view.findViewById(R.id.datetime)).setText(formatTime(info.getCreateTime()));
        ((TextView) view.findViewById(R.id.amount)).setText(
                info.getUnitAmount().setScale(2, BigDecimal.ROUND_DOWN) + context.getString(R.string.lm_yuan));
        TextView pin = view.findViewById(R.id.tv_pin);
        if (info.getType() == LMType.Lucky.type) {
            pin.setVisibility(View.VISIBLE);
            pin.setText(R.string.lm_lucky);
        } else if (info.getType() == LMType.Direct.type) {
            pin.setVisibility(View.VISIBLE);
            pin.setText(R.string.lm_directional);
        } else {
            pin.setVisibility(View.GONE);
        }
        return view;
    }

    private String formatTime(String time) {
        if (time == null) {
            return "";
        }
        try {
            return displayFormat.format(parseFormat.parse(time));
        } catch (ParseException e) {
            return "";
        }
    }
}
