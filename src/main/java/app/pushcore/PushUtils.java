package app.pushcore;

import android.os.Build;
import android.text.TextUtils;

import com.drarezo.push.RomType;

import app.device.monitor.DeviceInfo2;

/**
 * Which vendor system the device runs, and so which push channel it gets: the vendor's own ROM
 * properties are checked first, then the maker.
 */
public final class PushUtils {
    private PushUtils() {
    }

    public static RomType computeRom() {
        if (!TextUtils.isEmpty(DeviceInfo2.getSystemProperty("ro.build.version.emui"))) {
            return RomType.EMUI;
        }
        if (!TextUtils.isEmpty(DeviceInfo2.getSystemProperty("ro.miui.ui.version.name"))) {
            return RomType.MIUI;
        }
        if (!TextUtils.isEmpty(DeviceInfo2.getSystemProperty("ro.build.version.opporom"))) {
            return RomType.COLOROS;
        }
        if (!TextUtils.isEmpty(DeviceInfo2.getSystemProperty("ro.vivo.os.version"))) {
            return RomType.FUNTOUCH;
        }
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        if (maker.contains("huawei") || maker.contains("honor")) {
            return RomType.EMUI;
        }
        if (maker.contains("xiaomi")) {
            return RomType.MIUI;
        }
        if (maker.contains("meizu") || display.contains("flyme")) {
            return RomType.FLYME;
        }
        if (maker.contains("oppo")) {
            return RomType.COLOROS;
        }
        if (maker.contains("vivo")) {
            return RomType.FUNTOUCH;
        }
        return RomType.OTHER;
    }
}
