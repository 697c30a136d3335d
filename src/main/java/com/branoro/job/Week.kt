/*
 * Holds two nullable strings for a weekly recurrence and turns them into a Parcel and back, so a
 * Week can travel inside Intents and Bundles; writeToParcel and the Parcel constructor must handle
 * the fields in the same order.
 */
package com.branoro.job

import android.os.Parcel
import android.os.Parcelable

class Week() : Parcelable {

    var fdRecurrentWeek: String?=null
    var fdRecurrentWeekday: String?=null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fdRecurrentWeek first and fdRecurrentWeekday second; the Parcel constructor reads
     * them back in that order, so swapping either side would swap the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fdRecurrentWeek)
        parcel.writeString(fdRecurrentWeekday)
    }


    constructor(parcel: Parcel) : this() {
        fdRecurrentWeek = parcel.readString()
        fdRecurrentWeekday = parcel.readString()
    }

    /**
     * Parcel reading looks up a static CREATOR field, and naming the companion CREATOR provides
     * it.
     */
    companion object CREATOR : Parcelable.Creator<Week> {
        override fun createFromParcel(parcel: Parcel): Week {
            return Week(parcel)
        }

        override fun newArray(size: Int): Array<Week?> {
            return arrayOfNulls(size)
        }
    }
}
