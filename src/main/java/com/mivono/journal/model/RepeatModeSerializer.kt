/*
 * Reads and writes RepeatMode as a JSON object with one key: Predefined goes under "predefined" as
 * its interval's wire value, and Custom goes under "custom" as its interval's toJson() result.
 * Each element read is passed through unwrapLegacy before the predefined or custom helper turns it
 * into an interval.
 */
package com.mivono.journal.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

object RepeatModeSerializer : KSerializer<RepeatMode> {
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("RepeatMode")

  override fun serialize(encoder: Encoder, value: RepeatMode) {
    // The cast throws ClassCastException for any format other than kotlinx Json, so this
    // serializer works only with Json.
    encoder as JsonEncoder
    val json = buildJsonObject {
      when (value) {
        is RepeatMode.Predefined -> put("predefined", value.interval.wire)
        is RepeatMode.Custom -> put("custom", value.interval.toJson())
      }
    }
    encoder.encodeJsonElement(json)
  }

  override fun deserialize(decoder: Decoder): RepeatMode {
    decoder as JsonDecoder
    val json = decoder.decodeJsonElement().unwrapLegacy().jsonObject
    return when {
      // Keys are tested in order, so an object holding both keys decodes as Predefined, and an
      // explicit JSON null value still counts as present.
      json["predefined"] != null -> RepeatMode.Predefined(
          predefined(json["predefined"]!!.unwrapLegacy()))
      json["custom"] != null -> RepeatMode.Custom(custom(json["custom"]!!.unwrapLegacy()))
      else -> error("Unknown repeat mode")
  }
}
}
