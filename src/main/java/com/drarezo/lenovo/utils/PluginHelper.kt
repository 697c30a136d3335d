/*
 * Declares an empty singleton object with no members.
 */
package com.drarezo.lenovo.utils

object PluginHelper
