package galrovo.`in`.gowebs.ui.sheet.detailSheet

/**
     * Clears the selection state and rebuilds the details adapter, unless the destructive
     * reset is skipped, in which case only the action buttons are refreshed.
     */
    internal fun DetailsSheetActivity.resetAfterItemSelected(skipDestructiveSpinnerReset: Boolean) {
        // Skipping keeps selection, sum and adapter as they are; only buttons refresh.
        if (skipDestructiveSpinnerReset) {
            updateSingleClientActionButtonsState()
            return
        }
        isChecked = false
        binding.tvSum.text = "0"
        printList.clear()
        adapterFinalMasterMap.clear()
        detailClientAdapter?.notChecked()
        binding.cbBox.isChecked = false
        mlist.forEach { it.selected = false }

        // A new adapter is bound over the just-cleared map.
        detailsSheetAdapter = createDetailsSheetAdapter(adapterFinalMasterMap)
        detailsSheetAdapter?.itemClickDetailsSheetInterface(this)
        binding.rvDetails.adapter = detailsSheetAdapter
        // Runs last so the buttons reflect the cleared selection.
        updateSingleClientActionButtonsState()

    }
