/*
 * Two-value enum, so a when over it needs only these branches.
 */
package com.lorvara.bike.core.model.ridesession

enum class CouponMode { Redeem, Purchase }
