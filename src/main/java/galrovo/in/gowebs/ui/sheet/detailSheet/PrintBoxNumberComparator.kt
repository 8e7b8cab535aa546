/*
 * Orders PrintModel items by box_number converted to Int, and compareValues sorts null numbers
 * first.
 */
package galrovo.`in`.gowebs.ui.sheet.detailSheet

import galrovo.`in`.gowebs.ui.sheet.detailSheet.models.PrintModel

class PrintBoxNumberComparator : Comparator<PrintModel> {
    override fun compare(o1: PrintModel, o2: PrintModel): Int {
        return compareValues(o1.box_number?.toInt(), o2.box_number?.toInt())
    }
}
