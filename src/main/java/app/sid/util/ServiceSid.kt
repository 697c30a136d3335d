package app.sid.util

import com.branoro.serviceno.constants.ServiceNoConstants

/** The service number's own sid from the sid of its chat session (the reverse of ServiceNoConstants.getSessionSid). */
fun String.toServiceSid(): String =
    if (startsWith(ServiceNoConstants.SESSION_SID_PREFIX)) substring(ServiceNoConstants.SESSION_SID_PREFIX.length) else this
