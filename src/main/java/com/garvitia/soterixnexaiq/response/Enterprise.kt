/*
 * Holds one enterprise record: descriptive fields, nested address, contact, event-server and
 * recording settings.
 */
package com.garvitia.soterixnexaiq.response

/**
 * Only enterpriseid, isactive and registrationTime are non-null; everything else may be null.
 */
data class Enterprise(
    val enterpriseid: Int,
    val name: String?,
    val logoid: String?,
    val logofilename: String?,
    val logowidth: String?,
    val logoheight: String?,
    val address: Address?,
    val contact: Contact?,
    val subscriberVirtualUnits: List<Any>?,
    val isactive: Boolean,
    val remoteEventServer: RemoteEventServer?,
    val recordingconfiguration: Recordingconfiguration?,
    val registrationTime: Long,
    val licenseMode: String?
)
