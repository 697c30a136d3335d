package com.obvivex.emmsdk.base.model;

import com.obvivex.emmsdk.component.net.response.info.AppInfo;

import java.util.List;

/**
 * An app black or white list strategy as ViolationParser reads it: the list's type and id, and
 * its apps.
 */
public class BlackWhiteListStra {

    public int applisttype;

    public int applistid;

    public List<AppInfo> applist;
}
