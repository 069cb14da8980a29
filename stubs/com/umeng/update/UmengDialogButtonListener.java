// Stand-in for the Umeng update SDK's update-dialog button listener
// (com.umeng.update.UmengDialogButtonListener) with one int callback. Nothing in the stand-in
// calls it.
package com.umeng.update;

public interface UmengDialogButtonListener {

	void onClick(int status);
}
