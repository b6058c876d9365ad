/*
 * Maps the four notification history layouts to their binding classes, and maps their root tags
 * back to layout ids. The static table turns a public layout id into a local index from 1 to 4.
 * The single-view getDataBinder switches on that index and checks the root view's tag before
 * constructing the binding. collectDependencies hands the framework the base adapters mapper and
 * the mappers of four other modules, including the notification settings one.
 */
package ru.torbevik.feature.notifications.history;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import notificationhistorylayouts.NotificationHistoryBindingIds;

import notificationhistorybinding.FragmentNotificationHistoryBinding;
import notificationhistorybinding.LayoutNotificationHistoryItemBinding;
import notificationhistorybinding.LayoutNotificationLoadingBinding;
import notificationhistorybinding.LayoutNotificationsEmptyBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get yields 0 for a missing key, so local indices start at 1 and 0 means the
   * layout belongs to another module.
   */
  private static final SparseIntArray notificationHistoryLayoutIds = new SparseIntArray(4);

  static {
    notificationHistoryLayoutIds.put(NotificationHistoryBindingIds.fragment_notification_history, 1);
    notificationHistoryLayoutIds.put(NotificationHistoryBindingIds.layout_notification_history_item, 2);
    notificationHistoryLayoutIds.put(NotificationHistoryBindingIds.layout_notification_loading, 3);
    notificationHistoryLayoutIds.put(NotificationHistoryBindingIds.layout_notifications_empty, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.notification.settings.NotificationSettingsDataBinderMapper());
    result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
    result.add(new ru.torbevik.uikit.master.component.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = notificationHistoryLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/fragment_notification_history_0".equals(tag)) {
            return new FragmentNotificationHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_history is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/layout_notification_history_item_0".equals(tag)) {
            return new LayoutNotificationHistoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_notification_history_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/layout_notification_loading_0".equals(tag)) {
            return new LayoutNotificationLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_notification_loading is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/layout_notifications_empty_0".equals(tag)) {
            return new LayoutNotificationsEmptyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_notifications_empty is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = notificationHistoryLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Uses a string switch rather than a lookup map. Null is guarded first because switching on a
   * null String throws a NullPointerException, and any unlisted tag falls to the default of 0.
   * These strings must match the ones checked in getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_notification_history_0":
        return NotificationHistoryBindingIds.fragment_notification_history;
      case "layout/layout_notification_history_item_0":
        return NotificationHistoryBindingIds.layout_notification_history_item;
      case "layout/layout_notification_loading_0":
        return NotificationHistoryBindingIds.layout_notification_loading;
      case "layout/layout_notifications_empty_0":
        return NotificationHistoryBindingIds.layout_notifications_empty;
      default:
        return 0;
    }
  }

  /**
   * Returns null for every id, including 0, so no variable id has a name in this module.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
