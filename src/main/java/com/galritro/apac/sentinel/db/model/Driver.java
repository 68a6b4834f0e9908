/*
 * Mutable Java bean for one driver, holding a local row id next to the back end's driverId, plus
 * identity, licence, login and token strings. Every stored field has a plain getter and setter
 * that reads or writes it with no checks, so any value, null included, is kept as given.
 * getFullName and getLicence are derived reads over those fields. auth, type and state have
 * getters only; being private with no setter, they are filled only by reflection, as a JSON mapper
 * does, or stay null.
 */
package com.galritro.apac.sentinel.db.model;

/**
 * A row of the drivers table and the JSON body of the driver web calls. id is the local row id
 * (0 until stored); driverId is the back end's id. dob, base, eldAuthCode and eldMake come with
 * the back end's driver and are not stored.
 */
public final class Driver {
    private long id;
    private long companyId;
    private long driverId;
    private String username;
    private String firstName;
    private String lastName;
    private String email;
    private String mobile;
    private String licenceState;
    private String licenceNumber;
    private String timeZone;
    private String externalId;
    private String externalPin;
    /**
     * Held as given; nothing in this class encrypts, decrypts or checks it.
     */
    private String encryptedPassword;
    private String loginState;
    private String token;
    private String code;
    /**
     * dob, base, eldAuthCode and eldMake have getters and setters just like the stored fields;
     * nothing in this class tells them apart.
     */
    private String dob;
    private String base;
    private String eldAuthCode;
    private String eldMake;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLicenceState() {
        return licenceState;
    }

    public void setLicenceState(String licenceState) {
        this.licenceState = licenceState;
    }

    public String getLicenceNumber() {
        return licenceNumber;
    }

    public void setLicenceNumber(String licenceNumber) {
        this.licenceNumber = licenceNumber;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getExternalPin() {
        return externalPin;
    }

    public void setExternalPin(String externalPin) {
        this.externalPin = externalPin;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public void setEncryptedPassword(String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    public String getLoginState() {
        return loginState;
    }

    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getEldAuthCode() {
        return eldAuthCode;
    }

    public void setEldAuthCode(String eldAuthCode) {
        this.eldAuthCode = eldAuthCode;
    }

    public String getEldMake() {
        return eldMake;
    }

    public void setEldMake(String eldMake) {
        this.eldMake = eldMake;
    }

    /**
     * First and last name joined by a space; a missing part is left out.
     */
    public String getFullName() {
        // Null parts become empty so the join never holds the text "null", and trim then drops the
        // spare space: "Ann" with null gives "Ann", null with null gives "". Trim also strips
        // spaces at the outer ends of the names themselves.
        String first = firstName == null ? "" : firstName;
        String last = lastName == null ? "" : lastName;
        return (first + " " + last).trim();
    }

    /**
     * Same value as getLicenceNumber, with licenceState not included.
     */
    public String getLicence() {
        return licenceNumber;
    }

    /**
     * No setter exists for auth or type, so these stay null unless a reflective mapper fills them
     * from a JSON body.
     */
    private com.galritro.apac.common.user.AuthToken auth;
    private com.galritro.apac.common.user.DriverType type;
    /** The declaration rows the back end sends with a login (not stored). */
    private java.util.List<State> state;

    /**
     * Returns the held object as is, or null when nothing filled it.
     */
    public com.galritro.apac.common.user.AuthToken getAuth() {
        return auth;
    }

    public com.galritro.apac.common.user.DriverType getType() {
        return type;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that changes it changes this driver;
     * null when nothing set it.
     */
    public java.util.List<State> getState() {
        return state;
    }
}
