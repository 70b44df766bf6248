/*
 * Creates the notification channel and, where needed, requests notification permission once the
 * initializer allows it for the given non-null activity.
 */
package com.fenvozo.push.firebase

import android.app.Activity
import android.os.Build

internal class NotificationPermissionRequester(
  private val initializer: PushInitializer
) : (Activity?) -> Unit {
  override fun invoke(activity: Activity?) {
      if (initializer.requestPermissionEnabled(activity!!)) {
          initializer.run {
              context!!.applicationContext.let {
                  createNotificationChannel(it)
              }

              // Permission is requested only when both the device and the app's target SDK are API
              // 33 or higher.
              val bypassRequestPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                activity.applicationInfo.targetSdkVersion < Build.VERSION_CODES.TIRAMISU

              if (!bypassRequestPermission) {
                requestPermission(activity)
              }
          }
      }
  }
}
