/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.garvitia.soterixnexaiq.util

class ArchivePlot
