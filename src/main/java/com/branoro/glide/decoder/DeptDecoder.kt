/*
 * Passes an already loaded OrganizationDepart through Glide's decode stage unchanged, accepting
 * every source and ignoring the requested size and options, so the fetched object becomes the
 * final resource.
 */
package com.branoro.glide.decoder

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.branoro.model.OrganizationDepart

class DeptDecoder : ResourceDecoder<OrganizationDepart, OrganizationDepart> {

    override fun handles(source: OrganizationDepart, options: Options) = true

    override fun decode(
        source: OrganizationDepart,
        width: Int,
        height: Int,
        options: Options
    ): Resource<OrganizationDepart> =
        SimpleResource(source)
}
