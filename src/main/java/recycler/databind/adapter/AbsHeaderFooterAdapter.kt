package recycler.databind.adapter

import androidx.recyclerview.widget.RecyclerView
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder

/**
 * A section of a DataBindAdapter that stands before or after the item sections (a header or a
 * footer such as the search loader); its row count is whatever the subclass reports.
 */
abstract class AbsHeaderFooterAdapter<VH : RecyclerView.ViewHolder>(dataBindAdapter: DataBindAdapter) :
    DataBinder<VH>(dataBindAdapter)
