/*
 * Names the two rejection reasons the borrow gateway recognises from backend codes.
 */
package com.lorvara.bike.feature.shared.ridesession.port

enum class BorrowRejection { CardNotBound, NoAvailablePowerBank }
