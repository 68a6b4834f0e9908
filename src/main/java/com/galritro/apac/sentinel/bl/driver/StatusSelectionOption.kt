/*
 * Status selection choices; DriverManager resets to None on primary logout.
 */
package com.galritro.apac.sentinel.bl.driver

enum class StatusSelectionOption {
    None,
    ChangeDriverStatus,
    PrimrayDriverLogin,
    PrimaryDriverLogout,
    CoDriverLogin,
    CoDriverLogout
}
