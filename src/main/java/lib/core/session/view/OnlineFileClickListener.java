package lib.core.session.view;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.JsonElement;
import com.drarezo.session.chat.V5ChatAdapter;
import com.drarezo.session.chat.V5ChatCellHolder;

/**
 * The "online document" button of a cloud-disk file message: opens the message's first file for
 * online editing through {@link V5ChatAdapter#openOnlineFile}, which checks the size limit.
 */
public class OnlineFileClickListener implements View.OnClickListener {
    private final V5ChatAdapter adapter;
    private final JSONArray jsonArray;
    private final JsonElement jsonBody;
    private final String uType;
    private final V5ChatCellHolder holder;

    public OnlineFileClickListener(V5ChatAdapter adapter, JSONArray jsonArray, JsonElement jsonBody, String uType, V5ChatCellHolder holder) {
        this.adapter = adapter;
        this.jsonArray = jsonArray;
        this.jsonBody = jsonBody;
        this.uType = uType;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.openOnlineFile(jsonArray, jsonBody, uType, holder, v);
    }
}
