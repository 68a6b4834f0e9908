package com.galritro.apac.sentinel.ui

// orders status actions by their key value in the status dialog
internal class StatusKeyComparator<T>(val activity: MainActivity) : Comparator<T> {
    /**
     * Both items must be non-null Strings, because otherwise the cast throws.
     */
    override fun compare(a: T?, b: T?): Int {
        return compareValues(activity.statusDialog.getKeyValueOf(a as String), activity.statusDialog.getKeyValueOf(b as String));
    }
}
