@file:JvmName("AccountRepositoryKt")

package com.mivono.journal.data.repository

import com.mivono.journal.data.local.entity.AccountEntity
import com.mivono.journal.model.Account
import com.mivono.journal.model.AccountingElement

/**
 * AccountRepository 的 Entity 转 Domain Model 函数
 */
fun entityToAccount(entity: AccountEntity): Account = Account(
    id = entity.id,
    title = entity.title,
    accountingElement = AccountingElement.entries[entity.accountingElement],
    contra = entity.isContra == 1,
    cashFlowAffected = entity.isCashFlowAffected == 1,
    temporary = entity.isTemporary == 1,
    path = entity.path,
    isFavorite = entity.isFavorite == 1
)
