/*
 * Public holder for a crypto-module info string plus three detail strings;
 * DeviceController.getCryptoModuleInfo fills only info and leaves the details null.
 */
package j.device;

public class CryptoInfo {
	
	// ==================================================
	
	public String info;
	public String detailOne;
	public String detailTwo;
	public String detailThree;
	
	// ==================================================
	
	public CryptoInfo(String info, String detailOne, String detailTwo, String detailThree) {
		this.info = info;
		this.detailOne = detailOne;
		this.detailTwo = detailTwo;
		this.detailThree = detailThree;
	}
	
}
