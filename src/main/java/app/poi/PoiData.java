package app.poi;

/**
 * A point of interest as the app reads it, whichever map SDK found it.
 */
public interface PoiData {
    String getProvinceCode();

    String getAdName();

    /** [latitude, longitude]. */
    double[] getLatLng();

    String getProvinceName();

    String getCityName();

    String getPoiId();

    int getDistance();

    String getDirection();

    String getEmail();

    String getSnippet();

    String getTitle();

    String getTel();

    String getTypeDes();

    String getTypeCode();

    String getPostcode();

    String getCityCode();

    String getAdCode();

    String getBusinessArea();
}
