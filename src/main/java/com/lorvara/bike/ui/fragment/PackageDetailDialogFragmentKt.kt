package com.lorvara.bike.ui.fragment
