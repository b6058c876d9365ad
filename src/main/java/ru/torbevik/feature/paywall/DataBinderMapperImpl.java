/*
 * Turns a paywall layout resource id plus its inflated root view into the matching generated
 * binding object. A static table maps each of six layout ids to a case number from 1 to 6.
 * getDataBinder looks up that number, checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the binding, throwing when the tag differs.
 * collectDependencies names nine other modules' mappers. The array overload builds no binding: it
 * returns null unless its first view lacks a tag, in which case it throws.
 */
package ru.torbevik.feature.paywall;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import paywallres.PaywallIds;

import paywallbinding.FragmentOfferAfterPreviewTextbookBinding;
import paywallbinding.LayoutButtonDoubleBinding;
import paywallbinding.LayoutButtonSingleBinding;
import paywallbinding.LayoutPaywallBookImageBinding;
import paywallbinding.ViewPaywallSubscriptionBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The capacity of 6 fits the six entries put in the static block. Keys are resource ids and
     * values are the case numbers used in the switch below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        // Case numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and the
        // > 0 test treats 0 as a layout this mapper does not handle.
        layoutIds.put(PaywallIds.fragment_offer_after_preview_textbook, 1);
        layoutIds.put(PaywallIds.fragment_pay_wall, 2);
        layoutIds.put(PaywallIds.layout_button_double, 3);
        layoutIds.put(PaywallIds.layout_button_single, 4);
        layoutIds.put(PaywallIds.layout_paywall_book_image, 5);
        layoutIds.put(PaywallIds.view_paywall_subscription, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 9 matches the nine mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(9);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ru.torbevik.feature.payments.upgrade.DataBinderMapperImpl());
        result.add(new ru.torbevik.feature.subscription.DataBinderMapperImpl());
        result.add(new ru.torbevik.feature.trial.megafon.trial.DataBinderMapperImpl());
        result.add(new ru.torbevik.feature.trial.mts.trial.DataBinderMapperImpl());
        result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
        result.add(new ru.torbevik.ui.subscription.identity.DataBinderMapperImpl());
        result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
        result.add(new ru.torbevik.uikit.master.component.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // For an id not in the table, get yields 0, the branch is skipped and null is returned.
        // For example, PaywallIds.layout_button_single gives case 4.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Every layout handled here is verified by its root tag, so a view with no tag fails
            // at once, before any case is chosen.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Any other tag throws rather than building the wrong binding. For example,
                    // "layout/fragment_pay_wall_0" arriving with the id for case 1 raises
                    // IllegalArgumentException naming the tag received.
                    if ("layout/fragment_offer_after_preview_textbook_0".equals(tag)) {
                        return new FragmentOfferAfterPreviewTextbookBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offer_after_preview_textbook is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/fragment_pay_wall_0".equals(tag)) {
                        return new paywallbinding.FragmentPayWallBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pay_wall is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/layout_button_double_0".equals(tag)) {
                        return new LayoutButtonDoubleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_button_double is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/layout_button_single_0".equals(tag)) {
                        return new LayoutButtonSingleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_button_single is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/layout_paywall_book_image_0".equals(tag)) {
                        return new LayoutPaywallBookImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_paywall_book_image is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/view_paywall_subscription_0".equals(tag)) {
                        return new ViewPaywallSubscriptionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_paywall_subscription is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] view,
            int layoutId) {
        // A null or empty array returns null before view[0] is read below.
        if(view == null || view.length == 0) {
            return null;
        }
        // The lookup runs only after the array check. A registered id with a tagged first view
        // still reaches an empty switch and yields null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }
}
