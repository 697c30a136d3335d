package com.belrozo.videobox.common;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.util.PreferenceUtil;

/**
 * The ringtones for incoming meeting calls: the sound files in the "ringtones" folder of the
 * layer's data folder, and the one the user chose (kept in the preferences by its id, the file's
 * name).
 */
public class ZMRingtoneMgr {

    private static final String RINGTONE_FOLDER = "ringtones";
    private static final String KEY_SELECTED_RINGTONE = "selected_ringtone_id";

    private final List<PTAppProtos.RingtoneDataProto> mRingtones = new ArrayList<>();

    /** Whether the device can play a chosen ringtone. */
    public static boolean isRingtoneSupported() {
        return true;
    }

    /** Reads the ringtones from the data folder (null: none). */
    public synchronized void loadRingtones(String dataPath) {
        mRingtones.clear();
        if (TextUtils.isEmpty(dataPath)) {
            return;
        }
        File[] files = new File(dataPath, RINGTONE_FOLDER).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            mRingtones.add(new PTAppProtos.RingtoneDataProto(name, dot > 0 ? name.substring(0, dot) : name, file.getAbsolutePath()));
        }
    }

    public synchronized List<PTAppProtos.RingtoneDataProto> getRingtones() {
        return new ArrayList<>(mRingtones);
    }

    public synchronized PTAppProtos.RingtoneDataProto getRingtoneById(String id) {
        for (PTAppProtos.RingtoneDataProto ringtone : mRingtones) {
            if (TextUtils.equals(ringtone.getId(), id)) {
                return ringtone;
            }
        }
        return null;
    }

    /** The id of the chosen ringtone; empty for the default one. */
    public String getSelectedRingtoneId() {
        return PreferenceUtil.readStringValue(PreferenceUtil.getPreferenceName(KEY_SELECTED_RINGTONE), "");
    }

    public void setSelectedRingtoneId(String id) {
        PreferenceUtil.saveStringValue(PreferenceUtil.getPreferenceName(KEY_SELECTED_RINGTONE), id == null ? "" : id);
    }
}
