/*
 * One analytic alert type, parcelable via Parcelize; isSelected is mutable and starts false.
 */
package com.garvitia.soterixnexaiq.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalyticsResult(
    val alerttype: Int,
    val alertname: String,
    val analyticCategory: Int,
    var isSelected: Boolean = false
) : Parcelable
