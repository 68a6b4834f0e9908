package com.galritro.apac.common.settings

/**
 * Where the back end is. The host comes from the Java system property ewd.backend.host or the
 * environment variable EWD_BACKEND_HOST (default localhost); the REST port from ewd.backend.port /
 * EWD_BACKEND_PORT (default 18080); the AMQP broker runs on the same host, port ewd.amqp.port /
 * EWD_AMQP_PORT (default 5672), its user ewd.amqp.user / EWD_AMQP_USER and password
 * ewd.amqp.password / EWD_AMQP_PASSWORD (default guest, which the broker accepts from localhost).
 */
object EndPoints {

    private fun setting(property: String, variable: String, default: String): String =
        System.getProperty(property) ?: System.getenv(variable) ?: default

    @JvmStatic
    fun backendHost(): String = setting("ewd.backend.host", "EWD_BACKEND_HOST", "localhost")

    @JvmStatic
    fun backendPort(): Int = setting("ewd.backend.port", "EWD_BACKEND_PORT", "18080").toInt()

    @JvmStatic
    fun amqpHost(): String = backendHost()

    @JvmStatic
    fun amqpPort(): Int = setting("ewd.amqp.port", "EWD_AMQP_PORT", "5672").toInt()

    @JvmStatic
    fun amqpUser(): String = setting("ewd.amqp.user", "EWD_AMQP_USER", "guest")

    @JvmStatic
    fun amqpPassword(): String = setting("ewd.amqp.password", "EWD_AMQP_PASSWORD", "guest")

    /**
     * REST base URL of the back end for an environment (production, staging, test, qa) and a
     * region (AU, US, UK, MX), e.g. http://localhost:18080/au/production/ -- always ending in "/".
     */
    @JvmStatic
    fun getNextGenEndPoint(env: String, region: String): String =
        "http://${backendHost()}:${backendPort()}/${region.ifBlank { "AU" }.lowercase()}/${env.ifBlank { "production" }.lowercase()}/"
}
