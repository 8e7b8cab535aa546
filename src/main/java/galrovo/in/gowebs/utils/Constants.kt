/*
 * Gathers app-wide string keys, URLs and payment settings in one singleton object. Most entries
 * are compile-time constants. The var entries are process-wide mutable state that any caller can
 * read or overwrite, and they return to these initial values whenever the process restarts. The
 * lists and maps are ordinary vals built once when Constants is first accessed, and the two
 * tokenization maps embed constants declared earlier in the object.
 */
package galrovo.`in`.gowebs.utils

import galrovo.`in`.gowebs.ui.home.models.HomeModel

object Constants {
    const val USER_ID = "user_id"
    const val SESSION_ID = "session_id"
    const val PARAM_BOX = "box"
    const val PARAM_SESSION = "Sessionid"
    const val PARAM_RETAILER = "Retailerid"
    /**
     * Ends with an empty phone query parameter, so a number has to be appended to make a complete
     * link.
     */
    const val WHATS_APP_URL = "https://api.whatsapp.com/send?phone="

    /**
     * Lives only in memory, so any value assigned at runtime is lost when the process ends.
     */
    var WHATS_APP_NUMBER: String = ""
    /**
     * Unlike the other URLs here, this value carries no scheme.
     */
    var WEBSITE_URL: String = "www.app.example"

    var IS_ON: Boolean = false

    const val base_url = "https://app.example/api/"
    const val whatsapp_default_number = "https://chat.example"
    const val whats2way_url = "https://messaging.example"
    const val url = "https://app.example"
    var resultNumber = ""
    /**
     * One shared list instance: adding to it is visible to every reader, and reassigning the var
     * swaps it for all of them.
     */
    var selectedSheet: MutableList<String> = ArrayList()
    /**
     * Null until some code assigns it, so readers have to handle the null case.
     */
    var settingModelData: HomeModel? = null

    /**
     * These four are declared var, not const, so their values can be changed at runtime like any
     * other var here.
     */
    var SELECTED_LANGUAGE = "language"
    var ARRAY_SHEET_NAME = "arraySheetName"
    var SHEET_NAME = "sheetName"
    var SETTINGS_DATA = "settingdata"

    const val WHATSAPP = "whatsapp"

    var CLIENTS_WHATS_APP_ALL = "clientWhatsAppAll"


    const val PLAN_DETAIL = "PLAN_DETAIL"
    /**
     * Two-letter country and three-letter currency codes, in the ISO 3166 and ISO 4217 formats.
     */
    const val COUNTRY_CODE = "IN"
    const val CURRENCY_CODE = "INR"
    const val SUBSCRIPTION_AUTH_TOKEN = "YOUR_SUBSCRIPTION_AUTH_TOKEN"

    const val DIRECT_TOKENIZATION_PUBLIC_KEY = "REPLACE_ME"

    /**
     * Private, so other code reaches this name only through
     * PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS.
     */
    private const val PAYMENT_GATEWAY_TOKENIZATION_NAME = "example"

    const val HAVE_RESTORE = "HAVE_RESTORE"
    const val TRANSACTION_ID = "TRANSACTION_ID"
    const val IS_DATABASE_DATA_CHANGE = "IS_DATABASE_DATA_CHANGE"
    const val USER_NAME = "USER_NAME"
    const val USER_MOBILE = "USER_MOBILE"
    const val AI_TRAINING = "AI_TRAINING"
    const val AI_FORMATS = "AI_FORMATS"
    const val GEMINI_KEYS = "GEMINI_KEYS"
    const val DAYS_LEFT = "DAYS_LEFT"
    const val LAST_BACKUP = "LAST_BACKUP"
    const val IS_VIRTUAL_KEYBOARD = "IS_VIRTUAL_KEYBOARD"
    const val IS_VIRTUAL_KEYBOARD_DEFAULT = true

    /**
     * A List cannot be const, so this is a plain val created during object initialization; the
     * same holds for the lists and maps below.
     */
    val SUPPORTED_NETWORKS = listOf(
        "AMEX",
        "DISCOVER",
        "JCB",
        "MASTERCARD",
        "VISA")


    const val DARK_MODE = "dark_mode"
    const val PARAM_NOTIFICATION = "notification_id"
    const val NOTIFICATION_ENABLED = "notification_enabled"
    const val IS_SUBSCRIBED = "is_subscribed"
    const val MULTI_TEXT_PALAT_VALUE = "multi_text_palat_value"
    const val MULTI_TEXT_PALAT_ENABLED = "multi_text_palat_enabled"
    const val FINGERPRINT = "finger_print_activated"
    const val ACTIVATE = "activate"

    const val PARAM_FULL_NAME = "fullName"
    const val PARAM_EMAIL = "email"
    const val PARAM_PHONE = "phone"
    const val PARAM_PASSWORD = "password"
    const val PARAM_LIVE_STATUS = "live_status"
    const val PARAM_GAME_FORMAT = "format"
    const val PARAM_GAME_ID = "game_id"
    const val PARAM_PAYMENT = "payment_id"
    const val PARAM_PASS = "pass"
    const val PARAM_FCM = "fcm_id"
    const val PARAM_DEVICE_DETAIL = "device_detail"
    const val PARAM_ACCESS_TOKEN = "access_token"
    const val PARAM_GAME_FORMAT_TYPE = "format_type"
    const val PARAM_MOBILE = "mobile"
    const val PARAM_INSTANCE_ID = "instance_id"
    const val PARAM_PAGE_DETAIL = "page_detail"
    const val PARAM_ADD_USER = "addUser"
    const val PARAM_RETAILER_ID = "retailer_id"

    const val PARAM_TOTAL_TIME = "total_time"
    const val PARAM_USER_NAME = "userName"

    const val USER_DATA = "userData"


    val SUPPORTED_METHODS = listOf(
        "PAN_ONLY",
        "CRYPTOGRAM_3DS")

    /**
     * Supported countries
     */
    val SHIPPING_SUPPORTED_COUNTRIES = listOf("US", "GB")

    const val PAYMENTS_ENVIRONMENT = 3

    /**
     * Tokenization parameters for gateway integration.
     */
    val PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS =
        mapOf(
            "gateway" to PAYMENT_GATEWAY_TOKENIZATION_NAME,
            "gatewayMerchantId" to "YOUR_GATEWAY_MERCHANT_ID"
        )

    /**
     * Tokenization parameters for direct integration.
     */
    val DIRECT_TOKENIZATION_PARAMETERS =
        mapOf(
            "protocolVersion" to "ECv1",
            "publicKey" to DIRECT_TOKENIZATION_PUBLIC_KEY
        )

}
