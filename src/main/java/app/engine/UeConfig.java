/*
 * Keeps engine settings in a private SharedPreferences file named after the class, seeded from an
 * XML preference resource on construction. A main-thread-only singleton serves typed getters, each
 * with a fallback when its key is absent. It also keeps a comma-separated list of pins that is set
 * whole and consumed one at a time.
 */
package app.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elrifen.nexus.engine.R;

import device.util.MainThread2;

public class UeConfig
{
  public static final String prefsName = UeConfig.class.getName() + ".ue_config";
  public static UeConfig instance;
  public final SharedPreferences prefs;

  public UeConfig(Context paramContext)
  {
    this(paramContext, prefsName);
  }

  public UeConfig(Context paramContext, String paramString)
  {
    // Mode 0 keeps the file private to the app.
    this.prefs = paramContext.getSharedPreferences(paramString, 0);
    initDefaults(paramContext, paramString);
  }

  public static UeConfig getInstance(Context paramContext)
  {
    MainThread2.assertMainThread();
    // Keeps the first instance after the main-thread assertion; contexts passed on later calls are
    // ignored.
    if (instance == null)
      instance = new UeConfig(paramContext);
    return instance;
  }

  private void initDefaults(Context paramContext, String paramString)
  {
    // The first construction forces the XML defaults to be read again and then records the ready
    // flag. Later constructions pass false, which lets the framework skip defaults it has already
    // applied.
    if (this.prefs.getInt("ue_pre_default_ready", 0) == 0)
    {
      PreferenceManager.setDefaultValues(paramContext, paramString, 0, R.xml.nxs_preferences, true);
      this.prefs.edit().putInt("ue_pre_default_ready", 1).apply();
    }
    else
    {
      PreferenceManager.setDefaultValues(paramContext, paramString, 0, R.xml.nxs_preferences, false);
    }
  }

  public int getHostId()
  {
    return this.prefs.getInt("ue_host_id", 0);
  }

  public String getTestPackageName(String paramString)
  {
    return this.prefs.getString("ue_test_package_name", paramString);
  }

  public int getRemotePort()
  {
    return this.prefs.getInt("ue_remote_port", 0);
  }

  public String getOtapUrl(String paramString)
  {
    return this.prefs.getString("ue_otap_url", paramString);
  }

  public String getRemoteAddress()
  {
    return this.prefs.getString("ue_remote_address", "203.0.113.10");
  }

  public void setMultiProcessPins(String paramString)
  {
    this.prefs.edit().putString("ue_multi_process_pins", paramString).apply();
  }

  public String getServerRequirements()
  {
    return this.prefs.getString("ue_server_requirements", "com.elrifen.nexus.server.proxy");
  }

  public String getHostName()
  {
    return this.prefs.getString("ue_host_name", "testHost");
  }

  public boolean needProvision()
  {
    return this.prefs.getBoolean("ue_need_provision", true);
  }

  public String getTestPinHash()
  {
    return this.prefs.getString("ue_test_pin_hash", "");
  }

  public String getDefaultOtapUrl()
  {
    return getOtapUrl("https://otap.example/api/otap/host");
  }

  public String getMultiProcessUsername()
  {
    return this.prefs.getString("ue_multi_process_username", "");
  }

  // Returns the first stored pin and keeps the remaining ones.
  public String popMultiProcessPin()
  {
    String str1 = this.prefs.getString("ue_multi_process_pins", "");
    String str2 = "";
    // Example: "a,b,c" stores "b,c" and returns "a"; "a" stores "" and returns "a"; an empty list
    // returns "" because split yields one empty element.
    String[] arrayOfString = str1.split(",");
    if (arrayOfString.length > 1)
        for (int i = 1; i < arrayOfString.length; i++)
            str2 = str2 + arrayOfString[i] + ",";
    // The trailing comma added by the loop is cut before saving, and apply writes the change
    // asynchronously.
    setMultiProcessPins(str2.length() > 0 ? str2.substring(0, str2.length() - 1) : "");
    return arrayOfString[0];
  }
}
