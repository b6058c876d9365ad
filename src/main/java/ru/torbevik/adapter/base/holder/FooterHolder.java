/*
 * Holder for the paging footer row: it finds the FooterView in the inflated layout once and
 * forwards the listener, the counts and the load status to it.
 */
package ru.torbevik.adapter.base.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.torbevik.R;
import ru.torbevik.catalog.adapter.chunk.FooterListener;
import ru.torbevik.catalog.adapter.chunk.LoadStatus;
import ru.torbevik.gang018.views.FooterView;

/**
 * Paging footer holder.
 */
public class FooterHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up once in the constructor. The inflated layout must contain item_footer_fetcher_fv,
     * or every setter below fails on null.
     */
    protected FooterView footer;

    public FooterHolder(View itemView) {
        super(itemView);
        footer = (FooterView) itemView.findViewById(R.id.item_footer_fetcher_fv);
    }


    public FooterView getFooter() {
        return footer;
    }

    public void bindFooterListener(FooterListener fl) {
        footer.setFooterListener(fl);
    }

    public void setCounts(int loaded, int total) {
        footer.setCounts(loaded, total);
    }

    public void setFooterStatus(LoadStatus status) {
        footer.setStatus(status);
    }
}
