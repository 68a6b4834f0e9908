/*
 * Plain mutable record of one rule breach by a driver in a company: the rule and ruleset, the
 * breach details, and the breach and period time bounds.
 */
package com.galritro.apac.sentinel.db.model

class Violation {

    var id: Int = 0
    var violationId: Long = 0
    var uuid: String? = null
    var driverId: Long = 0
    var companyId: Long = 0
    /**
     * Unlike the id fields, which default to 0, these values are nullable, so an unset value stays
     * null.
     */
    var rest: Long? = null
    var ruleset: String? = null
    var ruleId: String? = null
    var type: String? = null
    var description: String? = null
    var breachLevel: String? = null
    var breachType: String? = null
    var breachDuration: Long? = null
    var breachDesc: String? = null
    var startAt: Long? = null
    var endAt: Long? = null
    var periodStartAt: Long? = null
    var periodEndAt: Long? = null
    var periodType: String? = null
}
