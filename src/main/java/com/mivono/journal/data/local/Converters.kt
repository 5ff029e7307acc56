/*
 * Converts values Room cannot store directly into strings and back. BigDecimal becomes its plain
 * decimal text, and RepeatMode and RepeatEnd become kotlinx.serialization JSON.
 */
package com.mivono.journal.data.local

import androidx.room.TypeConverter
import com.mivono.journal.model.RepeatEnd
import com.mivono.journal.model.RepeatMode
import java.math.BigDecimal
import kotlinx.serialization.json.Json

class Converters {
    /**
     * toPlainString avoids exponent notation, so 1E+3 is stored as "1000". Null passes through as
     * null.
     */
    @TypeConverter fun fromBigDecimal(value: BigDecimal?): String? = value?.toPlainString()

    @TypeConverter fun toBigDecimal(value: String?): BigDecimal? = value?.let(::BigDecimal)

    @TypeConverter fun fromRepeatMode(value: RepeatMode): String = Json.encodeToString(RepeatMode.serializer(), value)

    /**
     * Non-null only, so the column must hold JSON that the RepeatMode serializer accepts.
     */
    @TypeConverter fun toRepeatMode(value: String): RepeatMode = Json.decodeFromString(RepeatMode.serializer(), value)

    @TypeConverter fun fromRepeatEnd(value: RepeatEnd): String = Json.encodeToString(RepeatEnd.serializer(), value)

    @TypeConverter fun toRepeatEnd(value: String): RepeatEnd = Json.decodeFromString(RepeatEnd.serializer(), value)
}
