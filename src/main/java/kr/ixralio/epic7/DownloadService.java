/*
 * Patch download service whose registration ties the service to AppActivity, the notification ids
 * below and an AppState backed by BaseAppActivity's static foreground and multi-window flags.
 */
package kr.ixralio.epic7;

import org.cocos2dx.lib.Cocos2dxPatchDownloadController;
import org.cocos2dx.lib.Cocos2dxPatchDownloadService;

import patch.PatchSettings;

public class DownloadService extends Cocos2dxPatchDownloadService {
	public static final int DOWNLOADDONE_PUSH_ID = 7002;
	public static final int APPROVAL_PUSH_ID = 7003;
	public static final int ERROR_PUSH_ID = 7004;
	public static final int COMPLETION_PUSH_ID = 7005;

	static final Cocos2dxPatchDownloadController.Registration PATCH_DOWNLOAD = new Cocos2dxPatchDownloadController.Registration(DownloadService.class,
			AppActivity.class, PatchSettings.APP_KEY, "10001",
			"EPIC7", "10001.patch_complete", APPROVAL_PUSH_ID, ERROR_PUSH_ID, COMPLETION_PUSH_ID, new Cocos2dxPatchDownloadController.AppState() {
			@Override
			public boolean isForeground() {
				return BaseAppActivity.isActivityForground();
			}
			@Override
			public boolean isMultiWindowMode() {
				return BaseAppActivity.isMultiWindowMode();
			}
		});

	/**
	 * Posts the reminder as a local push with DOWNLOADDONE_PUSH_ID after delaySeconds;
	 * BaseAppActivity.onResume cancels it by that id's string tag.
	 */
	@Override
	protected void scheduleLegacyCompletionReminder(int delaySeconds, final String message) {
		PushLocal.addPush(DownloadService.DOWNLOADDONE_PUSH_ID, delaySeconds, "", message, "");
	}

	@Override
	protected Cocos2dxPatchDownloadController.Registration getPatchDownloadRegistration() {
		return PATCH_DOWNLOAD;
	}
}
