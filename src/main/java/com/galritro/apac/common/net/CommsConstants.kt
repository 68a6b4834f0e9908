/*
 * Holds the shared keys and codes for the comms layer. These are the intent action and extras for
 * exchanging messages with the shell package, AMQP header names, message type and MIME values,
 * exchange names, and record types with their field names. It also holds integer alarm record
 * codes and an enum of API outcomes. Code in this package reads these values, as CommsConsumer
 * does with the message id header, instead of repeating the literals.
 */
package com.galritro.apac.common.net

object CommsConstants {

    const val IVU_SHELL_PACKAGE_NAME = "com.galritro.apac.shell"
    const val IVU_INBOUND_MSG_PREFIX = "ivu."
    const val IVU_OUTBOUND_MSG_EXTRA = "ivu.request.extra"
    const val IVU_INBOUND_MSG_EXTRA = "ivu.response.extra"
    const val IVU_SEND_MSG_ACTION = "com.galritro.ivu.action.SEND_MSG"



    const val AMQP_REDELIVERED = "redelivered"

    /**
     * CommsConsumer looks up this key in the delivery's header map to obtain the id it gives each
     * CommsMessage.
     */
    const val AMQP_MESSAGE_ID = "messageId"

    const val AMQP_EXCHANGE_NAME = "exchangeName"

    // message header keys
    const val AMQP_VEHICLE_ID = "vehicleId"

    const val AMQP_COMPANY_SLUG = "companySlug"

    const val AMQP_API_KEY = "apiKey"

    const val AMQP_APPLICATION_NAME = "applicationName"

    const val AMQP_APPLICATION_VERSION = "applicationVersion"

    const val AMQP_DEVICE_ID = "deviceId"

    const val AMQP_MESSAGE_VERSION = "messageVersion"

    const val AMQP_MESSAGE_TYPE = "messageType"

    const val AMQP_MESSAGE_FORMAT = "messageFormat"

    const val AMQP_USER_ID = "userId"

    const val AMQP_REFERENCE_KEY = "referenceKey"

    const val AMQP_ROUTING_KEY = "routingKey"

    const val AMQP_HTTP_METHOD = "httpMethod"

    /**
     * The value on the wire is "httpOneWay", not "oneWay", so anything matching the header by
     * literal text must use that string.
     */
    const val AMQP_ONE_WAY = "httpOneWay"

    const val AMQP_CORRELATION_ID = "correlationId"

    // message types
    const val AMQP_MSG_TYPE_POS_RECORD = "welnorix.pr2"

    const val AMQP_MSG_TYPE_ALARM_RECORD = "welnorix.ar"

    const val AMQP_MSG_TYPE_GEOFENCE = "welnorix.geofence"

    const val AMQP_MSG_TYPE_CSR = "welnorix.csr"

    const val AMQP_MSG_TYPE_IOR = "welnorix.ior"

    const val AMQP_MSG_TYPE_SUM = "welnorix.sum"

    const val AMQP_MSG_TYPE_GEOFEENCE_SPEED_EVENT = "welnorix.geo-se"

    const val AMQP_MSG_TYPE_SPEED_EVENT = "welnorix.se"

    const val AMQP_MSG_TYPE_ROUTE_TRIP = "welnorix.trip"

    // mime types
    const val MIME_TYPE_JSON = "application/json"

    const val MIME_TYPE_CBOR = "application/cbor"

    /**
     * The "+gzip" suffix marks a gzip-compressed CBOR body, so a reader must decompress it before
     * it can decode the CBOR.
     */
    const val MIME_TYPE_CBORGZIP = "application/cbor+gzip"

    // comms exchanges
    const val EXCHANGE_MDM = "MDM"

    const val EXCHANGE_NGT = "NGT"

    // comms events
    const val COMMS_EVENT_TYPE_POSITION_RECORD = "PR"

    const val COMMS_EVENT_TYPE_IO_RECORD = "IOR"

    const val COMMS_EVENT_TYPE_SUM_RECORD = "SUM"

    const val COMMS_EVENT_TYPE_DRIVER = "DE"

    const val COMMS_RECORD_TYPE_FIELD = "RecordType"

    const val COMMS_EVENT_DATE_TIME_FIELD = "EventDateTime"

    const val COMMS_DRIVER_ID_FIELD = "DriverId"

    const val PTC_RECORD_TYPE_ATTACH = "PTC-ATCH"

    /**
     * This has the same value as COMMS_RECORD_TYPE_FIELD, so either constant names the same record
     * field.
     */
    const val MSG_RECORD_TYPE = "RecordType"

    const val MSG_DEVICE_ID = "DeviceId"

    /**
     * These are plain Int constants, so they can be compared directly against numeric alarm codes
     * or used in `when` branches.
     */
    const val AR_CODE_DEVICE_START_UP = 1013

    const val AR_CODE_DEVICE_START_UP_AFTER_HARD_RESET = 1012

    const val AR_CODE_MASS_OVERWEIGHT = 1016

    const val AR_CODE_VEHICLE_MOVING_LOG_OFF_BREACH = 1005

    const val AR_CODE_VEHICLE_MOVING = 1002

    const val AR_CODE_IAP_USER_PROMPT = 1004

    const val API_REFERRER = "galritro.com"

    enum class ApiResponseCodes {
        SUCCESS, EMPTY_RESPONSE, CONFLICT, UNAUTHORIZED, COMMS_ERROR
    }

}
