/*
 * Stores, looks up, lists and removes rows of the payment_verification_data table, where
 * single-row queries and deletes are keyed by payment_id. Inserts go through an adapter that binds
 * all nine columns with INSERT OR ABORT, so a key clash makes the insert fail instead of
 * overwriting the existing row. Deletes reuse one shared DELETE statement that is acquired, bound
 * and released on each call. Both writes run inside a transaction. The two reads build a pooled
 * query and map cursor rows into PaymentVerificationDataEntity using the same column-by-column
 * logic. findByPaymentId returns the first match or null, and getAll returns every row. Each
 * method runs its work through CoroutinesRoom.execute and delivers the result via the
 * Continuation.
 */
package ru.torbevik.data.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.torbevik.data.database.entity.payment.PaymentVerificationDataEntity;

public final class PaymentVerificationDaoImpl implements PaymentVerificationDao {
    /**
     * Shared by the insertion adapter, the delete statement and both queries.
     */
    private final RoomDatabase db;

    /**
     * Created once in the constructor and used by insert.
     */
    private final EntityInsertionAdapter < PaymentVerificationDataEntity > insertionAdapter;

    /**
     * A shared raw DELETE statement, reused across calls through acquire and release.
     */
    private final SharedSQLiteStatement deleteStatement;

    public PaymentVerificationDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter < PaymentVerificationDataEntity > (db) {
            @Override
            public String createQuery() {
                // OR ABORT: on a constraint conflict SQLite aborts this statement and the insert
                // throws, leaving the existing row unchanged. The failure reaches the caller of
                // insert as an exception.
                return "INSERT OR ABORT INTO `payment_verification_data` (`payment_id`,`order_id`,`product_id`,`package_name`,`purchase_time`,`purchase_state`,`purchase_token`,`purchase_signature`,`rent_product_id`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt,
                    final PaymentVerificationDataEntity value) {
                // Placeholders 1 to 9 follow the column list in createQuery. Each string field is
                // bound as SQL NULL when its getter returns null.
                if (value.getPaymentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPaymentId());
                }
                if (value.getOrderId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOrderId());
                }
                if (value.getProductId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getProductId());
                }
                if (value.getPackageName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPackageName());
                }
                // purchase_time and purchase_state come from primitives, so they are always bound
                // as integers and never as NULL.
                stmt.bindLong(5, value.getPurchaseTime());
                stmt.bindLong(6, value.getPurchaseState());
                if (value.getPurchaseToken() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPurchaseToken());
                }
                if (value.getPurchaseSignature() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPurchaseSignature());
                }
                // rent_product_id is a nullable Long, so a missing value becomes SQL NULL and any
                // other value is bound as an integer. Both readers reverse this with an isNull
                // check.
                if (value.getRentProductId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getRentProductId());
                }
            }
        };
        // Holds one DELETE with a single payment_id placeholder. delete acquires it, binds the
        // argument, and must release it afterwards so the next call can reuse it.
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM payment_verification_data WHERE payment_id = ?";
            }
        };
    }

    @Override
    public Object findByPaymentId(final String paymentId,
            final Continuation < ? super PaymentVerificationDataEntity > continuation) {
        final String _sql =
                "SELECT `payment_verification_data`.`payment_id` AS `payment_id`, `payment_verification_data`.`order_id` AS `order_id`, `payment_verification_data`.`product_id` AS `product_id`, `payment_verification_data`.`package_name` AS `package_name`, `payment_verification_data`.`purchase_time` AS `purchase_time`, `payment_verification_data`.`purchase_state` AS `purchase_state`, `payment_verification_data`.`purchase_token` AS `purchase_token`, `payment_verification_data`.`purchase_signature` AS `purchase_signature`, `payment_verification_data`.`rent_product_id` AS `rent_product_id` FROM payment_verification_data WHERE payment_id = ?";
        // Pooled query with one argument, released in the finally block after the read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null paymentId is bound as NULL. Because payment_id = NULL is never true in SQL, such
        // a lookup finds no row and resolves to null.
        if (paymentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, paymentId);
        }
        // Read-only, so no transaction is requested.
        return CoroutinesRoom.execute(db, false,
                new Callable < PaymentVerificationDataEntity > () {
                    @Override
                    public PaymentVerificationDataEntity call() throws Exception {
                        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                        try {
                            // Indexes are looked up once by the aliases given in the SELECT. A
                            // column the cursor lacks throws here before any row is mapped.
                            final int _cursorIndexOfPaymentId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "payment_id");
                            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                            final int _cursorIndexOfProductId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                            final int _cursorIndexOfPackageName =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
                            final int _cursorIndexOfPurchaseTime =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_time");
                            final int _cursorIndexOfPurchaseState =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_state");
                            final int _cursorIndexOfPurchaseToken =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_token");
                            final int _cursorIndexOfPurchaseSignature =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_signature");
                            final int _cursorIndexOfRentProductId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "rent_product_id");
                            final PaymentVerificationDataEntity _result;
                            // Only the first row is mapped. Any further rows with the same
                            // payment_id are ignored.
                            if (_cursor.moveToFirst()) {
                                final String _tmpPaymentId;
                                _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
                                final String _tmpOrderId;
                                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                                final String _tmpProductId;
                                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                                final String _tmpPackageName;
                                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                                final long _tmpPurchaseTime;
                                _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
                                final int _tmpPurchaseState;
                                // purchase_state is read as an int and purchase_time as a long,
                                // matching the types the entity constructor takes.
                                _tmpPurchaseState = _cursor.getInt(_cursorIndexOfPurchaseState);
                                final String _tmpPurchaseToken;
                                _tmpPurchaseToken =
                                        _cursor.getString(_cursorIndexOfPurchaseToken);
                                final String _tmpPurchaseSignature;
                                _tmpPurchaseSignature =
                                        _cursor.getString(_cursorIndexOfPurchaseSignature);
                                final Long _tmpRentProductId;
                                // getLong cannot return null, so isNull is checked first. This
                                // keeps a missing rent_product_id as null instead of turning it
                                // into a number.
                                if (_cursor.isNull(_cursorIndexOfRentProductId)) {
                                    _tmpRentProductId = null;
                                } else {
                                    _tmpRentProductId =
                                            _cursor.getLong(_cursorIndexOfRentProductId);
                                }
                                _result = new PaymentVerificationDataEntity(_tmpPaymentId, _tmpOrderId,
                                        _tmpProductId, _tmpPackageName, _tmpPurchaseTime, _tmpPurchaseState,
                                        _tmpPurchaseToken, _tmpPurchaseSignature, _tmpRentProductId);
                            } else {
                                // No row has this payment_id, so the method resolves to null.
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // Closes the cursor and returns the pooled query whether mapping
                            // succeeded or threw.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object insert(final PaymentVerificationDataEntity entity, final Continuation < ? super Unit > continuation) {
        // true: the insert runs as a transactional write.
        return CoroutinesRoom.execute(db, true,
                new Callable < Unit > () {
                    @Override
                    public Unit call() throws Exception {
                        // The row is kept only if setTransactionSuccessful is reached. If OR ABORT
                        // makes insert throw, endTransaction rolls back and the exception
                        // propagates to the caller.
                        db.beginTransaction();
                        try {
                            insertionAdapter.insert(entity);
                            db.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            db.endTransaction();
                        }
                    }
                }, continuation);
    }

    @Override
    public Object delete(final String paymentId, final Continuation < ? super Unit > continuation) {
        return CoroutinesRoom.execute(db, true,
                new Callable < Unit > () {
                    @Override
                    public Unit call() throws Exception {
                        // The shared statement is acquired inside call, on the thread that
                        // performs the write, and its single argument is bound fresh each time.
                        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
                        int _argIndex = 1;
                        // A null paymentId binds NULL. Since payment_id = NULL matches no row, the
                        // delete then removes nothing.
                        if (paymentId == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindString(_argIndex, paymentId);
                        }
                        db.beginTransaction();
                        try {
                            // Removes every row whose payment_id equals the argument. The
                            // affected-row count is not used, so deleting an id that is not stored
                            // completes without error.
                            _stmt.executeUpdateDelete();
                            db.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            db.endTransaction();
                            // Released after endTransaction, so the shared statement returns for
                            // reuse whether the delete succeeded or threw.
                            deleteStatement.release(_stmt);
                        }
                    }
                }, continuation);
    }

    @Override
    public Object getAll(final Continuation < ? super List <
            PaymentVerificationDataEntity >> continuation) {
        final String _sql =
                "SELECT `payment_verification_data`.`payment_id` AS `payment_id`, `payment_verification_data`.`order_id` AS `order_id`, `payment_verification_data`.`product_id` AS `product_id`, `payment_verification_data`.`package_name` AS `package_name`, `payment_verification_data`.`purchase_time` AS `purchase_time`, `payment_verification_data`.`purchase_state` AS `purchase_state`, `payment_verification_data`.`purchase_token` AS `purchase_token`, `payment_verification_data`.`purchase_signature` AS `purchase_signature`, `payment_verification_data`.`rent_product_id` AS `rent_product_id` FROM payment_verification_data";
        // No WHERE clause, so the query takes zero bind arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(db, false,
                new Callable < List <
                        PaymentVerificationDataEntity >> () {
                    @Override
                    public List < PaymentVerificationDataEntity > call() throws Exception {
                        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                        try {
                            final int _cursorIndexOfPaymentId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "payment_id");
                            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
                            final int _cursorIndexOfProductId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
                            final int _cursorIndexOfPackageName =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
                            final int _cursorIndexOfPurchaseTime =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_time");
                            final int _cursorIndexOfPurchaseState =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_state");
                            final int _cursorIndexOfPurchaseToken =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_token");
                            final int _cursorIndexOfPurchaseSignature =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "purchase_signature");
                            final int _cursorIndexOfRentProductId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "rent_product_id");
                            // Sized to the row count up front. An empty table yields an empty
                            // list, never null.
                            final List < PaymentVerificationDataEntity > _result =
                                    new ArrayList < PaymentVerificationDataEntity > (_cursor.getCount());
                            // The cursor starts before the first row, so moveToNext visits every
                            // row once, the first included. The query has no ORDER BY, so rows
                            // come in whatever order SQLite returns them.
                            while (_cursor.moveToNext()) {
                                final PaymentVerificationDataEntity _item;
                                final String _tmpPaymentId;
                                _tmpPaymentId = _cursor.getString(_cursorIndexOfPaymentId);
                                final String _tmpOrderId;
                                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
                                final String _tmpProductId;
                                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                                final String _tmpPackageName;
                                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                                final long _tmpPurchaseTime;
                                _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
                                final int _tmpPurchaseState;
                                _tmpPurchaseState = _cursor.getInt(_cursorIndexOfPurchaseState);
                                final String _tmpPurchaseToken;
                                _tmpPurchaseToken =
                                        _cursor.getString(_cursorIndexOfPurchaseToken);
                                final String _tmpPurchaseSignature;
                                _tmpPurchaseSignature =
                                        _cursor.getString(_cursorIndexOfPurchaseSignature);
                                final Long _tmpRentProductId;
                                if (_cursor.isNull(_cursorIndexOfRentProductId)) {
                                    _tmpRentProductId = null;
                                } else {
                                    _tmpRentProductId =
                                            _cursor.getLong(_cursorIndexOfRentProductId);
                                }
                                // Each row is mapped exactly as in findByPaymentId, including the
                                // isNull check for rent_product_id.
                                _item = new PaymentVerificationDataEntity(_tmpPaymentId, _tmpOrderId,
                                        _tmpProductId, _tmpPackageName, _tmpPurchaseTime, _tmpPurchaseState,
                                        _tmpPurchaseToken, _tmpPurchaseSignature, _tmpRentProductId);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Frees the cursor and the pooled query even if mapping a row throws
                            // partway through the list.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }
}
