// Stand-in for the Umeng update SDK's update response (com.umeng.update.UpdateResponse). The
// app reads none of it; with no update there is nothing to describe.
package com.umeng.update;

public class UpdateResponse {

	public UpdateResponse() {
	}
}
