// Stand-in for com.google.android.exoplayer2.ext.workmanager.WorkManagerScheduler (ExoPlayer's
// workmanager extension, not served here): only the members this app calls. It schedules a
// unique WorkManager job with the download requirements as constraints; the job starts the
// download service again.
package com.google.android.exoplayer2.ext.workmanager;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.util.Util;

/**
 * Schedules one WorkManager job per work name, replaced on each call, whose worker starts the
 * service once its requirements hold, as ExoPlayer's scheduler does.
 */
public final class WorkManagerScheduler implements Scheduler {

  private static final int SUPPORTED_REQUIREMENTS =
      Requirements.NETWORK
          | Requirements.NETWORK_UNMETERED
          | Requirements.DEVICE_IDLE
          | Requirements.DEVICE_CHARGING
          | Requirements.DEVICE_STORAGE_NOT_LOW;

  private static final String KEY_SERVICE_ACTION = "service_action";
  private static final String KEY_SERVICE_PACKAGE = "service_package";
  private static final String KEY_REQUIREMENTS = "requirements";

  private final WorkManager workManager;
  private final String workName;

  public WorkManagerScheduler(Context context, String workName) {
    this.workManager = WorkManager.getInstance(context.getApplicationContext());
    this.workName = workName;
  }

  @Override
  public boolean schedule(Requirements requirements, String servicePackage, String serviceAction) {
    Constraints.Builder constraints = new Constraints.Builder();
    if (requirements.isUnmeteredNetworkRequired()) {
      constraints.setRequiredNetworkType(NetworkType.UNMETERED);
    } else if (requirements.isNetworkRequired()) {
      constraints.setRequiredNetworkType(NetworkType.CONNECTED);
    } else {
      constraints.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
    }
    if (Util.SDK_INT >= 23 && requirements.isIdleRequired()) {
      constraints.setRequiresDeviceIdle(true);
    }
    if (requirements.isChargingRequired()) {
      constraints.setRequiresCharging(true);
    }
    if (requirements.isStorageNotLowRequired()) {
      constraints.setRequiresStorageNotLow(true);
    }
    Data input =
        new Data.Builder()
            .putInt(KEY_REQUIREMENTS, requirements.getRequirements())
            .putString(KEY_SERVICE_PACKAGE, servicePackage)
            .putString(KEY_SERVICE_ACTION, serviceAction)
            .build();
    OneTimeWorkRequest request =
        new OneTimeWorkRequest.Builder(SchedulerWorker.class)
            .setConstraints(constraints.build())
            .addTag(workName)
            .setInputData(input)
            .build();
    workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request);
    return true;
  }

  @Override
  public boolean cancel() {
    workManager.cancelUniqueWork(workName);
    return true;
  }

  @Override
  public Requirements getSupportedRequirements(Requirements requirements) {
    return requirements.filterRequirements(SUPPORTED_REQUIREMENTS);
  }

  /** Starts the download service when the requirements are met. */
  public static final class SchedulerWorker extends Worker {

    private final WorkerParameters workerParams;
    private final Context context;

    public SchedulerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
      super(context, workerParams);
      this.workerParams = workerParams;
      this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
      Data inputData = workerParams.getInputData();
      Requirements requirements = new Requirements(inputData.getInt(KEY_REQUIREMENTS, 0));
      int notMet = requirements.getNotMetRequirements(context);
      if (notMet == 0) {
        // ExoPlayer's worker checks that the stored action and package are non-null, and logs
        // unmet requirements before retrying; this stub does neither.
        String serviceAction = inputData.getString(KEY_SERVICE_ACTION);
        String servicePackage = inputData.getString(KEY_SERVICE_PACKAGE);
        Intent intent = new Intent(serviceAction).setPackage(servicePackage);
        Util.startForegroundService(context, intent);
        return Result.success();
      }
      return Result.retry();
    }
  }
}
