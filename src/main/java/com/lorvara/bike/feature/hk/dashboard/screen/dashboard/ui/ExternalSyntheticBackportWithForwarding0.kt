package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui
