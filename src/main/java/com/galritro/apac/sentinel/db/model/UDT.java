/*
 * Mutable Java bean for one unassigned drive, carrying the local row id, the back end's udtId, the
 * vehicle, the driver, start and end time, place, odometer and engine hours, plus status and
 * free-text fields. Primitive fields (id, udtId, companyId, vehicleId) default to 0, while the
 * boxed Long and Double fields are null until set, so null there means unknown rather than zero.
 * Getters and setters store values without checks. isUDTAssignedByAdmin is the only derived read,
 * combining status with driverId.
 */
package com.galritro.apac.sentinel.db.model;

/**
 * A row of the unassigned_drives table: a stretch of unassigned driving of a vehicle. status: "U"
 * needs action, "C" commented, "A" accepted, "P" pending assignment to driverId, "D" deleted.
 * assignedLicence and assignedState name the driver a claim is for and are not stored.
 */
public final class UDT {
    /**
     * An int, unlike the long udtId, so the local id and the back end's id live in separate fields
     * of different range.
     */
    private int id;
    private long udtId;
    private long companyId;
    private long vehicleId;
    /**
     * Boxed, so null means no driver; isUDTAssignedByAdmin checks for null before comparing, since
     * unboxing null throws NullPointerException.
     */
    private Long driverId;
    /**
     * Boxed times that may be null; nothing here checks that endAt comes after startAt.
     */
    private Long startAt;
    private Long endAt;
    private String startLocation;
    private String endLocation;
    /**
     * Null when a reading is absent; this class sets no unit and never compares start and end
     * values.
     */
    private Double startOdometer;
    private Double endOdometer;
    private Double startHours;
    private Double endHours;
    private String groupId;
    private String comments;
    private String status;
    private String source;
    /**
     * Kept as an opaque string; nothing here parses it.
     */
    private String params;
    private String timeZone;
    private Long createdAt;
    private Long updatedBy;
    /**
     * vehicleName and vehicleReg are plain strings set alongside vehicleId; nothing here ties them
     * to it.
     */
    private String vehicleName;
    private String vehicleReg;
    private String assignedLicence;
    private String assignedState;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUdtId() {
        return udtId;
    }

    public void setUdtId(long udtId) {
        this.udtId = udtId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public Long getStartAt() {
        return startAt;
    }

    public void setStartAt(Long startAt) {
        this.startAt = startAt;
    }

    public Long getEndAt() {
        return endAt;
    }

    public void setEndAt(Long endAt) {
        this.endAt = endAt;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public Double getStartOdometer() {
        return startOdometer;
    }

    public void setStartOdometer(Double startOdometer) {
        this.startOdometer = startOdometer;
    }

    public Double getEndOdometer() {
        return endOdometer;
    }

    public void setEndOdometer(Double endOdometer) {
        this.endOdometer = endOdometer;
    }

    public Double getStartHours() {
        return startHours;
    }

    public void setStartHours(Double startHours) {
        this.startHours = startHours;
    }

    public Double getEndHours() {
        return endHours;
    }

    public void setEndHours(Double endHours) {
        this.endHours = endHours;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Returned as stored, case included; isUDTAssignedByAdmin matches only an upper-case "P".
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleReg() {
        return vehicleReg;
    }

    public void setVehicleReg(String vehicleReg) {
        this.vehicleReg = vehicleReg;
    }

    public String getAssignedLicence() {
        return assignedLicence;
    }

    public void setAssignedLicence(String assignedLicence) {
        this.assignedLicence = assignedLicence;
    }

    public String getAssignedState() {
        return assignedState;
    }

    public void setAssignedState(String assignedState) {
        this.assignedState = assignedState;
    }

    /**
     * True when the back office has assigned this drive to a driver for acceptance: status "P"
     * with a driver set.
     */
    public boolean isUDTAssignedByAdmin() {
        // The constant-first equals copes with a null status, and && stops before driverId is
        // unboxed when it is null. Examples: status "P" with driverId 42 gives true; "P" with 0 or
        // null gives false; "p" with 42 gives false.
        return "P".equals(status) && driverId != null && driverId > 0;
    }
}
