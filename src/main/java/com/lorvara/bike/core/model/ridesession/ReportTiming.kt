/*
 * Four timing points around open and activation acknowledgements, including NotApplicable.
 */
package com.lorvara.bike.core.model.ridesession

enum class ReportTiming { BeforeOpenAck, AfterOpenAck, AfterActivationAck, NotApplicable }
