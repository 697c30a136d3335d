/*
 * Turns the sandbox policy JSON string into a SandboxConfig tree. parseSandboxConfig reads the
 * top-level deviceInfo, enableApp and clearData, then walks the extParams entries by name and
 * hands their value objects to the wrapping, watermark and encryption parsers. Each helper copies
 * only the keys that are present, so absent keys keep the model defaults. A helper returns null
 * for null input or when any read throws, so one bad field discards that whole sub-config. An
 * exception in the top-level walk makes the entire result null.
 */
package sandbox.util;

import android.text.TextUtils;

import com.nq.model.AppShareConfig;
import com.nq.model.DeviceInfo;
import com.nq.model.EncryptionConfig;
import com.nq.model.PageConfig;
import com.nq.model.SandboxConfig;
import com.nq.model.WatermarkConfig;
import com.nq.model.WrappingConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SandboxConfigParser {

    /**
     * Android's getString coerces non-string values to text, so a JSON true is stored as "true"
     * and 5 as "5".
     */
    public static DeviceInfo parseDeviceInfo(JSONObject jsonObj){
    	if(jsonObj==null){
    		return null;
    	}
    	
    	try {    		
    		DeviceInfo deviceInfo = new DeviceInfo();
        	if(jsonObj.has("loginId")){
        		deviceInfo.loginId = jsonObj.getString("loginId");       		
        	} 
        	if(jsonObj.has("remoteIp")){
        		deviceInfo.remoteIp = jsonObj.getString("remoteIp");       		
        	}
        	if(jsonObj.has("name")){
        		deviceInfo.name = jsonObj.getString("name");       		
        	}
        	if(jsonObj.has("mobile")){
        		deviceInfo.mobile = jsonObj.getString("mobile");       		
        	}
        	if(jsonObj.has("tenantId")){
        		deviceInfo.tenantId = jsonObj.getString("tenantId");       		
        	}
        	if(jsonObj.has("shortUdid")){
        		deviceInfo.shortUdid = jsonObj.getString("shortUdid");       		
        	}
        	
        	if(jsonObj.has("udid")){
        		deviceInfo.udid = jsonObj.getString("udid");       		
        	}
        	if(jsonObj.has("email")){
        		deviceInfo.email = jsonObj.getString("email");       		
        	}
        	// Kept as a string. AppUtil2.applyConfig treats exactly "false" as disabling the app.
        	if(jsonObj.has("enableAppStore")){
        		deviceInfo.enableAppStore = jsonObj.getString("enableAppStore");       		
        	}
        	return deviceInfo;
    	} catch (Exception e) {
			Logger.error("SandboxSDKConfigParser","==parserDeviceInfo exception=="+e);
		}
    	return null;
    }
    
    public static SandboxConfig parseSandboxConfig(String configStr){
    	try {
    		// Empty or null input returns null before parsing. Malformed JSON throws in the
    		// constructor below, is logged, and also yields null.
    		if(TextUtils.isEmpty(configStr)){
    			return null;
    		}

    		JSONObject jsonObj = new JSONObject(configStr);
    		SandboxConfig config = new SandboxConfig();
    		// getJSONObject throws when deviceInfo is not an object, which aborts the whole parse.
    		// A null from parseDeviceInfo only leaves config.deviceInfo null.
    		if(jsonObj.has("deviceInfo")){
    			JSONObject deviceInfoObj = jsonObj.getJSONObject("deviceInfo"); 			
    			config.deviceInfo = parseDeviceInfo(deviceInfoObj);
    		}
    		
    		// getInt accepts numeric strings such as "1" and truncates doubles, so 1.9 becomes 1.
    		// Other values throw and abort the parse.
    		if(jsonObj.has("enableApp")){
    			config.enableApp = jsonObj.getInt("enableApp");
    		}
    		if(jsonObj.has("clearData")){
    			config.clearData = jsonObj.getString("clearData");
    		} 
    		
    		// Entries are applied in array order, so a later entry overwrites fields set by an
    		// earlier one. A uemContainerConfig enableStatus also replaces the top-level enableApp
    		// read above.
    		if (jsonObj.has("extParams")) {
    			
    			JSONArray arr = jsonObj.getJSONArray("extParams");
    			if (arr != null) {
    			
    			for (int i = 0; i < arr.length(); i++) {
    				JSONObject subObj = arr.getJSONObject(i);
    				if(subObj==null){
    					continue;
    				}
    				// A missing name gives an empty string, which matches no branch.
    				// getJSONObject("value") still runs first and throws when value is missing,
    				// which aborts the whole parse.
    				String name = subObj.optString("name");
    				JSONObject value = subObj.getJSONObject("value");
    				
    				// Assigns wrapConfig even when parsing yields null, replacing any earlier
    				// value. Watermark and encryption are replaced only when present in this
    				// value.
    				if (name.equals("sandboxConfig")) {
    					Logger.d("SandboxSDKConfigParser","==InSandboxConfig");
    					config.wrapConfig = parseWrappingConfig(value);
    					if(value.has("watermark")){
    						JSONObject watermarkConfig = value.getJSONObject("watermark");
    				    	config.watermarkConf = parseWatermarkConfig(watermarkConfig);		    	 		
    					}	
    					if(value.has("encryption")){
    						JSONObject encryptionConfig = value.getJSONObject("encryption");
    						config.encryptionConf = parseEncryptionConfig(encryptionConfig);
    					}
    				}

    				// sandboxConfig takes precedence: when the raw string contains the exact text
    				// "name":"sandboxConfig", every wrapConfig entry is skipped. The test is
    				// textual, so with a space after the colon it does not match, and both kinds
    				// of entry then apply in array order.
    				if (name.equals("wrapConfig") && !configStr.contains("\"name\":\"sandboxConfig\"")) {
    					Logger.d("SandboxSDKConfigParser","==InWrapConfig");
    					config.wrapConfig = parseWrappingConfig(value);
    					if(value.has("watermark")){
    						JSONObject watermarkConfig = value.getJSONObject("watermark");
    				    	config.watermarkConf = parseWatermarkConfig(watermarkConfig);		    	 		
    					}
    					
    					if(value.has("encryption")){
    						JSONObject encryptionConfig = value.getJSONObject("encryption");
    						config.encryptionConf = parseEncryptionConfig(encryptionConfig);
    					}
    				} else if(name.equals("uemContainerConfig")){
    					if(value.has("enableStatus")){
    						config.enableApp = value.getInt("enableStatus");
    					}
    					
    					if(value.has("clearAppData")){
    						config.clearAppData = value.getInt("clearAppData");
    					}
    					
    				}

    			}
    			}
    			
    		}
    		
    		Logger.d("SandboxSDKConfigParser","==sandboxConfig=="+config);
    		
    		return config;
    		
    	} catch (Exception e) {
			Logger.error("SandboxSDKConfigParser","==parserSandboxConfig exception=="+e);	
		}
    	return null;
    }
    
    /**
     * All flags are read as ints. The two lists are created only when their key exists, so an
     * absent key keeps the model default, while an empty array gives an empty list.
     */
    public static EncryptionConfig parseEncryptionConfig(JSONObject jsonObj){
    	if(jsonObj==null){
    		return null;
    	}
    	
    	try {
    		EncryptionConfig encryptionConfig = new EncryptionConfig();
    		if(jsonObj.has("audioExt")){
    			encryptionConfig.audioExt = jsonObj.getInt("audioExt");		
    		}
    		
    		if(jsonObj.has("fileExt")){
    			encryptionConfig.fileExt = jsonObj.getInt("fileExt");		
    		}
    		
    		if(jsonObj.has("imgExt")){
    			encryptionConfig.imgExt = jsonObj.getInt("imgExt");		
    		}
    		
    		if(jsonObj.has("videoExt")){
    			encryptionConfig.videoExt = jsonObj.getInt("videoExt");		
    		}
    		
    		if(jsonObj.has("encryptionExt")){
    			encryptionConfig.encryptionExt = jsonObj.getInt("encryptionExt");		
    		}
    		
    		if(jsonObj.has("encryptionPath")){
    			encryptionConfig.encryptionPath = jsonObj.getInt("encryptionPath");		
    		}
    		
    		if(jsonObj.has("encryptExtStorage")){
    			encryptionConfig.encryptExtStorage = jsonObj.getInt("encryptExtStorage");		
    		}
    		
    		// Each element is coerced to text, so [1] yields "1". A non-array value throws and the
    		// whole encryption config becomes null.
    		if(jsonObj.has("fileExtensions")){
    			JSONArray arr = jsonObj.getJSONArray("fileExtensions");
    			encryptionConfig.fileExtensions = new ArrayList<String>();
    			for(int i=0;i<arr.length();i++){
    				encryptionConfig.fileExtensions.add(arr.getString(i));
    			}		
    		}
    		
    		if(jsonObj.has("filePaths")){
    			JSONArray arr = jsonObj.getJSONArray("filePaths");
    			encryptionConfig.filePaths = new ArrayList<String>();
    			for(int i=0;i<arr.length();i++){
    				encryptionConfig.filePaths.add(arr.getString(i));
    			}		
    		}
    		
			return encryptionConfig;
		} catch (Exception e) {
			Logger.error("SandboxSDKConfigParser","==parserEncryptionConfig exception=="+e);
		}
		
		return null;
    }
    
    /**
     * All-or-nothing: any type mismatch, apart from the contentType fallback, discards the entire
     * watermark config.
     */
    public static WatermarkConfig parseWatermarkConfig(JSONObject jsonObj){
    	if(jsonObj==null){
    		return null;
    	}
    	try {
    		WatermarkConfig watermarkConfig = new WatermarkConfig();

    		if(jsonObj.has("enableWatermark")){
    			watermarkConfig.enableWatermark = jsonObj.getInt("enableWatermark");
    		}
    		if(jsonObj.has("watermarkType")){
    			watermarkConfig.watermarkType = jsonObj.getInt("watermarkType");
    		}
    		if(jsonObj.has("watermarkShowDensity")){
    			watermarkConfig.watermarkShowDensity = jsonObj.getInt("watermarkShowDensity");
    		}
    		if(jsonObj.has("fontSize")){
    			watermarkConfig.fontSize = jsonObj.getInt("fontSize");
    		}
    		if(jsonObj.has("fontColor")){
    			watermarkConfig.fontColor = jsonObj.getInt("fontColor");
    		}
    		if(jsonObj.has("fontDiaphaneity")){
    			watermarkConfig.fontDiaphaneity = jsonObj.getInt("fontDiaphaneity");
    		}
    		if(jsonObj.has("fontStyle")){
    			watermarkConfig.fontStyle = jsonObj.getInt("fontStyle");
    		}
    		if(jsonObj.has("contentCustom")){
    			watermarkConfig.contentCustom = jsonObj.getString("contentCustom");
    		}
    		if(jsonObj.has("watermarkStyle")){
    			watermarkConfig.watermarkStyle = jsonObj.getString("watermarkStyle");
    		}
    		if(jsonObj.has("position")){
    			watermarkConfig.position = jsonObj.getString("position");
    		}
    		// Normally an array of ints copied element by element. When it is not an array, its
    		// text is parsed as a count and that many zeros are allocated, so "3" gives {0,0,0}.
    		// An array holding a non-int element, a non-numeric string, or a negative count
    		// throws, and the whole config is null.
    		if(jsonObj.has("contentType")){
    			try{
    				JSONArray contentTypeArray = jsonObj.getJSONArray("contentType");
    				watermarkConfig.contentType = new int[contentTypeArray.length()];
    				for(int i=0;i<contentTypeArray.length();i++){
    					watermarkConfig.contentType[i] = contentTypeArray.getInt(i);
    				}
    			}catch(JSONException ex){
    				watermarkConfig.contentType = new int[Integer.parseInt(jsonObj.getString("contentType"))];
    			} 		    		
    		}
    		// Every page entry needs both moduleid and pageid. A missing one throws and drops the
    		// whole watermark config.
    		if(jsonObj.has("watermarkPageConf")){
    			JSONArray watermarkPageConfArr = jsonObj.getJSONArray("watermarkPageConf");
    			watermarkConfig.watermarkPageConf = new ArrayList<PageConfig>();
    			for(int index=0;index<watermarkPageConfArr.length();index++){
    				PageConfig pageConfig = new PageConfig();
    				JSONObject pageConfObj = watermarkPageConfArr.getJSONObject(index);
    				pageConfig.moduleid = pageConfObj.getString("moduleid");
    				pageConfig.pageid = pageConfObj.getString("pageid");
    				watermarkConfig.watermarkPageConf.add(pageConfig);
    			}	    			
    		}

    		return watermarkConfig;
		} catch (Exception e) {
			Logger.error("SandboxSDKConfigParser","==parserWatermarkConfig exception=="+e);
		}
		return null;
    }
    
    /**
     * Each key is read with the type of its WrappingConfig field, some as ints and some as
     * strings. An int-typed key with a non-numeric value throws and makes the whole result null.
     */
    public static WrappingConfig parseWrappingConfig(JSONObject jsonObj){
    	if(jsonObj==null){
    		return null;
    	}
    	try {
			WrappingConfig wrappingConfig = new WrappingConfig();
			if(jsonObj.has("enablePast")){
				wrappingConfig.enablePast = jsonObj.getInt("enablePast");
			}
			if(jsonObj.has("enableCapture")){
				wrappingConfig.enableCapture = jsonObj.getString("enableCapture");
			}
			if(jsonObj.has("enableCamera")){
				wrappingConfig.enableCamera = jsonObj.getString("enableCamera");
			}
			if(jsonObj.has("enableMicrophone")){
				wrappingConfig.enableMicrophone = jsonObj.getString("enableMicrophone");
			}
			
			if(jsonObj.has("enableFileShare")){
				wrappingConfig.enableFileShare = jsonObj.getString("enableFileShare");

				// The share list is read only when enableFileShare is the string "1". Because
				// getString coerces, a JSON 1 also qualifies, while "true" or 2 leave
				// thirdAppShare unset even if the key exists.
				if("1".equals(wrappingConfig.enableFileShare)&&jsonObj.has("thirdAppShare")){
					JSONArray thirdAppShareArr = jsonObj.getJSONArray("thirdAppShare");
					wrappingConfig.thirdAppShare = new ArrayList<AppShareConfig>();
					for(int index=0;index<thirdAppShareArr.length();index++){
						AppShareConfig appShareConfig = new AppShareConfig();
						JSONObject shareObj = thirdAppShareArr.getJSONObject(index);
						// Each share entry needs pkgName and url. A missing key drops the whole
						// wrapping config, not just this entry.
						appShareConfig.pkgName = shareObj.getString("pkgName");
						appShareConfig.url = shareObj.getString("url");
						wrappingConfig.thirdAppShare.add(appShareConfig);
					}	    					
				}	    				
			}
			
			if(jsonObj.has("enableOtherSafeAppShare")){
				wrappingConfig.enableOtherSafeAppShare = jsonObj.getInt("enableOtherSafeAppShare");
			}
			if(jsonObj.has("enableShare")){
				wrappingConfig.enableShare = jsonObj.getInt("enableShare");
			} 		    			
			if(jsonObj.has("enableDataIsolation")){
				wrappingConfig.enableDataIsolation = jsonObj.getInt("enableDataIsolation");
			}
			if(jsonObj.has("enableWriteSysPhotos")){
				wrappingConfig.enableWriteSysPhotos = jsonObj.getInt("enableWriteSysPhotos");
			}
			if(jsonObj.has("enableReadSysPhotos")){
				wrappingConfig.enableReadSysPhotos = jsonObj.getInt("enableReadSysPhotos");
			}
			if(jsonObj.has("enableMediaLibrary")){
				wrappingConfig.enableMediaLibrary = jsonObj.getString("enableMediaLibrary");
			}
			if(jsonObj.has("enableBluetooth")){
				wrappingConfig.enableBluetooth = jsonObj.getString("enableBluetooth");
			}
			if(jsonObj.has("enableTelephone")){
				wrappingConfig.enableTelephone = jsonObj.getString("enableTelephone");
			}
			if(jsonObj.has("enableReadMobile")){
				wrappingConfig.enableReadMobile = jsonObj.getInt("enableReadMobile");
			}
			if(jsonObj.has("enableCallPrint")){
				wrappingConfig.enableCallPrint = jsonObj.getInt("enableCallPrint");
			}
			if(jsonObj.has("enableClearDataOnQuit")){
				wrappingConfig.enableClearDataOnQuit = jsonObj.getInt("enableClearDataOnQuit");
			}
			if(jsonObj.has("enableSendSms")){
				wrappingConfig.enableSendSms = jsonObj.getInt("enableSendSms");
			}
			if(jsonObj.has("enableReadCallRecord")){
				wrappingConfig.enableReadCallRecord = jsonObj.getInt("enableReadCallRecord");
			}
			if(jsonObj.has("enableReadContacts")){
				wrappingConfig.enableReadContacts = jsonObj.getInt("enableReadContacts");
			}
			if(jsonObj.has("enableReadSms")){
				wrappingConfig.enableReadSms = jsonObj.getInt("enableReadSms");
			}
			if(jsonObj.has("enableObtainPosition")){
				wrappingConfig.enableObtainPosition = jsonObj.getInt("enableObtainPosition");
			}
			
			if(jsonObj.has("enableWifi")){
				wrappingConfig.enableWifi = jsonObj.getString("enableWifi");
			}
			if(jsonObj.has("enableCellular")){
				wrappingConfig.enableCellular = jsonObj.getString("enableCellular");
			}
			
			if(jsonObj.has("wifiConf")){
				wrappingConfig.wifiConf = jsonObj.getInt("wifiConf");
			}
			if(jsonObj.has("wifiSsid")){
				wrappingConfig.wifiSsid = jsonObj.getString("wifiSsid");
			}
			
			// Elements are coerced to strings. An empty array gives an empty list rather than
			// null.
			if(jsonObj.has("macAddress")){
				JSONArray arr = jsonObj.getJSONArray("macAddress");
				wrappingConfig.macAddress = new ArrayList<String>();
				for(int i=0;i<arr.length();i++){
					wrappingConfig.macAddress.add(arr.getString(i));
				}		
			}

			return wrappingConfig;
		} catch (Exception e) {
			// On failure, parseSandboxConfig still assigns the resulting null to wrapConfig.
			Logger.error("SandboxSDKConfigParser","==parserWrappingConfig exception=="+e);
		}
    	return null;
    }    
}
