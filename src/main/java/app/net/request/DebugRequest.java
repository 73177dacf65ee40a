/*
 * Variant of the authorized request that logs each requested URL at construction and, in prepare,
 * sets the URL to an empty string rather than the service URL, while adding the same authorization
 * header and city type.
 */
package app.net.request;

import app.session.AppSession;
import app.session.CityConfig;
import app.net.HttpRequest;
import permission.AppLog;

public class DebugRequest extends HttpRequest {

    public DebugRequest(HttpMethod method, String url, Object... params) {
        super(method, url, params);
        AppLog.error("formatApiURI --> " + url);
    }

    @Override
    protected void prepare() {
        super.setUrl("");
        if (AppSession.accountInfo != null) {
            if(null != AppSession.accountInfo.st){
                super.addHeader("authorization", AppSession.accountInfo.st);
            }
        }
        super.addParam("city_type", CityConfig.INSTANCE.getCityType());
    }
}
