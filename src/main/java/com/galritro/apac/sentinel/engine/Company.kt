/*
 * Holds a company's id, name and region, each nullable, compared by value.
 */
package com.galritro.apac.sentinel.engine

data class Company(val id: Int?, val name: String?, val region: String?)
