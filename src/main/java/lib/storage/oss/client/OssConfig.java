package lib.storage.oss.client;

/**
 * Where the object storage is: its transfer and REST servers, the app's key and id there, and the
 * bucket files go to.
 */
public class OssConfig {
    public String transUrl;
    public String restUrl;
    public String ossAppKey;
    public String ossAppId;
    public String ossBucket;
}
