/*
 * Handles the reply to the notice request sent by DeviceInfoRequest. It turns the owner's start
 * time into the elapsed time and reports that to Analytics as complete or error. On a reply with
 * code "200" and a non-empty title, it posts the result as a notice message.
 */
package unnamed;

class DeviceInfoCallback extends ResponseCallback {
    final DeviceInfoRequest owner;

    DeviceInfoCallback(DeviceInfoRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(NetworkRequest request) {
        // 통신 시간을 기록한다.
        owner.lastRequestTime = System.currentTimeMillis() - owner.lastRequestTime;
        Analytics.sendTiming("HttpConnection", owner.lastRequestTime, owner.country, "complete");

        JsonWrapper json = request.getResponse();

        // Any other code, or an empty title, posts nothing.
        if("200".equals(json.getString("code"))) {
            JsonWrapper result = json.getChild("result");
            String title = result.getString("title");
            if (!"".equals(title)) {
                MaintenanceNotifier.postNotice(title, result.getString("content"), result.getString("link"));
            }
        }
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);

        // Rewrites the start time the same way onResponse does, so the field holds a duration
        // after either path.
        owner.lastRequestTime = System.currentTimeMillis() - owner.lastRequestTime;
        Analytics.sendTiming("HttpConnection", owner.lastRequestTime, owner.country, "error");
    }

}
