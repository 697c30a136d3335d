/*
 * Carries seven nullable strings for a yearly recurrence and turns them into a Parcel and back,
 * like Week. The seven writes in writeToParcel and the seven reads in the Parcel constructor are
 * matched by position, so the order of the fields is the contract between them.
 */
package com.branoro.job

import android.os.Parcel
import android.os.Parcelable

class Year() : Parcelable {

    var fdRecurrentYeartype: String?=null
    var fdRecurrentYearday: String?=null
    var fdRecurrentYearmonth: String?=null
    var fdRecurrentYearmonweek: String?=null
    var fdRecurrentYearmonw: String?=null
    var fdRecurrentYearmonws: String?=null
    var fdRecurrentYear: String?=null

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each value goes in by position, not by name. A field added or moved here must be added or
     * moved at the same place in the Parcel constructor, or every later field reads the wrong
     * string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fdRecurrentYeartype)
        parcel.writeString(fdRecurrentYearday)
        parcel.writeString(fdRecurrentYearmonth)
        parcel.writeString(fdRecurrentYearmonweek)
        parcel.writeString(fdRecurrentYearmonw)
        parcel.writeString(fdRecurrentYearmonws)
        parcel.writeString(fdRecurrentYear)
    }


    /**
     * Reads in exactly the order writeToParcel writes, so fdRecurrentYear, the seventh value, is
     * always read last.
     */
    constructor(parcel: Parcel) : this() {
        fdRecurrentYeartype = parcel.readString()
        fdRecurrentYearday = parcel.readString()
        fdRecurrentYearmonth = parcel.readString()
        fdRecurrentYearmonweek = parcel.readString()
        fdRecurrentYearmonw = parcel.readString()
        fdRecurrentYearmonws = parcel.readString()
        fdRecurrentYear = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<Year> {
        override fun createFromParcel(parcel: Parcel): Year {
            return Year(parcel)
        }

        /**
         * Gives Parcel a typed array with every slot null, which it then fills when it reads a
         * list of Year objects.
         */
        override fun newArray(size: Int): Array<Year?> {
            return arrayOfNulls(size)
        }
    }
}
