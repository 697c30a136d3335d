/*
 * Carries one platform Location subtype together with location type, error code and address
 * details across a Parcel. Getters return the stored fields, and the latitude, longitude and speed
 * getters read through to the wrapped location. writeToParcel emits the location's class name
 * first, then the location, then the remaining fields in a fixed order that readFromParcel
 * consumes identically. CREATOR rebuilds every instance as ILocation<Location>.
 */
package com.drarezo.location

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

/**
 * T must be both a Location and Parcelable, so it can be written whole into the parcel.
 */
open class ILocation<T : Location> : Parcelable where T : Parcelable {

    /**
     * 定位结果
     */
    lateinit var location: T
        /**
         * Assigned only by the location constructor or readFromParcel. With the no-arg
         * constructor, reading it throws UninitializedPropertyAccessException, including from
         * getLatitude, getLongitude, getSpeed and writeToParcel.
         */
        private set

    /**
     * 定位类型
     */
    var mLocationType = 0

    /**
     * 针对网络定位时的网络类型
     */
    var mLocationDetail: String? = null

    /**
     * 定位错误码
     */
    var mErrorCode = 0

    /**
     * 定位错误信息
     */
    var mErrorInfo: String? = null

    /**
     * 国家码
     */
    var mCountry: String? = null

    /**
     * 街道名称
     */
    var mStreet: String? = null

    /**
     * 城市名称
     */
    var mCity: String? = null

    /**
     * 省名称
     */
    var mProvince: String? = null

    /**
     * 区县名称
     */
    var mDistrict: String? = null

    /**
     * 城市编码
     */
    var mCityCode: String? = null

    /**
     * 地址信息
     */
    var mAddress: String? = null

    /**
     * 区县编码
     */
    var mAdCode: String? = null

    /**
     * 获取定位点对应的区县编码
     *
     * @return 区县编码
     */
    open fun getAdCode(): String? {
        return mAdCode
    }

    /**
     * 获取定位点对应的城市编码
     *
     * @return 城市编码
     */
    open fun getCityCode(): String? {
        return mCityCode
    }

    /**
     * 获取定位的纬度
     *
     * @return 纬度
     */
    open fun getLatitude(): Double {
        return location.latitude
    }

    /**
     * 获取定位的经度
     *
     * @return 经度
     */
    open fun getLongitude(): Double {
        return location.longitude
    }

    /**
     * 获取定位类型
     *
     * @return 定位类型
     */
    open fun getLocationType(): Int {
        return mLocationType
    }

    /**
     * 获取定位类型
     *
     * @return 如果是网络定位，则返回网络类型
     */
    open fun getLocationDetail(): String? {
        return mLocationDetail
    }
    /**
     * 获取定位速度
     *
     * @return 速度
     */
    open fun getSpeed(): kotlin.Float {
        return location.speed
    }

    /**
     * 定位结果所属国家
     *
     * @return 国家
     */
    open fun getCountry(): String? {
        return mCountry
    }

    /**
     * 定位结果所属街道
     *
     * @return 街道
     */
    open fun getStreet(): String? {
        return mStreet
    }

    /**
     * 获取定位点对应的城市名称
     *
     * @return 城市名称
     */
    open fun getCity(): String? {
        return mCity
    }

    /**
     * 获取定位点对应的省名称
     *
     * @return 省名称
     */
    open fun getProvince(): String? {
        return mProvince
    }

    /**
     * 获取定位点对应的区县名称
     *
     * @return 区县名称
     */
    open fun getDistrict(): String? {
        return mDistrict
    }

    /**
     * 获取定位结果地址信息
     *
     * @return 定位地址信息
     */
    open fun getAddress(): String? {
        return mAddress
    }

    /**
     * 获取定位错误码
     *
     * @return 定位错误码
     */
    open fun getErrorCode(): Int {
        return mErrorCode
    }


    /**
     * 获取定位错误信息
     *
     * @return 定位错误信息
     */
    open fun getErrorInfo(): String? {
        return mErrorInfo
    }

    /**
     * Leaves location unset. Only the metadata fields are usable until a location is supplied.
     */
    constructor() {}

    constructor(location: T) {
        this.location = location
    }

    constructor(source: Parcel) {
        readFromParcel(source)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The class name goes first so the reader can obtain the right class loader before reading
        // the location. Every later write must keep the same order and types as readFromParcel,
        // including mAdCode before mAddress.
        dest.writeString(location.javaClass.name)
        dest.writeParcelable(location, flags)
        dest.writeInt(mLocationType)
        dest.writeString(mLocationDetail)
        dest.writeInt(mErrorCode)
        dest.writeString(mErrorInfo)
        dest.writeString(mCountry)
        dest.writeString(mStreet)
        dest.writeString(mCity)
        dest.writeString(mProvince)
        dest.writeString(mDistrict)
        dest.writeString(mCityCode)
        dest.writeString(mAdCode)
        dest.writeString(mAddress)
    }

    fun readFromParcel(source: Parcel) {
        val locationClassName = source.readString()
        // A missing or empty class name is rejected with IllegalArgumentException before anything
        // else is read.
        if (locationClassName == null || locationClassName.isEmpty()) {
            throw IllegalArgumentException()
        }
        // Class.forName throws ClassNotFoundException for an unknown name. The cast is unchecked,
        // and the class is used only for its loader.
        @Suppress("UNCHECKED_CAST") val clazz = Class.forName(locationClassName) as Class<T>
        // If readParcelable returns null, the !! throws NullPointerException.
        location = source.readParcelable<T>(clazz.classLoader)!!
        mLocationType = source.readInt()
        mLocationDetail = source.readString()
        mErrorCode = source.readInt()
        mErrorInfo = source.readString()
        mCountry = source.readString()
        mStreet = source.readString()
        mCity = source.readString()
        mProvince = source.readString()
        mDistrict = source.readString()
        mCityCode = source.readString()
        mAdCode = source.readString()
        mAddress = source.readString()
    }

    companion object {

        /**
         * Always produces ILocation<Location>. The wrapped object is still recreated as the
         * concrete class that writeParcelable recorded.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ILocation<*>> =
            object : Parcelable.Creator<ILocation<*>> {
                override fun createFromParcel(source: Parcel): ILocation<*> {
                    return ILocation<Location>(source)
                }

                override fun newArray(size: Int): Array<ILocation<*>?> {
                    return arrayOfNulls(size)
                }
            }
    }


}
