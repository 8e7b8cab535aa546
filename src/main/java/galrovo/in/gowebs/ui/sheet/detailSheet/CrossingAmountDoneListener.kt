/*
 * Function object that calls crossingHandle on its activity, handed to the crossing amount field's
 * editor action.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet

/**
 * Callback bound to one activity that forwards to crossingHandle.
 */
internal class CrossingAmountDoneListener(private val activity: DetailsSheetActivity) : () -> Unit {
    override fun invoke() { activity.crossingHandle() }
}
