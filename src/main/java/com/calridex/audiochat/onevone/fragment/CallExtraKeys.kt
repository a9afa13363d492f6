/*
 * Five mutable top-level strings holding the key names for call-related values.
 */
package com.calridex.audiochat.onevone.fragment

var headPicKey: String = "KEY_HEAD_PIC"

var priceKey: String = "KEY_PRICE"

var userNameKey: String = "KEY_USER_NAME"

var uidKey: String = "KEY_UID"

var rtcModeKey: String = "KEY_RTC_MODE"
