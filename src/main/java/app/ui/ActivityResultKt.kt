/*
 * Checks an ActivityResult for RESULT_OK, optionally also requiring the expected request code.
 */
package app.ui

import android.app.Activity.RESULT_OK

fun ActivityResult.isOk() = resultCode == RESULT_OK
fun ActivityResult.okWithRequestCode(expectedRequestCode: Int) = isOk() && requestCode == expectedRequestCode
