/*
 * Holds a Float mean and deviation, each with a nullable cached copy.
 */
package app.random

import java.util.Random

class FloatSampleGenerator(val random:Random) {
    var mean: Float = 0f
    var cachedMean: Float? = null
    var deviation: Float = 0f
    var cachedDeviation: Float? = null



}
