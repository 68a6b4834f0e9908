/*
 * Two transfer options, EMAIL and SOAP, with ordinals 0 and 1.
 */
package com.galritro.apac.sentinel.constants

enum class TransferVia {
    EMAIL,
    SOAP
}
