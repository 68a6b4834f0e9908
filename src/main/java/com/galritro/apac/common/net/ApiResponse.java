/*
 * A mutable holder that a callback fills in place and then posts as a whole; it has no
 * synchronization of its own.
 */
package com.galritro.apac.common.net;

/**
 * Outcome of a REST call: the category, the parsed body (or error body) and the HTTP status.
 */
public class ApiResponse {
    private CommsConstants.ApiResponseCodes responseCode;
    private Object responseObject;
    /**
     * Boxed so it can stay null when no HTTP status was received, as after a transport failure.
     */
    private Integer httpResponseCode;

    /**
     * The HTTP status is not set here; it stays null until setHttpResponseCode is called.
     */
    public ApiResponse(CommsConstants.ApiResponseCodes responseCode, Object responseObject) {
        this.responseCode = responseCode;
        this.responseObject = responseObject;
    }

    public CommsConstants.ApiResponseCodes getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(CommsConstants.ApiResponseCodes responseCode) {
        this.responseCode = responseCode;
    }

    public Object getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(Object responseObject) {
        this.responseObject = responseObject;
    }

    public Integer getHttpResponseCode() {
        return httpResponseCode;
    }

    public void setHttpResponseCode(Integer httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
    }
}
