/*
 * Runnable that tries to upload one saved session file right away through a report uploader built
 * from the current settings, tagging the report with the crash-time header.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.e;
import io.fabric.sdk.android.services.common.k;
import io.fabric.sdk.android.services.settings.q;
import io.fabric.sdk.android.services.settings.u;

import java.io.File;

final class CrashlyticsUncaughtExceptionHandler$SendSessionRunnable
  implements Runnable
{
  private final CrashlyticsCore crashlyticsCore;
  private final File fileToSend;
  
  /**
   * Both arguments are stored without checks, so a null core fails only when run is called.
   */
  public CrashlyticsUncaughtExceptionHandler$SendSessionRunnable(CrashlyticsCore core, File file)
  {
    crashlyticsCore = core;
    fileToSend = file;
  }
  
  @Override
  public void run()
  {
    // Only try an immediate upload when the device has a network connection
    if (k.n(crashlyticsCore.getContext())) {
      e.h().a("CrashlyticsCore", "Attempting to send crash report at time of crash...");
      u settingsData = q.a().b();
      CreateReportSpiCall createReportSpiCall = crashlyticsCore.getCreateReportSpiCall(settingsData);
      // When the core returns no report call for these settings, nothing is sent and the file is
      // left untouched.
      if (createReportSpiCall != null) {
        new ReportUploader(createReportSpiCall).forceUpload(new SessionReport(fileToSend, CrashlyticsUncaughtExceptionHandler.SEND_AT_CRASHTIME_HEADER));
      }
    }
  }
}
