/*
 * Holds string tags, one for each card action such as call, copy, mail or save. Because they are
 * var, any code can reassign them at run time.
 */
package com.drarezo.contacts.model

var TAG_PHONE_ADD_ADDRESS_BOOK = "ADD_ADDRESS_BOOK"
var TAG_PHONE_UPDATE_ADDRESS_BOOK = "UPDATE_ADDRESS_BOOK"
var TAG_PHONE_SAVE = "PHONE_SAVE"
var TAG_CALL = "CALL"
var TAG_COPY = "COPY"

var TAG_MAIL = "MAIL"
var TAG_SAVE_PROFILE_PICTURE = "SAVE_PROFILE_PICTURE"
