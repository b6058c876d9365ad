/*
 * Keeps one user profile in a SQLite table named profile and reads it back, through Room and
 * Kotlin coroutines. The constructor sets up an insertion adapter that maps every ProfileEntity
 * property to one of 58 numbered placeholders. It turns dates, the social-auth list and gender
 * into strings with shared converter instances, and it flattens three nested objects into columns
 * with a prefix. getProfile selects at most one row and rebuilds the entity and its nested objects
 * from named columns. save writes one entity inside a transaction. Both methods suspend through
 * CoroutinesRoom.execute, so they hand an Object to the coroutine machinery instead of returning
 * the value directly.
 */
package ru.torbevik.data.database.dao.audio;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.torbevik.data.database.converter.DateConverter;
import ru.torbevik.data.database.profile.ColorSchemeEntity;
import ru.torbevik.data.database.profile.FollowedCountersEntity;
import ru.torbevik.data.database.profile.GenderEntity;
import ru.torbevik.data.database.profile.GracePeriodEntity;
import ru.torbevik.data.database.profile.ProfileEntity;
import ru.torbevik.data.database.profile.SocialAuthEntity;

/**
 * Implements ProfileDao. It holds one database handle and the converter instances that the write
 * path and the read path share, so a value is parsed by the same object that formatted it.
 */
public final class ProfileDaoImpl implements ProfileDao {
    /**
     * Used in both directions for all nine date columns: dateJoined, the three subscription end
     * dates, the three trial dates and the two grace-period times. fromDate writes and toDate
     * reads.
     */
    private final DateConverter dateConverter = new DateConverter();

    /**
     * The same instance backs the insertion adapter, every CoroutinesRoom.execute call and the
     * transaction calls in save, so all of them work on one database.
     */
    private final RoomDatabase database;

    /**
     * Built once in the constructor and used only by save. Its query and its bind method together
     * decide which column each entity property lands in.
     */
    private final EntityInsertionAdapter<ProfileEntity> profileInsertionAdapter;

    /**
     * Turns the List<SocialAuthEntity> into a JSON string for column 5 on write and parses that
     * string back on read.
     */
    private final SocialAuthEntity.SocialAuthConverter socialAuthConverter = new SocialAuthEntity.SocialAuthConverter();

    /**
     * Formats a GenderEntity into the text stored in the gender column, and parses that text back
     * in getProfile.
     */
    private final GenderEntity.GenderConverter genderConverter = new GenderEntity.GenderConverter();

    /**
     * Only defines statements and runs no SQL. The database must be the RoomDatabase that contains
     * the profile table, or the queries fail the first time they run.
     */
    public ProfileDaoImpl(RoomDatabase database) {
        this.database = database;
        // The anonymous adapter pairs the INSERT text with a bind method. Any column added to one
        // must be added to the other at the same position.
        this.profileInsertionAdapter = new EntityInsertionAdapter<ProfileEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite remove any existing row that clashes on a unique or
                // primary-key constraint and then insert the new one, so a second save of the same
                // profile leaves one row, not two. The order of the column list fixes the 1-based
                // index each value must be bound to in bind.
                return "INSERT OR REPLACE INTO `profile` (`id`,`email`,`isActive`,`dateJoined`,`socialAuth`,`isAutoreg`,`activeWalletCount`,`autologinToken`,`firstName`,`lastName`,`avatar`,`gender`,`partner`,`isMyPartner`,`booksCount`,`citationsCount`,`friendsCount`,`reviewsCount`,`ratingCount`,`unreadActivityCount`,`displayName`,`followersCount`,`followingCount`,`isFollowed`,`isFollowing`,`isExpert`,`title`,`uploadsCount`,`creditsCount`,`subscriptionId`,`emailNotifications`,`isSubscribedToPromotionAndDiscountEmails`,`isSubscribedToBookRecommendationEmails`,`isSubscribedToGameContestEmails`,`phone`,`paymentPhone`,`hadSubscription`,`subscriptionStandardActiveTill`,`subscriptionProActiveTill`,`subscriptionAudioActiveTill`,`activeSubscriptionType`,`hasTrial`,`trialEndDatetime`,`trialStandardActiveTill`,`trialProActiveTill`,`socialFollowersCount`,`socialFollowingCount`,`isFakeEmail`,`followed_counters_author`,`followed_counters_series`,`followed_counters_bookset`,`color_scheme_gradientDark`,`color_scheme_gradientLight`,`color_scheme_logo`,`color_scheme_color1`,`color_scheme_color2`,`grace_period_graceStartTime`,`grace_period_graceEndTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProfileEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getEmail() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getEmail());
                }
                // True is stored as 1 and false as 0. getProfile reads with != 0, so any nonzero
                // stored value comes back as true.
                statement.bindLong(3, entity.isActive() ? 1L : 0L);
                // Whatever string the converter returns is stored, and SQL NULL is stored whenever
                // it returns null. getProfile hands that same column text back to toDate.
                String tmp = ProfileDaoImpl.this.dateConverter.fromDate(entity.getDateJoined());
                if (tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, tmp);
                }
                // The whole social-auth list goes into a single text column as JSON, not into a
                // separate table, so reading it needs only this row.
                String tmp_1 = ProfileDaoImpl.this.socialAuthConverter.toJson(entity.getSocialAuth());
                if (tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, tmp_1);
                }
                statement.bindLong(6, entity.isAutoreg() ? 1L : 0L);
                // Int counts are widened to long for bindLong. The same pattern runs through the
                // other count columns below.
                statement.bindLong(7, entity.getActiveWalletCount());
                if (entity.getAutologinToken() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getAutologinToken());
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getLastName());
                }
                if (entity.getAvatar() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getAvatar());
                }
                // Gender is stored as the converter's formatted text, and a null result from
                // format becomes NULL in column 12.
                String tmp_2 = ProfileDaoImpl.this.genderConverter.format(entity.getGender());
                if (tmp_2 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, tmp_2);
                }
                // Partner and isMyPartner are both stored as 1/0 flags, in columns 13 and 14.
                statement.bindLong(13, entity.getPartner() ? 1L : 0L);
                statement.bindLong(14, entity.isMyPartner() ? 1L : 0L);
                statement.bindLong(15, entity.getBooksCount());
                statement.bindLong(16, entity.getCitationsCount());
                statement.bindLong(17, entity.getFriendsCount());
                statement.bindLong(18, entity.getReviewsCount());
                statement.bindLong(19, entity.getRatingCount());
                statement.bindLong(20, entity.getUnreadActivityCount());
                if (entity.getDisplayName() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getDisplayName());
                }
                statement.bindLong(22, entity.getFollowersCount());
                statement.bindLong(23, entity.getFollowingCount());
                statement.bindLong(24, entity.isFollowed() ? 1L : 0L);
                statement.bindLong(25, entity.isFollowing() ? 1L : 0L);
                statement.bindLong(26, entity.isExpert() ? 1L : 0L);
                if (entity.getTitle() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getTitle());
                }
                statement.bindLong(28, entity.getUploadsCount());
                // creditsCount is a boxed Integer and the only top-level number bound with a null
                // check. A missing value stays NULL instead of becoming 0, and getProfile checks
                // isNull to bring back null.
                if (entity.getCreditsCount() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, entity.getCreditsCount());
                }
                // subscriptionId is bound as a long without a null check, and getProfile reads it
                // with getLong.
                statement.bindLong(30, entity.getSubscriptionId());
                statement.bindLong(31, entity.getEmailNotifications() ? 1L : 0L);
                statement.bindLong(32, entity.isSubscribedToPromotionAndDiscountEmails() ? 1L : 0L);
                statement.bindLong(33, entity.isSubscribedToBookRecommendationEmails() ? 1L : 0L);
                statement.bindLong(34, entity.isSubscribedToGameContestEmails() ? 1L : 0L);
                if (entity.getPhone() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getPhone());
                }
                if (entity.getPaymentPhone() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getPaymentPhone());
                }
                statement.bindLong(37, entity.getHadSubscription() ? 1L : 0L);
                // The three subscription end dates, columns 38 to 40, follow the same
                // converter-then-null-check pattern as dateJoined.
                String tmp_3 = ProfileDaoImpl.this.dateConverter.fromDate(entity.getSubscriptionStandardActiveTill());
                if (tmp_3 == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, tmp_3);
                }
                String tmp_4 = ProfileDaoImpl.this.dateConverter.fromDate(entity.getSubscriptionProActiveTill());
                if (tmp_4 == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, tmp_4);
                }
                String tmp_5 = ProfileDaoImpl.this.dateConverter.fromDate(entity.getSubscriptionAudioActiveTill());
                if (tmp_5 == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, tmp_5);
                }
                // The active subscription type is stored as raw text with no converter.
                if (entity.getActiveSubscriptionType() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.getActiveSubscriptionType());
                }
                statement.bindLong(42, entity.getHasTrial() ? 1L : 0L);
                // Trial end and the two trial end dates, columns 43 to 45, use the shared date
                // converter like the subscription dates.
                String tmp_6 = ProfileDaoImpl.this.dateConverter.fromDate(entity.getTrialEndDatetime());
                if (tmp_6 == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, tmp_6);
                }
                String tmp_7 = ProfileDaoImpl.this.dateConverter.fromDate(entity.getTrialStandardActiveTill());
                if (tmp_7 == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, tmp_7);
                }
                String tmp_8 = ProfileDaoImpl.this.dateConverter.fromDate(entity.getTrialProActiveTill());
                if (tmp_8 == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, tmp_8);
                }
                statement.bindLong(46, entity.getSocialFollowersCount());
                statement.bindLong(47, entity.getSocialFollowingCount());
                statement.bindLong(48, entity.isFakeEmail() ? 1L : 0L);
                // The followed counters are flattened into three followed_counters_ columns, 49 to
                // 51. A null object writes NULL to all three, and getProfile relies on that
                // all-NULL state to return null.
                FollowedCountersEntity tmpFollowedCounters = entity.getFollowedCounters();
                if (tmpFollowedCounters != null) {
                    // A present object is bound with bindLong and no null check, so all three
                    // columns get values. On read, those non-null columns make getProfile rebuild
                    // the object.
                    statement.bindLong(49, tmpFollowedCounters.getAuthor());
                    statement.bindLong(50, tmpFollowedCounters.getSeries());
                    statement.bindLong(51, tmpFollowedCounters.getBookset());
                } else {
                    statement.bindNull(49);
                    statement.bindNull(50);
                    statement.bindNull(51);
                }
                // The colour scheme spreads over five color_scheme_ columns, 52 to 56. An absent
                // scheme writes NULL to all five.
                ColorSchemeEntity tmpColorScheme = entity.getColorScheme();
                if (tmpColorScheme != null) {
                    // Each member is null-checked separately. A present scheme whose five members
                    // are all null writes the same all-NULL columns as an absent scheme, so
                    // getProfile returns null for it.
                    if (tmpColorScheme.getGradientDark() == null) {
                        statement.bindNull(52);
                    } else {
                        statement.bindString(52, tmpColorScheme.getGradientDark());
                    }
                    if (tmpColorScheme.getGradientLight() == null) {
                        statement.bindNull(53);
                    } else {
                        statement.bindString(53, tmpColorScheme.getGradientLight());
                    }
                    if (tmpColorScheme.getLogo() == null) {
                        statement.bindNull(54);
                    } else {
                        statement.bindString(54, tmpColorScheme.getLogo());
                    }
                    if (tmpColorScheme.getColor1() == null) {
                        statement.bindNull(55);
                    } else {
                        statement.bindString(55, tmpColorScheme.getColor1());
                    }
                    if (tmpColorScheme.getColor2() == null) {
                        statement.bindNull(56);
                    } else {
                        statement.bindString(56, tmpColorScheme.getColor2());
                    }
                } else {
                    statement.bindNull(52);
                    statement.bindNull(53);
                    statement.bindNull(54);
                    statement.bindNull(55);
                    statement.bindNull(56);
                }
                // The grace period maps to two grace_period_ columns, 57 and 58, each holding a
                // converted date string.
                GracePeriodEntity tmpGracePeriod = entity.getGracePeriod();
                if (tmpGracePeriod != null) {
                    // If both dates convert to null, both columns are NULL. getProfile then
                    // returns no grace period at all, not an object with two null dates.
                    String tmp_9 = ProfileDaoImpl.this.dateConverter.fromDate(tmpGracePeriod.getGraceStartTime());
                    if (tmp_9 == null) {
                        statement.bindNull(57);
                    } else {
                        statement.bindString(57, tmp_9);
                    }
                    String tmp_10 = ProfileDaoImpl.this.dateConverter.fromDate(tmpGracePeriod.getGraceEndTime());
                    if (tmp_10 == null) {
                        statement.bindNull(58);
                    } else {
                        statement.bindString(58, tmp_10);
                    }
                } else {
                    statement.bindNull(57);
                    statement.bindNull(58);
                }
            }
        };
        // Shared delete statement; the instance is not kept
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM profile";
            }
        };
    }

    /**
     * Returns the stored profile or null when the table has no rows. The query is acquired per
     * call and released at the end, so concurrent calls do not share a statement object.
     */
    @Override
    public Object getProfile(Continuation<? super ProfileEntity> continuation) {
        // The zero means there are no bind arguments. The embedded columns come first and the
        // profile columns are aliased to their plain names. LIMIT 1 caps the result at one row,
        // and which row comes back when several exist follows SQLite's scan order, since there is
        // no ORDER BY.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `followed_counters_author`, `followed_counters_series`, `followed_counters_bookset`, `color_scheme_gradientDark`, `color_scheme_gradientLight`, `color_scheme_logo`, `color_scheme_color1`, `color_scheme_color2`, `grace_period_graceStartTime`, `grace_period_graceEndTime`, `profile`.`id` AS `id`, `profile`.`email` AS `email`, `profile`.`isActive` AS `isActive`, `profile`.`dateJoined` AS `dateJoined`, `profile`.`socialAuth` AS `socialAuth`, `profile`.`isAutoreg` AS `isAutoreg`, `profile`.`activeWalletCount` AS `activeWalletCount`, `profile`.`autologinToken` AS `autologinToken`, `profile`.`firstName` AS `firstName`, `profile`.`lastName` AS `lastName`, `profile`.`avatar` AS `avatar`, `profile`.`gender` AS `gender`, `profile`.`partner` AS `partner`, `profile`.`isMyPartner` AS `isMyPartner`, `profile`.`booksCount` AS `booksCount`, `profile`.`citationsCount` AS `citationsCount`, `profile`.`friendsCount` AS `friendsCount`, `profile`.`reviewsCount` AS `reviewsCount`, `profile`.`ratingCount` AS `ratingCount`, `profile`.`unreadActivityCount` AS `unreadActivityCount`, `profile`.`displayName` AS `displayName`, `profile`.`followersCount` AS `followersCount`, `profile`.`followingCount` AS `followingCount`, `profile`.`isFollowed` AS `isFollowed`, `profile`.`isFollowing` AS `isFollowing`, `profile`.`isExpert` AS `isExpert`, `profile`.`title` AS `title`, `profile`.`uploadsCount` AS `uploadsCount`, `profile`.`creditsCount` AS `creditsCount`, `profile`.`subscriptionId` AS `subscriptionId`, `profile`.`emailNotifications` AS `emailNotifications`, `profile`.`isSubscribedToPromotionAndDiscountEmails` AS `isSubscribedToPromotionAndDiscountEmails`, `profile`.`isSubscribedToBookRecommendationEmails` AS `isSubscribedToBookRecommendationEmails`, `profile`.`isSubscribedToGameContestEmails` AS `isSubscribedToGameContestEmails`, `profile`.`phone` AS `phone`, `profile`.`paymentPhone` AS `paymentPhone`, `profile`.`hadSubscription` AS `hadSubscription`, `profile`.`subscriptionStandardActiveTill` AS `subscriptionStandardActiveTill`, `profile`.`subscriptionProActiveTill` AS `subscriptionProActiveTill`, `profile`.`subscriptionAudioActiveTill` AS `subscriptionAudioActiveTill`, `profile`.`activeSubscriptionType` AS `activeSubscriptionType`, `profile`.`hasTrial` AS `hasTrial`, `profile`.`trialEndDatetime` AS `trialEndDatetime`, `profile`.`trialStandardActiveTill` AS `trialStandardActiveTill`, `profile`.`trialProActiveTill` AS `trialProActiveTill`, `profile`.`socialFollowersCount` AS `socialFollowersCount`, `profile`.`socialFollowingCount` AS `socialFollowingCount`, `profile`.`isFakeEmail` AS `isFakeEmail` FROM profile LIMIT 1", 0);
        // The second argument false runs the read outside a transaction. The Callable runs when
        // the coroutine is executed, and its result resumes the continuation.
        return CoroutinesRoom.execute(this.database, false, new Callable<ProfileEntity>() {
            @Override
            public ProfileEntity call() throws Exception {
                ProfileEntity _output;
                // The two trailing arguments ask for no cursor copy and pass no cancellation
                // signal. The cursor must be closed, which the finally block does.
                Cursor _cursor = DBUtil.query(ProfileDaoImpl.this.database, _statement, false, null);

                try {
                    // Each column index is looked up by name, not by position in the SELECT. A
                    // column name missing from the query throws here, before any value is read.
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_counters_author");
                    int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_counters_series");
                    int _cursorIndexOfBookset = CursorUtil.getColumnIndexOrThrow(_cursor, "followed_counters_bookset");
                    int _cursorIndexOfGradientDark = CursorUtil.getColumnIndexOrThrow(_cursor, "color_scheme_gradientDark");
                    int _cursorIndexOfGradientLight = CursorUtil.getColumnIndexOrThrow(_cursor, "color_scheme_gradientLight");
                    int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "color_scheme_logo");
                    int _cursorIndexOfColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "color_scheme_color1");
                    int _cursorIndexOfColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "color_scheme_color2");
                    int _cursorIndexOfGraceStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "grace_period_graceStartTime");
                    int _cursorIndexOfGraceEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "grace_period_graceEndTime");
                    // The profile columns are found by their aliases from the SELECT, so the alias
                    // text and these lookup strings must stay identical.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
                    int _cursorIndexOfDateJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "dateJoined");
                    int _cursorIndexOfSocialAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "socialAuth");
                    int _cursorIndexOfIsAutoreg = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoreg");
                    int _cursorIndexOfActiveWalletCount = CursorUtil.getColumnIndexOrThrow(_cursor, "activeWalletCount");
                    int _cursorIndexOfAutologinToken = CursorUtil.getColumnIndexOrThrow(_cursor, "autologinToken");
                    int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                    int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                    int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
                    int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    int _cursorIndexOfPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "partner");
                    int _cursorIndexOfIsMyPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "isMyPartner");
                    int _cursorIndexOfBooksCount = CursorUtil.getColumnIndexOrThrow(_cursor, "booksCount");
                    int _cursorIndexOfCitationsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "citationsCount");
                    int _cursorIndexOfFriendsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "friendsCount");
                    int _cursorIndexOfReviewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewsCount");
                    int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
                    int _cursorIndexOfUnreadActivityCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadActivityCount");
                    int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followersCount");
                    int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followingCount");
                    int _cursorIndexOfIsFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowed");
                    int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
                    int _cursorIndexOfIsExpert = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpert");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfUploadsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadsCount");
                    int _cursorIndexOfCreditsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "creditsCount");
                    int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionId");
                    int _cursorIndexOfEmailNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "emailNotifications");
                    int _cursorIndexOfIsSubscribedToPromotionAndDiscountEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribedToPromotionAndDiscountEmails");
                    int _cursorIndexOfIsSubscribedToBookRecommendationEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribedToBookRecommendationEmails");
                    int _cursorIndexOfIsSubscribedToGameContestEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribedToGameContestEmails");
                    int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    int _cursorIndexOfPaymentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentPhone");
                    int _cursorIndexOfHadSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "hadSubscription");
                    int _cursorIndexOfSubscriptionStandardActiveTill = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionStandardActiveTill");
                    int _cursorIndexOfSubscriptionProActiveTill = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionProActiveTill");
                    int _cursorIndexOfSubscriptionAudioActiveTill = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionAudioActiveTill");
                    int _cursorIndexOfActiveSubscriptionType = CursorUtil.getColumnIndexOrThrow(_cursor, "activeSubscriptionType");
                    int _cursorIndexOfHasTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTrial");
                    int _cursorIndexOfTrialEndDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "trialEndDatetime");
                    int _cursorIndexOfTrialStandardActiveTill = CursorUtil.getColumnIndexOrThrow(_cursor, "trialStandardActiveTill");
                    int _cursorIndexOfTrialProActiveTill = CursorUtil.getColumnIndexOrThrow(_cursor, "trialProActiveTill");
                    int _cursorIndexOfSocialFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "socialFollowersCount");
                    int _cursorIndexOfSocialFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "socialFollowingCount");
                    int _cursorIndexOfIsFakeEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "isFakeEmail");
                    ProfileEntity _result;
                    // moveToFirst is false on an empty table, which makes the method yield null.
                    // Otherwise only this first row is mapped.
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpEmail;
                        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        // Booleans come back as integers compared with zero. For example, 1 gives
                        // true and 0 gives false.
                        boolean _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
                        String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfDateJoined);
                        // The text written by fromDate is parsed back by the same dateConverter
                        // instance.
                        Date _tmpDateJoined = ProfileDaoImpl.this.dateConverter.toDate(_tmp);
                        String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfSocialAuth);
                        // The JSON text from column 5 is parsed back into the list of social-auth
                        // entries.
                        List<SocialAuthEntity> _tmpSocialAuth = ProfileDaoImpl.this.socialAuthConverter.fromJson(_tmp_1);
                        boolean _tmpIsAutoreg = _cursor.getInt(_cursorIndexOfIsAutoreg) != 0;
                        int _tmpActiveWalletCount = _cursor.getInt(_cursorIndexOfActiveWalletCount);
                        String _tmpAutologinToken;
                        _tmpAutologinToken = _cursor.getString(_cursorIndexOfAutologinToken);
                        String _tmpFirstName;
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        String _tmpLastName;
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        String _tmpAvatar;
                        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
                        String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfGender);
                        // Gender text is parsed by the same converter that formatted it in bind.
                        GenderEntity _tmpGender = ProfileDaoImpl.this.genderConverter.parse(_tmp_2);
                        boolean _tmpPartner = _cursor.getInt(_cursorIndexOfPartner) != 0;
                        boolean _tmpIsMyPartner = _cursor.getInt(_cursorIndexOfIsMyPartner) != 0;
                        int _tmpBooksCount = _cursor.getInt(_cursorIndexOfBooksCount);
                        int _tmpCitationsCount = _cursor.getInt(_cursorIndexOfCitationsCount);
                        int _tmpFriendsCount = _cursor.getInt(_cursorIndexOfFriendsCount);
                        int _tmpReviewsCount = _cursor.getInt(_cursorIndexOfReviewsCount);
                        int _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
                        int _tmpUnreadActivityCount = _cursor.getInt(_cursorIndexOfUnreadActivityCount);
                        String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        int _tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
                        int _tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
                        boolean _tmpIsFollowed = _cursor.getInt(_cursorIndexOfIsFollowed) != 0;
                        boolean _tmpIsFollowing = _cursor.getInt(_cursorIndexOfIsFollowing) != 0;
                        boolean _tmpIsExpert = _cursor.getInt(_cursorIndexOfIsExpert) != 0;
                        String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        int _tmpUploadsCount = _cursor.getInt(_cursorIndexOfUploadsCount);
                        Integer _tmpCreditsCount;
                        // The explicit isNull check keeps a NULL creditsCount as null. Without it,
                        // the getInt path would hide the difference between no value and a number.
                        if (_cursor.isNull(_cursorIndexOfCreditsCount)) {
                            _tmpCreditsCount = null;
                        } else {
                            _tmpCreditsCount = _cursor.getInt(_cursorIndexOfCreditsCount);
                        }

                        // subscriptionId is read as a long to match the bindLong it was written
                        // with.
                        long _tmpSubscriptionId = _cursor.getLong(_cursorIndexOfSubscriptionId);
                        boolean _tmpEmailNotifications = _cursor.getInt(_cursorIndexOfEmailNotifications) != 0;
                        boolean _tmpIsSubscribedToPromotionAndDiscountEmails = _cursor.getInt(_cursorIndexOfIsSubscribedToPromotionAndDiscountEmails) != 0;
                        boolean _tmpIsSubscribedToBookRecommendationEmails = _cursor.getInt(_cursorIndexOfIsSubscribedToBookRecommendationEmails) != 0;
                        boolean _tmpIsSubscribedToGameContestEmails = _cursor.getInt(_cursorIndexOfIsSubscribedToGameContestEmails) != 0;
                        String _tmpPhone;
                        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        String _tmpPaymentPhone;
                        _tmpPaymentPhone = _cursor.getString(_cursorIndexOfPaymentPhone);
                        boolean _tmpHadSubscription = _cursor.getInt(_cursorIndexOfHadSubscription) != 0;
                        String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfSubscriptionStandardActiveTill);
                        // The subscription and trial dates below pass through toDate one by one,
                        // in the same order as columns 38 to 45.
                        Date _tmpSubscriptionStandardActiveTill = ProfileDaoImpl.this.dateConverter.toDate(_tmp_3);
                        String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfSubscriptionProActiveTill);
                        Date _tmpSubscriptionProActiveTill = ProfileDaoImpl.this.dateConverter.toDate(_tmp_4);
                        String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfSubscriptionAudioActiveTill);
                        Date _tmpSubscriptionAudioActiveTill = ProfileDaoImpl.this.dateConverter.toDate(_tmp_5);
                        String _tmpActiveSubscriptionType;
                        _tmpActiveSubscriptionType = _cursor.getString(_cursorIndexOfActiveSubscriptionType);
                        boolean _tmpHasTrial = _cursor.getInt(_cursorIndexOfHasTrial) != 0;
                        String _tmp_6;
                        _tmp_6 = _cursor.getString(_cursorIndexOfTrialEndDatetime);
                        Date _tmpTrialEndDatetime = ProfileDaoImpl.this.dateConverter.toDate(_tmp_6);
                        String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfTrialStandardActiveTill);
                        Date _tmpTrialStandardActiveTill = ProfileDaoImpl.this.dateConverter.toDate(_tmp_7);
                        String _tmp_8;
                        _tmp_8 = _cursor.getString(_cursorIndexOfTrialProActiveTill);
                        Date _tmpTrialProActiveTill = ProfileDaoImpl.this.dateConverter.toDate(_tmp_8);
                        int _tmpSocialFollowersCount = _cursor.getInt(_cursorIndexOfSocialFollowersCount);
                        int _tmpSocialFollowingCount = _cursor.getInt(_cursorIndexOfSocialFollowingCount);
                        boolean _tmpIsFakeEmail = _cursor.getInt(_cursorIndexOfIsFakeEmail) != 0;
                        FollowedCountersEntity _tmpFollowedCounters;
                        // One non-null column among the three is enough to build the counters. For
                        // example, author 3 with series and bookset NULL still produces an object,
                        // and only all three NULL gives null, mirroring the write side.
                        if (!_cursor.isNull(_cursorIndexOfAuthor) || !_cursor.isNull(_cursorIndexOfSeries) || !_cursor.isNull(_cursorIndexOfBookset)) {
                            int _tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
                            int _tmpSeries = _cursor.getInt(_cursorIndexOfSeries);
                            int _tmpBookset = _cursor.getInt(_cursorIndexOfBookset);
                            _tmpFollowedCounters = new FollowedCountersEntity(_tmpAuthor, _tmpSeries, _tmpBookset);
                        } else {
                            _tmpFollowedCounters = null;
                        }

                        ColorSchemeEntity _tmpColorScheme;
                        // The same rule applies to the colour scheme over its five columns. A
                        // non-null logo alone builds a scheme whose other four strings are null.
                        if (!_cursor.isNull(_cursorIndexOfGradientDark) || !_cursor.isNull(_cursorIndexOfGradientLight) || !_cursor.isNull(_cursorIndexOfLogo) || !_cursor.isNull(_cursorIndexOfColor1) || !_cursor.isNull(_cursorIndexOfColor2)) {
                            String _tmpGradientDark;
                            _tmpGradientDark = _cursor.getString(_cursorIndexOfGradientDark);
                            String _tmpGradientLight;
                            _tmpGradientLight = _cursor.getString(_cursorIndexOfGradientLight);
                            String _tmpLogo;
                            _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                            String _tmpColor1;
                            _tmpColor1 = _cursor.getString(_cursorIndexOfColor1);
                            String _tmpColor2;
                            _tmpColor2 = _cursor.getString(_cursorIndexOfColor2);
                            _tmpColorScheme = new ColorSchemeEntity(_tmpGradientDark, _tmpGradientLight, _tmpLogo, _tmpColor1, _tmpColor2);
                        } else {
                            _tmpColorScheme = null;
                        }

                        GracePeriodEntity _tmpGracePeriod;
                        // A grace period is built when either time column is non-null, so one
                        // present date produces an object with the other date converted from NULL.
                        if (!_cursor.isNull(_cursorIndexOfGraceStartTime) || !_cursor.isNull(_cursorIndexOfGraceEndTime)) {
                            String _tmp_9;
                            _tmp_9 = _cursor.getString(_cursorIndexOfGraceStartTime);
                            Date _tmpGraceStartTime = ProfileDaoImpl.this.dateConverter.toDate(_tmp_9);
                            String _tmp_10;
                            _tmp_10 = _cursor.getString(_cursorIndexOfGraceEndTime);
                            Date _tmpGraceEndTime = ProfileDaoImpl.this.dateConverter.toDate(_tmp_10);
                            _tmpGracePeriod = new GracePeriodEntity(_tmpGraceStartTime, _tmpGraceEndTime);
                        } else {
                            _tmpGracePeriod = null;
                        }

                        // The constructor's argument order differs from the column order. Followed
                        // counters sit after followingCount, the colour scheme after the
                        // game-contest flag, and the grace period after trialEndDatetime, so a
                        // change to ProfileEntity's constructor must be mirrored here.
                        _result = new ProfileEntity(_tmpId, _tmpEmail, _tmpIsActive, _tmpDateJoined, _tmpSocialAuth, _tmpIsAutoreg, _tmpActiveWalletCount, _tmpAutologinToken, _tmpFirstName, _tmpLastName, _tmpAvatar, _tmpGender, _tmpPartner, _tmpIsMyPartner, _tmpBooksCount, _tmpCitationsCount, _tmpFriendsCount, _tmpReviewsCount, _tmpRatingCount, _tmpUnreadActivityCount, _tmpDisplayName, _tmpFollowersCount, _tmpFollowingCount, _tmpFollowedCounters, _tmpIsFollowed, _tmpIsFollowing, _tmpIsExpert, _tmpTitle, _tmpUploadsCount, _tmpCreditsCount, _tmpSubscriptionId, _tmpEmailNotifications, _tmpIsSubscribedToPromotionAndDiscountEmails, _tmpIsSubscribedToBookRecommendationEmails, _tmpIsSubscribedToGameContestEmails, _tmpColorScheme, _tmpPhone, _tmpPaymentPhone, _tmpHadSubscription, _tmpSubscriptionStandardActiveTill, _tmpSubscriptionProActiveTill, _tmpSubscriptionAudioActiveTill, _tmpActiveSubscriptionType, _tmpHasTrial, _tmpTrialEndDatetime, _tmpGracePeriod, _tmpTrialStandardActiveTill, _tmpTrialProActiveTill, _tmpSocialFollowersCount, _tmpSocialFollowingCount, _tmpIsFakeEmail);
                    } else {
                        _result = null;
                    }

                    // The result is copied out before the finally block, so the cursor can be
                    // closed without losing it.
                    _output = _result;
                } finally {
                    // Closing the cursor in finally frees it even when a converter or
                    // getColumnIndexOrThrow throws during mapping.
                    _cursor.close();
                    // The query object goes back to Room's shared pool and must not be touched
                    // after this line. That is why each getProfile call acquires a fresh one.
                    _statement.release();
                }

                return _output;
            }
        }, continuation);
    }

    /**
     * Writes one profile and completes with Unit. Through the OR REPLACE insert, it overwrites any
     * row that clashes on a key.
     */
    @Override
    public Object save(final ProfileEntity profile, Continuation<? super Unit> continuation) {
        // The second argument true asks CoroutinesRoom to run the block for a write that uses a
        // transaction.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The transaction starts before the insert, so the insert either commits fully or
                // rolls back with the transaction.
                ProfileDaoImpl.this.database.beginTransaction();

                Unit _result;
                try {
                    // The adapter binds the entity through the bind method above and executes the
                    // INSERT OR REPLACE.
                    ProfileDaoImpl.this.profileInsertionAdapter.insert(profile);
                    // The transaction is marked successful only after insert returns. An exception
                    // from insert skips this line, so endTransaction rolls the write back.
                    ProfileDaoImpl.this.database.setTransactionSuccessful();
                    _result = Unit.INSTANCE;
                } finally {
                    // In finally, endTransaction commits if the transaction was marked successful
                    // and rolls back otherwise. It runs on both paths so the transaction is never
                    // left open.
                    ProfileDaoImpl.this.database.endTransaction();
                }

                // Unit.INSTANCE is returned only on success. When insert throws, the exception
                // reaches the caller and _result is never read.
                return _result;
            }
        }, continuation);
    }
}
