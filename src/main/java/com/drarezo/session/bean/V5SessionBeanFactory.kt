/*
 * Function object that creates a new V5SessionBean on every invocation.
 */
package com.drarezo.session.bean

object V5SessionBeanFactory : () -> V5SessionBean {
    override fun invoke() = V5SessionBean()
}
