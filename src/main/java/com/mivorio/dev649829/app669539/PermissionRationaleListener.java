/*
 * Handles the buttons of the storage-permission rationale dialog shown by Gallery103784. OK
 * requests write access to external storage, and Cancel closes the dialog without requesting
 * anything.
 */
package com.mivorio.dev649829.app669539;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRationaleListener implements DialogInterface.OnClickListener {
	final Gallery103784 activity;
	
	PermissionRationaleListener(Gallery103784 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int button) {
        switch (button){

            case DialogInterface.BUTTON_POSITIVE:
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        activity.permissionRequestCode);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
