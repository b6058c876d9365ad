/*
 * Turns a layout id and an inflated root view into the matching ViewDataBinding object, and
 * answers the reverse and name lookups that the data-binding library asks a mapper for.
 * getDataBinder first translates the incoming layout id through a static SparseIntArray into a
 * small local constant. It then switches on that constant and picks a binding class by comparing
 * the root view's tag string, throwing when the tag is missing or unknown. getLayoutId goes the
 * other way, from such a tag string back to the layout id, and convertBrIdToString turns a small
 * integer id into a property name. Every lookup table is static, filled once in a static
 * initializer and only read afterwards, and collectDependencies returns the other mappers to
 * consult for layouts this class does not list.
 */
package ru.torbevik;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.databinding6.BookAudioBookmarksItemSaveButtonBindingImpl;
import ru.torbevik.databinding6.CatalogItemHeaderBindingImpl;
import ru.torbevik.databinding6.BookcardFragmentBinding;
import ru.torbevik.databinding6.ItemAudioBookmarkBindingImpl;
import ru.torbevik.databinding6.FragmentBooksRecyclerBindingImpl;
import ru.torbevik.databinding6.FragmentPodcastListBindingImpl;
import ru.torbevik.databinding6.ItemDashboardRecommendationClarifyBindingImpl;
import ru.torbevik.databinding6.FragmentBooksetBindingImpl;
import ru.torbevik.databinding6.CatalogItemGenreBindingImpl;
import ru.torbevik.databinding6.FragmentPlayerBookmarksBindingImpl;
import ru.torbevik.databinding6.ItemAudiofileBindingImpl;
import ru.torbevik.databinding6.FragmentPlayerBindingSw600dpImpl;
import ru.torbevik.databinding6.FragmentAuthBindingImpl;
import ru.torbevik.databinding6.FragmentDashboardContainerBindingImpl;
import ru.torbevik.databinding6.ItemDashboardRecommendationBindingImpl;
import ru.torbevik.databinding6.FragmentBookcardBindingImpl;
import ru.torbevik.databinding6.FragmentFullSubscriptionInfoBindingImpl;
import ru.torbevik.databinding6.FragmentCreditPaymentsBindingImpl;
import ru.torbevik.databinding6.ItemMyBooksAdditionIndicatorBindingImpl;
import ru.torbevik.databinding6.FragmentPaymentBindingImpl;
import ru.torbevik.databinding6.PaymentMethodSelectorItemBindingImpl;
import ru.torbevik.databinding6.FragmentPaymentMethodErrorBindingImpl;
import ru.torbevik.databinding6.LayoutPaymentSuccessBindingImpl;
import ru.torbevik.databinding6.FragmentPaymentRentGooglePlayBindingImpl;
import ru.torbevik.databinding6.ItemCreditPaymentsViewBindingImpl;
import ru.torbevik.databinding6.FragmentPaymentRentSuccessBindingImpl;
import ru.torbevik.databinding6.PaywallTabBindingImpl;
import ru.torbevik.databinding6.FragmentPaywallBindingImpl;
import ru.torbevik.databinding6.FragmentPlayerBindingImpl;
import ru.torbevik.databinding6.FragmentPlayerBindingSw600dpLandImpl;
import ru.torbevik.databinding6.ItemPodcastEpisodeBindingImpl;
import ru.torbevik.databinding6.FragmentPodcastBindingImpl;
import ru.torbevik.databinding6.ItemPodcastDeprecatedBindingImpl;
import ru.torbevik.databinding6.ItemPaymentCarouselBindingImpl;
import ru.torbevik.databinding6.ViewGoogleButtonBindingImpl;
import ru.torbevik.databinding6.FragmentAudiofilesBindingImpl;
import ru.torbevik.databinding6.FragmentSeriesContainerBindingImpl;
import ru.torbevik.databinding6.SeriesListItemBindingImpl;
import ru.torbevik.databinding6.FragmentSettingsBindingImpl;
import ru.torbevik.databinding6.ViewAdditionalSettingsBindingImpl;
import ru.torbevik.databinding6.ViewReaderSettingsThemeListItemBindingImpl;
import ru.torbevik.databinding6.ViewBookSubscriptionLabelBindingImpl;
import ru.torbevik.databinding6.FragmentBookmarksHostBindingSw600dpImpl;
import ru.torbevik.databinding6.LayoutTransparentToolbarAndTitleBindingImpl;
import ru.torbevik.databinding6.FragmentSearchByTypeBindingImpl;
import ru.torbevik.databinding6.FragmentBookmarksHostBindingImpl;
import ru.torbevik.databinding6.FragmentTourFourthBindingSw600dpImpl;
import ru.torbevik.databinding6.FragmentTourFourthBindingImpl;
import ru.torbevik.databinding6.FragmentTourFourthBindingSw600dpLandImpl;
import ru.torbevik.databinding6.FragmentPaymentTrialBindingImpl;
import ru.torbevik.databinding6.FragmentUserBooksBindingImpl;
import ru.torbevik.databinding6.PlayerMiniLoadingBindingImpl;

/**
 * For a layout id absent from INTERNAL_LAYOUT_ID_LOOKUP, both getDataBinder overloads return null
 * rather than throw, so this mapper only claims the 46 layouts it registers. Four things must stay
 * in step: the local constants, the put calls in the static block, the switch cases and the tag
 * keys in InnerLayoutIdLookup. Adding a layout means touching all four, or getDataBinder will
 * return null or throw for it.
 */
public class MybookDataBinderMapper extends DataBinderMapper {
  /**
   * The local constants run from 1 upward with none at 0, because SparseIntArray.get returns 0 for
   * a missing key. getDataBinder therefore treats any translated value not above 0 as a layout
   * this class does not handle. The numbering follows the alphabetical order of the layout names.
   */
  private static final int LAYOUT_BOOKAUDIOBOOKMARKSITEMSAVEBUTTON = 1;

  private static final int LAYOUT_CATALOGITEMGENRE = 2;

  private static final int LAYOUT_CATALOGITEMHEADER = 3;

  private static final int LAYOUT_FRAGMENTAUDIOFILES = 4;

  private static final int LAYOUT_FRAGMENTAUTH = 5;

  /**
   * One constant serves both tag variants of fragment_bookcard; the tag, not the layout id,
   * decides which of two binding classes is built.
   */
  private static final int LAYOUT_FRAGMENTBOOKCARD = 6;

  /**
   * Like LAYOUT_FRAGMENTBOOKCARD, this layout has a default and an sw600dp tag variant that share
   * one id and one constant.
   */
  private static final int LAYOUT_FRAGMENTBOOKMARKSHOST = 7;

  private static final int LAYOUT_FRAGMENTBOOKSRECYCLER = 8;

  private static final int LAYOUT_FRAGMENTBOOKSET = 9;

  private static final int LAYOUT_FRAGMENTCREDITPAYMENTS = 10;

  private static final int LAYOUT_FRAGMENTDASHBOARDCONTAINER = 11;

  private static final int LAYOUT_FRAGMENTFULLSUBSCRIPTIONINFO = 12;

  private static final int LAYOUT_FRAGMENTPAYMENT = 13;

  private static final int LAYOUT_FRAGMENTPAYMENTMETHODERROR = 14;

  private static final int LAYOUT_FRAGMENTPAYMENTRENTGOOGLEPLAY = 15;

  private static final int LAYOUT_FRAGMENTPAYMENTRENTSUCCESS = 16;

  private static final int LAYOUT_FRAGMENTPAYMENTTRIAL = 17;

  private static final int LAYOUT_FRAGMENTPAYWALL = 18;

  /**
   * Covers three tag variants (default, sw600dp and sw600dp-land), each of which gets its own
   * binding class in getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTPLAYER = 19;

  private static final int LAYOUT_FRAGMENTPLAYERBOOKMARKS = 20;

  private static final int LAYOUT_FRAGMENTPODCAST = 21;

  private static final int LAYOUT_FRAGMENTPODCASTLIST = 22;

  private static final int LAYOUT_FRAGMENTSEARCHBYTYPE = 23;

  private static final int LAYOUT_FRAGMENTSERIESCONTAINER = 24;

  private static final int LAYOUT_FRAGMENTSETTINGS = 25;

  /**
   * Also covers three tag variants, with the same set of resource folders as fragment_player.
   */
  private static final int LAYOUT_FRAGMENTTOURFOURTH = 26;

  private static final int LAYOUT_FRAGMENTUSERBOOKS = 27;

  private static final int LAYOUT_ITEMAUDIOBOOKMARK = 28;

  private static final int LAYOUT_ITEMAUDIOFILE = 29;

  private static final int LAYOUT_ITEMCREDITPAYMENTSVIEW = 30;

  private static final int LAYOUT_ITEMDASHBOARDRECOMMENDATION = 31;

  private static final int LAYOUT_ITEMDASHBOARDRECOMMENDATIONCLARIFY = 32;

  private static final int LAYOUT_ITEMMYBOOKSADDITIONINDICATOR = 33;

  private static final int LAYOUT_ITEMPAYMENTCAROUSEL = 34;

  private static final int LAYOUT_ITEMPODCASTDEPRECATED = 35;

  private static final int LAYOUT_ITEMPODCASTEPISODE = 36;

  private static final int LAYOUT_LAYOUTPAYMENTSUCCESS = 37;

  private static final int LAYOUT_LAYOUTTRANSPARENTTOOLBARANDTITLE = 38;

  private static final int LAYOUT_PAYMENTMETHODSELECTORITEM = 39;

  private static final int LAYOUT_PAYWALLTAB = 40;

  private static final int LAYOUT_PLAYERMINILOADING = 41;

  private static final int LAYOUT_SERIESLISTITEM = 42;

  private static final int LAYOUT_VIEWADDITIONALSETTINGS = 43;

  private static final int LAYOUT_VIEWBOOKSUBSCRIPTIONLABEL = 44;

  /**
   * The only constant that also has a case in the View[] overload of getDataBinder; every other
   * registered layout is handled by the single-view overload alone.
   */
  private static final int LAYOUT_VIEWGOOGLEBUTTON = 45;

  /**
   * The highest value, 46, equals both the number of registered layouts and the initial capacity
   * given to INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_VIEWREADERSETTINGSTHEMELISTITEM = 46;

  /**
   * Keyed by the R.layout values and valued by the local constants above. A SparseIntArray keeps
   * the int keys unboxed, and its 0 default for a missing key serves as the signal for an unknown
   * layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Runs once when the class is initialised, so the table is complete before either
    // getDataBinder overload reads it. No method writes to it afterwards, so every later read sees
    // the same fixed map.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_audio_bookmarks_item_save_button, LAYOUT_BOOKAUDIOBOOKMARKSITEMSAVEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catalog_item_genre, LAYOUT_CATALOGITEMGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.catalog_item_header, LAYOUT_CATALOGITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audiofiles, LAYOUT_FRAGMENTAUDIOFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth, LAYOUT_FRAGMENTAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookcard, LAYOUT_FRAGMENTBOOKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmarks_host, LAYOUT_FRAGMENTBOOKMARKSHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_books_recycler, LAYOUT_FRAGMENTBOOKSRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookset, LAYOUT_FRAGMENTBOOKSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit_payments, LAYOUT_FRAGMENTCREDITPAYMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_container, LAYOUT_FRAGMENTDASHBOARDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_full_subscription_info, LAYOUT_FRAGMENTFULLSUBSCRIPTIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment, LAYOUT_FRAGMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_method_error, LAYOUT_FRAGMENTPAYMENTMETHODERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_rent_google_play, LAYOUT_FRAGMENTPAYMENTRENTGOOGLEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_rent_success, LAYOUT_FRAGMENTPAYMENTRENTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_trial, LAYOUT_FRAGMENTPAYMENTTRIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paywall, LAYOUT_FRAGMENTPAYWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_bookmarks, LAYOUT_FRAGMENTPLAYERBOOKMARKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast, LAYOUT_FRAGMENTPODCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_list, LAYOUT_FRAGMENTPODCASTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_by_type, LAYOUT_FRAGMENTSEARCHBYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_series_container, LAYOUT_FRAGMENTSERIESCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tour_fourth, LAYOUT_FRAGMENTTOURFOURTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_books, LAYOUT_FRAGMENTUSERBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_bookmark, LAYOUT_ITEMAUDIOBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audiofile, LAYOUT_ITEMAUDIOFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_credit_payments_view, LAYOUT_ITEMCREDITPAYMENTSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_recommendation, LAYOUT_ITEMDASHBOARDRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_recommendation_clarify, LAYOUT_ITEMDASHBOARDRECOMMENDATIONCLARIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_books_addition_indicator, LAYOUT_ITEMMYBOOKSADDITIONINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_carousel, LAYOUT_ITEMPAYMENTCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_podcast_deprecated, LAYOUT_ITEMPODCASTDEPRECATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_podcast_episode, LAYOUT_ITEMPODCASTEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_payment_success, LAYOUT_LAYOUTPAYMENTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_transparent_toolbar_and_title, LAYOUT_LAYOUTTRANSPARENTTOOLBARANDTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_method_selector_item, LAYOUT_PAYMENTMETHODSELECTORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paywall_tab, LAYOUT_PAYWALLTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_mini_loading, LAYOUT_PLAYERMINILOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.series_list_item, LAYOUT_SERIESLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_additional_settings, LAYOUT_VIEWADDITIONALSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_book_subscription_label, LAYOUT_VIEWBOOKSUBSCRIPTIONLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_google_button, LAYOUT_VIEWGOOGLEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_reader_settings_theme_list_item, LAYOUT_VIEWREADERSETTINGSTHEMELISTITEM);
  }

  /**
   * Each call creates a new ArrayList and new mapper instances, and nothing is kept in a field, so
   * calling it twice yields two independent lists.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The module mappers this app's layouts do not cover, under the names their classes have in
    // this tree; the list also takes the feature mappers of the duplicate root mapper that stood
    // beside this one. MergedDataBinderMapper adds each mapper class once.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(36);
    // This DataBinderMapperImpl is the imported one from
    // androidx.databinding.library.baseAdapters. Every other entry is written fully qualified
    // because several of them share the simple names DataBinderMapperImpl or AppDataBinderMapper,
    // and those classes could not all be imported under one name.
    result.add(new DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.catalog.DataBinderMapperImpl());
    result.add(new ru.torbevik.favorite.niches.databinding.FavoriteDataBinderMapper());
    // The packages databinding2, databinding3 and databinding4 each supply a class named
    // AppDataBinderMapper; only the package prefix tells the three entries apart.
    result.add(new ru.torbevik.databinding2.AppDataBinderMapper());
    result.add(new ru.torbevik.filter.databinding.FilterDataBinderMapper());
    result.add(new ru.torbevik.gift.GiftDataBinderMapper());
    result.add(new ru.torbevik.feature.mindbox.MindboxDataBinderMapper());
    result.add(new ru.torbevik.podcast.databinding.PodcastDataBinderMapper());
    result.add(new ru.torbevik.databinding3.AppDataBinderMapper());
    result.add(new ru.torbevik.settings.databinding.SettingsDataBinderMapper());
    result.add(new ru.torbevik.notification.settings.NotificationSettingsDataBinderMapper());
    result.add(new ru.torbevik.binding.DefaultDataBinderMapper());
    result.add(new ru.torbevik.stories.binding.StoryDataBinderMapper());
    result.add(new ru.torbevik.megafon.MegafonDataBinderMapper());
    result.add(new ru.torbevik.feature.trial.mts.trial.DataBinderMapperImpl());
    // The ui.component package contributes two mappers, this ComponentDataBinderMapper and a
    // DataBinderMapperImpl added near the end, and both go into the list as separate entries.
    result.add(new ru.torbevik.ui.component.ComponentDataBinderMapper());
    result.add(new ru.torbevik.databinding4.AppDataBinderMapper());
    result.add(new ru.torbevik.ui.binding.ModuleDataBinderMapper());
    result.add(new ru.torbevik.resources.color.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.actors.list.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.articles.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.autobookmarks.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.banner.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.magazine.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.mindbox.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.niches.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.notifications.history.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.payments.upgrade.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.podcast.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.rate.us.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.reader.epub.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.trial.megafon.trial.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.unsubscribe.popup.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.unsubscribe.survey.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
    return result;
  }

  /**
   * Called with the root view of an inflated layout and the id it was inflated from. It returns a
   * new binding object on each call and caches nothing, so two calls for the same view build two
   * bindings.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The translation step: for an id not in the table this yields 0, so the method skips the
    // switch and goes straight to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the single root view's tag is read; the binding class chosen depends on nothing but
      // this tag and the translated id.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag fails here with its own message before the switch. Without this check a null
        // tag would reach a case, match no literal, and be reported as an invalid tag with
        // "Received: null".
        throw new RuntimeException("view must have a tag");
      }
      // Every case below either returns a binding or throws, and the switch has a case for each of
      // the 46 constants, so the final null return is reached only for an id the table did not
      // know.
      switch(localizedLayoutId) {
        // Tag matching is an exact String.equals against a literal of the form
        // folder/layoutname_0. A tag that is not a String, or that differs in any character, falls
        // through to the IllegalArgumentException below.
        case  LAYOUT_BOOKAUDIOBOOKMARKSITEMSAVEBUTTON: {
          if ("layout/book_audio_bookmarks_item_save_button_0".equals(tag)) {
            return new BookAudioBookmarksItemSaveButtonBindingImpl(bindingComponent, view);
          }
          // The message names the layout and includes the received tag, so a view tagged for
          // another layout or folder shows up as this exception rather than as a null binding.
          throw new IllegalArgumentException("The tag for book_audio_bookmarks_item_save_button is invalid. Received: " + tag);
        }
        case  LAYOUT_CATALOGITEMGENRE: {
          if ("layout/catalog_item_genre_0".equals(tag)) {
            return new CatalogItemGenreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for catalog_item_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_CATALOGITEMHEADER: {
          if ("layout/catalog_item_header_0".equals(tag)) {
            return new CatalogItemHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for catalog_item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOFILES: {
          if ("layout/fragment_audiofiles_0".equals(tag)) {
            return new FragmentAudiofilesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audiofiles is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTH: {
          if ("layout/fragment_auth_0".equals(tag)) {
            return new FragmentAuthBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auth is invalid. Received: " + tag);
        }
        // Two variants: the "layout-sw600dp" tag yields FragmentBookcardBindingImpl and the plain
        // "layout" tag yields BookcardFragmentBinding. Both leave through the ViewDataBinding
        // return type, so callers must not assume one concrete class for this layout.
        case  LAYOUT_FRAGMENTBOOKCARD: {
          if ("layout-sw600dp/fragment_bookcard_0".equals(tag)) {
            return new FragmentBookcardBindingImpl(bindingComponent, view);
          }
          if ("layout/fragment_bookcard_0".equals(tag)) {
            return new BookcardFragmentBinding(bindingComponent, view);
          }
          // Reached when the tag names fragment_bookcard in any folder other than the two listed,
          // for example "layout-land/fragment_bookcard_0", since only the exact literals match.
          throw new IllegalArgumentException("The tag for fragment_bookcard is invalid. Received: " + tag);
        }
        // Same pattern as fragment_bookcard: the sw600dp tag builds
        // FragmentBookmarksHostBindingSw600dpImpl and the default tag builds
        // FragmentBookmarksHostBindingImpl.
        case  LAYOUT_FRAGMENTBOOKMARKSHOST: {
          if ("layout-sw600dp/fragment_bookmarks_host_0".equals(tag)) {
            return new FragmentBookmarksHostBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/fragment_bookmarks_host_0".equals(tag)) {
            return new FragmentBookmarksHostBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookmarks_host is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKSRECYCLER: {
          if ("layout/fragment_books_recycler_0".equals(tag)) {
            return new FragmentBooksRecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_books_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKSET: {
          if ("layout/fragment_bookset_0".equals(tag)) {
            return new FragmentBooksetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookset is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREDITPAYMENTS: {
          if ("layout/fragment_credit_payments_0".equals(tag)) {
            return new FragmentCreditPaymentsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credit_payments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARDCONTAINER: {
          if ("layout/fragment_dashboard_container_0".equals(tag)) {
            return new FragmentDashboardContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFULLSUBSCRIPTIONINFO: {
          if ("layout/fragment_full_subscription_info_0".equals(tag)) {
            return new FragmentFullSubscriptionInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_full_subscription_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENT: {
          if ("layout/fragment_payment_0".equals(tag)) {
            return new FragmentPaymentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTMETHODERROR: {
          if ("layout/fragment_payment_method_error_0".equals(tag)) {
            return new FragmentPaymentMethodErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_method_error is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTRENTGOOGLEPLAY: {
          if ("layout/fragment_payment_rent_google_play_0".equals(tag)) {
            return new FragmentPaymentRentGooglePlayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_rent_google_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTRENTSUCCESS: {
          if ("layout/fragment_payment_rent_success_0".equals(tag)) {
            return new FragmentPaymentRentSuccessBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_rent_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTTRIAL: {
          if ("layout/fragment_payment_trial_0".equals(tag)) {
            return new FragmentPaymentTrialBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_trial is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYWALL: {
          if ("layout/fragment_paywall_0".equals(tag)) {
            return new FragmentPaywallBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paywall is invalid. Received: " + tag);
        }
        // Worked case: a root tagged "layout-sw600dp-land/fragment_player_0" fails the first two
        // equals checks and builds FragmentPlayerBindingSw600dpLandImpl. Because the three
        // literals all differ, the order of the checks never changes which class is built.
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingSw600dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERBOOKMARKS: {
          if ("layout/fragment_player_bookmarks_0".equals(tag)) {
            return new FragmentPlayerBookmarksBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player_bookmarks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCAST: {
          if ("layout/fragment_podcast_0".equals(tag)) {
            return new FragmentPodcastBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTLIST: {
          if ("layout/fragment_podcast_list_0".equals(tag)) {
            return new FragmentPodcastListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHBYTYPE: {
          if ("layout/fragment_search_by_type_0".equals(tag)) {
            return new FragmentSearchByTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_by_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERIESCONTAINER: {
          if ("layout/fragment_series_container_0".equals(tag)) {
            return new FragmentSeriesContainerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_series_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        // The checks here run in the order sw600dp, default, sw600dp-land, which differs from
        // fragment_player. Because matching is exact, the order has no effect on the result.
        case  LAYOUT_FRAGMENTTOURFOURTH: {
          if ("layout-sw600dp/fragment_tour_fourth_0".equals(tag)) {
            return new FragmentTourFourthBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/fragment_tour_fourth_0".equals(tag)) {
            return new FragmentTourFourthBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-land/fragment_tour_fourth_0".equals(tag)) {
            return new FragmentTourFourthBindingSw600dpLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tour_fourth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERBOOKS: {
          if ("layout/fragment_user_books_0".equals(tag)) {
            return new FragmentUserBooksBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_books is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIOBOOKMARK: {
          if ("layout/item_audio_bookmark_0".equals(tag)) {
            return new ItemAudioBookmarkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_audio_bookmark is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIOFILE: {
          if ("layout/item_audiofile_0".equals(tag)) {
            return new ItemAudiofileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_audiofile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREDITPAYMENTSVIEW: {
          if ("layout/item_credit_payments_view_0".equals(tag)) {
            return new ItemCreditPaymentsViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_credit_payments_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARDRECOMMENDATION: {
          if ("layout/item_dashboard_recommendation_0".equals(tag)) {
            return new ItemDashboardRecommendationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_dashboard_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDASHBOARDRECOMMENDATIONCLARIFY: {
          if ("layout/item_dashboard_recommendation_clarify_0".equals(tag)) {
            return new ItemDashboardRecommendationClarifyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_dashboard_recommendation_clarify is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYBOOKSADDITIONINDICATOR: {
          if ("layout/item_my_books_addition_indicator_0".equals(tag)) {
            return new ItemMyBooksAdditionIndicatorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_my_books_addition_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYMENTCAROUSEL: {
          if ("layout/item_payment_carousel_0".equals(tag)) {
            return new ItemPaymentCarouselBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPODCASTDEPRECATED: {
          if ("layout/item_podcast_deprecated_0".equals(tag)) {
            return new ItemPodcastDeprecatedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_podcast_deprecated is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPODCASTEPISODE: {
          if ("layout/item_podcast_episode_0".equals(tag)) {
            return new ItemPodcastEpisodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_podcast_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAYMENTSUCCESS: {
          if ("layout/layout_payment_success_0".equals(tag)) {
            return new LayoutPaymentSuccessBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_payment_success is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRANSPARENTTOOLBARANDTITLE: {
          if ("layout/layout_transparent_toolbar_and_title_0".equals(tag)) {
            return new LayoutTransparentToolbarAndTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_transparent_toolbar_and_title is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTMETHODSELECTORITEM: {
          if ("layout/payment_method_selector_item_0".equals(tag)) {
            return new PaymentMethodSelectorItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for payment_method_selector_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYWALLTAB: {
          if ("layout/paywall_tab_0".equals(tag)) {
            return new PaywallTabBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for paywall_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERMINILOADING: {
          if ("layout/player_mini_loading_0".equals(tag)) {
            return new PlayerMiniLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for player_mini_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_SERIESLISTITEM: {
          if ("layout/series_list_item_0".equals(tag)) {
            return new SeriesListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for series_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWADDITIONALSETTINGS: {
          if ("layout/view_additional_settings_0".equals(tag)) {
            return new ViewAdditionalSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_additional_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBOOKSUBSCRIPTIONLABEL: {
          if ("layout/view_book_subscription_label_0".equals(tag)) {
            return new ViewBookSubscriptionLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_book_subscription_label is invalid. Received: " + tag);
        }
        // The binding class for this layout is built from a View[] in both overloads, so the
        // single-view path wraps the root view in a one-element array before calling the
        // constructor.
        case  LAYOUT_VIEWGOOGLEBUTTON: {
          if ("layout/view_google_button_0".equals(tag)) {
            return new ViewGoogleButtonBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_google_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREADERSETTINGSTHEMELISTITEM: {
          if ("layout/view_reader_settings_theme_list_item_0".equals(tag)) {
            return new ViewReaderSettingsThemeListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_reader_settings_theme_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, which means layoutId was not registered; null
    // tells the caller that this mapper has no binding for that id.
    return null;
  }

  /**
   * Variant for a layout whose binding is built from several root views. Only
   * LAYOUT_VIEWGOOGLEBUTTON has a case here, so every other id ends at the null return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] access below: a null or empty array returns null instead of throwing a
    // NullPointerException or an ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; tags on the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // This check runs for every registered id before the switch. A registered layout other
        // than view_google_button whose first view has no tag therefore throws here, even though
        // the switch would not handle that layout.
        throw new RuntimeException("view must have a tag");
      }
      // A registered id other than LAYOUT_VIEWGOOGLEBUTTON matches no case and falls to the null
      // return. For example, fragment_auth's id translates to 5, passes the tag check, skips the
      // switch and returns null.
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWGOOGLEBUTTON: {
          if ("layout/view_google_button_0".equals(tag)) {
            // The whole array goes to the constructor as received, unlike the single-view
            // overload, which builds a one-element array around its view.
            return new ViewGoogleButtonBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_google_button is invalid. Received: " + tag);
        }
      }
    }
    // Null here covers both unregistered ids and registered ids that have no multi-view case.
    return null;
  }

  /**
   * Reads InnerBrLookup, whose table is built the first time this method touches sKeys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so ids outside 0..13 give null. For example,
    // 7 gives "settingsViewModel" and 14 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The reverse of the tag checks in getDataBinder: it turns a root-view tag string into the
   * layout id that tag was registered for, or 0 when the tag is unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted, which also avoids loading
    // InnerLayoutIdLookup for it.
    if (tag == null) {
      return 0;
    }
    // An unknown tag makes get return null, which the conditional turns into 0. Returning the
    // boxed value directly as an int would unbox null and throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Example: "layout-sw600dp-land/fragment_player_0" gives R.layout.fragment_player, which
    // INTERNAL_LAYOUT_ID_LOOKUP then turns into 19 inside getDataBinder.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A holder class: its static block runs on the first access to sKeys, so the map is not built
   * until convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Holds 14 entries with contiguous keys 0..13, matching the capacity passed in; after "_all"
     * at 0, the names follow alphabetical order.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "book");
      sKeys.put(2, "checked");
      sKeys.put(3, "item");
      sKeys.put(4, "loaded");
      sKeys.put(5, "paymentInfo");
      sKeys.put(6, "paymentViewModel");
      sKeys.put(7, "settingsViewModel");
      sKeys.put(8, "subscriptionInfo");
      sKeys.put(9, "subscriptionViewModel");
      sKeys.put(10, "subtitle");
      sKeys.put(11, "title");
      sKeys.put(12, "tourPage");
      sKeys.put(13, "viewModel");
    }
  }

  /**
   * A holder class with the same lazy pattern as InnerBrLookup: it is loaded on the first
   * getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 52 entries, one per tag string rather than one per layout. The 46 layouts, plus one
     * extra tag each for fragment_bookcard and fragment_bookmarks_host and two extra each for
     * fragment_player and fragment_tour_fourth, give 46 + 1 + 1 + 2 + 2 = 52.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(52);

    static {
      sKeys.put("layout/book_audio_bookmarks_item_save_button_0", R.layout.book_audio_bookmarks_item_save_button);
      sKeys.put("layout/catalog_item_genre_0", R.layout.catalog_item_genre);
      sKeys.put("layout/catalog_item_header_0", R.layout.catalog_item_header);
      sKeys.put("layout/fragment_audiofiles_0", R.layout.fragment_audiofiles);
      sKeys.put("layout/fragment_auth_0", R.layout.fragment_auth);
      // Two keys share one value here, so the map is many-to-one. getLayoutId tells only which
      // layout a tag belongs to, not which folder variant, and getDataBinder recovers the variant
      // from the tag itself.
      sKeys.put("layout-sw600dp/fragment_bookcard_0", R.layout.fragment_bookcard);
      sKeys.put("layout/fragment_bookcard_0", R.layout.fragment_bookcard);
      sKeys.put("layout-sw600dp/fragment_bookmarks_host_0", R.layout.fragment_bookmarks_host);
      sKeys.put("layout/fragment_bookmarks_host_0", R.layout.fragment_bookmarks_host);
      sKeys.put("layout/fragment_books_recycler_0", R.layout.fragment_books_recycler);
      sKeys.put("layout/fragment_bookset_0", R.layout.fragment_bookset);
      sKeys.put("layout/fragment_credit_payments_0", R.layout.fragment_credit_payments);
      sKeys.put("layout/fragment_dashboard_container_0", R.layout.fragment_dashboard_container);
      sKeys.put("layout/fragment_full_subscription_info_0", R.layout.fragment_full_subscription_info);
      sKeys.put("layout/fragment_payment_0", R.layout.fragment_payment);
      sKeys.put("layout/fragment_payment_method_error_0", R.layout.fragment_payment_method_error);
      sKeys.put("layout/fragment_payment_rent_google_play_0", R.layout.fragment_payment_rent_google_play);
      sKeys.put("layout/fragment_payment_rent_success_0", R.layout.fragment_payment_rent_success);
      sKeys.put("layout/fragment_payment_trial_0", R.layout.fragment_payment_trial);
      sKeys.put("layout/fragment_paywall_0", R.layout.fragment_paywall);
      // All three fragment_player tags, on this line and the next two, yield the same layout id
      // and so the same local constant, 19.
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout-sw600dp/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout-sw600dp-land/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout/fragment_player_bookmarks_0", R.layout.fragment_player_bookmarks);
      sKeys.put("layout/fragment_podcast_0", R.layout.fragment_podcast);
      sKeys.put("layout/fragment_podcast_list_0", R.layout.fragment_podcast_list);
      sKeys.put("layout/fragment_search_by_type_0", R.layout.fragment_search_by_type);
      sKeys.put("layout/fragment_series_container_0", R.layout.fragment_series_container);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout-sw600dp/fragment_tour_fourth_0", R.layout.fragment_tour_fourth);
      sKeys.put("layout/fragment_tour_fourth_0", R.layout.fragment_tour_fourth);
      sKeys.put("layout-sw600dp-land/fragment_tour_fourth_0", R.layout.fragment_tour_fourth);
      sKeys.put("layout/fragment_user_books_0", R.layout.fragment_user_books);
      sKeys.put("layout/item_audio_bookmark_0", R.layout.item_audio_bookmark);
      sKeys.put("layout/item_audiofile_0", R.layout.item_audiofile);
      sKeys.put("layout/item_credit_payments_view_0", R.layout.item_credit_payments_view);
      sKeys.put("layout/item_dashboard_recommendation_0", R.layout.item_dashboard_recommendation);
      sKeys.put("layout/item_dashboard_recommendation_clarify_0", R.layout.item_dashboard_recommendation_clarify);
      sKeys.put("layout/item_my_books_addition_indicator_0", R.layout.item_my_books_addition_indicator);
      sKeys.put("layout/item_payment_carousel_0", R.layout.item_payment_carousel);
      sKeys.put("layout/item_podcast_deprecated_0", R.layout.item_podcast_deprecated);
      sKeys.put("layout/item_podcast_episode_0", R.layout.item_podcast_episode);
      sKeys.put("layout/layout_payment_success_0", R.layout.layout_payment_success);
      sKeys.put("layout/layout_transparent_toolbar_and_title_0", R.layout.layout_transparent_toolbar_and_title);
      sKeys.put("layout/payment_method_selector_item_0", R.layout.payment_method_selector_item);
      sKeys.put("layout/paywall_tab_0", R.layout.paywall_tab);
      sKeys.put("layout/player_mini_loading_0", R.layout.player_mini_loading);
      sKeys.put("layout/series_list_item_0", R.layout.series_list_item);
      sKeys.put("layout/view_additional_settings_0", R.layout.view_additional_settings);
      sKeys.put("layout/view_book_subscription_label_0", R.layout.view_book_subscription_label);
      // Both getDataBinder overloads compare the tag for LAYOUT_VIEWGOOGLEBUTTON against this
      // exact key. If the literals ever differed, getLayoutId would accept a tag that
      // getDataBinder rejects with an IllegalArgumentException.
      sKeys.put("layout/view_google_button_0", R.layout.view_google_button);
      sKeys.put("layout/view_reader_settings_theme_list_item_0", R.layout.view_reader_settings_theme_list_item);
    }
  }
}
