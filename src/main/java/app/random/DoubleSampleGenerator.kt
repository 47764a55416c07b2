/*
 * Holds a Double mean and Float deviation, each with a nullable cached copy; only the deviation
 * cache has a setter.
 */
package app.random

import java.util.Random

class DoubleSampleGenerator(val random:Random) {
    var mean: Double = 0.0
    var cachedMean: Double? = null
    var deviation: Float = 0f
    var cachedDeviation: Float? = null

    fun updateCachedDeviation(value: Float?) {
        // A null argument throws; a negative such as -2.5f is stored as 0f.
        cachedDeviation = if (value!! < 0) 0f else value
    }



}
