package com.lorvara.bike.core.model.checkout
