package com.lorvara.bike.feature.shared.ridesession.domain.reducer

import com.lorvara.bike.core.model.ridesession.OperationRef

/** 一个操作引用，及该 op 是否占用用户操作槽。 */
internal class OwnedOp(val ref: OperationRef, val blocksUser: Boolean)
