package app.config

object ServerConfig {

    /**
     * Bare host name with no scheme, port or path.
     */
    const val HOST = "mobileportal.example"

}
