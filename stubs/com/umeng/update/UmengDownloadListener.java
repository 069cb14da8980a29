// Stand-in for the Umeng update SDK's download listener (com.umeng.update.UmengDownloadListener):
// OnDownloadStart(), OnDownloadUpdate(int) progress in percent, OnDownloadEnd(int, String) download
// end with the file. The stand-in never downloads, so these are never called.
package com.umeng.update;

public interface UmengDownloadListener {

	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}
