package ru.torbevik.selection

/**
 * [SelectableItemClickListener] for lists with "all" items: clicking an "all" item leaves only it
 * selected, clicking any other item deselects the "all" items.
 * If nothing is selected, the clicked item gets selected.
 */
class AllButtonSelectionListener<T: SelectableItem, in L: SelectableItemAdapter<T, *>>(
    private val adapter: L,
    private val isAllButton: (T) -> Boolean
) : SelectableItemClickListener<T> {

    /**
     * The view holder has already flipped item.isChecked before this runs, so the checks below see
     * the state after the click.
     */
    override fun onItemClick(item: T) {
        val items = adapter.items

        // If the click just unchecked the last selected item, nothing is selected, and the branch
        // below checks it again so the list never ends up empty.
        val hasSelected = items.any { it.isChecked }

        when {
            !hasSelected -> {
                item.isChecked = true
                adapter.notifyDataSetChanged()
            }
            // Checking an "all" item clears every other item, including other "all" items.
            isAllButton(item) -> {
                selectOnly(item, items)
                adapter.notifyDataSetChanged()
            }
            else -> {
                deselectAll(items)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun deselectAll(items: List<T>) {
        // Only "all" items are cleared, so the clicked item keeps the state the view holder gave
        // it.
        items.filter(isAllButton).forEach { it.isChecked = false }
    }

    private fun selectOnly(
        item: T,
        items: List<T>
    ) {
        items.forEach { it.isChecked = item == it }
    }

}
