/*
 * Maps Android layout resource ids to the data-binding classes that wrap inflated views for those
 * layouts, and lists other mappers to consult for layouts outside this set. A static
 * SparseIntArray translates each R.layout id into a dense internal id from 1 to 58. getDataBinder
 * looks that id up, reads the root view's tag, and picks one of two switch helpers by the bucket
 * (internalId - 1) / 50. Each helper compares the tag with the exact string expected for that
 * layout and constructs the matching binding, throwing IllegalArgumentException when the tag
 * differs. Unknown layout ids yield null rather than an exception, and the static table is filled
 * once at class initialization, before any call can read it.
 */
package ru.torbevik;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.BookAudioBookmarksItemSaveButtonBinding;
import databinding.BookcardBooksetAuthorBinding;
import databinding.BooksetAuthorBinding;
import databinding.FormAuthBinding;
import databinding.FragmentAudiofilesBinding;
import databinding.FragmentAuthBinding;
import databinding.FragmentBookcardBinding;
import databinding.FragmentBookcardSw600dpBinding;
import databinding.FragmentBookmarksHostBinding;
import databinding.FragmentBookmarksHostSw600dpBinding;
import databinding.FragmentBooksByAuthorBinding;
import databinding.FragmentBooksRecyclerBinding;
import databinding.FragmentBooksetBinding;
import databinding.FragmentCreditInfoPopupBinding;
import databinding.FragmentCreditPaymentsBinding;
import databinding.FragmentDashboardContainerBinding;
import databinding.FragmentFullSubscriptionInfoBinding;
import databinding.FragmentGoalFinishedBinding;
import databinding.FragmentPaymentBinding;
import databinding.FragmentPaymentMethodErrorBinding;
import databinding.FragmentPaymentRentGooglePlayBinding;
import databinding.FragmentPaymentRentSuccessBinding;
import databinding.FragmentPaymentTrialBinding;
import databinding.FragmentPaywallBinding;
import databinding.FragmentPlayerBookmarksBinding;
import databinding.FragmentPodcastBinding;
import databinding.FragmentPodcastListBinding;
import databinding.FragmentProfileBinding;
import databinding.FragmentSearchByTypeBinding;
import databinding.FragmentSerieBinding;
import databinding.FragmentSeriesContainerBinding;
import databinding.FragmentSettingsBinding;
import databinding.FragmentSignupBinding;
import databinding.FragmentSplashBinding;
import databinding.FragmentThemeSettingsBinding;
import databinding.FragmentUserBooksBinding;
import databinding.ItemAudioBookmarkBinding;
import databinding.ItemAudiofileBinding;
import databinding.ItemCreditPaymentsViewBinding;
import databinding.ItemDashboardRecommendationBinding;
import databinding.ItemDashboardRecommendationClarifyBinding;
import databinding.ItemDashboardTopLinksBinding;
import databinding.ItemMyBooksAdditionIndicatorBinding;
import databinding.ItemPaymentCarouselBinding;
import databinding.ItemPodcastDeprecatedBinding;
import databinding.ItemPodcastEpisodeBinding;
import databinding.LayoutAuthProgressBinding;
import databinding.LayoutPaymentSuccessBinding;
import databinding.LayoutTransparentToolbarAndTitleBinding;
import databinding.LayoutUserBooksCreateShelfBinding;
import databinding.PaymentMethodSelectorItemBinding;
import databinding.PaywallTabBinding;
import databinding.PlayerBinding;
import databinding.PlayerMiniLoadingBinding;
import databinding.SeriesListItemBinding;
import databinding.TourBinding;
import databinding.ViewAdditionalSettingsBinding;
import databinding.ViewBookReviewV2Binding;
import databinding.ViewBookSubscriptionLabelBinding;
import ru.torbevik.databinding6.ViewGoogleButtonBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper for this package's layouts. It holds no per-instance state, so lookups go through the
 * shared static table and the two switch helpers, and collectDependencies builds fresh mapper
 * instances on each call.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids are numbered densely from 1, never 0. SparseIntArray.get returns 0 for a key it
   * lacks, so 0 is reserved to mean that a layout id is not one of this mapper's layouts, and both
   * getDataBinder overloads test internalId > 0 for that reason.
   */
  private static final int LAYOUT_BOOKAUDIOBOOKMARKSITEMSAVEBUTTON = 1;

  private static final int LAYOUT_BOOKCARDBOOKSETAUTHOR = 2;

  private static final int LAYOUT_BOOKSETAUTHOR = 3;

  private static final int LAYOUT_FORMAUTH = 4;

  private static final int LAYOUT_FRAGMENTAUDIOFILES = 5;

  private static final int LAYOUT_FRAGMENTAUTH = 6;

  private static final int LAYOUT_FRAGMENTBOOKCARD = 7;

  private static final int LAYOUT_FRAGMENTBOOKMARKSHOST = 8;

  private static final int LAYOUT_FRAGMENTBOOKSBYAUTHOR = 9;

  private static final int LAYOUT_FRAGMENTBOOKSRECYCLER = 10;

  private static final int LAYOUT_FRAGMENTBOOKSET = 11;

  private static final int LAYOUT_FRAGMENTCREDITINFOPOPUP = 12;

  private static final int LAYOUT_FRAGMENTCREDITPAYMENTS = 13;

  private static final int LAYOUT_FRAGMENTDASHBOARDCONTAINER = 14;

  private static final int LAYOUT_FRAGMENTFULLSUBSCRIPTIONINFO = 15;

  private static final int LAYOUT_FRAGMENTGOALFINISHED = 16;

  private static final int LAYOUT_FRAGMENTPAYMENT = 17;

  private static final int LAYOUT_FRAGMENTPAYMENTMETHODERROR = 18;

  private static final int LAYOUT_FRAGMENTPAYMENTRENTGOOGLEPLAY = 19;

  private static final int LAYOUT_FRAGMENTPAYMENTRENTSUCCESS = 20;

  private static final int LAYOUT_FRAGMENTPAYMENTTRIAL = 21;

  private static final int LAYOUT_FRAGMENTPAYWALL = 22;

  private static final int LAYOUT_FRAGMENTPLAYERBOOKMARKS = 23;

  private static final int LAYOUT_FRAGMENTPODCAST = 24;

  private static final int LAYOUT_FRAGMENTPODCASTLIST = 25;

  private static final int LAYOUT_FRAGMENTPROFILE = 26;

  private static final int LAYOUT_FRAGMENTSEARCHBYTYPE = 27;

  private static final int LAYOUT_FRAGMENTSERIE = 28;

  private static final int LAYOUT_FRAGMENTSERIESCONTAINER = 29;

  private static final int LAYOUT_FRAGMENTSETTINGS = 30;

  private static final int LAYOUT_FRAGMENTSIGNUP = 31;

  private static final int LAYOUT_FRAGMENTSPLASH = 32;

  private static final int LAYOUT_FRAGMENTTHEMESETTINGS = 33;

  private static final int LAYOUT_FRAGMENTUSERBOOKS = 34;

  private static final int LAYOUT_ITEMAUDIOBOOKMARK = 35;

  private static final int LAYOUT_ITEMAUDIOFILE = 36;

  private static final int LAYOUT_ITEMCREDITPAYMENTSVIEW = 37;

  private static final int LAYOUT_ITEMDASHBOARDRECOMMENDATION = 38;

  private static final int LAYOUT_ITEMDASHBOARDRECOMMENDATIONCLARIFY = 39;

  private static final int LAYOUT_ITEMDASHBOARDTOPLINKS = 40;

  private static final int LAYOUT_ITEMMYBOOKSADDITIONINDICATOR = 41;

  private static final int LAYOUT_ITEMPAYMENTCAROUSEL = 42;

  private static final int LAYOUT_ITEMPODCASTDEPRECATED = 43;

  private static final int LAYOUT_ITEMPODCASTEPISODE = 44;

  private static final int LAYOUT_LAYOUTAUTHPROGRESS = 45;

  private static final int LAYOUT_LAYOUTPAYMENTSUCCESS = 46;

  private static final int LAYOUT_LAYOUTTRANSPARENTTOOLBARANDTITLE = 47;

  private static final int LAYOUT_LAYOUTUSERBOOKSCREATESHELF = 48;

  private static final int LAYOUT_PAYMENTMETHODSELECTORITEM = 49;

  /**
   * LAYOUT_PAYWALLTAB is 50, the last id served by internalGetViewDataBinding0: (50 - 1) / 50 is
   * 0, while the next id, 51, gives 1.
   */
  private static final int LAYOUT_PAYWALLTAB = 50;

  /**
   * Ids from 51 onward fall in the second bucket and are handled by internalGetViewDataBinding1;
   * for example LAYOUT_PLAYER gives (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_PLAYER = 51;

  private static final int LAYOUT_PLAYERMINILOADING = 52;

  private static final int LAYOUT_SERIESLISTITEM = 53;

  private static final int LAYOUT_TOUR = 54;

  private static final int LAYOUT_VIEWADDITIONALSETTINGS = 55;

  private static final int LAYOUT_VIEWBOOKREVIEWV2 = 56;

  private static final int LAYOUT_VIEWBOOKSUBSCRIPTIONLABEL = 57;

  /**
   * Highest id, 58, equal to the lookup table's initial capacity, and the only layout also served
   * by the View[] overload of getDataBinder. A new layout needs a new id here, a put in the static
   * block and a case in the helper for its bucket. An id of 101 or more would give bucket 2, which
   * neither getDataBinder switch handles, so it would return null.
   */
  private static final int LAYOUT_VIEWGOOGLEBUTTON = 58;

  /**
   * Keyed by R.layout resource id and valued by internal id. It is sized for 58 entries, matching
   * the number of put calls, so filling it does not need to grow the backing arrays.
   * SparseIntArray keeps its int keys sorted, finds them by binary search, and stores them without
   * boxing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(58);

  static {
    // Runs once when the class initializes, so the table is complete before either getDataBinder
    // overload reads it. Each put pairs one resource id with one internal id; if two puts used the
    // same resource id, the later one would replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_audio_bookmarks_item_save_button, LAYOUT_BOOKAUDIOBOOKMARKSITEMSAVEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bookcard_bookset_author, LAYOUT_BOOKCARDBOOKSETAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bookset_author, LAYOUT_BOOKSETAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_auth, LAYOUT_FORMAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audiofiles, LAYOUT_FRAGMENTAUDIOFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth, LAYOUT_FRAGMENTAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookcard, LAYOUT_FRAGMENTBOOKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmarks_host, LAYOUT_FRAGMENTBOOKMARKSHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_books_by_author, LAYOUT_FRAGMENTBOOKSBYAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_books_recycler, LAYOUT_FRAGMENTBOOKSRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookset, LAYOUT_FRAGMENTBOOKSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit_info_popup, LAYOUT_FRAGMENTCREDITINFOPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit_payments, LAYOUT_FRAGMENTCREDITPAYMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_container, LAYOUT_FRAGMENTDASHBOARDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_full_subscription_info, LAYOUT_FRAGMENTFULLSUBSCRIPTIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_goal_finished, LAYOUT_FRAGMENTGOALFINISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment, LAYOUT_FRAGMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_method_error, LAYOUT_FRAGMENTPAYMENTMETHODERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_rent_google_play, LAYOUT_FRAGMENTPAYMENTRENTGOOGLEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_rent_success, LAYOUT_FRAGMENTPAYMENTRENTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_trial, LAYOUT_FRAGMENTPAYMENTTRIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paywall, LAYOUT_FRAGMENTPAYWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player_bookmarks, LAYOUT_FRAGMENTPLAYERBOOKMARKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast, LAYOUT_FRAGMENTPODCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_list, LAYOUT_FRAGMENTPODCASTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_by_type, LAYOUT_FRAGMENTSEARCHBYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_serie, LAYOUT_FRAGMENTSERIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_series_container, LAYOUT_FRAGMENTSERIESCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_theme_settings, LAYOUT_FRAGMENTTHEMESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_books, LAYOUT_FRAGMENTUSERBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_bookmark, LAYOUT_ITEMAUDIOBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audiofile, LAYOUT_ITEMAUDIOFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_credit_payments_view, LAYOUT_ITEMCREDITPAYMENTSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_recommendation, LAYOUT_ITEMDASHBOARDRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_recommendation_clarify, LAYOUT_ITEMDASHBOARDRECOMMENDATIONCLARIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dashboard_top_links, LAYOUT_ITEMDASHBOARDTOPLINKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_books_addition_indicator, LAYOUT_ITEMMYBOOKSADDITIONINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_carousel, LAYOUT_ITEMPAYMENTCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_podcast_deprecated, LAYOUT_ITEMPODCASTDEPRECATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_podcast_episode, LAYOUT_ITEMPODCASTEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_auth_progress, LAYOUT_LAYOUTAUTHPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_payment_success, LAYOUT_LAYOUTPAYMENTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_transparent_toolbar_and_title, LAYOUT_LAYOUTTRANSPARENTTOOLBARANDTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_books_create_shelf, LAYOUT_LAYOUTUSERBOOKSCREATESHELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_method_selector_item, LAYOUT_PAYMENTMETHODSELECTORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.paywall_tab, LAYOUT_PAYWALLTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player, LAYOUT_PLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_mini_loading, LAYOUT_PLAYERMINILOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.series_list_item, LAYOUT_SERIESLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tour, LAYOUT_TOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_additional_settings, LAYOUT_VIEWADDITIONALSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_book_review_v2, LAYOUT_VIEWBOOKREVIEWV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_book_subscription_label, LAYOUT_VIEWBOOKSUBSCRIPTIONLABEL);
    // If a layout is left out of these puts, get returns 0 for it. Both getDataBinder overloads
    // then return null instead of building its binding, even though its case exists in a helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_google_button, LAYOUT_VIEWGOOGLEBUTTON);
  }

  /**
   * Returns a new list on each call, with the base adapters mapper first and then one mapper per
   * feature or UI package in the order added. The list is not cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 41 matches the 41 add calls below, so the list never resizes while it is
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(41);
    // The remaining entries are written with fully qualified names because each of those classes
    // has the simple name DataBinderMapperImpl, the same as this class, so none of them can be
    // imported.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.actors.list.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.articles.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.autobookmarks.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.banner.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.catalog.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.dashboard.specials.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.favorite.niches.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.favorite.topics.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.favorites.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.filters.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.gift.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.magazine.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.mindbox.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.niches.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.notifications.history.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.payments.upgrade.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.paywall.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.podcast.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.rate.us.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.reader.epub.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.reader.pdf.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.reading.goal.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.settings.language.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.settings.notifications.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.statistic.article.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.statistic.audio.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.statistic.common.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.statistic.history.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.statistic.text.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.stories.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.subscription.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.tour.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.trial.megafon.trial.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.trial.mts.trial.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.unsubscribe.popup.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.unsubscribe.survey.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.subscription.identity.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
    result.add(new ru.torbevik.uikit.master.component.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for internal ids 1 through 50, the first bucket chosen by getDataBinder.
   * Each case accepts only the exact tag string for its layout. Because equals is called on the
   * string literal, a tag of another type fails the match instead of causing a ClassCastException.
   * A mismatch throws IllegalArgumentException naming the layout and the tag received.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // Switches on the internal id, not the resource id, so every case label is a compile-time
    // constant from the LAYOUT_ fields.
    switch(internalId) {
      // Every single-variant case has the same shape: one equals test against the layout's tag,
      // then a new binding built from the component and the view, otherwise a throw. No case falls
      // through to the next, because each block ends in return or throw.
      case  LAYOUT_BOOKAUDIOBOOKMARKSITEMSAVEBUTTON: {
        if ("layout/book_audio_bookmarks_item_save_button_0".equals(tag)) {
          return new BookAudioBookmarksItemSaveButtonBinding(component, view);
        }
        // Reached when the view's tag is not the expected string, for instance when a view
        // inflated from another layout is passed with this layout id. The message includes the
        // received tag through string concatenation.
        throw new IllegalArgumentException("The tag for book_audio_bookmarks_item_save_button is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKCARDBOOKSETAUTHOR: {
        if ("layout/bookcard_bookset_author_0".equals(tag)) {
          return new BookcardBooksetAuthorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bookcard_bookset_author is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKSETAUTHOR: {
        if ("layout/bookset_author_0".equals(tag)) {
          return new BooksetAuthorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bookset_author is invalid. Received: " + tag);
      }
      case  LAYOUT_FORMAUTH: {
        if ("layout/form_auth_0".equals(tag)) {
          return new FormAuthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for form_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUDIOFILES: {
        if ("layout/fragment_audiofiles_0".equals(tag)) {
          return new FragmentAudiofilesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audiofiles is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTH: {
        if ("layout/fragment_auth_0".equals(tag)) {
          return new FragmentAuthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth is invalid. Received: " + tag);
      }
      // Two tags map to this one internal id, giving two binding classes. A tag starting with
      // layout-sw600dp, the resource directory for screens at least 600dp in smallest width,
      // yields FragmentBookcardSw600dpBinding. The plain layout tag yields
      // FragmentBookcardBinding. Callers see both only as ViewDataBinding.
      case  LAYOUT_FRAGMENTBOOKCARD: {
        if ("layout-sw600dp/fragment_bookcard_0".equals(tag)) {
          return new FragmentBookcardSw600dpBinding(component, view);
        }
        // The order of the two tests does not change the result, since a tag can equal at most one
        // of the two literals.
        if ("layout/fragment_bookcard_0".equals(tag)) {
          return new FragmentBookcardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookcard is invalid. Received: " + tag);
      }
      // Same two-variant rule as the book card case. The sw600dp tag selects
      // FragmentBookmarksHostSw600dpBinding and the default tag selects
      // FragmentBookmarksHostBinding; any other tag, such as one from a different layout, throws.
      case  LAYOUT_FRAGMENTBOOKMARKSHOST: {
        if ("layout-sw600dp/fragment_bookmarks_host_0".equals(tag)) {
          return new FragmentBookmarksHostSw600dpBinding(component, view);
        }
        if ("layout/fragment_bookmarks_host_0".equals(tag)) {
          return new FragmentBookmarksHostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookmarks_host is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKSBYAUTHOR: {
        if ("layout/fragment_books_by_author_0".equals(tag)) {
          return new FragmentBooksByAuthorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_books_by_author is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKSRECYCLER: {
        if ("layout/fragment_books_recycler_0".equals(tag)) {
          return new FragmentBooksRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_books_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKSET: {
        if ("layout/fragment_bookset_0".equals(tag)) {
          return new FragmentBooksetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookset is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREDITINFOPOPUP: {
        if ("layout/fragment_credit_info_popup_0".equals(tag)) {
          return new FragmentCreditInfoPopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_credit_info_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREDITPAYMENTS: {
        if ("layout/fragment_credit_payments_0".equals(tag)) {
          return new FragmentCreditPaymentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_credit_payments is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDCONTAINER: {
        if ("layout/fragment_dashboard_container_0".equals(tag)) {
          return new FragmentDashboardContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFULLSUBSCRIPTIONINFO: {
        if ("layout/fragment_full_subscription_info_0".equals(tag)) {
          return new FragmentFullSubscriptionInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_full_subscription_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGOALFINISHED: {
        if ("layout/fragment_goal_finished_0".equals(tag)) {
          return new FragmentGoalFinishedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_goal_finished is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENT: {
        if ("layout/fragment_payment_0".equals(tag)) {
          return new FragmentPaymentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENTMETHODERROR: {
        if ("layout/fragment_payment_method_error_0".equals(tag)) {
          return new FragmentPaymentMethodErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_method_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENTRENTGOOGLEPLAY: {
        if ("layout/fragment_payment_rent_google_play_0".equals(tag)) {
          return new FragmentPaymentRentGooglePlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_rent_google_play is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENTRENTSUCCESS: {
        if ("layout/fragment_payment_rent_success_0".equals(tag)) {
          return new FragmentPaymentRentSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_rent_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENTTRIAL: {
        if ("layout/fragment_payment_trial_0".equals(tag)) {
          return new FragmentPaymentTrialBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_trial is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYWALL: {
        if ("layout/fragment_paywall_0".equals(tag)) {
          return new FragmentPaywallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_paywall is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYERBOOKMARKS: {
        if ("layout/fragment_player_bookmarks_0".equals(tag)) {
          return new FragmentPlayerBookmarksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player_bookmarks is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPODCAST: {
        if ("layout/fragment_podcast_0".equals(tag)) {
          return new FragmentPodcastBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_podcast is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPODCASTLIST: {
        if ("layout/fragment_podcast_list_0".equals(tag)) {
          return new FragmentPodcastListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_podcast_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHBYTYPE: {
        if ("layout/fragment_search_by_type_0".equals(tag)) {
          return new FragmentSearchByTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_by_type is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSERIE: {
        if ("layout/fragment_serie_0".equals(tag)) {
          return new FragmentSerieBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_serie is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSERIESCONTAINER: {
        if ("layout/fragment_series_container_0".equals(tag)) {
          return new FragmentSeriesContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_series_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNUP: {
        if ("layout/fragment_signup_0".equals(tag)) {
          return new FragmentSignupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASH: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new FragmentSplashBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTHEMESETTINGS: {
        if ("layout/fragment_theme_settings_0".equals(tag)) {
          return new FragmentThemeSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_theme_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERBOOKS: {
        if ("layout/fragment_user_books_0".equals(tag)) {
          return new FragmentUserBooksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_books is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAUDIOBOOKMARK: {
        if ("layout/item_audio_bookmark_0".equals(tag)) {
          return new ItemAudioBookmarkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_bookmark is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAUDIOFILE: {
        if ("layout/item_audiofile_0".equals(tag)) {
          return new ItemAudiofileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_audiofile is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCREDITPAYMENTSVIEW: {
        if ("layout/item_credit_payments_view_0".equals(tag)) {
          return new ItemCreditPaymentsViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_credit_payments_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDASHBOARDRECOMMENDATION: {
        if ("layout/item_dashboard_recommendation_0".equals(tag)) {
          return new ItemDashboardRecommendationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dashboard_recommendation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDASHBOARDRECOMMENDATIONCLARIFY: {
        if ("layout/item_dashboard_recommendation_clarify_0".equals(tag)) {
          return new ItemDashboardRecommendationClarifyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dashboard_recommendation_clarify is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDASHBOARDTOPLINKS: {
        if ("layout/item_dashboard_top_links_0".equals(tag)) {
          return new ItemDashboardTopLinksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dashboard_top_links is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYBOOKSADDITIONINDICATOR: {
        if ("layout/item_my_books_addition_indicator_0".equals(tag)) {
          return new ItemMyBooksAdditionIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_books_addition_indicator is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAYMENTCAROUSEL: {
        if ("layout/item_payment_carousel_0".equals(tag)) {
          return new ItemPaymentCarouselBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPODCASTDEPRECATED: {
        if ("layout/item_podcast_deprecated_0".equals(tag)) {
          return new ItemPodcastDeprecatedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_podcast_deprecated is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPODCASTEPISODE: {
        if ("layout/item_podcast_episode_0".equals(tag)) {
          return new ItemPodcastEpisodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_podcast_episode is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTAUTHPROGRESS: {
        if ("layout/layout_auth_progress_0".equals(tag)) {
          return new LayoutAuthProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_auth_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAYMENTSUCCESS: {
        if ("layout/layout_payment_success_0".equals(tag)) {
          return new LayoutPaymentSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_payment_success is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTRANSPARENTTOOLBARANDTITLE: {
        if ("layout/layout_transparent_toolbar_and_title_0".equals(tag)) {
          return new LayoutTransparentToolbarAndTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_transparent_toolbar_and_title is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUSERBOOKSCREATESHELF: {
        if ("layout/layout_user_books_create_shelf_0".equals(tag)) {
          return new LayoutUserBooksCreateShelfBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_books_create_shelf is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTMETHODSELECTORITEM: {
        if ("layout/payment_method_selector_item_0".equals(tag)) {
          return new PaymentMethodSelectorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_method_selector_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYWALLTAB: {
        if ("layout/paywall_tab_0".equals(tag)) {
          return new PaywallTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for paywall_tab is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here. getDataBinder sends just ids 1 to 50, and each of
    // those has a case that returns or throws.
    return null;
  }

  /**
   * Second bucket, internal ids 51 through 58. Cases follow the same exact-tag rule as
   * internalGetViewDataBinding0, except that LAYOUT_VIEWGOOGLEBUTTON builds its binding from a
   * View array.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId,
      Object tag) {
    switch(internalId) {
      case  LAYOUT_PLAYER: {
        // Exact match on the whole tag string; a tag with a different directory prefix does not
        // match and throws.
        if ("layout/player_0".equals(tag)) {
          return new PlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for player is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYERMINILOADING: {
        if ("layout/player_mini_loading_0".equals(tag)) {
          return new PlayerMiniLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for player_mini_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_SERIESLISTITEM: {
        if ("layout/series_list_item_0".equals(tag)) {
          return new SeriesListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for series_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TOUR: {
        if ("layout/tour_0".equals(tag)) {
          return new TourBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tour is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWADDITIONALSETTINGS: {
        if ("layout/view_additional_settings_0".equals(tag)) {
          return new ViewAdditionalSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_additional_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBOOKREVIEWV2: {
        if ("layout/view_book_review_v2_0".equals(tag)) {
          return new ViewBookReviewV2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_book_review_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBOOKSUBSCRIPTIONLABEL: {
        if ("layout/view_book_subscription_label_0".equals(tag)) {
          return new ViewBookSubscriptionLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_book_subscription_label is invalid. Received: " + tag);
      }
      // This binding's constructor takes a View array, so the single view is wrapped in a
      // one-element array. The same class is also built by the View[] overload of getDataBinder,
      // which passes the caller's array as is.
      case  LAYOUT_VIEWGOOGLEBUTTON: {
        if ("layout/view_google_button_0".equals(tag)) {
          return new ViewGoogleButtonBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_google_button is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 51 to 58, which getDataBinder never routes here.
    return null;
  }

  /**
   * Single-view entry point: resource id to internal id through the static table, then the tag
   * check, bucket selection, and the helper's tag comparison and construction. It returns null for
   * a layout id this mapper does not hold and throws RuntimeException when the view has no tag.
   * The helper throws IllegalArgumentException when the tag does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId is absent, and the dense numbering from 1 keeps
    // that value distinct from every real internal id. For example, R.layout.fragment_paywall
    // yields 22, while a resource id that appears in no put yields 0.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // The tag is read only after the id is known to belong here, so a view without a tag causes
      // no error for layouts this mapper does not hold.
      Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails with a plain RuntimeException carrying the same message in both
        // overloads. This is distinct from the IllegalArgumentException thrown for a tag that is
        // present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // Splits ids into groups of 50: (id - 1) / 50 maps 1..50 to 0 and 51..100 to 1. For example,
      // LAYOUT_FRAGMENTPAYWALL, 22, gives 21 / 50 = 0, and LAYOUT_VIEWGOOGLEBUTTON, 58, gives 57 /
      // 50 = 1. A bucket above 1 has no case and falls through to return null.
      switch((internalId - 1) / 50) {
        case 0: {
          // Bucket 0 covers ids 1 to 50, LAYOUT_BOOKAUDIOBOOKMARKSITEMSAVEBUTTON through
          // LAYOUT_PAYWALLTAB.
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          // Bucket 1 covers ids 51 to 58, LAYOUT_PLAYER through LAYOUT_VIEWGOOGLEBUTTON. Ids 59 to
          // 100 would also land here but have no case and would get null from the helper.
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Reached for an unknown layout id or a bucket other than 0 or 1.
    return null;
  }

  /**
   * Overload for a binding built from several root views. Null or empty input returns null before
   * any lookup, so views[0] below is within bounds.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is checked; tags on the other views in the array are not read
      // here.
      Object tag = views[0].getTag();
      if(tag == null) {
        // Same null-tag failure as the single-view overload, decided by views[0] alone.
        throw new RuntimeException("view must have a tag");
      }
      // Only bucket 1 has a case, and within it only LAYOUT_VIEWGOOGLEBUTTON is accepted. Another
      // id in that bucket, such as LAYOUT_PLAYER (51), enters the case, fails the id test and
      // leaves the switch to return null. Every id in bucket 0 also returns null, since bucket 0
      // has no case here.
      switch((internalId - 1) / 50) {
        case 1: {
          // Bucket 1 also holds ids 51 to 57, so this explicit id test is what limits the path to
          // one layout.
          if (internalId == LAYOUT_VIEWGOOGLEBUTTON) {
            if ("layout/view_google_button_0".equals(tag)) {
              // The caller's whole array goes to the constructor, unlike the single-view path,
              // which wraps its one view in a new array.
              return new ViewGoogleButtonBindingImpl(component, views);
            }
            // A tag on views[0] that is present but different throws here rather than returning
            // null, matching the single-view behaviour for this layout.
            throw new IllegalArgumentException("The tag for view_google_button is invalid. Received: " + tag);
          }
        }
      }
    }
    // Null covers null or empty input, unknown layout ids, and known layouts other than
    // LAYOUT_VIEWGOOGLEBUTTON.
    return null;
  }
}
