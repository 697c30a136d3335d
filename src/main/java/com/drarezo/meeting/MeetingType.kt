/*
 * Fixed set of five meeting type constants, ending with UNKNOWN.
 */
package com.drarezo.meeting

enum class MeetingType {
    NE_MEETING, BIZ_VIDEO, ZHUMU_VIDEO, BIZ_VIDEO2, UNKNOWN
}
