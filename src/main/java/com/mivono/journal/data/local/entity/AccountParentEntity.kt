/*
 * Stores account-to-parent links, one row per pair, so an account may have several parents.
 */
package com.mivono.journal.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A duplicate pair is rejected by the unique index; deleting an account cascades only its own
 * rows, since parent_account_id has no foreign key.
 */
@Entity(
    tableName = "account_parent",
    indices = [
        Index(value = ["parent_account_id"]),
        Index(value = ["account_id", "parent_account_id"], unique = true)
    ],
    foreignKeys = [
        ForeignKey(
            entity = AccountEntity::class,
            parentColumns = ["id"],
            childColumns = ["account_id"],
            onDelete = ForeignKey.Companion.CASCADE
        ),
    ]
)
data class AccountParentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0, // 自增主键
    @ColumnInfo(name = "account_id") val accountId: Long, // 关联account表的id
    @ColumnInfo(name = "parent_account_id") val parentAccountId: Long // 父账户id
)
