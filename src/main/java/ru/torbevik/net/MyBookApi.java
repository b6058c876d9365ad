/*
 * Declares, for Retrofit, the app's HTTP calls to its backend. Retrofit builds the implementation
 * from the annotations, so each method is one request whose path, path and query values, body and
 * versioned Accept header come only from what is declared here. RxJava return types are cold and
 * send a fresh request on each subscription, while Deferred results are awaited from coroutines.
 * Methods returning Response pass every HTTP status to the caller, and bare body types turn a
 * non-2xx status into an HttpException. Most list calls page by limit and offset inside an
 * Envelope, and several have a twin that takes a whole URL through @Url.
 */
package ru.torbevik.net;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.Deferred;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import ru.torbevik.data.mapfile.AlignmentAudioBookmark;
import ru.torbevik.data.mapfile.AlignmentTextBookmark;
import ru.torbevik.data.remote.model.request.FavoriteNicheDTO;
import ru.torbevik.data.remote.model.request.PaymentRequest;
import ru.torbevik.data.remote.model.request.RentCreditsPaymentRequest;
import ru.torbevik.data.remote.model.request.RentPaymentRequest;
import ru.torbevik.data.remote.model.response.NicheResponse;
import ru.torbevik.data.remote.model.response.PaymentResponse;
import ru.torbevik.net.model.Author;
import ru.torbevik.net.model.Block;
import ru.torbevik.net.model.Book;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.net.model.BookSeries;
import ru.torbevik.net.model.Bookmark;
import ru.torbevik.net.model.Bookset;
import ru.torbevik.net.model.Citation;
import ru.torbevik.net.model.ConfirmCode;
import ru.torbevik.net.model.CreditPaymentInfo;
import ru.torbevik.net.model.Envelope;
import ru.torbevik.net.model.Genre;
import ru.torbevik.net.model.GenreShort;
import ru.torbevik.net.model.NewPassword;
import ru.torbevik.net.model.PaymentInfo;
import ru.torbevik.net.model.PaymentStatus;
import ru.torbevik.net.model.PromoCampaign;
import ru.torbevik.net.model.ReadStatsByTime;
import ru.torbevik.net.model.ReadingStatistic;
import ru.torbevik.net.model.ResetPassword;
import ru.torbevik.net.model.ResetPasswordResponse;
import ru.torbevik.net.model.SendReadStatisticsRequestBody;
import ru.torbevik.net.model.Series;
import ru.torbevik.net.model.ServiceInfo;
import ru.torbevik.net.model.SimilarBooks;
import ru.torbevik.net.model.Tag;
import ru.torbevik.net.model.UserAuth;
import ru.torbevik.net.model.V1Shelf;
import ru.torbevik.net.model.Wallet;
import ru.torbevik.net.model.auth.AuthAutoLoginRequest;
import ru.torbevik.net.model.auth.AuthRequest;
import ru.torbevik.net.model.auth.AutoregMergeRequest;
import ru.torbevik.net.model.auth.AutoregPromoteRequest;
import ru.torbevik.net.model.auth.AutoregPromoteResponse;
import ru.torbevik.net.model.auth.CheckUserRequest;
import ru.torbevik.net.model.auth.CheckUserResponse;
import ru.torbevik.net.model.auth.RegisterRequest;
import ru.torbevik.net.model.auth.SocialAuthRequest;
import ru.torbevik.net.model.billing.StartPaymentRequest;
import ru.torbevik.net.model.billing.StartPaymentResponse;
import ru.torbevik.net.model.bookmarks.PatchBookmarksRequest;
import ru.torbevik.net.model.bookmarks.request.AudioAutoBookmarkRequestBody;
import ru.torbevik.net.model.bookmarks.request.TextAutoBookmarkRequestBody;
import ru.torbevik.net.model.bookmarks.response.AudioAutoBookmarkResponse;
import ru.torbevik.net.model.bookmarks.response.TextAutoBookmarkResponse;
import ru.torbevik.net.model.booksets.BookShortResource;
import ru.torbevik.net.model.device.RegisterDeviceRequest;
import ru.torbevik.net.model.device.SendPushTokenRequest;
import ru.torbevik.net.model.eula.Eula;
import ru.torbevik.net.model.feedback.Feedback;
import ru.torbevik.net.model.feedback.FeedbackRequestParams;
import ru.torbevik.net.model.gift.GiftRequest;
import ru.torbevik.net.model.gift.GiftResponse;
import ru.torbevik.net.model.payments.Products;
import ru.torbevik.net.model.playlist.PodcastEpisode;
import ru.torbevik.net.model.profile.IsSubscribedToBookRecommendationEmails;
import ru.torbevik.net.model.profile.IsSubscribedToGameContestEmails;
import ru.torbevik.net.model.profile.IsSubscribedToPromotionAndDiscountEmails;
import ru.torbevik.net.model.profile.Profile;
import ru.torbevik.net.model.recommendation.BookRecommendationRequest;
import ru.torbevik.net.model.recommendation.BookRecommendationResponse;
import ru.torbevik.net.model.recommendation.RecommendationReview;
import ru.torbevik.net.model.reviews.BookRating;
import ru.torbevik.net.model.reviews.CreateReviewRequestModel;
import ru.torbevik.net.model.reviews.Review;
import ru.torbevik.net.model.reviews.UpdateReviewRequestModel;
import ru.torbevik.net.model.search.Search;
import ru.torbevik.net.model.search.SearchRightHolder;
import ru.torbevik.net.model.shelves.BookUri;
import ru.torbevik.net.model.shelves.Shelf;
import ru.torbevik.net.model.shelves.ShelfBooksetModel;
import ru.torbevik.net.model.statistic.UserBookCount;
import ru.torbevik.net.model.stories.StoryModel;
import ru.torbevik.net.model.stories.StoryPreviewModel;
import ru.torbevik.net.model.suggest.PopularRequest;
import ru.torbevik.net.model.universallink.UniversalLink;
import ru.torbevik.net.model.userbooks.AddUserBookRequest;
import ru.torbevik.net.model.userbooks.ChangeUserBooksStatusesRequest;
import ru.torbevik.net.model.userbooks.PatchUserBooksResponse;
import ru.torbevik.net.model.userdevices.UserDevice;
import ru.torbevik.net.response.BookmarksResponse;
import ru.galtezo.audioplayer.data.net.body.StatisticsBody;

/**
 * Контракт работы с сетью
 */
public interface MyBookApi {

    /**
     * Returns Response, so a feedback the server rejects still arrives through onNext rather than
     * onError. The caller must check isSuccessful before reading body(), which is null on an error
     * status; the error payload is in errorBody.
     */
    @Headers("Accept: application/json")
    @POST("feedback/")
    Observable<Response<Feedback>> sendFeedback(@Body FeedbackRequestParams feedback);

    /**
     * The Accept header carries no version, unlike most calls here. Because the result is wrapped
     * in Response, a non-2xx status completes the Deferred normally instead of failing it.
     */
    @Headers("Accept: application/json")
    @GET("info/")
    Deferred<Response<ServiceInfo>> getServiceInfo();

    /**
     * Each map entry becomes a query parameter and is URL-encoded, since encoded is not set. A
     * null key or value makes Retrofit throw IllegalArgumentException when the request is built,
     * so callers must leave absent filters out of the map rather than mapping them to null. For
     * example, {"limit":"20"} yields books/?limit=20.
     */
    @Headers("Accept: application/json; version=6")
    @GET("books/")
    Observable<Envelope<BookInfo>> getBooksByQuery(
            @QueryMap Map<String, String> queryMap);

    /**
     * Same path, version 6 and map rules as getBooksByQuery; only the async type differs, a
     * coroutine Deferred instead of an Observable.
     */
    @Headers("Accept: application/json; version=6")
    @GET("books/")
    Deferred<Envelope<BookInfo>> getFilteredBooks(@QueryMap Map<String, String> queriesMap);

    /**
     * dashboard_book_type is sent as given. A null String drops the parameter from the URL
     * entirely, because Retrofit skips null query values.
     */
    @Headers("Accept: application/json; version=3")
    @GET("dashboard/")
    Deferred<Envelope<Block>> getDashboard(@Query("dashboard_book_type") String dashboardBookType);

    /**
     * Whole-URL twin of getDashboard at the same Accept version. An absolute URL is used as it
     * stands, query string included, and a relative one is resolved against the base URL. No
     * further query parameters are added.
     */
    @GET
    @Headers("Accept: application/json; version=3")
    Deferred<Envelope<Block>> getDashboardByUrl(@Url String url);

    /**
     * This overload pages one book type. The paging values are primitive ints and cannot be null,
     * so limit and offset always appear in the query, even when they are 0.
     */
    @Headers("Accept: application/json; version=5")
    @GET("booksets/")
    Observable<List<Bookset>> getBooksets(@Query("booktype") String booktype,
                                                @Query("limit") int limit,
                                                @Query("offset") int offset);

    /**
     * Pages the booksets of one rubric, with booklimit sent as a separate value from limit.
     * Example: with limit 10, the third page is requested with offset 20. An Rx Flowable twin with
     * the same parameters follows.
     */
    @Headers("Accept: application/json; version=5")
    @GET("booksets/")
    Deferred<Envelope<Bookset>> getBooksetsByRubric(@Query("rubrics") long rubricId,
                                                    @Query("booklimit") int bookLimit,
                                                    @Query("limit") int limit,
                                                    @Query("offset") int offset);

    /**
     * Identical request to getBooksetsByRubric, but it returns an Rx Flowable.
     */
    @Headers("Accept: application/json; version=5")
    @GET("booksets/")
    Flowable<Envelope<Bookset>> getBooksetsByRubricAsync(@Query("rubrics") long rubricId,
                                                                               @Query("booklimit") int bookLimit,
                                                                               @Query("limit") int limit,
                                                                               @Query("offset") int offset);

    /**
     * Filters shelves under the book query key. getShelvesExcludingBook sends the same id under
     * book_ne, and getShelvesWithBookId repeats this exact call as a Deferred.
     */
    @Headers("Accept: application/json; version=6")
    @GET("bookshelf/")
    Observable<Envelope<Shelf>> getShelvesByBook(@Query("book") long bookId,
                                                 @Query("limit") int limit);

    /**
     * Differs from getShelvesByBook only in using the book_ne key, so the only thing that inverts
     * the filter is that parameter name, applied by the server.
     */
    @Headers("Accept: application/json; version=6")
    @GET("bookshelf/")
    Observable<Envelope<Shelf>> getShelvesExcludingBook(@Query("book_ne") long bookId, @Query("limit") int limit);

    /**
     * The shelf id is an int here, but a long in getShelf. A long id above Integer.MAX_VALUE
     * cannot reach this call without being narrowed. The bare Shelf result means an error status
     * fails the Single with HttpException.
     */
    @Headers("Accept: application/json; version=3")
    @PATCH("bookshelf/{id}/")
    Single<Shelf> updateShelf(@Path("id") int shelfId, @Body Shelf shelf);

    /**
     * Only offset is sent, so the page size is whatever the server applies. This read uses version
     * 6, while shelf creation and updates use version 3.
     */
    @Headers("Accept: application/json; version=6")
    @GET("bookshelf/{shelfId}/books/")
    Single<Envelope<BookInfo>> getShelfBooks(
            @Path("shelfId") int shelfId,
            @Query("offset") int offset
    );

    /**
     * The book to remove goes in the query, not the path. A non-2xx status still succeeds the
     * Single, so the caller must read isSuccessful.
     */
    @Headers("Accept: application/json; version=6")
    @DELETE("bookshelf/{shelfId}/bookusershelf/")
    Single<Response<Void>> removeBookFromShelf(
            @Path("shelfId") int shelfId,
            @Query("book") long bookId
    );

    /**
     * Sends a Shelf and parses the reply into a Shelf. As the result type is bare, an error status
     * fails the Single with HttpException and no error body reaches the caller.
     */
    @Headers("Accept: application/json; version=3")
    @POST("bookshelf/")
    Single<Shelf> createShelf(@Body Shelf newShelf);

    /**
     * Same path and version as getBookset, but the body is parsed into ShelfBooksetModel and
     * returned as an Rx Single. Only the target model and the async type separate the two.
     */
    @Headers("Accept: application/json; version=5")
    @GET("booksets/{id}/")
    Single<ShelfBooksetModel> getBooksetShelf(@Path("id") long id, @Query("booklimit") int bookLimit);

    /**
     * Completable never reads the response body. It completes on any 2xx status and errors with
     * HttpException otherwise, so nothing the server returns is available to the caller.
     */
    @Headers("Accept: application/json; version=6")
    @POST("bookshelf/{shelfId}/bookusershelf/")
    Completable addBookToShelf(@Path("shelfId") int shelfId, @Body BookUri bookUri);

    /**
     * Same endpoint as getBooksetBooks, but exposed as an Rx Single.
     */
    @Headers("Accept: application/json; version=5")
    @GET("booksets/{id}/books/")
    Single<Envelope<BookShortResource>> getBooksetBooksRxJava(@Path("id") long id,
                                                                @Query("limit") int limit,
                                                                @Query("offset") int offset);

    @Headers({
            "Accept: application/json; version=5"
    })
    @GET("booksets/{id}/books/")
    Deferred<Envelope<BookShortResource>> getBooksetBooks(@Path("id") long id,
                                                          @Query(value = "limit") int limit,
                                                          @Query(value = "offset") int offset);

    @GET
    @Headers("Accept: application/json; version=6")
    Deferred<Envelope<BookInfo>> getBooksByUrl(@Url String url);

    /**
     * Pages every shelf. As a Flowable over a single HTTP response, it emits one Envelope and then
     * completes.
     */
    @Headers("Accept: application/json; version=6")
    @GET("bookshelf/")
    Flowable<Envelope<Shelf>> getShelves(@Query(value = "limit") int limit,
                                       @Query(value = "offset") int offset);

    /**
     * Same path and version as getBooksetShelf, but parsed into Bookset and awaited as a
     * coroutine. booklimit is always sent, since it is a primitive int.
     */
    @Headers("Accept: application/json; version=5")
    @GET("booksets/{id}/")
    Deferred<Bookset> getBookset(@Path("id") long id, @Query("booklimit") int bookLimit);

    /**
     * authored_by is sent as an int flag rather than a boolean. presentation is dropped from the
     * URL when it is null, while book, limit and booklimit are primitives and always sent.
     */
    @Headers("Accept: application/json; version=5")
    @GET("booksets/")
    Deferred<Envelope<Bookset>> getBooksets(@Query("authored_by") int isAuthored,
                                            @Query("book") long bookId,
                                            @Query("presentation") String presentation,
                                            @Query("limit") int limit,
                                            @Query("booklimit") int booksLimit);

    /**
     * The three email-subscription updates PATCH the same profile/{id}/ path at version 5 and
     * differ only in body type. Each parses the reply into a whole Profile, and a non-2xx status
     * fails the Deferred with HttpException.
     */
    @Headers("Accept: application/json; version=5")
    @PATCH("profile/{id}/")
    Deferred<Profile> updateRecommendationEmailSubscription(
            @Path("id") long id, @Body IsSubscribedToBookRecommendationEmails isSubscribedToBookRecommendationEmails);

    /**
     * Sends the promotion-and-discount body. The path, version and result handling are shared with
     * the other two subscription updates.
     */
    @Headers("Accept: application/json; version=5")
    @PATCH("profile/{id}/")
    Deferred<Profile> updatePromotionAndDiscountEmailSubscription(@Path("id") long id, @Body IsSubscribedToPromotionAndDiscountEmails email);

    /**
     * The same profile/{id}/ path is also patched by updateAvatar and updateUserInfo, which send a
     * Bundle body instead of a typed model.
     */
    @Headers("Accept: application/json; version=5")
    @PATCH("profile/{id}/")
    Deferred<Profile> updateGameContestEmailSubscription(@Path("id") long id,
                                                         @Body IsSubscribedToGameContestEmails request);

    /**
     * The bookmark calls carry no Accept header from this interface. The sort order travels under
     * the short query key o, and all four values are primitives or a String that is dropped when
     * null.
     */
    @GET("bookmarks/")
    Deferred<BookmarksResponse> getBookmarks(@Query("book") long bookId,
                                             @Query("o") String sort,
                                             @Query("limit") int limit,
                                             @Query("offset") int offset);

    /**
     * The PATCH reply is parsed into the same PatchBookmarksRequest type that was sent, so the
     * server's response must fit that model.
     */
    @PATCH("bookmarks/")
    Deferred<PatchBookmarksRequest> updateBookmarks(@Body PatchBookmarksRequest bookmarks);

    /**
     * Follows a whole URL and parses it into the same BookmarksResponse that getBookmarks returns,
     * with no parameters added.
     */
    @GET
    Deferred<BookmarksResponse> getBookmarksByPage(@Url String url);

    /**
     * Posts one Bookmark and parses the reply into a Bookmark. The bare type turns a non-2xx
     * status into an HttpException.
     */
    @POST("bookmarks/")
    Deferred<Bookmark> addBookmark(@Body Bookmark position);

    /**
     * The id is a boxed Long. Passing null makes Retrofit throw IllegalArgumentException, because
     * path values may not be null. Response<Void> discards any body.
     */
    @DELETE("bookmarks/{id}/")
    Deferred<Response<Void>> deleteBookmark(@Path("id") Long bookmarkId);


    /**
     * bookId and userId are boxed, so either may be null to drop that filter from the URL; html is
     * sent as an int flag. This overload sits beside a four-argument getReviews later in the
     * interface, and Java picks between them by argument count.
     */
    @GET("book-reviews/")
    @Headers("Accept: application/json; version=5")
    Single<Envelope<Review>> getReviews(@Query("book") Long bookId,
                                            @Query("user") Long userId,
                                            @Query("limit") int limit,
                                            @Query("offset") int offset,
                                            @Query("html") int rawHtml);

    /**
     * Filters by user only. The user id is a primitive long, so it is always sent and cannot be
     * omitted.
     */
    @GET("book-reviews/")
    @Headers("Accept: application/json; version=5")
    Deferred<Envelope<Review>> getUserReviews(@Query("user") long userId,
                                              @Query("limit") int limit,
                                              @Query("offset") int offset,
                                              @Query("html") int rawHtml);

    /**
     * The Response wrapper lets an error reply from the server reach the caller through errorBody
     * instead of surfacing as an exception.
     */
    @POST("book-reviews/")
    @Headers("Accept: application/json; version=5")
    Observable<Response<Review>> createReview(@Body CreateReviewRequestModel request);

    /**
     * Same path and parameters as the trailing four-argument getReviews. The only difference is
     * Accept version 2.5 here against version 5 there.
     */
    @GET("book-reviews/")
    @Headers("Accept: application/json; version=2.5")
    Single<Envelope<Review>> getBookReviews(@Query("book") long bookId,
                                            @Query("limit") int limit,
                                            @Query("offset") int offset,
                                            @Query("html") int rawHtml);

    /**
     * Uses PUT rather than PATCH, with an UpdateReviewRequestModel body. As with createReview, the
     * Response wrapper keeps non-2xx replies out of onError.
     */
    @Headers("Accept: application/json; version=5")
    @PUT("book-reviews/{id}/")
    Observable<Response<Review>> updateReview(@Path("id") long reviewId,
                                              @Body UpdateReviewRequestModel request);

    /**
     * The caller must check the status itself. The Deferred completes normally on any HTTP code,
     * and Void drops the body.
     */
    @Headers("Accept: application/json; version=5")
    @DELETE("book-reviews/{id}/")
    Deferred<Response<Void>> deleteReview(@Path("id") long id);

    /**
     * The rating goes to books/{id}/rate/ at version 6, not to the book-reviews path. Any status
     * succeeds the Single.
     */
    @Headers("Accept: application/json; version=6")
    @POST("books/{id}/rate/")
    Single<Response<Void>> setBookRating(@Path("id") long bookId, @Body BookRating request);

    /**
     * Posts with no body to books/{id}/unrate/, the counterpart of setBookRating's rate path.
     */
    @Headers("Accept: application/json; version=6")
    @POST("books/{id}/unrate/")
    Single<Response<Void>> deleteUserReview(@Path("id") long bookId);


    /**
     * There are two getStoriesPreview overloads: this one builds stories/?limit=N, and the String
     * overload follows a whole URL. Java chooses by argument type, so an int always lands here.
     */
    @Headers("Accept: application/json")
    @GET("stories/")
    Deferred<Envelope<StoryPreviewModel>> getStoriesPreview(@Query("limit") int limit);

    @GET
    @Headers("Accept: application/json")
    Deferred<Envelope<StoryPreviewModel>> getStoriesPreview(@Url String url);

    /**
     * The id is a boxed Long, so a null id fails with IllegalArgumentException before any request
     * is sent.
     */
    @Headers("Accept: application/json")
    @GET("stories/{id}/")
    Deferred<StoryModel> getStory(@Path("id") Long id);

    /**
     * The leading slash makes Retrofit resolve the path against the host of the base URL,
     * discarding the base URL's own path. This differs from relative paths such as bookmarks/.
     * Example: with a base path of /x/y/ and bookId 7, the request goes to
     * /api/audio-auto-bookmarks/7/.
     */
    @Headers("Accept: application/json; version=3")
    @GET("/api/audio-auto-bookmarks/{bookId}/")
    Deferred<AudioAutoBookmarkResponse> getAudioAutoBookmark(@Path("bookId") long bookId);

    /**
     * The reply is parsed into the same model that getAudioAutoBookmark returns. The path is
     * likewise rooted at /api/.
     */
    @Headers("Accept: application/json; version=3")
    @POST("/api/audio-auto-bookmarks/")
    Deferred<AudioAutoBookmarkResponse> sendAudioAutoBookmark(@Body AudioAutoBookmarkRequestBody audioAutoBookmarkRequestBody);


    /**
     * Text counterpart of getAudioAutoBookmark, also rooted at /api/ through its leading slash.
     */
    @Headers("Accept: application/json; version=3")
    @GET("/api/auto-bookmarks/{bookId}/")
    Deferred<TextAutoBookmarkResponse> getTextAutoBookmark(@Path("bookId") long bookId);

    @Headers("Accept: application/json; version=3")
    @POST("/api/auto-bookmarks/")
    Deferred<TextAutoBookmarkResponse> sendTextAutoBookmark(@Body TextAutoBookmarkRequestBody textAutoBookmarkRequestBody);

    /**
     * With a Response type, the Rx adapter emits the Response for any status and the Maybe
     * succeeds. Only an I/O failure reaches onError, so the caller checks isSuccessful.
     */
    @Headers("Accept: application/json; version=3")
    @DELETE("/api/auto-bookmarks/{bookId}/")
    Maybe<Response<Void>> deleteTextAutoBookmark(@Path("bookId") long bookId);

    /**
     * Takes no parameters. The Envelope is requested at version 2.5.
     */
    @GET("stat/byuser/")
    @Headers("Accept: application/json; version=2.5")
    Single<Envelope<ReadingStatistic>> getStatsByUser();


    /**
     * The parameter order is limit, then book. Because an int widens to long, a call with two int
     * arguments in swapped order still compiles and sends the values under the wrong keys.
     */
    @GET("stat/bybook/")
    @Headers("Accept: application/json; version=2.5")
    Single<Envelope<ReadingStatistic>> getStatisticByBook(@Query("limit") int limit,
                                                                 @Query("book") long bookId);

    /**
     * Version 7, bare result. A non-2xx status fails the Single with HttpException.
     */
    @Headers("Accept: application/json; version=7")
    @GET("stat/bookuserlist/bystatus/")
    Single<UserBookCount> getUserBookCount();

    /**
     * The three read-stat calls carry no Accept header and differ only in path. Each Flowable
     * emits one list and then completes.
     */
    @GET("stat/read/bydays/")
    Flowable<List<ReadStatsByTime>> getReadStatsByDays();

    @GET("stat/read/byweeks/")
    Flowable<List<ReadStatsByTime>> getReadStatsByWeeks();

    @GET("stat/read/bymonths/")
    Flowable<List<ReadStatsByTime>> getReadStatsByMonths();


    /**
     * Lists shelves under the v1/bookshelf/ path, while getShelf reads bookshelf/{id}/. Both use
     * version 3.
     */
    @Headers("Accept: application/json; version=3")
    @GET("v1/bookshelf/")
    Maybe<List<V1Shelf>> getV1Shelves();

    /**
     * The id is a long here, while updateShelf, deleteShelf and the shelf-book calls take an int.
     */
    @Headers("Accept: application/json; version=3")
    @GET("bookshelf/{id}/")
    Maybe<Shelf> getShelf(@Path("id") long id);

    /**
     * Uses the v1 path and no Accept header. Completable drops the body and errors with
     * HttpException on a non-2xx status.
     */
    @DELETE("v1/bookshelf/{id}/")
    Completable deleteShelf(@Path("id") int shelfId);

    /**
     * syncShelves and syncShelvesBooks PATCH the same bookusershelf/ path at version 3. They
     * differ in body type and in whether the reply is parsed, here into a V1Shelf.
     */
    @Headers("Accept: application/json; version=3")
    @PATCH("bookusershelf/")
    Maybe<V1Shelf> syncShelves(@Body SyncShelvesRequestParams syncShelvesParams);

    /**
     * As a Completable, the reply to the book sync is never parsed. Only the status decides
     * success.
     */
    @Headers("Accept: application/json; version=3")
    @PATCH("bookusershelf/")
    Completable syncShelvesBooks(@Body SyncShelvesBooksRequestParams syncShelvesBooksParams);

    /**
     * Response<UserAuth> leaves status handling to the caller, so a refused login arrives as a
     * non-2xx Response rather than an exception.
     */
    @Headers("Accept: application/json; version=4")
    @POST("auth/")
    Deferred<Response<UserAuth>> authorization(@Body AuthRequest authRequest);

    /**
     * Sends no API version in its Accept header, unlike the version 4 auth calls beside it.
     */
    @Headers("Accept: application/json")
    @POST("social/sdk-auth/")
    Deferred<Response<UserAuth>> socialAuth(@Body SocialAuthRequest socialAuthRequest);


    /**
     * Same auth result model and version 4 as authorization, posted to autoreg-merge/.
     */
    @Headers("Accept: application/json; version=4")
    @POST("autoreg-merge/")
    Deferred<Response<UserAuth>> autoregMerge(@Body AutoregMergeRequest authRequest);

    /**
     * Parses the reply into AutoregPromoteResponse rather than UserAuth, and keeps the status for
     * the caller.
     */
    @Headers("Accept: application/json; version=4")
    @POST("autoreg-promote/")
    Deferred<Response<AutoregPromoteResponse>> autoregPromote(@Body AutoregPromoteRequest authRequest);

    @Headers("Accept: application/json; version=4")
    @POST("checkuser/")
    Deferred<Response<CheckUserResponse>> checkUser(@Body CheckUserRequest checkUserRequest);

    /**
     * Registration parses into a Profile and, through Response, keeps non-2xx replies available to
     * the caller.
     */
    @Headers("Accept: application/json; version=4")
    @POST("registration/")
    Deferred<Response<Profile>> registration(@Body RegisterRequest registerRequest);

    /**
     * The body is an android.os.Bundle, so how its fields are written depends on the converter the
     * Retrofit instance was built with. This call shares its path and version with updateUserInfo,
     * which differs only in wrapping the Profile in Response.
     */
    @Headers("Accept: application/json; version=5")
    @PATCH("profile/{profileId}/")
    Maybe<Profile> updateAvatar(@Path("profileId") long userId, @Body Bundle fields);

    /**
     * Has no Accept header. The result is wrapped in Response, so a wrong code arrives as a
     * status, not as onError.
     */
    @POST("account/confirm-code/")
    Observable<Response<UserAuth>> confirmCode(@Body ConfirmCode confirmCode);

    /**
     * Has no Accept header. The gift reply and any error status both come through onNext inside
     * Response.
     */
    @POST("gift-activate/")
    Observable<Response<GiftResponse>> activateGift(@Body GiftRequest request);


    /**
     * Only the given headers are added to this request. A null key or value in the map makes
     * Retrofit throw IllegalArgumentException. The body is typed Object, so its shape is whatever
     * the converter produces.
     */
    @GET
    Deferred<Response<Object>> getWithHeaders(@HeaderMap Map<String, String> headers, @Url String url);


    /**
     * Has no Accept header. The bare type fails the Deferred on a non-2xx status.
     */
    @GET("user-devices/")
    Deferred<Envelope<UserDevice>> getUserDevices();

    @Headers("Accept: application/json")
    @GET("eula/")
    Deferred<Eula> getEula();


    /**
     * The Single succeeds for any HTTP status, so the caller reads isSuccessful and the
     * ResetPasswordResponse body.
     */
    @POST("account/reset-password/")
    Single<Response<ResetPasswordResponse>> resetPassword(@Body ResetPassword resetPassword);

    /**
     * Posts to account/set-password/. A separate changeUserPassword posts a Bundle to
     * change-password/ at version 5.
     */
    @POST("account/set-password/")
    Single<Response<Void>> changePassword(@Body NewPassword newPassword);

    /**
     * Изменить данные профиля
     */
    @Headers("Accept: application/json; version=5")
    @PATCH("profile/{profileId}/")
    Maybe<Response<Profile>> updateUserInfo(@Path("profileId") long userId, @Body Bundle fields);

    /**
     * Получение профиля пользователя
     * User API version 5
     */
    @Headers("Accept: application/json; version=5")
    @GET("profile/")
    Deferred<Envelope<Profile>> getProfile();

    /**
     * Запрос на смену пароля
     */
    @Headers("Accept: application/json; version=5")
    @POST("change-password/")
    Maybe<Response<Void>> changeUserPassword(@Body Bundle params);

    /**
     * Запрос на смену email
     */
    @Headers("Accept: application/json; version=5")
    @POST("change-email/")
    Maybe<Response<Void>> changeEmail(@Body Bundle params);

    /**
     * Получение способов оплаты
     *
     * @return Wallet
     */
    @GET("wallets/")
    Maybe<Envelope<Wallet>> getWallets();

    /**
     * Despite its get prefix, this is a POST with no body to the wallet's deactivate path. The
     * Response wrapper keeps error statuses out of onError.
     */
    @POST("wallets/{walletId}/deactivate/")
    Observable<Response<Void>> getWalletUnsubscribe(@Path("walletId") long walletId);

    /**
     * The leading slash resolves against the host root, while createPayment's relative payments/
     * is appended to the base path. The two reach the same path only when the base path is /api/,
     * in which case both become /api/payments/.
     */
    @GET("/api/payments/")
    Single<Envelope<PaymentInfo>> getPayments(@Query("limit") int limit);

    /**
     * paymentUuid is a String path segment that Retrofit percent-encodes. The body is typed
     * Object, so any value the configured converter can write is accepted.
     */
    @POST("/api/payments/{paymentUuid}/process_redirect_url/")
    Deferred<Response<Void>> processPaymentRedirect(@Path("paymentUuid") String paymentUuid, @Body Object encryptedForm);

    /**
     * Выполнить автоматическую авторизацию
     */
    @Headers("Accept: application/json")
    @POST("account/auto-login/")
    Deferred<Response<UserAuth>> autoLogin(@Body AuthAutoLoginRequest authAutoLoginRequest);

    /**
     * The link travels as one query value and is URL-encoded, so characters such as ? & = inside
     * it do not split it. Example: a value ending in ?a=1&b=2 is sent as %3Fa%3D1%26b%3D2.
     */
    @GET("universal_link/")
    Deferred<UniversalLink> getUniversalLink(@Query("url") String url);

    /**
     * Pages a book's citations at version 1. The Flowable emits a single Envelope and completes.
     */
    @Headers({
            "Accept: application/json; version=1"
    })
    @GET("citations/")
    Flowable<Envelope<Citation>> getCitations(@Query("book") long bookId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Sends no offset, so it always fetches the first page of up to limit citations.
     */
    @Headers("Accept: application/json; version=1")
    @GET("citations/")
    Single<Envelope<Citation>> getBookCitations(@Query("book") long bookId, @Query("limit") int limit);


    /**
     * A Flowable of Response emits one item for any status. Only a network failure reaches
     * onError.
     */
    @Headers("Accept: application/json; version=1")
    @DELETE("citations/{id}/")
    Flowable<Response<Void>> deleteBookCitation(@Path("id") long citationId);

    /**
     * Получение информации о покупках и подписках
     *
     * @param type   тип записи
     * @param offset смещение списка (для пагинации)
     * @param limit  лимит кол-ва записей (для пагинации)
     * @return список записей
     */
    @GET("credits/")
    @Headers("Accept: application/json;")
    Deferred<Envelope<CreditPaymentInfo>> creditPayments(@Query("type") String type,
                                                     @Query("offset") long offset,
                                                     @Query("limit") long limit);

    /**
     * createPayment and createRentPayment post different body types to the same payments/ path and
     * share PaymentResponse. The Accept value, ending in a semicolon with no version, is sent as
     * written.
     */
    @Headers("Accept: application/json;")
    @POST("payments/")
    Deferred<Response<PaymentResponse>> createPayment(@Body PaymentRequest request);

    /**
     * Оплата с использованием личных кредитов
     *
     * @param request RentCreditsPaymentRequest
     * @return Ответ сервера
     */
    @Headers("Accept: application/json;")
    @POST("credits/")
    Deferred<Response<PaymentResponse>> rentPaymentWithCredits(@Body RentCreditsPaymentRequest request);

    /**
     * Аренда и подписка
     *
     * @param request RentPaymentRequest
     * @return Ответ сервера
     */
    @Headers("Accept: application/json;")
    @POST("payments/")
    Deferred<Response<PaymentResponse>> createRentPayment(@Body RentPaymentRequest request);

    /**
     * Whole-URL overload of creditPayments. Java picks it whenever a single String argument is
     * passed.
     */
    @GET
    @Headers("Accept: application/json")
    Deferred<Envelope<CreditPaymentInfo>> creditPayments(@Url String url);

    /**
     * The payment id is a String path segment. The Response wrapper leaves status checks to the
     * caller.
     */
    @GET("payments/{id}/")
    Deferred<Response<PaymentStatus>> getPaymentStatus(@Path("id") String paymentId);

    /**
     * Parses the body as a plain JSON list, with no Envelope.
     */
    @GET("catalog/podcasts/{id}/playlist/")
    Deferred<List<PodcastEpisode>> getPodcastPlaylist(@Path("id") long id);


    /**
     * The search calls that follow share version 7 and the q, limit and offset keys. A null q is
     * dropped from the URL rather than sent empty.
     */
    @GET("search/genres/")
    @Headers("Accept: application/json; version=7")
    Deferred<Envelope<GenreShort>> searchGenres(@Query("q") String query,
                                                @Query("limit") int limit,
                                                @Query("offset") int offset);

    @GET("search/authors/")
    @Headers("Accept: application/json; version=7")
    Deferred<Envelope<Author>> searchAuthors(@Query("q") String query,
                                                @Query("limit") int limit,
                                                @Query("offset") int offset);

    @GET("search/books/")
    @Headers("Accept: application/json; version=7")
    Deferred<Envelope<BookInfo>> searchBooks(@Query("q") String query,
                                             @Query("limit") int limit,
                                             @Query("offset") int offset);

    @GET("search/audiobooks/")
    @Headers("Accept: application/json; version=7")
    Deferred<Envelope<BookInfo>> searchAudiobooks(@Query("q") String query,
                                                  @Query("limit") int limit,
                                                  @Query("offset") int offset);

    @GET("search/podcasts/")
    @Headers("Accept: application/json; version=7")
    Deferred<Envelope<Series>> searchPodcasts(@Query("q") String query,
                                              @Query("limit") int limit,
                                              @Query("offset") int offset);

    @GET("search/series/")
    @Headers("Accept: application/json; version=7")
    Deferred<Envelope<Series>> searchSeries(@Query("q") String query,
                                            @Query("limit") int limit,
                                            @Query("offset") int offset);

    @GET("search/tags/")
    @Headers("Accept: application/json; version=7")
    Deferred<Envelope<Tag>> searchTags(@Query("q") String query,
                                       @Query("limit") int limit,
                                       @Query("offset") int offset);

    @GET("search/rightholders/")
    @Headers("Accept: application/json; version=7")
    Deferred<Envelope<SearchRightHolder>> searchRightHolders(@Query("q") String query,
                                                             @Query("limit") int limit,
                                                             @Query("offset") int offset);

    @GET("search/booksets/")
    @Headers("Accept: application/json; version=7")
    Deferred<Envelope<Bookset>> searchBooksets(@Query("q") String query,
                                               @Query("limit") int limit,
                                               @Query("offset") int offset);

    @GET("search/niches/")
    @Headers("Accept: application/json; version=7")
    Deferred<Envelope<Genre>> searchNiches(@Query("q") String query,
                                           @Query("limit") int limit,
                                           @Query("offset") int offset);

    /**
     * Takes only q and limit, with no offset, and returns Response, so a non-2xx status does not
     * fail the Deferred.
     */
    @GET("search/")
    @Headers("Accept: application/json; version=7")
    Deferred<Response<Search>> searchAll(@Query("q") String query,
                                         @Query("limit") int limit);

    /**
     * The leading slash roots this path at /api/search/suggest/ on the host, unlike the relative
     * search/ paths above, and it uses version 3.
     */
    @GET("/api/search/suggest/")
    @Headers("Accept: application/json; version=3")
    Single<Envelope<PopularRequest>> loadPopularRequests(@Query("limit") int limit);


    /**
     * Has no Accept header. Response<Void> drops any body and keeps the status for the caller.
     */
    @POST("statistics/")
    Deferred<Response<Void>> sendReadStatistics(@Body SendReadStatisticsRequestBody body);

    /**
     * Uploads a StatisticsBody at version 1, and the caller checks the status.
     */
    @Headers("Accept: application/json; version=1")
    @POST("audio-statistics/")
    Deferred<Response<Void>> uploadAudioStatistics(@Body StatisticsBody body);

    /**
     * Bare result, so a non-2xx status fails the Deferred with HttpException.
     */
    @Headers({"Accept: application/json; version=4"})
    @GET("book-recommend/{id}/")
    Deferred<SimilarBooks> getSimilarBooks(@Path("id") long bookId);

    /**
     * Parses the reply as a plain list of authors, not as an Envelope.
     */
    @Headers({"Accept: application/json; version=1"})
    @GET("reco/similar-authors/{bookId}/")
    Deferred<List<Author>> getSimilarAuthors(@Path("bookId") long bookId);

    /**
     * Pages the recommended books with limit and offset at version 5.
     */
    @Headers({"Accept: application/json; version=5"})
    @GET("reco/onboarding/")
    Single<Envelope<BookInfo>> getRecommendedBooks(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * The same reco/onboarding/ path is read by getRecommendedBooks and posted to here.
     */
    @Headers({"Accept: application/json; version=5"})
    @POST("reco/onboarding/")
    Deferred<Response<Void>> sendRecommendationReview(@Body RecommendationReview review);

    /**
     * Has no Accept header. Because the result is bare, a non-2xx reply fails the Deferred.
     */
    @POST("reco-proxy/")
    Deferred<BookRecommendationResponse> getBookRecommendations(@Body BookRecommendationRequest request);

    /**
     * Response<Void> discards the reply body, so only the status tells the caller whether the
     * token was accepted.
     */
    @Headers("Accept: application/json; version=2")
    @POST("push_token/")
    Deferred<Response<Void>> sendPushToken(@Body SendPushTokenRequest sendPushTokenRequest);

    /**
     * bookuserlist/ is patched here at version 2, posted to by addUserBook at version 3, and read
     * by getUserBooks at version 7.
     */
    @Headers("Accept: application/json; version=2")
    @PATCH("bookuserlist/")
    Deferred<PatchUserBooksResponse> updateUserBooksStatuses(@Body ChangeUserBooksStatusesRequest statusesRequest);

    /**
     * Parses the created entry into a Book. An error status fails the Deferred with HttpException.
     */
    @Headers("Accept: application/json; version=3")
    @POST("bookuserlist/")
    Deferred<Book> addUserBook(@Body AddUserBookRequest addUserBookRequest);

    /**
     * xpath and part are query values that Retrofit percent-encodes, since encoded is not set. The
     * caller passes the raw strings.
     */
    @GET("mapfiles/{id}/convert_text_to_audio/")
    Deferred<AlignmentAudioBookmark> convertTextToAudio(@Path("id") long id, @Query("xpath") String xpath, @Query("part") String part);

    /**
     * position and file are primitive longs, so both are always sent.
     */
    @GET("mapfiles/{id}/convert_audio_to_text/")
    Deferred<AlignmentTextBookmark> convertAudioToText(@Path("id") long id, @Query("position") long position, @Query("file") long fileId);

    /**
     * The three flags are boxed Integers, so a null drops that key while 0 or 1 is sent; limit is
     * always sent, and type is dropped when null. Example: (1, null, null, 20, "t") gives
     * bookuserlist/?readinglist=1&limit=20&type=t.
     */
    @GET("bookuserlist/")
    @Headers({"Accept: application/json; version=7"})
    Deferred<Envelope<Book>> getUserBooks(@Query("readinglist") Integer isInReadingList,
                                          @Query("have_time_to_read") Integer haveTimeToRead,
                                          @Query("have_time_to_read_subscription_increased") Integer haveTime,
                                          @Query("limit") int limit,
                                          @Query("type") String type);

    /**
     * Whole-URL twin of getUserBooks at the same version 7.
     */
    @GET
    @Headers({"Accept: application/json; version=7"})
    Deferred<Envelope<Book>> getUserBooksByUrl(@Url String url);

    /**
     * Изменить категории
     *
     * @param ids id категорий
     * @return Экземпляр запроса
     */
    @POST("userniche/")
    @Headers("Accept: application/json; version=2")
    Deferred<Response<Object>> updateFavoriteNiches(@Body List<FavoriteNicheDTO> ids);

    /**
     * Список категорий
     *
     * @return Экземпляр запроса
     */
    @GET("userniche/")
    @Headers("Accept: application/json; version=2")
    Deferred<Envelope<FavoriteNicheDTO>> getFavoriteNiches();

    /**
     * Подписаться на автора книги
     */
    @POST("authors/{id}/subscribe/")
    Deferred<Response<Void>> subscribeToAuthor(@Path("id") long authorId);

    /**
     * Отписаться от автора книги
     */
    @POST("authors/{id}/unsubscribe/")
    Deferred<Response<Void>> unsubscribeFromAuthor(@Path("id") long authorId);

    /**
     * A null authorId throws IllegalArgumentException at request build time, because path values
     * may not be null.
     */
    @GET("authors/{id}/")
    @Headers("Accept: application/json; version=1")
    Deferred<Author> getAuthor(@Path("id") Long authorId);

    /**
     * Возвращает информацию о книге
     */
    @GET("books/{id}/")
    @Headers("Accept: application/json; version=6")
    Single<ResponseBody> getBook(@Path("id") long bookId);

    /**
     * Удалить книгу из списка книг пользователя
     */
    @DELETE("bookuserlist/{id}/")
    @Headers("Accept: application/json; version=1")
    Deferred<Response<Void>> deleteUserBook(@Path("id") long bookId);

    /**
     * Возвращает категорию по id
     */
    @GET("catalog/niches/{id}/")
    @Headers("Accept: application/json; version=1")
    Deferred<Genre> getNiche(@Path("id") long nicheId, @Query("badge") int badge);

    /**
     * Возвращает список жанров, лучших для выбора
     */
    @GET("catalog/niches/favorites/")
    @Headers({"Accept: application/json; version=1"})
    Deferred<Envelope<NicheResponse>> getFavoriteGenreNiches();

    /**
     * Возвращает список жанров.
     *
     * @param badge размер значка жанра в пикселях
     */
    @GET("catalog/niches/")
    @Headers({"Accept: application/json; version=1"})
    Deferred<Envelope<Genre>> getNiches(@Query("badge") int badge);

    /**
     * Возвращает жанр.
     *
     * @param nicheId id жанра
     */
    @GET("catalog/genres/{id}/")
    @Headers({"Accept: application/json; version=1"})
    Deferred<Genre> getGenre(@Path("id") long nicheId);

    /**
     * The body is parsed as Object inside Response, so the caller gets both the status and an
     * untyped reply.
     */
    @Headers("Accept: application/json; version=1")
    @POST("device/")
    Deferred<Response<Object>> registerDevice(@Body RegisterDeviceRequest request);


    /**
     * Возвращает список серий
     *
     * @param limit   лимит в выборке
     * @param offset  оффсет в списке
     * @param isPodcast  показывать подкасты
     * @param subscriptionIds подписки, в которых искать
     */
    @GET("catalog/series/")
    Deferred<Envelope<Series>> getSeries(@Query("is_podcast") int isPodcast,
                                             @Query("limit") int limit,
                                             @Query("offset") int offset,
                                             @Query("subscription_id__in") String subscriptionIds);

    /**
     * Получение информации о серии
     *
     * @param id id серии или сериала
     */
    @GET("catalog/series/{id}/")
    Deferred<Series> getSeries(@Path("id") long id);

    /**
     * Подписаться на серию книг
     *
     * @param seriesId id серии или сериала
     */
    @POST("catalog/series/{id}/subscribe/")
    Deferred<Response<Void>> subscribeToSeries(@Path("id") long seriesId);

    /**
     * Отписаться от серии книг
     *
     * @param seriesId id серии или сериала
     */
    @POST("catalog/series/{id}/unsubscribe/")
    Deferred<Response<Void>> unSubscribeFromSeries(@Path("id") long seriesId);

    /**
     * Получение списка книг в серии
     */
    @GET("catalog/series/{id}/books/")
    @Headers("Accept: application/json; version=6")
    Deferred<Envelope<BookSeries>> getSeriesBooks(@Path("id") long seriesId,
                                                  @Query("limit") int limit,
                                                  @Query("offset") int offset,
                                                  @Query("type") String bookType,
                                                  @Query("is_synced") String isSynced,
                                                  @Query("language") String language,
                                                  @Query("subscription_id__in") String subscriptionIds);

    /**
     * Получение списка книг в серии с указанием типа книг
     */
    @GET("catalog/series/{id}/books/")
    @Headers("Accept: application/json; version=6")
    Single<Envelope<BookSeries>> getSeriesBooks(@Path("id") long seriesId,
                                                          @Query("type") String bookType);

    /**
     * Получение списка глав подкаста
     */
    @GET("catalog/podcasts/{id}/episodes/")
    Deferred<Envelope<BookSeries>> getPodcastEpisodes(@Path("id") long seriesId,
                                                      @Query("limit") int limit,
                                                      @Query("offset") int offset,
                                                      @Query("o") String ordering);

    /**
     * Has no body. Subscribe and unsubscribe differ only in the final path segment.
     */
    @Headers("Accept: application/json; version=5")
    @POST("booksets/{id}/subscribe/")
    Deferred<Response<Void>> subscribeToBookset(@Path("id") long id);

    @Headers("Accept: application/json; version=5")
    @POST("booksets/{id}/unsubscribe/")
    Deferred<Response<Void>> unsubscribeFromBookset(@Path("id") long id);

    /**
     * Whole-URL twin of getFollowedAuthors.
     */
    @GET
    @Headers("Accept: application/json")
    Deferred<Envelope<FollowedAuthor>> getFollowedAuthorsByUrl(@Url String url);

    /**
     * Pages the authors followed by one profile, with limit and offset always sent.
     */
    @GET("profile/{profileId}/followed-authors/")
    @Headers("Accept: application/json")
    Deferred<Envelope<FollowedAuthor>> getFollowedAuthors(@Path("profileId") long profileId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Whole-URL overload of getFollowedSeries, chosen for a single String argument.
     */
    @GET
    @Headers("Accept: application/json")
    Deferred<Envelope<Series>> getFollowedSeries(@Url String url);

    /**
     * type is dropped from the query when it is null, while the id, limit and offset are
     * primitives and always sent.
     */
    @GET("profile/{profileId}/followed-series/")
    @Headers("Accept: application/json")
    Deferred<Envelope<Series>> getFollowedSeries(@Path("profileId") long profileId, @Query("type") String type,
                                                 @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Follows a whole URL and parses the reply into an Envelope of booksets.
     */
    @GET
    @Headers("Accept: application/json")
    Deferred<Envelope<Bookset>> getBooksetsByUrl(@Url String url);

    /**
     * Pages one profile's followed booksets with limit and offset.
     */
    @GET("profile/{profileId}/followed-booksets/")
    @Headers("Accept: application/json")
    Deferred<Envelope<Bookset>> getFollowedBooksets(@Path("profileId") long profileId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * The Response wrapper leaves a missing or failed campaign to the caller's status check.
     */
    @Headers("Accept: application/json; version=1")
    @GET("promo-campaign/")
    Deferred<Response<PromoCampaign>> getPromoCampaign();


    /**
     * Получение списка цен
     */
    @Headers("Accept: application/json; version=2")
    @GET("prices/")
    Single<Products> getPriceList();

    /**
     * Requests the same prices/ path as getPriceList, but at version 3 instead of 2. Both parse
     * into Products.
     */
    @Headers("Accept: application/json; version=3")
    @GET("prices/")
    Single<Products> loadProducts();

    /**
     * Starts a payment at version 1. The Response wrapper keeps non-2xx replies available to the
     * caller.
     */
    @Headers("Accept: application/json; version=1")
    @POST("android/payment/start/")
    Deferred<Response<StartPaymentResponse>> startPayment(
            @Body StartPaymentRequest startPaymentRequest);

    /**
     * The raw body of one book, parsed by the caller (parseToBookInfo or the mapfiles id).
     */
    @GET("books/{id}/")
    @Headers("Accept: application/json; version=6")
    Single<ResponseBody> getBookInfoById(@Path("id") long bookId);

    /**
     * Every key and value of the map (built by BooksUri) becomes a query parameter.
     */
    @Headers("Accept: application/json; version=6")
    @GET("books/")
    Deferred<Envelope<BookInfo>> getBooks(@QueryMap Map<String, String> queryMap);

    /**
     * Whole-URL fetch of a page of series, with no parameters added.
     */
    @GET
    @Headers("Accept: application/json")
    Deferred<Envelope<Series>> getSeriesByUrl(@Url String url);

    /**
     * Same request as getShelvesByBook, exposed as a coroutine Deferred.
     */
    @Headers("Accept: application/json; version=6")
    @GET("bookshelf/")
    Deferred<Envelope<Shelf>> getShelvesWithBookId(@Query("book") long bookId,
                                                   @Query("limit") int limit);

    /**
     * Same request as updateShelf, exposed as an Rx Single.
     */
    @Headers("Accept: application/json; version=3")
    @PATCH("bookshelf/{id}/")
    Single<Shelf> patchShelf(@Path("id") int shelfId, @Body Shelf shelf);

    /**
     * A page of a book's reviews (same request as getBookReviews at version 5), for the review list.
     */
    @GET("book-reviews/")
    @Headers("Accept: application/json; version=5")
    Single<Envelope<Review>> getReviews(@Query("book") long bookId,
                                        @Query("limit") int limit,
                                        @Query("offset") int offset,
                                        @Query("html") int rawHtml);
}
