/*
 * Supplies an OrganizationDepart for a URI by reading its deptid query parameter and looking the
 * department up through the department DAO.
 */
package com.branoro.glide.model

import android.content.Context
import android.net.Uri

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.branoro.database.factory.OrgDaoFactory
import com.branoro.model.OrganizationDepart

class DeptUriFetcher(val context: Context, val uri: Uri, val options: Options) :
    DataFetcher<OrganizationDepart> {

    override fun getDataClass() = OrganizationDepart::class.java

    override fun getDataSource() = DataSource.REMOTE

    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in OrganizationDepart>
    ) {
        val deptId = uri.getQueryParameter("deptid")
        if (deptId.isNullOrEmpty()) {
            callback.onLoadFailed(IllegalArgumentException("dept id can not be null"))
        } else {
            val dept = OrgDaoFactory.getDepartmentDao(context).queryForId(deptId)
                ?: OrganizationDepart().apply {
                    this.deptId = deptId
                }
            callback.onDataReady(dept)
        }
    }

    override fun cancel() {
    }

    override fun cleanup() {
    }
}
