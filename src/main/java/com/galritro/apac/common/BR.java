/*
 * Integer ids for named variables, with _all at zero and the other names numbered 1 to 13 in
 * ascending character order of their names.
 */
package com.galritro.apac.common;

@SuppressWarnings("unused")
public class BR {
    public static final int _all = 0;

    /**
     * The named ids are distinct and run without gaps, so each name maps to exactly one number.
     */
    public static final int Constants = 1;
    public static final int TNOnClickHandler = 2;
    public static final int TNRecyclerItem = 3;
    public static final int TNViewModel = 4;

    public static final int annotationViewModel = 5;
    public static final int displayDate = 6;
    public static final int enforcementViewModel = 7;
    public static final int eventViewModel = 8;

    public static final int loginDecViewModel = 9;
    public static final int loginViewModel = 10;
    public static final int sumViewModel = 11;
    public static final int twoUpViewModel = 12;

    public static final int violation = 13;
}
