/*
 * Writes RepeatEnd as a one-key JSON object and reads it back leniently. Besides the current
 * object form it accepts a bare "never" string and objects or values wrapped in `_0`. Both
 * directions cast to the JSON encoder and decoder, so the serializer only works with the Json
 * format.
 */
package com.mivono.journal.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

internal object RepeatEndSerializer : KSerializer<RepeatEnd> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("RepeatEnd")

    /**
     * A non-JSON encoder makes this cast throw ClassCastException.
     */
    override fun serialize(encoder: Encoder, value: RepeatEnd) {
        val element = when (value) {
            RepeatEnd.Never -> buildJsonObject { put("never", true) }
            is RepeatEnd.OnDate -> buildJsonObject { put("onDate", value.date.toReferenceSeconds()) }
        }
        (encoder as JsonEncoder).encodeJsonElement(element)
    }

    override fun deserialize(decoder: Decoder): RepeatEnd {
        val element = (decoder as JsonDecoder).decodeJsonElement()
        // Checked before unwrapping, because calling jsonObject on a primitive would throw.
        if (element is JsonPrimitive && element.content == "never") return RepeatEnd.Never
        val body = element.unwrapLegacy().jsonObject
        // Only the key's presence matters, so {"never":false} still decodes as Never.
        if ("never" in body) return RepeatEnd.Never
        val onDate = body["onDate"] ?: error("Unknown repeat end")
        // The onDate value itself may carry its own `_0` wrapper, so it is unwrapped a second time
        // before its seconds are read.
        return RepeatEnd.OnDate(referenceSeconds(onDate.unwrapLegacy()).toLocalDate())
    }
}
