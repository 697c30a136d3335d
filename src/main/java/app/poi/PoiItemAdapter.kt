/*
 * Adapts an AMap PoiItem to the PoiData interface, and every getter reads the matching property of
 * the wrapped item without changing it. poiItem is a public val, so callers can still reach the
 * AMap object for fields that PoiData does not expose.
 */
package app.poi

import app.poi.PoiData
import com.amap.api.services.core.PoiItem

class PoiItemAdapter(val poiItem: PoiItem): PoiData {
    override fun getProvinceCode(): String? {
        return poiItem.provinceCode
    }

    override fun getAdName(): String? {
        return poiItem.adName
    }

    /**
     * Builds a new two-element array with latitude at index 0 and longitude at index 1; for
     * example, a point at latitude 39.9 and longitude 116.4 gives [39.9, 116.4].
     */
    override fun getLatLng(): DoubleArray {
        return doubleArrayOf(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude)
    }

    override fun getProvinceName(): String? {
        return poiItem.provinceName
    }

    override fun getCityName(): String? {
        return poiItem.cityName
    }

    override fun getPoiId(): String? {
        return poiItem.poiId
    }

    /**
     * The distance is passed through unchanged, with no unit conversion.
     */
    override fun getDistance(): Int {
        return poiItem.distance
    }

    override fun getDirection(): String? {
        return poiItem.direction
    }

    override fun getEmail(): String? {
        return poiItem.email
    }

    override fun getSnippet(): String? {
        return poiItem.snippet
    }

    override fun getTitle(): String? {
        return poiItem.title
    }

    override fun getTel(): String? {
        return poiItem.tel
    }

    override fun getTypeDes(): String? {
        return poiItem.typeDes
    }

    override fun getTypeCode(): String? {
        return poiItem.typeCode
    }

    override fun getPostcode(): String? {
        return poiItem.postcode
    }

    override fun getCityCode(): String? {
        return poiItem.cityCode
    }

    override fun getAdCode(): String? {
        return poiItem.adCode
    }

    override fun getBusinessArea(): String? {
        return poiItem.businessArea
    }

}
