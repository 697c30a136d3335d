/*
 * Serializable record of a group's id, name, count and vid, with zeros and an empty name as
 * defaults.
 */
package com.garvira.sportal.entry;

import java.io.Serializable;

/**
 * 虚拟组信息
 */
public class SPServiceGroupInfo implements Serializable {
    public static final long serialVersionUID = -5565524112739617064L;
    public int      id = 0;
    public String   name = "";
    public int      count = 0;
    public int      vid = 0;
}
