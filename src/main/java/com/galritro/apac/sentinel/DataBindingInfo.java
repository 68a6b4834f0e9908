/*
 * Declares DataBindingInfo, an empty class with no fields or methods.
 */
package com.galritro.apac.sentinel;

public class DataBindingInfo
{
}
