package com.belrozo.videobox.mainboard;

/**
 * Stand-in for the board the conferencing engine runs on (the engine's native library is not part
 * of this application): it is initialized when the SDK starts the engine, with no sound, video or
 * conferencing server behind it.
 */
public class Mainboard {

    private static final Mainboard sMainboard = new Mainboard();

    private boolean mInitialized;

    public static Mainboard getMainboard() {
        return sMainboard;
    }

    /** The SDK started the engine. */
    public void initialize() {
        mInitialized = true;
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
