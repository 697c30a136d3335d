/*
 * Defines a base for web page handlers that live inside a BaseActivity and receive its lifecycle
 * callbacks through abstract methods from onCreate to onDestroy, which subclasses implement along
 * with view creation and loadUrl. Title, window feature, menu and view lookups are forwarded to
 * the held activity, so the handler works only while that activity is alive. The companion keys
 * name the intent extras for page name, URL, JSON and options.
 */
package app.eventbus.index

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.drarezo.base.BaseActivity

abstract class BaseWebHandler(var activity: BaseActivity<*>) {

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    fun hasActionbar(): Boolean{
        // Not open, so every handler reports no action bar.
        return false
    }

    open fun onActivityResult(requestCode:Int, resultCode:Int, data: Intent?){}

    open fun setTitle(title:CharSequence?){
        activity.setTitle(title)
    }

    fun <T : View> findViewById(@IdRes id: Int): T? {
        return activity.findViewById<T>(id)
    }

    open fun requestWindowFeature(featureId: Int): Boolean{
        return activity.requestWindowFeature(featureId)
    }

    open fun hasWindowFeature(featureId: Int): Boolean{
        return activity.delegate.hasWindowFeature(featureId)
    }

    open fun invalidateOptionsMenu(){
        activity.invalidateOptionsMenu();
    }

    abstract fun loadUrl(url:String)

    abstract fun onCreate(savedInstanceState: Bundle?)

    abstract fun onStart()

    abstract fun onStop()

    abstract fun onResume()

    abstract fun onPause()

    abstract fun onDestroy()

    abstract fun onPostCreate(savedInstanceState: Bundle?)

    abstract fun onConfigurationChanged(newConfig: Configuration?)

    companion object{
        const val EXTRA_PAGE_NAME = "pageName"
        const val EXTRA_URL = "url"
        const val EXTRA_JSON = "json"
        const val EXTRA_OPTIONS = "extras"
    }
}
