/*
 * Keeps a process-wide map of control names to string values, backed by one encrypted JSON file,
 * and a second map of values from the web page that win on reads until committed. load has to run
 * first: it fixes the file path and key that save uses, then decrypts the file into an array of
 * control and value objects. cacheWebValue fills webCache, commitWebValues copies it into
 * customValues, and save writes only customValues, so web values reach the file only when
 * committed before saving.
 */
package com.garsadex.sdk.sso;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.garsadex.sdk.sso.common.DataCipher;
import com.garsadex.sdk.sso.common.EncryptKeyProvider;
import com.garsadex.sdk.sso.tools.StreamUtils;
import com.garsadex.sdk.utils.SFLogN;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds the SSO custom control values, stored encrypted under the app's files dir,
 * and the values cached from the web page until they are committed.
 */
@NBSInstrumented
public class SsoCustomValues
{
    public String           storageDir      = "";
    public String           filePath        = "";
    public String           encryptKey      = "";
    public HashMap<String, String> customValues = new HashMap<String, String>();
    public HashMap<String, String> webCache     = new HashMap<String, String>();
    
    public SsoCustomValues()
    {
    }
    
    /**
     * The holder class creates the instance when it is first initialized, which the JVM does once.
     */
    public static class InstanceHolder
    {
        public static SsoCustomValues instance = new SsoCustomValues();
    }
    
    public static SsoCustomValues getInstance()
    {
        return InstanceHolder.instance;
    }
    
    public synchronized void load(Context context)
    {
        // The provider's name gets a ".sso" suffix, so a name "abc" is stored as abc.sso inside
        // .easyapp_sso under the app's files directory.
        String fileName = SSOInfoManager.getInstance().getDataProvider().getCustomFileName();
        fileName = String.format("%s.sso", fileName);
        SFLogN.info("CustomValue", "custom file:" + fileName);
        storageDir = new File(context.getFilesDir(), ".easyapp_sso").getAbsolutePath();
        filePath = new File(storageDir, fileName).getAbsolutePath();
        encryptKey = EncryptKeyProvider.getEncryptKey(context);
        
        File jsonFile = new File(filePath);
        // With no file yet, both maps stay as they are, including webCache.
        if (!jsonFile.exists())
        {
            SFLogN.info("CustomValue", "no saved sso info");
            return;
        }
        webCache.clear();
        
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(filePath);
            // The buffer is sized from available() and filled by a single read call.
            byte[] data = new byte[fis.available()];
            fis.read(data);
            fis.close();
            
            data = DataCipher.decrypt(data, encryptKey);
            String jsonStr = new String(data, "utf-8");
            // customValues is cleared only after decryption and decoding succeed; a failure before
            // here keeps the old values, while a failure inside the loop leaves only the entries
            // parsed so far.
            customValues.clear();
            // The cast expects a top-level JSON array; anything else throws and is logged by the
            // catch.
            JSONArray jsonArray = (JSONArray) new JSONTokener(jsonStr).nextValue();
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject object = jsonArray.getJSONObject(i);
                String control = object.getString("control");
                String value = object.getString("value");
                // A control repeated in the file keeps its last value.
                customValues.put(control, value);
            }
            SFLogN.info("CustomValue", "saved sso info parse finish");
        }
        catch (Exception e)
        {
            SFLogN.error("CustomValue", "parse sso custom values fail", e);
        }
        return;
    }
    
    /**
     * Makes storageDir a directory: a plain file at that path is deleted first, and mkdir creates
     * one level only, so the parent directory has to exist.
     */
    private void ensureStorageDir()
    {
        File dir = new File(storageDir);
        if (dir.exists())
        {
            if (dir.isDirectory())
            {
                return;
            }
            dir.delete();
        }
        dir.mkdir();
    }
    
    public String getValue(String control)
    {
        return getValue(control, true);
    }
    
    /**
     * Web values win when getWebValue is true; otherwise, or when the control has no web value,
     * the stored value is returned, or null if there is none.
     */
    public synchronized String getValue(String control, boolean getWebValue)
    {
        if (getWebValue && webCache.containsKey(control))
        {
            SFLogN.info("CustomValue", String.format("get from web cache (%s)", control));
            return webCache.get(control);
        }
        return customValues.get(control);
    }
    
    public synchronized void putValue(String control, String value)
    {
        customValues.put(control, value);
    }
    
    public synchronized void save()
    {
        SFLogN.info("CustomValue", "save sso info");
        FileOutputStream fos = null;
        
        try
        {
            JSONArray jsonArray = new JSONArray();
            // Entries become objects with control and value keys, the same shape load reads back.
            Iterator<?> iterator = customValues.entrySet().iterator();
            while (iterator.hasNext())
            {
                JSONObject object = new JSONObject();
                
                @SuppressWarnings("unchecked")
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                object.put("control", entry.getKey());
                object.put("value", entry.getValue());
                jsonArray.put(object);
            }
            
            ensureStorageDir();
            
            String jsonStr = NBSJSONArrayInstrumentation.toString(jsonArray);
            byte[] data = jsonStr.getBytes("utf-8");
            // Encryption and the write depend on the key and path that load set.
            data = DataCipher.encrypt(data, encryptKey);
            fos = new FileOutputStream(filePath);
            fos.write(data);
        }
        catch (Exception e)
        {
            SFLogN.error("CustomValue", "save sso custom values fail", e);
        }
        finally
        {
            StreamUtils.closeQuietly(fos);
        }
        return;
    }
    
    public synchronized void cacheWebValue(String control, String value)
    {
        // An empty control or a null value is ignored, but an empty string value is cached.
        if (TextUtils.isEmpty(control) || value == null)
        {
            return;
        }
        webCache.put(control, value);
    }
    
    public synchronized boolean hasWebCache()
    {
        return (webCache.size() != 0);
    }
    
    /**
     * Each cached web value overwrites the stored value for the same control, then the cache is
     * emptied so later reads fall back to customValues; nothing reaches disk until save.
     */
    public synchronized void commitWebValues()
    {
        SFLogN.info("CustomValue", "commitWebValue...");
        
        // 将缓存的web信息更新到配置，用于保存到文件中
        if (webCache.size() > 0)
        {
            Iterator<?> iter = webCache.entrySet().iterator();
            while (iter.hasNext())
            {
                HashMap.Entry<?, ?> entry = (HashMap.Entry<?, ?>) iter.next();
                String control = (String) entry.getKey();
                String value = (String) entry.getValue();
                customValues.put(control, value);
            }
            webCache.clear();
        }
    }
}
