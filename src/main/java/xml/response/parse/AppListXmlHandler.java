/*
 * SAX handler that turns an app list response into an AppListInfo, read through getAppList. The
 * AppList start tag creates the list, each App start and end bracket one AppInfo that is added on
 * close, and each version element inside a VersionList builds an AppVersion added to the current
 * app. The flags inAppList, inApp and inVersionList decide which object endElement fills, while
 * textBuffer holds the text read since the most recent start tag.
 */
package xml.response.parse;

import android.text.TextUtils;

import com.obvivex.emmsdk.component.net.response.info.AppInfo;
import com.obvivex.emmsdk.component.net.response.info.AppListInfo;
import com.obvivex.emmsdk.component.net.response.info.AppVersion;

import app.logging2.Logger;
import app.util.ValueParser;
import device.policy.DevicePolicyHelper;
import app.activation.EmmCore;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public class AppListXmlHandler extends DefaultHandler2 {
    public static final String TAG = AppListXmlHandler.class.getSimpleName();
    
    /**
     * Cleared at every start tag and appended only inside AppList, so at a leaf's end tag it holds
     * exactly that leaf's text.
     */
    public StringBuffer textBuffer = new StringBuffer();
    /**
     * Stays null when the document has no AppList element, and a second AppList would replace the
     * first.
     */
    public AppListInfo appList = null;
    public AppInfo currentApp = null;
    public AppVersion currentVersion;
    public boolean inAppList = false;
    public boolean inApp = false;
    /**
     * Set by a version start tag, not by VersionList, and cleared only when VersionList closes.
     */
    public boolean inVersionList;
    
	public final AppListInfo getAppList() {
        return appList;
    }

    
    @Override
	public void characters(char[] ch, int start, int length) {
        if (inAppList) {
            String temp = new String(ch, start, length);
            textBuffer.append(temp);
        }
    }
    
    
    @Override
	public void endDocument() throws SAXException {
        super.startDocument();
    }
    
    @Override
	public void endElement(String uri, String localName, String qName) {
        if (inAppList) {
            if (inApp) {
                // While inVersionList is set, tags shared with the app such as AppId and
                // UpdateDate fill the current version instead: an AppId of 7 directly under App
                // goes to the app, while an AppId of 8 inside a version goes to that version.
                if (inVersionList) {
                    if (localName.equals("AppId")) {
                        // Integer.parseInt throws on empty or non-numeric text; here, as for the
                        // app's AppId, Type, WifiDownload and ShowWrapperIcon, nothing catches it,
                        // so the exception propagates out of endElement.
                        currentVersion.appId = Integer.parseInt(textBuffer.toString().trim());
                    } else if (localName.equals("AppUUID")) {
                        currentVersion.appUUID =textBuffer.toString().trim();
                    } else if (localName.equals("Version")) {
                        currentVersion.version = textBuffer.toString().trim();
                    } else if (localName.equals("OSVersion")) {
                        currentVersion.osVersion = textBuffer.toString().trim();
                    } else if (localName.equals("UpdateDate")) {
                        currentVersion.updateDate = textBuffer.toString().trim();
                    } else if (localName.equals("Description")) {
                        currentVersion.description = textBuffer.toString().trim();
                    } else if (localName.equals("version")) {
                        // The lowercase version tag closes one version entry, while Version with a
                        // capital V carries its version string.
                        currentApp.appVersionList.add(currentVersion);
                    } else if (localName.equals("VersionList")) {
                        inVersionList = false;
                    }
                } else {
                if (localName.equals("AppId")) {
                    currentApp.appId = Integer.parseInt(textBuffer.toString().trim());
                } else if (localName.equals("AppUUID")) {
                    currentApp.appUUID = textBuffer.toString().trim();
                } else if (localName.equals("Title")) {
                    currentApp.title = textBuffer.toString().trim();
                } else if (localName.equals("Icon")) {
                    currentApp.icon = textBuffer.toString().trim();
                } else if (localName.equals("Category")) {
                    currentApp.category = textBuffer.toString().trim();
                } else if (localName.equals("Type")) {
                    currentApp.type = Integer.parseInt(textBuffer.toString().trim());
                } else if (localName.equals("Rating")) {
                    currentApp.rating = textBuffer.toString().trim();
                } else if (localName.equals("CreateDate")) {
                    currentApp.createDate = textBuffer.toString().trim();
                } else if (localName.equals("UpdateDate")) {
                    currentApp.updateDate = textBuffer.toString().trim();
                } else if (localName.equals("Status")) {
                    currentApp.status =ValueParser.toInt(textBuffer.toString().trim());
                } else if (localName.equals("Developer")) {
                    currentApp.developer = textBuffer.toString().trim();
                } else if (localName.equals("Version")) {
                    currentApp.version = textBuffer.toString().trim();
                } else if (localName.equals("VersionCode")) {
                    // Guarded parses such as this one log bad text and leave the field at its
                    // prior value while parsing continues.
                    try {
                        currentApp.versionCode = Integer.parseInt(textBuffer.toString().trim());
                    } catch (Exception e) {
                        Logger.logError(TAG, "exception:"+e);
                    }
                } else if (localName.equals("Class")) {
                	try {
                		
                		currentApp.appClass = Integer.parseInt(textBuffer.toString().trim());
                	} catch (Exception e) {
                		Logger.logError(TAG, "exception:"+e);
					}
                } else if (localName.equals("IsInputKnox")) {
                	try {
                		
                		currentApp.inKnox = Integer.parseInt(textBuffer.toString().trim());
                	} catch (Exception e) {
                		Logger.logError(TAG, "exception:"+e);
					}
                } else if (localName.equals("IsUemContainer")) {
                	try {
                		// The container flag is taken only when the device policy helper reports
                		// the device as not locked; otherwise the field keeps its prior value.
                		if (!DevicePolicyHelper.getInstance().isLocked(EmmCore.getAppContext())) {
                			
                			currentApp.inUemContainer = Integer.parseInt(textBuffer.toString().trim());
                		}
                	} catch (Exception e) {
                		Logger.logError(TAG, "exception:"+e);
					}
                } else if (localName.equals("ShowIconOnSysDesktop")) {
                	try {
                		
                		currentApp.showIconOnSysDesktop = Integer.parseInt(textBuffer.toString().trim());
                	} catch (Exception e) {
                		Logger.logError(TAG, "exception:"+e);
					}
                } else if (localName.equals("AllowDemotion")) {
                	try {
                		
                		currentApp.allowDemotion = Integer.parseInt(textBuffer.toString().trim());
                	} catch (Exception e) {
                		Logger.logError(TAG, "exception:"+e);
					}
                } else if (localName.equals("Size")) {
                    currentApp.size =ValueParser.toInt(textBuffer.toString().trim());
                } else if (localName.equals("RequiredOS")) {
                    currentApp.requiredOS = textBuffer.toString().trim();
                } else if (localName.equals("Description")) {
                    currentApp.description = textBuffer.toString().trim();
                } else if (localName.equals("NewFeature")) {
                    currentApp.newFeature = textBuffer.toString().trim();
                } else if (localName.equals("Image")) {
                    // Image can repeat, and each occurrence adds one screenshot entry in document
                    // order.
                    currentApp.screenShots.add(textBuffer.toString().trim());
                } else if (localName.equals("Url")) {
                    currentApp.url = textBuffer.toString().trim();
                } else if (localName.equals("Filehash")) {
                    currentApp.fileHash = textBuffer.toString().trim();
                } else if (localName.equals("PackageName")) {
                    currentApp.packageName = textBuffer.toString().trim();
                } else if (localName.equals("WifiDownload")) {
                    currentApp.wifiDownload = Integer.parseInt(textBuffer.toString().trim());
                } else if (localName.equals("AppConfig")) {
                    currentApp.appConfig = textBuffer.toString().trim();
                } else if (localName.equals("ShowWrapperIcon")) {
                    // The ShowWrapperIcon value is stored in showSandboxMark.
                    currentApp.showSandboxMark = Integer.parseInt(textBuffer.toString().trim());
                } else if (localName.equals("DomainType")) {
                    try {
                        currentApp.domainType = Integer.parseInt(textBuffer.toString().trim());
                    } catch (Exception e) {
                        Logger.logError(TAG, "exception:"+e);
                    }
                } else if (localName.equalsIgnoreCase("DistributeMode")) {
                    try {
                        // DistributeMode is matched without regard to case, unlike the other tags,
                        // and stored in the must field.
                        currentApp.must =ValueParser.toInt(textBuffer.toString().trim());
                    } catch (Exception e) {
                        Logger.logError(TAG, "exception:"+e);
                    }
                } else if (localName.equals("App")) {
                    // The finished app joins the list here; after this, until the next App start
                    // tag, endElement acts only on the AppList end tag.
                    appList.appInfoList.add(currentApp);
                    inApp = false;
                }else if (localName.equals("PreventUninstall")) {
					try {
						// Only the text 1 turns uninstall off; 0, empty or any other text sets
						// enableUninstall to true.
						currentApp.enableUninstall = !(textBuffer.toString().trim().equals("1")? true:false);
					} catch (Exception e) {
						Logger.logError(TAG, "exception:" + e);
					}
				}
              }
            } else {
                if (localName.equals("AppList")) {
                    // After AppList closes, characters are no longer buffered and endElement
                    // ignores every tag.
                    inAppList = false;
                }
                // else ignore
            }
        }
    }
    
    
    @Override
	public void startDocument() throws SAXException {
        super.startDocument();
    }
    
    @Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
        
        textBuffer.delete(0, textBuffer.length());
        if (localName.equals("AppList")) {
            appList = new AppListInfo();
            String strTotal = attributes.getValue("TotalCount");
            // TotalCount is parsed only when present and non-empty; a non-numeric value makes
            // Integer.valueOf throw.
            if (!TextUtils.isEmpty(strTotal))
            	appList.totalCount = Integer.valueOf(strTotal);
            inAppList = true;
        } else if (localName.equals("App")) {
            currentApp = new AppInfo();
            inApp = true;
        }else if (localName.equals("VersionList")) {
          // Replaces the current app's version list with a new empty one, so a VersionList must
          // sit inside an App whose start tag has already created currentApp.
          currentApp.appVersionList = new ArrayList<AppVersion>();
        }else if (localName.equals("version")) {
             // Each version gets a fresh object, and from here on the shared field tags route to
             // it until VersionList closes.
             currentVersion = new AppVersion();
        inVersionList = true;
        }
      }
    
}
