/*
 * Immutable record keeper whose equality and hashCode cover all four properties.
 */
package com.galritro.apac.sentinel.db.model

data class RecordKeeper(
    val id: Long,
    val externalId: String,
    val version: Int,
    val name: String
)
