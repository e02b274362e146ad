package com.lorvara.bike.core.lock.profile

/** A lock command the app can ask of a profile. */
enum class ProfileCommand { Auth, Open, Close, Status, Battery, Activate, Deactivate, Voice, Raw }
