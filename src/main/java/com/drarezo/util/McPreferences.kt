package com.drarezo.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import com.drarezo.base.BaseApplication
import com.drarezo.log.MLog

/**
 * A key-value store of the app: a named SharedPreferences file that is both the preferences and
 * their editor, each put written at once. Parcelables are stored as their marshalled bytes.
 *
 * @param name the store's name
 * @param mode 1 for one process, 2 for several (both stored the same way here)
 */
class McPreferences private constructor(
    private val prefs: SharedPreferences,
    val name: String,
    val mode: Int
) : SharedPreferences, SharedPreferences.Editor {

    private val editor: SharedPreferences.Editor get() = prefs.edit()

    override fun getAll(): MutableMap<String, *> = prefs.all

    override fun getString(key: String?, defValue: String?): String? = prefs.getString(key, defValue)

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        prefs.getStringSet(key, defValues)

    override fun getInt(key: String?, defValue: Int): Int = prefs.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long): Long = prefs.getLong(key, defValue)

    override fun getFloat(key: String?, defValue: Float): Float = prefs.getFloat(key, defValue)

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    override fun contains(key: String?): Boolean = prefs.contains(key)

    override fun edit(): SharedPreferences.Editor = this

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    override fun putString(key: String?, value: String?): McPreferences {
        editor.putString(key, value).apply()
        return this
    }

    override fun putStringSet(key: String?, values: MutableSet<String>?): McPreferences {
        editor.putStringSet(key, values).apply()
        return this
    }

    override fun putInt(key: String?, value: Int): McPreferences {
        editor.putInt(key, value).apply()
        return this
    }

    override fun putLong(key: String?, value: Long): McPreferences {
        editor.putLong(key, value).apply()
        return this
    }

    override fun putFloat(key: String?, value: Float): McPreferences {
        editor.putFloat(key, value).apply()
        return this
    }

    override fun putBoolean(key: String?, value: Boolean): McPreferences {
        editor.putBoolean(key, value).apply()
        return this
    }

    override fun remove(key: String?): McPreferences {
        editor.remove(key).apply()
        return this
    }

    override fun clear(): McPreferences {
        editor.clear().apply()
        return this
    }

    /** Writes are applied as they are made; nothing is pending. */
    override fun commit(): Boolean = true

    override fun apply() {
    }

    fun putParcelable(key: String?, value: Parcelable?): McPreferences {
        if (value == null) {
            return remove(key)
        }
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP))
        } finally {
            parcel.recycle()
        }
        return this
    }

    fun <T : Parcelable> getParcelable(key: String?, tClass: Class<T>): T? {
        val text = getString(key, null) ?: return null
        val parcel = Parcel.obtain()
        return try {
            val bytes = Base64.decode(text, Base64.NO_WRAP)
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            val creator = tClass.getField("CREATOR").get(null) as Parcelable.Creator<T>
            creator.createFromParcel(parcel)
        } catch (e: Exception) {
            MLog.e(e)
            null
        } finally {
            parcel.recycle()
        }
    }

    fun allKeys(): Array<String> = prefs.all.keys.toTypedArray()

    /** The number of stored entries. */
    fun size(): Long = prefs.all.size.toLong()

    /** Copies every value of old into this store, then empties old. */
    fun importFromSharedPreferences(old: SharedPreferences?): Int {
        if (old == null) return 0
        val values = old.all
        val edit = editor
        for ((key, value) in values) {
            when (value) {
                is String -> edit.putString(key, value)
                is Int -> edit.putInt(key, value)
                is Long -> edit.putLong(key, value)
                is Float -> edit.putFloat(key, value)
                is Boolean -> edit.putBoolean(key, value)
                is Set<*> -> edit.putStringSet(key, value.filterIsInstance<String>().toMutableSet())
            }
        }
        edit.apply()
        if (values.isNotEmpty()) {
            old.edit().clear().apply()
        }
        return values.size
    }

    companion object {
        const val SINGLE_PROCESS_MODE = 1
        const val MULTI_PROCESS_MODE = 2
        private const val DEFAULT_NAME = "mc_default"

        @Volatile
        private var appContext: Context? = null
        private val instances = HashMap<String, McPreferences>()

        @JvmStatic
        fun init(context: Context) {
            appContext = context.applicationContext ?: context
        }

        private fun context(): Context {
            return appContext ?: BaseApplication.getInstance()?.also { appContext = it }
            ?: throw IllegalStateException("McPreferences.init was not called")
        }

        /** The store of that name; null names the default store. */
        @JvmStatic
        @JvmOverloads
        fun newInstance(name: String?, mode: Int, cryptKey: String? = null): McPreferences {
            val storeName = if (name.isNullOrEmpty()) DEFAULT_NAME else name
            synchronized(instances) {
                return instances.getOrPut(storeName) {
                    // a file of its own, apart from the app's plain SharedPreferences of that name (as MMKV keeps
                    // its stores), so that importFromSharedPreferences moves values and never empties the store itself
                    McPreferences(context().getSharedPreferences("mmkv_$storeName", Context.MODE_PRIVATE), storeName, mode)
                }
            }
        }

        @JvmStatic
        fun getDefault(): McPreferences = newInstance(null, SINGLE_PROCESS_MODE)

        @get:JvmName("defaultInstance")
        val default: McPreferences
            get() = getDefault()
    }
}
