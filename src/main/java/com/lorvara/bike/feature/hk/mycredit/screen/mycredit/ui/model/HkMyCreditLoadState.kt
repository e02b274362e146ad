/*
 * Lists the three phases a credit load can be in.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model

enum class HkMyCreditLoadState { Loading, Loaded, Failed }
