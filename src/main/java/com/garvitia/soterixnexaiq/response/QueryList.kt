/*
 * Wraps a single Query so that Query.queryList can nest queries.
 */
package com.garvitia.soterixnexaiq.response

data class QueryList(val query: Query)
