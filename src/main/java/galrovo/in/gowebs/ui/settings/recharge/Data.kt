package galrovo.`in`.gowebs.ui.settings.recharge

/**
 * The Data that RechargeHistoryModel names: one recharge row.
 */
typealias Data = RechargeHistoryResponse.Data
