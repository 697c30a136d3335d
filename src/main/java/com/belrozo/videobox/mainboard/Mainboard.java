package com.belrozo.videobox.mainboard;

/**
 * The board the conferencing engine runs on. The engine's native library is not part of this
 * application, so the board is never initialized and the engine's features stay unavailable.
 */
public class Mainboard {

    private static final Mainboard sMainboard = new Mainboard();

    private boolean mInitialized;

    public static Mainboard getMainboard() {
        return sMainboard;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /** Has the client core read the ringtones from the layer's data folder. */
    public void loadPTRingtone() {
        com.belrozo.videobox.ptapp.PTApp.getInstance().getZMRingtoneMgr()
                .loadRingtones(com.belrozo.cmmlib.AppUtil.getDataPath(true, true));
    }
}
