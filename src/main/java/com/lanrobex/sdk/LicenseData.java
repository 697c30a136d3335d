package com.lanrobex.sdk;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

/**
 * This class provides the functionality of setting the SDK license at run time.
 * <p>
 * Only the first call of any of the <code>setLicense()</code> methods takes effect; later calls are ignored.
 * <p>
 * A convenient approach is to have something like <code>getLicenseFromSomewhere()</code> to
 * obtain the license data. The obtained license data byte array can then be used as follows.
 * <pre>
 * byte[] licData = getLicenseFromSomewhere();
 * LicenseData.setLicense(licData);
 * DocumentView pptview = DocumentViewFactory.newPresentationView(this);
 * </pre>
 * 
 */
@Keep @KeepName
public final class LicenseData {
    
    /** The contents of the license, or <code>null</code> if none was set. */
    public static byte[] license;
    
    @Keep @KeepName
    public static boolean hasLicense() {
    	return license != null;
    }
    
    /**
     * Set the <code> license </code> to be the full content of the given license data.
     * 
     * @param data the <code> byte[] </code> license data obtained somewhere at runtime.
     */
    @Keep @KeepName
    public static void setLicense(byte[] data) {
    	// data must be non-null, since its length is read here.
    	setLicense(data, 0, data.length);
    }
    
    /**
     * Set the <code> license </code> to be a range of the given license data.
     * 
     * @param data  the <code> byte[] </code> license data obtained somewhere at runtime.
     * @param start the starting position in the license data array 
     * @param length the length in the license data array
     */
    @Keep @KeepName
    public static void setLicense(byte[] data, int start, int length) {
    	// The first stored license wins. Later calls return here without reading data or checking
    	// the range.
    	if (license != null) return;
    	// The range is copied, so later changes to the caller's array do not affect the stored
    	// license. For example, setLicense(d, 4, 10) stores d[4] through d[13].
    	license = new byte[length];
    	System.arraycopy(data, start, license, 0, length);
    }
}
